/*
 * Starts MainActivity under Robolectric and inspects the LazyHomeFragment it hosts. The tests
 * check the tab count and per-tab styles, the permission icon against READ_PHONE_STATE, and the
 * first page's list rows. The static HomeTabSwitch decides whether a second tab appears, so a test
 * may turn it on before start(), and tearDown turns it off again. Images load through Glide on
 * other threads, and the one native-graphics test waits for them by polling.
 */
package com.quavafen.wallpaper.realpage.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quavafen.wallpaper.MainActivity;
import com.quavafen.wallpaper.R;
import com.quavafen.wallpaper.realpage.home.adapter.LazyHomeListAdapter;
import com.quavafen.wallpaper.wxshow.activity.LazyWxShowPreviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.HomeTabSwitch;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @After
    public void tearDown() {
        // The switch is static and so outlives the test; resetting it keeps the one-tab default
        // for whatever runs next.
        HomeTabSwitch.setSecondTabEnabled(false);
    }

    private MainActivity start() {
        // The activity is built, started, resumed and made visible, then the main looper is idled
        // so queued fragment work has run before any lookup.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static LazyHomeFragment home(MainActivity activity) {
        return (LazyHomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_home_container);
    }

    private static TextView title(TabLayout.Tab tab) {
        // Tabs use a custom view, so the title and the indicator are read from that view and not
        // from the tab itself.
        return tab.getCustomView().findViewById(R.id.tv_tab_title);
    }

    private static int indicator(TabLayout.Tab tab) {
        return tab.getCustomView().findViewById(R.id.iv_tab_indicator).getVisibility();
    }

    @Test
    public void oneTabByDefaultWithPermissionIconShown() {
        LazyHomeFragment home = home(start());
        TabLayout tabs = home.requireView().findViewById(R.id.tabLayout);

        assertEquals(1, tabs.getTabCount());
        assertEquals(View.VISIBLE, indicator(tabs.getTabAt(0)));
        // Nothing has granted READ_PHONE_STATE in this test, so the permission icon shows.
        assertEquals(View.VISIBLE, home.requireView().findViewById(R.id.iv_setting_permission).getVisibility());
    }

    @Test
    public void permissionIconHiddenOnceGranted() {
        // The permission is granted before start(), so it is already in place when the home screen
        // is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        LazyHomeFragment home = home(start());

        assertEquals(View.GONE, home.requireView().findViewById(R.id.iv_setting_permission).getVisibility());
    }

    @Test
    public void twoTabsAndSelectionStylesMove() {
        HomeTabSwitch.setSecondTabEnabled(true);
        LazyHomeFragment home = home(start());
        TabLayout tabs = home.requireView().findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        TabLayout.Tab first = tabs.getTabAt(0);
        TabLayout.Tab second = tabs.getTabAt(1);
        // The selected tab's title is 18 and the other tab's is 16, and only the selected tab
        // shows the indicator.
        assertEquals(18f, title(first).getTextSize(), 0.01f);
        assertEquals(16f, title(second).getTextSize(), 0.01f);
        assertEquals(View.GONE, indicator(second));

        // Selecting the second tab and then idling swaps both styles: the sizes trade places and
        // the indicator moves.
        second.select();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(16f, title(first).getTextSize(), 0.01f);
        assertEquals(View.GONE, indicator(first));
        assertEquals(18f, title(second).getTextSize(), 0.01f);
        assertEquals(View.VISIBLE, indicator(second));
        assertEquals(2, ((androidx.viewpager2.widget.ViewPager2) home.requireView().findViewById(R.id.view_pager)).getAdapter().getItemCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rowImageShowsTheCatalogueImageOnceGlideFinishes() throws InterruptedException {
        MainActivity activity = start();
        // The first child fragment's root view is the list itself.
        RecyclerView list = (RecyclerView) home(activity).getChildFragmentManager().getFragments().get(0).requireView();
        ImageView image = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_item_img);
        // Polls up to 300 times, about three seconds, idling the main looper so Glide's result can
        // be delivered, until the view holds a BitmapDrawable; if it never does, the cast below
        // throws.
        for (int i = 0; i < 300 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // wallpaper_1.png, the first record's image
        assertEquals(0xFF3F51B5, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }

    @Test
    public void listRowsFollowTheirRecordsAndAClickOpensThePreview() {
        MainActivity activity = start();
        Fragment page = home(activity).getChildFragmentManager().getFragments().get(0);
        RecyclerView list = (RecyclerView) page.requireView();
        RecyclerView.LayoutManager layout = list.getLayoutManager();
        LazyHomeListAdapter adapter = (LazyHomeListAdapter) list.getAdapter();

        // Positions 0, 1 and 2 are rows for an image record, a video record and an ad, as the
        // checks below show.
        View image = layout.findViewByPosition(0);
        View video = layout.findViewByPosition(1);
        View ad = layout.findViewByPosition(2);
        // The ad row hides the picture and the small icon and shows the loading image; only the
        // video row shows the small icon.
        assertEquals(View.GONE, ad.findViewById(R.id.iv_item_img).getVisibility());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.loadingImg).getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.iv_small_icon).getVisibility());
        assertEquals(View.GONE, image.findViewById(R.id.iv_small_icon).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_small_icon).getVisibility());
        assertEquals(View.GONE, image.findViewById(R.id.ll_ad_container).getVisibility());
        assertNull(image.findViewById(R.id.rl_content).getBackground());

        // Changing the record and notifying rebinds row 0; the row is fetched again afterwards
        // because rebinding may use a different view.
        adapter.getItems().get(0).setBgResources(R.drawable.bg_239eff_cnr_15);
        adapter.notifyItemChanged(0);
        shadowOf(Looper.getMainLooper()).idle();
        View withBackground = layout.findViewByPosition(0);
        assertEquals(0xFF239EFF, ((GradientDrawable) withBackground.findViewById(R.id.rl_content).getBackground())
                .getColor().getDefaultColor());

        // Clicking the image in row 0 starts LazyWxShowPreviewActivity, which is read from the
        // shadow's record of started activities.
        withBackground.findViewById(R.id.iv_item_img).performClick();
        assertEquals(LazyWxShowPreviewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
