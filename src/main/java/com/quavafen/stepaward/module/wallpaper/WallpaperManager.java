/*
 * One shared instance that, when the device allows it, finds the record with the given id in the
 * catalogue and streams its bundled asset image into the system wallpaper. Image records use the
 * full source url, and other records use the small one. The chosen url must begin with the asset
 * prefix, which is cut off to give the asset path.
 */
package com.quavafen.stepaward.module.wallpaper;

import android.app.Activity;
import android.content.Context;

import com.quavafen.wallpaper.bean.WallPaperSourceBean;
import com.quavafen.wallpaper.realpage.details.vm.WallpaperViewModel;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sets the device wallpaper to a catalogue record's image.
 */
public final class WallpaperManager {

    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final WallpaperManager instance = new WallpaperManager();

    private WallpaperManager() {
    }

    public static WallpaperManager getInstance() {
        return instance;
    }

    /** Whether this device lets the app set its wallpaper. */
    public boolean isEnabled(Context context) {
        if (context == null) {
            return false;
        }
        android.app.WallpaperManager manager = android.app.WallpaperManager.getInstance(context);
        // Both must hold: a device may support wallpapers yet still forbid the app to set them.
        return manager.isWallpaperSupported() && manager.isSetWallpaperAllowed();
    }

    /** Sets the image of the catalogue record with that id; an unknown id sets nothing. */
    public void setWallpaper(Activity activity, int wallpaperId) {
        if (activity == null || !isEnabled(activity)) {
            return;
        }
        for (WallPaperSourceBean.RecordsBean record : WallpaperViewModel.loadCatalogue(activity)) {
            // An ad record is passed over even when its id matches.
            if (record.getId() == wallpaperId && !record.isAdType()) {
                String image = record.getType() == 2 ? record.getSourceUrl() : record.getSourceUrlSmall();
                try (InputStream in = activity.getAssets().open(image.substring(ASSET_PREFIX.length()))) {
                    android.app.WallpaperManager.getInstance(activity).setStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The search stops at the first match, even when opening or setting the stream
                // failed.
                return;
            }
        }
    }
}
