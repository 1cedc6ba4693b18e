/*
 * Places the home fragment in its container and attaches a WallpaperController to the activity
 * lifecycle.
 */
package com.quavafen.wallpaper;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.wallpaper.realpage.home.LazyHomeFragment;
import com.quavafen.wallpaper.realpage.home.WallpaperController;

/**
 * The launcher screen: the wallpaper home, watched by a WallpaperController.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start; after recreation the fragment manager restores the fragment it
        // already had.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_home_container, new LazyHomeFragment())
                    .commitNow();
        }
        // A new controller is made on every create, including after recreation, because nothing
        // keeps it in saved state.
        WallpaperController controller = new WallpaperController();
        controller.setActivity(this);
        getLifecycle().addObserver(controller);
    }
}
