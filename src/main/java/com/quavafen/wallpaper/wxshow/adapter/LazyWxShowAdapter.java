/*
 * Turns a list of records into full-screen pages, picking the page class from each record's type.
 * getItemViewType returns the type itself; onCreateViewHolder makes a LazyDynamicWallpaperView for
 * type 1 and a LazyStaticWallpaperView for any other type. Binding hands the record to the page,
 * which loads its image.
 */
package com.quavafen.wallpaper.wxshow.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavafen.wallpaper.bean.WallPaperSourceBean;
import com.quavafen.wallpaper.realpage.details.view.real.LazyDynamicWallpaperView;
import com.quavafen.wallpaper.realpage.details.view.real.LazyStaticWallpaperView;
import com.quavafen.wallpaper.view.LazyWallpaperDisplayView;

import java.util.ArrayList;
import java.util.List;

/**
 * One full-screen page a record: a dynamic page for a video, a static one for an image.
 */
public class LazyWxShowAdapter extends RecyclerView.Adapter<LazyWxShowAdapter.PageHolder> {

    /**
     * The one type value that gets the dynamic page; any other value, such as 0 or 2, gets the
     * static page.
     */
    private static final int TYPE_VIDEO = 1;

    private final Context context;
    private List<WallPaperSourceBean.RecordsBean> data = new ArrayList<>();

    public LazyWxShowAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<WallPaperSourceBean.RecordsBean> data) {
        // The list is kept rather than copied, so the caller's later changes reach the pages;
        // notifyDataSetChanged rebinds every page.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView keeps a view pool per type value, so a page is reused only for records of
        // the same type.
        return data.get(position).getType();
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LazyWallpaperDisplayView view = viewType == TYPE_VIDEO
                ? new LazyDynamicWallpaperView(context) : new LazyStaticWallpaperView(context);
        // RecyclerView.LayoutParams at match_parent both ways make each page fill the list, one
        // record per screen.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        ((LazyWallpaperDisplayView) holder.itemView).setData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        PageHolder(LazyWallpaperDisplayView view) {
            super(view);
        }
    }
}
