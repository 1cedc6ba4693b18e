/*
 * Keeps one current wallpaper record and one list of records as fastjson strings in SpHelper under
 * two fixed keys. Each save replaces the whole stored value, and each getter parses it back.
 */
package com.quavafen.wallpaper.utils;

import com.alibaba.fastjson.JSON;
import com.obraren.tool.utils.SpHelper;
import com.quavafen.wallpaper.bean.WallPaperSourceBean;

import java.util.List;

/**
 * Keeps the wallpaper set for the show, and the records that were shown.
 */
public final class WallpaperUtils {

    public static final String KEY_CURRENT = "wallpaper_current";
    public static final String KEY_RECORDS = "wallpaper_records";

    private WallpaperUtils() {
    }

    public static void saveCurrent(WallPaperSourceBean.RecordsBean record) {
        SpHelper.putString(KEY_CURRENT, JSON.toJSONString(record));
    }

    public static WallPaperSourceBean.RecordsBean getCurrent() {
        String json = SpHelper.getString(KEY_CURRENT, "");
        // When nothing is saved the default is returned, and null is given instead of parsing it.
        return json.isEmpty() ? null : JSON.parseObject(json, WallPaperSourceBean.RecordsBean.class);
    }

    public static void saveRecords(List<WallPaperSourceBean.RecordsBean> records) {
        SpHelper.putString(KEY_RECORDS, JSON.toJSONString(records));
    }

    public static List<WallPaperSourceBean.RecordsBean> getRecords() {
        // The "[]" default makes this an empty list when no records were saved.
        return JSON.parseArray(SpHelper.getString(KEY_RECORDS, "[]"), WallPaperSourceBean.RecordsBean.class);
    }
}
