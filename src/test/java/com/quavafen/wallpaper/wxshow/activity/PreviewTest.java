/*
 * Robolectric tests that drive the wallpaper preview activity and check its private state through
 * ReflectionHelpers: paging, video playback and release, routing to a wallpaper id, the bottom
 * bar, debug info, the permission flow, the ad dialog and result handling. Most tests share the
 * open, pages, select and viewModel helpers. Each helper idles the main looper so that posted work
 * has run before any assertion. The video tests register a MediaInfo for the asset before the
 * activity exists, and they also drain the player's own HandlerThread looper.
 */
package com.quavafen.wallpaper.wxshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.UtilsTransActivity;

import com.obraren.tool.bucket.AppConfig;
import com.quavafen.wallpaper.R;
import com.quavafen.wallpaper.bean.WallPaperSourceBean;
import com.quavafen.wallpaper.realpage.details.view.VideoPlayView;
import com.quavafen.wallpaper.realpage.details.vm.WallpaperViewModel;
import com.quavafen.wallpaper.utils.MMVK;
import com.quavafen.wallpaper.utils.WallpaperUtils;
import com.quavafen.wallpaper.view.dialog.AdAlertDialog;
import com.quavafen.wallpaper.view.dialog.WxFixPermissionDialog;
import com.xm.ark.adcore.core.SdkEntry;
import com.quavafen.wallpaper.wxshow.service.WxShowAccessibilityService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import adnetwork.AdNetwork;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    /**
     * Builds the activity through setup and visible so the RecyclerView has a window and a layout,
     * then idles so posted work, including the loads checked by the first test, has finished.
     */
    private LazyWxShowPreviewActivity open() {
        LazyWxShowPreviewActivity activity = Robolectric.buildActivity(LazyWxShowPreviewActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView pages(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * scrollToPosition only requests a layout; each of the three idles runs what the previous pass
     * posted, so the page-change callbacks have fired before the caller reads selectedIndex.
     */
    private static void select(Activity activity, int position) {
        pages(activity).scrollToPosition(position);
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Reading the field by name means renaming it breaks the tests only at run time, not at
     * compile time.
     */
    private static WallpaperViewModel viewModel(Activity activity) {
        return ReflectionHelpers.getField(activity, "wallpaperViewModel");
    }

    @Test
    public void opensOnTheFirstPageAndAsksForMoreUntilAnEmptyPage() {
        LazyWxShowPreviewActivity activity = open();

        // After open, all six records are loaded, the page counter reads 1 and noMoreData is set,
        // so moving to position 3 must leave the page at 1: no further request is made.
        assertEquals(6, pages(activity).getAdapter().getItemCount());
        assertEquals(0, (int) ReflectionHelpers.<Integer>getField(activity, "selectedIndex"));
        assertEquals(1, viewModel(activity).page);
        assertTrue(ReflectionHelpers.<Boolean>getField(activity, "noMoreData"));

        select(activity, 3);
        assertEquals(3, (int) ReflectionHelpers.<Integer>getField(activity, "selectedIndex"));
        assertEquals(1, viewModel(activity).page);
    }

    @Test
    public void videoPagePlaysAndAPageChangeReleasesIt() {
        // MediaInfo(1000, 0) gives the source a 1000 ms duration and no preparation delay; it must
        // be registered before the player sets that data source, or the shadow cannot prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file:///android_asset/wallpapers/wallpaper_2.mp4"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        LazyWxShowPreviewActivity activity = open();
        VideoPlayView video = ReflectionHelpers.getField(activity, "videoPlayView");

        select(activity, 1);
        Object player = ReflectionHelpers.getField(video, "player");
        // The player runs its MediaPlayer calls on this thread, so idling only the main looper
        // would leave prepare and start queued; alternating three times also runs the replies
        // posted back to the main thread.
        Looper playerLooper = ((HandlerThread) ReflectionHelpers.getField(player, "handlerThread")).getLooper();
        for (int i = 0; i < 3; i++) {
            shadowOf(playerLooper).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The record at position 1 is of type 1 and is the one played; while it plays, the shared
        // video view sits inside that position's item view.
        WallPaperSourceBean.RecordsBean record = ReflectionHelpers.<java.util.List<WallPaperSourceBean.RecordsBean>>getField(activity, "wallpapers").get(1);
        assertEquals(1, record.getType());
        assertTrue(video.isPlaying(record));
        assertEquals(pages(activity).getLayoutManager().findViewByPosition(1), video.getParent());

        // Moving to another page must detach the video view and stop this record's playback.
        select(activity, 2);

        assertNull(video.getParent());
        assertFalse(video.isPlaying(record));
    }

    @Test
    public void destroyingThePreviewDuringAVideoReleasesThePlayer() throws InterruptedException {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file:///android_asset/wallpapers/wallpaper_2.mp4"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Unlike open, the activity is not made visible or idled here; the idles inside select do
        // the loading and the page change.
        ActivityController<LazyWxShowPreviewActivity> controller = Robolectric.buildActivity(LazyWxShowPreviewActivity.class).setup();
        select(controller.get(), 1);
        VideoPlayView video = ReflectionHelpers.getField(controller.get(), "videoPlayView");
        Object player = ReflectionHelpers.getField(video, "player");
        MediaPlayer mediaPlayer = ReflectionHelpers.getField(player, "mediaPlayer");

        // Destroying the activity must release the MediaPlayer on the player's thread; the join
        // that follows waits up to one second for that thread to end, and the shadow state END
        // then shows that release ran.
        controller.pause().stop().destroy();
        ((HandlerThread) ReflectionHelpers.getField(player, "handlerThread")).join(1000);

        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());
        assertNull(video.getParent());
    }

    @Test
    public void routeWithAWallpaperIdOpensThePreviewOnThatIdsPage() {
        // A plain activity serves only as the navigation context, so the intent ARouter starts can
        // be read back from its shadow.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // every extra of the preview has the same hidden (empty) key
        ARouter.getInstance().build("/wallpaper/wxShowPreview").withInt("", 4).navigation(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LazyWxShowPreviewActivity.class.getName(), intent.getComponent().getClassName());

        // The routed intent is handed to the new activity so its extras reach it; the idle after
        // setup lets the loading finish before the id and index are read.
        LazyWxShowPreviewActivity activity = Robolectric.buildActivity(LazyWxShowPreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, (int) ReflectionHelpers.<Integer>getField(activity, "wallpaperId"));
        // The activity turns wallpaper id 4 into list index 3 once its data has loaded.
        assertEquals(3, (int) ReflectionHelpers.<Integer>getField(activity, "selectedIndex"));
    }

    @Test
    public void bottomAndToggleButtonsSwapTheBar() {
        LazyWxShowPreviewActivity activity = open();
        View bar = activity.findViewById(R.id.bottomBar);
        View toggle = activity.findViewById(R.id.toggleButton);

        // The bottom button hides the bar and shows the toggle; the toggle reverses both.
        activity.findViewById(R.id.bottomButton).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.VISIBLE, toggle.getVisibility());

        toggle.performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, toggle.getVisibility());
    }

    @Test
    public void debugInfoTogglesAndOpensTheSource() {
        // Debug mode is global, so the finally block turns it off again and the setting does not
        // carry into other tests.
        new AppConfig.Builder().debugMode(true).build();
        try {
            LazyWxShowPreviewActivity activity = open();
            View info = activity.findViewById(R.id.infoText);

            // The title's right icon shows the info text; clicking that text opens an ACTION_VIEW
            // on the current record's source, here the first wallpaper's asset.
            activity.findViewById(R.id.iv_title_right).performClick();
            assertEquals(View.VISIBLE, info.getVisibility());
            info.performClick();
            Intent browser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("file:///android_asset/wallpapers/wallpaper_1.png", browser.getDataString());

            activity.findViewById(R.id.iv_title_right).performClick();
            assertEquals(View.GONE, info.getVisibility());
        } finally {
            new AppConfig.Builder().debugMode(false).build();
        }
    }

    @Test
    public void setAsShowAsksThroughTheLibraryActivityAndAGrantStartsTheShow() {
        // With checkActivities on, starting an activity that is not declared in the manifest
        // fails, so this also proves that the library's transparent activity is declared.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        LazyWxShowPreviewActivity activity = open();

        // Without the phone-state permission, the action button asks for it through
        // UtilsTransActivity rather than starting the show.
        activity.findViewById(R.id.actionButton).performClick();
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UtilsTransActivity.class.getName(), ask.getComponent().getClassName());
        // the system's permission screen is not in the manifest
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // The transparent activity is built from the captured intent and makes the real request;
        // the test then grants the permission in the shadow app and delivers the result as the
        // system would.
        UtilsTransActivity trans = Robolectric.buildActivity(UtilsTransActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(trans).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        trans.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        // A granted request stores the flag, makes record id 1 the current wallpaper and starts
        // the accessibility service.
        assertTrue(MMVK.INSTANCE.getBoolean("", false));
        assertEquals(1, WallpaperUtils.getCurrent().getId());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WxShowAccessibilityService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void readyAdIsShownInTheDialogWithItsBanner() throws Exception {
        // The mock server answers the ad SDK's config request with one banner entry; it is
        // enqueued before start, and the SDK's host is pointed at it.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"stgId\":\"s\",\"adPositionType\":1,"
                + "\"adConfig\":[{\"adId\":\"banner-1\",\"ecpm\":2}]}}"));
        server.start();
        SdkEntry.getSceneParams().setServerHost(server.url("/").toString());
        AdNetwork.setFill(2.0);
        // Granting the permission in advance lets the action button skip the request flow and go
        // straight to the ad.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        try {
            LazyWxShowPreviewActivity activity = open();
            activity.findViewById(R.id.actionButton).performClick();
            // The ad loads off the main thread over a real socket, so the loop idles and sleeps 10
            // ms at a time, up to 300 times (about 3 s), and stops as soon as the latest dialog is
            // an AdAlertDialog.
            for (int i = 0; i < 300 && !(ShadowDialog.getLatestDialog() instanceof AdAlertDialog); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof AdAlertDialog);
            ViewGroup ad = dialog.findViewById(R.id.fl_dialog_ad);
            // The banner text sits two levels inside fl_dialog_ad and carries the adId from the
            // mock response.
            TextView banner = (TextView) ((ViewGroup) ad.getChildAt(0)).getChildAt(0);
            assertEquals("AD banner-1", banner.getText().toString());
        } finally {
            // The fill value and the server are reset even when an assertion fails, so other tests
            // see neither.
            AdNetwork.setFill(null);
            server.shutdown();
        }
    }

    @Test
    public void resultOtherThanOkShowsThePermissionDialog() {
        LazyWxShowPreviewActivity activity = open();

        // onActivityResult is called by reflection because it is not public; request code 80001
        // with anything but RESULT_OK must show the fix-permission dialog.
        ReflectionHelpers.callInstanceMethod(activity, "onActivityResult",
                ClassParameter.from(int.class, 80001),
                ClassParameter.from(int.class, Activity.RESULT_CANCELED),
                ClassParameter.from(Intent.class, null));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WxFixPermissionDialog);
        assertTrue(dialog.isShowing());
        // The dialog's cancel button dismisses it.
        dialog.findViewById(R.id.btn_fix_cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
