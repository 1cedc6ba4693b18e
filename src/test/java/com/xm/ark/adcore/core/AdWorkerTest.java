/*
 * Checks AdWorker loading and showing an ad, PositionConfigRepository fetching, filling in and
 * caching position configs, and AuditModeManager passing an audit result to its handler. The SDK's
 * host is a MockWebServer whose queued replies are the position configs, while AdNetwork.setFill
 * decides whether each ad request fills and at what ecpm. A worker's listener writes event names
 * into the shared events list, and waitFor and requestConfig step the main looper between real
 * sleeps until a result arrives, since the HTTP reply comes in real time and AdNetwork answers
 * through the main looper.
 */
package com.xm.ark.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.xm.ark.adcore.ad.controller.PositionConfigRepository;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.PositionConfigListener;
import com.xm.ark.adcore.ad.listener.SimpleAdListener;
import com.xm.ark.adcore.ad.loader.cache.PositionConfigCache;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import adnetwork.AdNetwork;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The SDK's server is a loopback server; the ad networks are the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdWorkerTest {

    /**
     * Formatted with an ad position type, it gives two ads under strategy s1: net-1 at ecpm 10
     * with priorityS 2, and net-2 at ecpm 5. Type 3 is the reward type, whose show gives a reward
     * event; the other tests use 1.
     */
    private static final String CONFIG = "{\"code\":0,\"data\":{\"stgId\":\"s1\",\"adPositionType\":%d,"
            + "\"adConfig\":[{\"adId\":\"net-1\",\"ecpm\":10,\"priorityS\":2},{\"adId\":\"net-2\",\"ecpm\":5}]}}";

    private MockWebServer server;
    /**
     * Built once per test instance, before setUp, and shared by the workers and the repository.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        SdkEntry.getSceneParams().setServerHost(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // The fill ecpm is static in AdNetwork, so it goes back to null and later tests get no
        // fill unless they set it.
        AdNetwork.setFill(null);
        server.shutdown();
    }

    /**
     * Polls up to 500 × 10 ms, about 5 s, until count events are in; idling the main looper
     * delivers AdNetwork's posted answers and the listener calls. On timeout it returns without
     * failing and leaves that to the assertions.
     */
    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 500 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private AdWorker worker(String position) {
        // The third argument is null in each worker here; each listener callback adds a short
        // name, and a failure adds its message.
        return new AdWorker(activity, new SceneAdRequest(position), null, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdFailed(String message) {
                events.add("failed " + message);
            }

            @Override
            public void onAdShowed() {
                events.add("showed");
            }

            @Override
            public void onRewardFinish() {
                events.add("reward");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        });
    }

    @Test
    public void filledRewardAdLoadsShowsAndIsTracked() throws Exception {
        server.enqueue(new MockResponse().setBody(String.format(CONFIG, 3)));
        AdNetwork.setFill(12.0);
        AdWorker worker = worker("reward-1");

        worker.load();
        waitFor(1);
        assertEquals(List.of("loaded"), events);
        assertTrue(worker.isReady());
        // The loaded ad is net-1, and the statistics carry the 12.0 ecpm from the fill, not the 10
        // from the config.
        assertEquals("net-1", worker.getCurrentLoader().getPositionId());
        assertTrue(worker.trackReporter.getStatisticsBean().isSuccess());
        assertEquals(12.0, worker.trackReporter.getStatisticsBean().getEcpm(), 0);
        assertNotNull(worker.trackReporter.getSessionId());

        // The events are checked right after show, without idling, in the order AdNetwork.show
        // calls them for a full-screen reward ad, which posts nothing.
        worker.show(activity);
        assertEquals(List.of("loaded", "showed", "reward", "closed"), events);
        // A shown ad is used up, so the worker is no longer ready.
        assertFalse(worker.isReady());
    }

    @Test
    public void noFillFallsThroughEveryAdAndFails() throws Exception {
        // No fill is set, so each ad request answers no fill; the single failed event names net-2,
        // the last ad tried, and the statistics take CODE_NO_FILL, 20001.
        server.enqueue(new MockResponse().setBody(String.format(CONFIG, 1)));
        AdWorker worker = worker("flow-1");

        worker.load();
        waitFor(1);

        assertEquals(List.of("failed no fill: net-2"), events);
        assertFalse(worker.isReady());
        assertFalse(worker.trackReporter.getStatisticsBean().isSuccess());
        assertEquals(AdNetwork.CODE_NO_FILL, worker.trackReporter.getStatisticsBean().getErrorCode());
    }

    /**
     * Requests the config for position pos and the given product, waits up to 5 s for either
     * callback, and returns the config or null. A failure already in the shared reference ends the
     * wait at once, so a test reuses it only while earlier calls succeed.
     */
    private PositionConfigBean requestConfig(String prodId, AtomicReference<String> failure) throws InterruptedException {
        AtomicReference<PositionConfigBean> result = new AtomicReference<>();
        PositionConfigRepository.getInstance(activity).requestPositionConfig("pos", prodId, "0", null, 0, new PositionConfigListener() {
            @Override
            public void onFail(int code, String message) {
                failure.set(code + ":" + message);
            }

            @Override
            public void onSuccess(PositionConfigBean positionConfig) {
                result.set(positionConfig);
            }
        });
        for (int i = 0; i < 500 && result.get() == null && failure.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void goodConfigIsFilledInAndCachedAndUsedWhenTheServerSaysSo() throws Exception {
        AtomicReference<String> failure = new AtomicReference<>();
        server.enqueue(new MockResponse().setBody(String.format(CONFIG, 1)));
        PositionConfigBean config = requestConfig("prod-a", failure);
        // The repository fills each ad config with the requested position and product IDs and the
        // data's strategy ID, and caches the config by product ID.
        assertEquals("pos", config.getAdConfig().get(0).getAdPositionID());
        assertEquals("prod-a", config.getAdConfig().get(0).getAdProductID());
        assertEquals("s1", config.getAdConfig().get(1).getStgId());
        assertEquals(config, PositionConfigCache.getConfig("prod-a"));

        // A later reply with usePreStg true makes the repository keep the cached s1 config rather
        // than the s2 one sent.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"stgId\":\"s2\",\"usePreStg\":true,"
                + "\"adConfig\":[{\"adId\":\"net-9\"}]}}"));
        PositionConfigBean used = requestConfig("prod-a", failure);
        assertEquals("s1", used.getStgId());
        assertNull(failure.get());
    }

    @Test
    public void networkErrorFallsBackToTheCacheOrFails() throws Exception {
        AtomicReference<String> failure = new AtomicReference<>();
        server.enqueue(new MockResponse().setBody(String.format(CONFIG, 1)));
        requestConfig("prod-b", failure);
        // With the server down, the next request fails at the connection.
        server.shutdown();

        // prod-b was cached by the call above, so the failure falls back to that config, marked as
        // local cache.
        PositionConfigBean cached = requestConfig("prod-b", failure);
        assertTrue(cached.isLocalCacheConfig());
        assertEquals("net-1", cached.getAdConfig().get(0).getAdId());

        // prod-c has no cache, so the listener fails with code -1.
        assertNull(requestConfig("prod-c", failure));
        assertTrue(failure.get(), failure.get().startsWith("-1:"));
    }

    @Test
    public void serverErrorFailsWithItsCode() throws Exception {
        AtomicReference<String> failure = new AtomicReference<>();
        // A reply with a non-zero code fails with that code, 403, and its message.
        server.enqueue(new MockResponse().setBody("{\"code\":403,\"msg\":\"forbidden\"}"));

        assertNull(requestConfig("prod-d", failure));
        assertTrue(failure.get(), failure.get().startsWith("403:"));
    }

    @Test
    public void auditResultGoesOnceToTheHandlerInCallbackMode() {
        List<Boolean> results = new ArrayList<>();
        SdkEntry.getSceneParams().setAuditModeHandler(results::add);
        AuditModeManager manager = AuditModeManager.getInstance();

        // Flags 0 keep the result from the handler; with flags 1 the first result, true, goes
        // through and the second, false, is dropped.
        manager.setFlags(0);
        manager.onAuditResult(true);
        assertTrue(results.isEmpty());

        manager.setFlags(1);
        manager.onAuditResult(true);
        manager.onAuditResult(false);
        assertEquals(List.of(true), results);
    }
}
