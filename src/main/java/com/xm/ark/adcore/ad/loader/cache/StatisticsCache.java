package com.xm.ark.adcore.ad.loader.cache;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

/**
 * 统计信息缓存
 */
public class StatisticsCache {

    private static volatile StatisticsCache instance;
    private LinkedTreeMap<String, StatisticsAdBean> cache = new LinkedTreeMap<>();

    public static StatisticsCache getInstance() {
        if (instance == null) {
            synchronized (StatisticsCache.class) {
                if (instance == null) {
                    instance = new StatisticsCache();
                }
            }
        }

        return instance;
    }

    public void put(String bid, StatisticsAdBean data) {
        cache.put(bid, data);
    }

    public StatisticsAdBean get(String bid) {
        if (TextUtils.isEmpty(bid)) {
            return null;
        }

        return cache.get(bid);
    }
}
