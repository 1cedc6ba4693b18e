package com.quavafen.wallpaper.realpage.details.vm;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.quavafen.wallpaper.bean.WallPaperSourceBean;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the wallpaper catalogue that ships with the app (assets/{@value #CATALOGUE}).
 * Each load posts one page on wallpaperList; an empty page means there is no more.
 */
public class WallpaperViewModel {

    /**
     * Read in full on every load; nothing is cached between calls.
     */
    public static final String CATALOGUE = "wallpapers.json";
    public static final int PAGE_SIZE = 20;

    /**
     * One list is posted per load; an empty list means the start is at or past the end of the
     * matches.
     */
    public final MutableLiveData<List<WallPaperSourceBean.RecordsBean>> wallpaperList = new MutableLiveData<>();
    public final MutableLiveData<Integer> position = new MutableLiveData<>();
    /** The index of the last page loaded, -1 before the first. */
    public int page = -1;

    private final Context context;
    private final int wallpaperId;

    public WallpaperViewModel(Context context, int wallpaperId) {
        // The application context is kept, so the model does not hold the caller's activity.
        this.context = context.getApplicationContext();
        this.wallpaperId = wallpaperId;
    }

    /** Every record of the catalogue, in order. */
    public static List<WallPaperSourceBean.RecordsBean> loadCatalogue(Context context) {
        try (InputStream in = context.getAssets().open(CATALOGUE)) {
            byte[] bytes = new byte[in.available()];
            int read = 0;
            // read may return fewer bytes than asked. Loop until the buffer is full or the stream
            // ends, and decode only the bytes read.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Only IOException is caught below, so a parse failure propagates to the caller.
            return JSON.parseArray(new String(bytes, 0, read, StandardCharsets.UTF_8), WallPaperSourceBean.RecordsBean.class);
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable asset gives an empty list, so callers post an empty page.
            return new ArrayList<>();
        }
    }

    /**
     * Loads the first page and posts the position to open at: the record of the wallpaper id this
     * model was made for, else the given one. The page is posted after the position, so that an
     * observer of both has the position when the page arrives.
     */
    public void requestPosition(int initialPosition) {
        List<WallPaperSourceBean.RecordsBean> all = loadCatalogue(context);
        int target = initialPosition;
        // A negative wallpaperId skips the search, and no match keeps initialPosition too.
        for (int i = 0; i < all.size() && wallpaperId >= 0; i++) {
            if (all.get(i).getId() == wallpaperId) {
                target = i;
                break;
            }
        }
        // setValue delivers at once and must run on the main thread. postValue below delivers
        // later, so the position arrives first.
        position.setValue(target);
        page = 0;
        // Example: with 45 records, this posts records 0 to 19.
        wallpaperList.postValue(slice(all, 0, PAGE_SIZE));
    }

    /** Loads the records whose category is the tag (all of them for no tag). */
    public void loadByTag(String tag) {
        List<WallPaperSourceBean.RecordsBean> result = new ArrayList<>();
        for (WallPaperSourceBean.RecordsBean record : loadCatalogue(context)) {
            // A null or empty tag matches every record. There is no paging here: all matches are
            // posted at once.
            if (TextUtils.isEmpty(tag) || tag.equals(record.getCategoryName())) {
                result.add(record);
            }
        }
        page = 0;
        wallpaperList.setValue(result);
    }

    /**
     * Loads the next page: the pageSize records after the first {@code size} that match the
     * keyword (in the title) and the source type (-1 for any).
     */
    public void loadMore(String keyword, int position, int size, int sourceType, int pageIndex, int listMode, int pageSize) {
        List<WallPaperSourceBean.RecordsBean> matching = new ArrayList<>();
        for (WallPaperSourceBean.RecordsBean record : loadCatalogue(context)) {
            // A negative sourceType accepts every type. A null title never matches a non-empty
            // keyword.
            boolean typeMatches = sourceType < 0 || record.getType() == sourceType;
            boolean keywordMatches = TextUtils.isEmpty(keyword) || (record.getTitle() != null && record.getTitle().contains(keyword));
            if (typeMatches && keywordMatches) {
                matching.add(record);
            }
        }
        // page only counts calls; the slice start comes from size.
        page++;
        // Example: with 45 matches and pageSize 20, size 40 gives records 40 to 44, and size 45
        // gives an empty page.
        wallpaperList.setValue(slice(matching, size, pageSize));
    }

    private static List<WallPaperSourceBean.RecordsBean> slice(List<WallPaperSourceBean.RecordsBean> list, int from, int count) {
        // A start at or past the end gives an empty list instead of the exception subList would
        // throw.
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        // Copied, so the posted page does not share the backing list.
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + count)));
    }
}
