/*
 * Wraps a full-size TextureView together with at most one player. play releases the current
 * player, creates a new one for the record's source url and prepares it. The surface reaches the
 * player when the texture becomes available. pause, resume and release act only while a player
 * exists, and isPlaying matches the record by identity.
 */
package com.quavafen.wallpaper.realpage.details.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.obraren.wallpapersdk.media.PlayerFactory;
import com.obraren.wallpapersdk.media.VideoPlayerBase;
import com.quavafen.wallpaper.bean.WallPaperSourceBean;

/**
 * Plays one video record at a time; the player loops it until release.
 */
public class VideoPlayView extends FrameLayout implements TextureView.SurfaceTextureListener {

    private VideoPlayerBase player;
    private WallPaperSourceBean.RecordsBean playing;

    public VideoPlayView(Context context) {
        super(context);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Plays the record's video, from a new player. */
    public void play(WallPaperSourceBean.RecordsBean data) {
        // Releasing first keeps a single player alive at a time and drops the previous record.
        release();
        playing = data;
        player = PlayerFactory.createPlayer(getContext());
        player.setDataSource(data.getSourceUrl());
        player.prepare();
    }

    /** Whether this record is the one being played. */
    public boolean isPlaying(WallPaperSourceBean.RecordsBean data) {
        // Compares references, not equality, so an equal copy of the playing record answers false.
        return player != null && playing == data && player.isPlaying();
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null) {
            player.start();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Cleared even when there is no player, so isPlaying answers false after release.
        playing = null;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (player != null) {
            player.setSurface(new Surface(surface));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself once it is
        // destroyed.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
