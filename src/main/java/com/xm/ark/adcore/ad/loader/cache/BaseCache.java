package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loaders kept in sets by key (the prefix and a cache position), best ecpm first. The share pool
 * ({@link #getInstance()}) holds ads that any position of their type may use.
 */
public abstract class BaseCache implements ICacheOperate {

    private static final String SHARE_POOL_PREFIX = "share_pool_";
    /**
     * This is volatile so that the double-checked lock in getInstance never hands out a pool that
     * is only partly built.
     */
    private static volatile ICacheStore sharePool;

    protected String cacheKeyPrefix = "";
    /**
     * The map is concurrent so that sets can be found and made from any thread. Each set is a
     * plain TreeSet, so changes to it are made while holding the set's own lock.
     */
    protected final Map<String, NavigableSet<CacheEntry>> cacheMap = new ConcurrentHashMap<>();

    protected BaseCache() {
    }

    protected BaseCache(String prefix) {
        cacheKeyPrefix = prefix;
    }

    /** The share pool. */
    public static ICacheStore getInstance() {
        // The check before the lock skips locking once the pool exists. The check after the lock
        // stops two threads from each building a pool.
        if (sharePool == null) {
            synchronized (BaseCache.class) {
                if (sharePool == null) {
                    sharePool = new BiddingCache(SHARE_POOL_PREFIX);
                }
            }
        }
        return sharePool;
    }

    protected boolean isSharePoolEnabled() {
        // A subclass can return false to stop a position from falling back to the share pool.
        return true;
    }

    protected void clearPool() {
        cacheMap.clear();
    }

    private String key(String cachePosition) {
        return cacheKeyPrefix + cachePosition;
    }

    private NavigableSet<CacheEntry> set(String cachePosition, boolean create) {
        // computeIfAbsent makes the set at most once per key, so two threads storing at the same
        // moment share one set. For example, prefix "bid_" and position "p1" give the key
        // "bid_p1".
        return create ? cacheMap.computeIfAbsent(key(cachePosition), k -> new TreeSet<>()) : cacheMap.get(key(cachePosition));
    }

    /** The set of a position: what is kept there (null when there is none). */
    protected Set<CacheEntry> getSetInternal(String cachePosition) {
        return set(cachePosition, false);
    }

    protected boolean containsInternal(String cachePosition) {
        Set<CacheEntry> entries = set(cachePosition, false);
        return entries != null && !entries.isEmpty();
    }

    protected void storeLoaderInternal(String cachePosition, AdLoader adLoader) {
        NavigableSet<CacheEntry> entries = set(cachePosition, true);
        synchronized (entries) {
            // removeIf scans by identity, not by compareTo. So the old entry is still found if the
            // loader's ecpm has changed since it was stored. The new entry then sorts by the
            // current ecpm and a fresh age.
            entries.removeIf(entry -> entry.loader == adLoader);
            entries.add(new CacheEntry(adLoader));
        }
    }

    protected void putLoaderInternal(String positionId, AdLoader adLoader) {
        storeLoaderInternal(positionId, adLoader);
    }

    /** The best loader of a position, left in place. */
    protected AdLoader peekLoaderInternal(String cachePosition) {
        NavigableSet<CacheEntry> entries = set(cachePosition, false);
        if (entries == null) {
            return null;
        }
        synchronized (entries) {
            // first() is the entry with the highest ecpm; the loader stays in the set.
            return entries.isEmpty() ? null : entries.first().loader;
        }
    }

    /**
     * The best loader of a position other than the original, taken out when {@code poll}; the
     * position's set is made first when {@code isAutoCreate}.
     */
    protected AdLoader getOrCreateLoaderInternal(String cachePosition, boolean poll, @Nullable AdLoader originalLoader, boolean isAutoCreate) {
        NavigableSet<CacheEntry> entries = set(cachePosition, isAutoCreate);
        if (entries == null) {
            return null;
        }
        synchronized (entries) {
            // The set is walked best first, so the first entry that is not the original is the
            // best of the others.
            for (CacheEntry entry : entries) {
                if (entry.loader != originalLoader) {
                    if (poll) {
                        // The method returns right after the remove, so the iterator is never used
                        // once the set has changed.
                        entries.remove(entry);
                    }
                    return entry.loader;
                }
            }
        }
        return null;
    }

    /**
     * The loaders of a position, best first, other than the original; with an ad unit or trace id
     * only those of that code position or session. Taken out when {@code poll}.
     */
    protected AdLoader[] getLoadersInternal(String cachePosition, boolean poll, @Nullable String adUnitId, @Nullable String traceId,
                                            @Nullable AdLoader originalLoader, boolean isAutoCreate) {
        NavigableSet<CacheEntry> entries = set(cachePosition, isAutoCreate);
        if (entries == null) {
            return new AdLoader[0];
        }
        List<AdLoader> result = new ArrayList<>();
        synchronized (entries) {
            // The loop walks a copy, so entries can be removed from the real set during it.
            for (CacheEntry entry : new ArrayList<>(entries)) {
                AdLoader loader = entry.loader;
                // A null adUnitId or traceId means that field is not filtered. The original loader
                // is always skipped.
                if (loader == originalLoader
                        || (adUnitId != null && !adUnitId.equals(loader.getPositionId()))
                        || (traceId != null && !traceId.equals(loader.getSessionId()))) {
                    continue;
                }
                result.add(loader);
                if (poll) {
                    entries.remove(entry);
                }
            }
        }
        return result.toArray(new AdLoader[0]);
    }

    /** A position's best loader, else, where the share pool is used, the pool's best of its type. */
    protected AdLoader getLoaderInternal(String positionId, String cachePosition, int type) {
        AdLoader loader = peekLoaderInternal(positionId);
        // The pool does not fall back to itself. It is keyed by position type as text, so type 2
        // looks under "2". The pool's loader is only peeked at and is not taken out.
        if (loader == null && isSharePoolEnabled() && getInstance() != this) {
            loader = getInstance().peekLoader(String.valueOf(type));
        }
        return loader;
    }

    protected int countLoadersInternal(String cachePosition, boolean isAutoCreate) {
        Set<CacheEntry> entries = set(cachePosition, isAutoCreate);
        // Without isAutoCreate, an unknown position counts as 0 and no set is left behind for it.
        return entries == null ? 0 : entries.size();
    }

    /** Puts a copy of the given set in place of a position's set. */
    protected void replaceSet(String cachePosition, Set<CacheEntry> entries) {
        // A null set removes the position's key entirely.
        if (entries == null) {
            cacheMap.remove(key(cachePosition));
            return;
        }
        // The cache keeps its own copy, which is re-sorted by CacheEntry's order, so later changes
        // to the caller's set do not reach it.
        cacheMap.put(key(cachePosition), new TreeSet<>(entries));
    }

    /**
     * After a refresh: a position keeps what was not moved to the share pool.
     */
    protected void syncSharePool(String cachePosition, Set<CacheEntry> remaining, Set<CacheEntry> moved) {
        replaceSet(cachePosition, remaining);
    }

    @Override
    public Collection<? extends SortedSet<CacheEntry>> getAllSets() {
        // This is a live view of the map's sets, not a copy.
        return cacheMap.values();
    }

    @Override
    public String dump(String cachePosition) {
        // The output is the key followed by each loader as positionId=ecpm, best first. Example:
        // "bid_p1: a=12.5 b=8.0".
        StringBuilder builder = new StringBuilder(key(cachePosition)).append(':');
        Set<CacheEntry> entries = set(cachePosition, false);
        if (entries != null) {
            for (CacheEntry entry : entries) {
                builder.append(' ').append(entry.loader.getPositionId()).append('=').append(entry.loader.getEcpm());
            }
        }
        return builder.toString();
    }
}
