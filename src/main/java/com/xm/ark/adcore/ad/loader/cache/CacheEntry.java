package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A cached loader; entries order by ecpm, highest first, then by age, oldest first.
 */
public final class CacheEntry implements Comparable<CacheEntry> {

    /**
     * The counter is shared by every entry, so each entry gets a distinct age. Two entries with
     * the same ecpm never compare as equal, so a TreeSet keeps both.
     */
    private static final AtomicLong sequence = new AtomicLong();

    public final AdLoader loader;
    private final long order = sequence.incrementAndGet();

    public CacheEntry(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compareTo(CacheEntry other) {
        // The arguments are swapped to sort by falling ecpm, so 12.0 comes before 8.0.
        int byEcpm = Double.compare(other.loader.getEcpm(), loader.getEcpm());
        return byEcpm != 0 ? byEcpm : Long.compare(order, other.order);
    }
}
