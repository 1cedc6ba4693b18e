/*
 * Checks what starting WallpaperApplication under Robolectric sets up: SdkEntry, the image loader,
 * the ROM permission package name and the ARouter routes. It also checks that MainActivity places
 * a LazyHomeFragment in fl_home_container whose tab layout and pager each hold one entry.
 */
package com.quavafen.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavafen.stepaward.router.ShortCutServiceProvider;
import com.quavafen.wallpaper.realpage.home.LazyHomeFragment;
import com.test.rommatch.util.RomPermissionManager;
import com.xm.ark.adcore.core.SdkEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startShowsHomeWithTabsAndPager() {
        // Robolectric creates the application before the test runs, so these checks see what its
        // onCreate did.
        assertTrue(RuntimeEnvironment.getApplication() instanceof WallpaperApplication);
        assertTrue(SdkEntry.isInitialized());
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals("com.quavafen.wallpaper", RomPermissionManager.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs whatever setup left queued on the main thread, before the fragment is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();

        LazyHomeFragment home = (LazyHomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_home_container);
        assertNotNull(home);
        TabLayout tabs = home.requireView().findViewById(R.id.tabLayout);
        ViewPager2 pager = home.requireView().findViewById(R.id.view_pager);
        assertEquals(1, tabs.getTabCount());
        assertNotNull(pager.getAdapter());
        assertEquals(1, pager.getAdapter().getItemCount());
    }

    @Test
    public void startRegistersTheAppRoutes() {
        // navigation() builds the target each route names: the service path gives a
        // ShortCutServiceProvider and the fragment path a LazyHomeFragment.
        assertTrue(ARouter.getInstance().build("/shortcut/ShortCutService").navigation() instanceof ShortCutServiceProvider);
        assertTrue(ARouter.getInstance().build("/wallpaper/homeFragment").navigation() instanceof LazyHomeFragment);
    }
}
