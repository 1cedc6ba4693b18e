/*
 * A linear layout manager with a PagerSnapHelper, so scrolling settles on one page, which it
 * reports to a PageChangeListener. After each layout and each return to the idle scroll state it
 * asks the helper for the snapped view. When that view's position differs from the last one
 * selected, it records it and tells the listener the previous page is unselected and the new one
 * selected.
 */
package com.quavafen.wallpaper.wxshow.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quavafen.wallpaper.view.LazyWallpaperDisplayView;

/**
 * Lays the preview out one page at a time and tells which page is selected once it settles.
 */
public class LazyWallpaperDisplayLayoutManager extends LinearLayoutManager {

    public interface PageChangeListener {
        void onPageSelected(LazyWallpaperDisplayView view, int position);

        void onPageUnselected(LazyWallpaperDisplayView view, int position);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private PageChangeListener pageChangeListener;
    private RecyclerView recyclerView;
    /**
     * Starts at NO_POSITION, so the first settled page always counts as a change.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public LazyWallpaperDisplayLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        snapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // recyclerView is set only in onAttachedToWindow, so layouts before that dispatch nothing.
        if (recyclerView != null) {
            // The listener may change the adapter, which is not allowed while a layout runs.
            recyclerView.post(this::dispatchPageChange);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // Only the idle state is handled, so pages passed over during a drag or fling are not
            // reported.
            dispatchPageChange();
        }
    }

    private void dispatchPageChange() {
        View snapView = snapHelper.findSnapView(this);
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        // Layouts that leave the same page snapped, as after a data change, report nothing.
        if (position == selectedPosition || position == RecyclerView.NO_POSITION) {
            return;
        }
        int previous = selectedPosition;
        // Updated even with no listener, so a listener set later hears only of the next change.
        selectedPosition = position;
        if (pageChangeListener == null) {
            return;
        }
        // The previous page may already be off screen or recycled, in which case
        // findViewByPosition gives null and no unselect is sent.
        View previousView = previous == RecyclerView.NO_POSITION ? null : findViewByPosition(previous);
        if (previousView instanceof LazyWallpaperDisplayView) {
            pageChangeListener.onPageUnselected((LazyWallpaperDisplayView) previousView, previous);
        }
        if (snapView instanceof LazyWallpaperDisplayView) {
            pageChangeListener.onPageSelected((LazyWallpaperDisplayView) snapView, position);
        }
    }
}
