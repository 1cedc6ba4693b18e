/*
 * Tests for FallbackLoader's chain of AdLoaders, which holds headLoader and tailLoader with next
 * and previous links in each loader. They check appending, inserting, detaching and disconnecting,
 * cycle checks, failure status, the choice of the best loader, parent-group typing, and the
 * bidding, waterfall, share-pool and global-config caches. Each loader is built from a
 * PositionConfigItem by the loader helper for a shared AdWorker on position "chain-pos". The
 * caches are reached through getInstance, so a test that changes global config, such as
 * BiddingConfig, puts it back at its end.
 */
package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCache;
import com.xm.ark.adcore.ad.loader.cache.BaseCache;
import com.xm.ark.adcore.ad.loader.cache.BiddingCache;
import com.xm.ark.adcore.ad.loader.cache.CacheEntry;
import com.xm.ark.adcore.ad.loader.cache.GlobalConfigCache;
import com.xm.ark.adcore.ad.loader.cache.WaterfallCache;
import com.xm.ark.adcore.ad.loader.config.BiddingConfig;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoaderChainTest {

    /**
     * JUnit makes a new test instance for each test, so every test gets its own activity and
     * worker.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AdWorker worker = new AdWorker(activity, new SceneAdRequest("chain-pos"));

    /**
     * The type argument becomes the loader's ad type, and share sets enablePutSharePool, which
     * decides entry to the share pool.
     */
    private AdLoader loader(String id, double ecpm, int priority, int weight, int type, boolean share) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId(id);
        item.setEcpm(ecpm);
        item.setPriorityS(priority);
        item.setWeightL(weight);
        item.setEnablePutSharePool(share);
        return new AdLoader(worker, type, item);
    }

    /**
     * Shorthand for a type-1 loader with priority 0, weight 0 and no share pool.
     */
    private AdLoader loader(String id, double ecpm) {
        return loader(id, ecpm, 0, 0, 1, false);
    }

    private FallbackLoader group() {
        return new FallbackLoader(new GroupParams(worker, "chain-pos", 1, "", null, null, activity, 0));
    }

    /**
     * Walks the next links from the head, capped at 10 entries so that a cyclic chain cannot hang
     * the test.
     */
    private static List<String> ids(AdLoader head) {
        List<String> ids = new ArrayList<>();
        for (AdLoader l = head; l != null && ids.size() < 10; l = l.getNextLoader()) {
            ids.add(l.getPositionId());
        }
        return ids;
    }

    @Test
    public void appendInsertDetachAndDisconnectKeepTheChain() {
        FallbackLoader group = group();
        AdLoader a = loader("a", 1);
        AdLoader b = loader("b", 1);
        AdLoader c = loader("c", 1);
        group.appendLoader(a);
        group.appendLoader(b);
        group.appendLoader(c);
        assertEquals(3, group.size());
        assertEquals(2, group.getLoaderIndex(c));

        // Inserting c, already the tail, moves it to the head: the chain becomes c, a, b and tail
        // becomes b.
        group.insertLoader(c);
        assertEquals(Arrays.asList("c", "a", "b"), ids(group.headLoader));
        assertSame(b, group.tailLoader);

        // detachLoader with false unlinks a but keeps its parent; disconnectLoader also clears the
        // parent.
        group.detachLoader(a, false);
        assertEquals(Arrays.asList("c", "b"), ids(group.headLoader));
        assertSame(group, a.getParentAdLoaderStratifyGroup());
        group.disconnectLoader(b);
        assertEquals(Arrays.asList("c"), ids(group.headLoader));
        assertNull(b.getParentAdLoaderStratifyGroup());
    }

    @Test
    public void chainCheckBreaksACycleAndNeedsEveryLoaderProcessed() {
        FallbackLoader group = group();
        AdLoader a = loader("a", 1);
        AdLoader b = loader("b", 1);
        AdLoader c = loader("c", 1);
        group.appendLoader(a);
        group.appendLoader(b);
        group.appendLoader(c);
        // The chain counts as invalid until every loader in it is marked as processed.
        assertFalse(group.isChainValid());

        a.markParentHasProcess();
        b.markParentHasProcess();
        c.markParentHasProcess();
        // Linking c back to a closes a cycle; the check cuts that link, leaving c last and the
        // size at 3.
        c.setNextLoader(a);
        a.setPreLoader(c);

        assertTrue(group.isChainValid());
        assertNull(c.getNextLoader());
        assertEquals(3, group.size());
    }

    @Test
    public void failureChecksFollowLoadResults() {
        FallbackLoader group = group();
        AdLoader a = loader("a", 1, 0, 5, 1, false);
        AdLoader b = loader("b", 1, 0, 5, 1, false);
        AdLoader c = loader("c", 1, 0, 9, 1, false);
        group.appendLoader(a);
        group.appendLoader(b);
        group.appendLoader(c);
        assertFalse(group.allLoadFailed());

        // allPrecedingFailed looks only at the loaders before the given one: for c, both a and b
        // have results and neither succeeded, so it holds until b succeeds.
        a.mHasLoadResult = true;
        b.mHasLoadResult = true;
        assertTrue(group.allPrecedingFailed(b));
        assertTrue(group.allPrecedingFailed(c));
        b.loadSucceed = true;
        assertFalse(group.allPrecedingFailed(c));

        b.loadSucceed = false;
        // With every loader having a result and none succeeding, allLoadFailed becomes true.
        c.mHasLoadResult = true;
        assertTrue(group.allLoadFailed());
    }

    @Test
    public void bestLoaderGoesByEcpmThenPriorityThenWeight() {
        FallbackLoader group = group();
        AdLoader low = loader("low", 5, 9, 9, 1, false);
        AdLoader plain = loader("plain", 10, 1, 1, 1, false);
        AdLoader priority = loader("priority", 10, 2, 0, 1, false);
        AdLoader weight = loader("weight", 10, 2, 3, 1, false);
        AdLoader shown = loader("shown", 50, 9, 9, 1, false);
        for (AdLoader l : Arrays.asList(low, plain, priority, weight, shown)) {
            l.loadSucceed = true;
        }
        // The shown loader is passed over despite its ecpm of 50.
        shown.show(activity, null, null);

        // Trace: ecpm 10 beats 5; among the ecpm-10 loaders, priority 2 beats 1; between the two
        // with priority 2, weight 3 beats 0, so weight wins, and without it priority wins.
        assertSame(weight, group.selectBestLoader(Arrays.asList(low, plain, priority, weight, shown)));
        assertSame(priority, group.selectBestLoader(Arrays.asList(low, plain, priority)));
        // compareLoaders returns 1 only when the first loader is better; equal loaders give -1,
        // and a null second loader gives 1.
        assertEquals(1, group.compareLoaders(priority, plain));
        assertEquals(-1, group.compareLoaders(plain, priority));
        assertEquals(-1, group.compareLoaders(low, plain));
        assertEquals(-1, group.compareLoaders(plain, plain));
        assertEquals(1, group.compareLoaders(plain, null));
    }

    @Test
    public void parentGroupMustBeOfTheSameType() {
        FallbackLoader group = group();
        // A FallbackLoader parent is accepted; a WrappedLoader parent is a different type and
        // throws IllegalArgumentException.
        group.setParentGroup(group());
        assertThrows(IllegalArgumentException.class,
                () -> group.setParentGroup(new WrappedLoader(new GroupParams(worker, "chain-pos", 1, "", null, null, activity, 0), group())));
    }

    @Test
    public void cachedBiddingAdOfAnotherWorkerIsUsed() {
        AdWorker other = new AdWorker(activity, new SceneAdRequest("chain-pos"));
        AdLoader cached = loader("cached", 30);
        cached.setTargetWorker(other);
        FallbackLoader otherGroup = group();
        otherGroup.appendLoader(cached);
        otherGroup.appendLoader(loader("next", 1));
        AdLoaderCache.getInstance().getBiddingCache().putLoader("chain-pos", cached);
        FallbackLoader group = group();

        // The cached loader from the other worker is taken out of the bidding cache and out of
        // otherGroup, leaving "next" there, and becomes this group's only loader, marking the
        // group as loaded.
        assertTrue(group.tryUseCachedLoader(null));
        assertEquals(Arrays.asList("cached"), ids(group.headLoader));
        assertSame(group, cached.getParentAdLoaderStratifyGroup());
        assertEquals(Arrays.asList("next"), ids(otherGroup.headLoader));
        assertTrue(group.isLoaded());
        assertNull(AdLoaderCache.getInstance().getBiddingCache().peekLoader("chain-pos"));
    }

    @Test
    public void refreshMovesAdsOverTheThresholdToTheSharePool() {
        GlobalConfigBean global = new GlobalConfigBean();
        global.setBiddingEnabled(true);
        global.setSharePoolThreshold(10.0);
        BiddingConfig.getInstance().apply(global);
        BiddingCache source = new BiddingCache("source_");
        BiddingCache target = new BiddingCache();
        AdLoader high = loader("high", 15, 0, 0, 77, true);
        AdLoader low = loader("low", 8, 0, 0, 77, true);
        AdLoader closed = loader("closed", 20, 0, 0, 77, false);
        source.putLoader("pos", high);
        source.putLoader("pos", low);
        source.putLoader("pos", closed);

        // With threshold 10, high (ecpm 15, share on) moves to the share pool under its type "77";
        // low (8) stays because it is below the threshold, and closed (20) stays because sharing
        // is off.
        target.refresh("pos", source);

        assertSame(high, BaseCache.getInstance().peekLoader("77"));
        List<String> kept = new ArrayList<>();
        for (CacheEntry entry : target.getSet("pos")) {
            kept.add(entry.loader.getPositionId());
        }
        // The loaders that stay are listed with the higher ecpm first: closed at 20, then low at
        // 8.
        assertEquals(Arrays.asList("closed", "low"), kept);
        BiddingConfig.getInstance().apply(null);
    }

    @Test
    public void waterfallBottomPoolAndSetsOrderedByEcpm() {
        WaterfallCache cache = new WaterfallCache();
        AdLoader first = loader("first", 3);
        AdLoader best = loader("best", 9);
        cache.putLoader("wf", first);
        cache.putLoader("wf", best);

        // The later loader with the higher ecpm becomes the bottom-pool entry, and it is what
        // getLoaderDirect returns.
        assertTrue(best.isBottomAdPoolCache());
        assertSame(best, cache.getBottomLoader("wf"));
        assertEquals(2, cache.countLoaders("wf", false));
        assertSame(best, cache.getLoaderDirect("wf"));
        // getLoaders puts first at index 0 even though best has the higher ecpm.
        assertSame(first, cache.getLoaders("wf", null, false)[0]);
    }

    @Test
    public void globalConfigCacheExpiresAfterADay() {
        GlobalConfigCache fresh = new GlobalConfigCache(new GlobalConfigBean());
        assertFalse(fresh.isExpired());
        // Moving the timestamp back by the full expiry span makes the cache's age at least that
        // span, so it reads as expired.
        fresh.cacheTimestamp -= GlobalConfigCache.EXPIRED_TIMESTAMP;
        assertTrue(fresh.isExpired());
    }
}
