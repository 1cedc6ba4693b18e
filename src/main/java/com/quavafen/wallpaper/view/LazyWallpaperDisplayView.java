package com.quavafen.wallpaper.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quavafen.wallpaper.R;
import com.quavafen.wallpaper.bean.WallPaperSourceBean;
import com.quavafen.wallpaper.realpage.details.view.VideoPlayView;

/**
 * One page of the preview: the record's image, with the video player laid over it for a video.
 */
public class LazyWallpaperDisplayView extends FrameLayout {

    /**
     * The first child. A video player may be laid over it by attachVideoView.
     */
    private final ImageView imageView;
    private WallPaperSourceBean.RecordsBean data;

    public LazyWallpaperDisplayView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WallPaperSourceBean.RecordsBean getData() {
        return data;
    }

    public void setData(WallPaperSourceBean.RecordsBean data) {
        this.data = data;
        // Type 2 loads the full source URL; every other type loads the small one.
        String image = data.getType() == 2 ? data.getSourceUrl() : data.getSourceUrlSmall();
        // into() cancels the view's earlier request, so a recycled page ends up showing only its
        // latest record.
        Glide.with(this).load(image).placeholder(R.drawable.icon_lazy_home_loading).into(imageView);
    }

    /** Lays the shared player over this page and plays this record in it. */
    public void attachVideoView(VideoPlayView videoPlayView, int position) {
        // addView throws if the player still has a parent, so it must first be removed from its
        // previous page.
        addView(videoPlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Plays the record last given to setData, so setData has to come first.
        videoPlayView.play(data);
    }
}
