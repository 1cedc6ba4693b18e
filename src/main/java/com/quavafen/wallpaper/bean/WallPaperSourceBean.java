/*
 * A page of wallpaper records: its page number and its record list. Each record carries an id, a
 * kind, a title and category, full and small source urls, an optional background drawable and an
 * ad flag. WallpaperManager and VideoPlayView read these records.
 */
package com.quavafen.wallpaper.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of wallpaper records.
 */
public class WallPaperSourceBean {
    private int current;
    /**
     * Starts as an empty list rather than null, so a fresh page can be iterated at once;
     * setRecords can still replace it with null.
     */
    private List<RecordsBean> records = new ArrayList<>();

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * A wallpaper: type 1 is a video, type 2 an image; bgResources is a drawable id or -1 for none;
     * an ad record only holds the place of an ad in the list.
     */
    public static class RecordsBean {
        /**
         * WallpaperManager compares this id with the one given to setWallpaper.
         */
        private int id;
        private int type;
        private String title;
        private String categoryName;
        /**
         * WallpaperManager sets a type 2 record's wallpaper from this url, and VideoPlayView plays
         * it as the video source.
         */
        private String sourceUrl;
        /**
         * WallpaperManager uses this url for every record whose type is not 2.
         */
        private String sourceUrlSmall;
        /**
         * Holds -1 until a drawable id is set.
         */
        private int bgResources = -1;
        /**
         * When true, WallpaperManager skips the record even if its id matches.
         */
        private boolean adType;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public String getSourceUrlSmall() {
            return sourceUrlSmall;
        }

        public void setSourceUrlSmall(String sourceUrlSmall) {
            this.sourceUrlSmall = sourceUrlSmall;
        }

        public int getBgResources() {
            return bgResources;
        }

        public void setBgResources(int bgResources) {
            this.bgResources = bgResources;
        }

        public boolean isAdType() {
            return adType;
        }

        public void setAdType(boolean adType) {
            this.adType = adType;
        }
    }
}
