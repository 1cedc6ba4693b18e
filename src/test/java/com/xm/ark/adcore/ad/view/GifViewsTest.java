/*
 * Checks the web task view under Robolectric: its progress bar, its gif, and the award request it
 * sends to a MockWebServer once the bar is full and the page is visible. Each test points the SDK
 * at a fresh server in setUp, shows the view with showWebTaskView, fills the bar with fillBar,
 * then waits for the award reply with awaitReply. Progress and animations run on Robolectric's
 * main-looper clock through runFor, while the HTTP reply needs real time, so awaitReply mixes
 * sleeps with looper steps. The server and view fields belong to one test, and tearDown detaches
 * and releases any view before the next one.
 */
package com.xm.ark.adcore.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xm.ark.R;
import com.xm.ark.adcore.core.SdkEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import unnamed.WebTaskStatus;

/**
 * The award server is a loopback server and the gif library's native part is shadowed. The web task
 * view is shown in an activity: its bar fills by its own animation on Robolectric's clock, and the
 * replies come in real time. The bar animates again while it is short of its target, and each
 * frame moves Robolectric's clock, so the main looper is run one task at a time, up to a time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class GifViewsTest {

    private MockWebServer server;
    private WebTaskView view;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // The server's root URL becomes the SDK's server host, so the award requests counted by
        // getRequestCount reach this server.
        SdkEntry.getSceneParams().setServerHost(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // The field is null in the tests that never call showWebTaskView.
        if (view != null) {
            // stops the bar's animation, which would go on into the next test
            ((ViewGroup) view.getParent()).removeView(view);
            view.release();
        }
        server.shutdown();
    }

    private void showWebTaskView() {
        // setup().visible() takes the activity through resume and attaches its window, so the view
        // set as content below is laid out and can animate.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        view = new WebTaskView(activity);
        activity.setContentView(view);
        // the view's own 2 s opening animation
        runFor(2500);
    }

    /**
     * Runs main-looper tasks due within millis of the current fake uptime, one at a time, so tasks
     * that earlier tasks schedule are reached too; a next time of 0 means the queue is empty. Only
     * the tasks move the clock: at uptime 1000, runFor(2500) runs a task at 3400, leaves one at
     * 3600 queued, and the clock stays at 3400 rather than 3500.
     */
    private static void runFor(long millis) {
        long end = SystemClock.uptimeMillis() + millis;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long next = main.getNextScheduledTaskTime().toMillis(); next > 0 && next <= end;
                next = main.getNextScheduledTaskTime().toMillis()) {
            main.runOneTask();
        }
    }

    /** Fills the bar: the 20 s of progress, then the bar's animation (20 points each 3 s). */
    private void fillBar() {
        view.addProgress(20000);
        // At the bar's 20 points each 3 s, going from 0 to 100 takes five steps, 15000 ms, so
        // 16000 leaves a second's margin.
        runFor(16000);
    }

    /**
     * Waits up to 300 × 10 ms, about 3 s of real time, until the server has seen the given number
     * of requests, then spends about 300 ms more alternating real sleeps with 10 ms looper runs so
     * the reply, which arrives in real time, is handled on the main looper. It never fails on
     * timeout: a test expecting no request, as with awaitReply(1) followed by a count of 0, just
     * waits the full 3 s and checks afterwards.
     */
    private void awaitReply(int requests) throws InterruptedException {
        for (int i = 0; i < 300 && server.getRequestCount() < requests; i++) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 30; i++) {
            runFor(10);
            Thread.sleep(10);
        }
    }

    @Test
    public void barCompletesOnceAndACancelStopsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        WebTaskProgressView full = new WebTaskProgressView(activity);
        activity.setContentView(full);
        // A one-element array lets the lambda count, since a captured local must be effectively
        // final.
        int[] completions = new int[1];
        full.setCompleteRunnable(() -> completions[0]++);
        full.setProgressWithAnim(100);
        // 20 s of looper time runs the whole fill and any tasks after it; the count of 1 means the
        // completion runnable runs once.
        runFor(20000);
        assertEquals(1, completions[0]);

        WebTaskProgressView cancelled = new WebTaskProgressView(activity);
        activity.setContentView(cancelled);
        cancelled.setProgressWithAnim(50);
        runFor(1000);
        cancelled.cancelAnimation();
        // The private progress field is read by reflection after the cancel; it must be above 0,
        // so the animation had started, and still equal, with no tolerance, after 5 s more.
        float progress = ReflectionHelpers.getField(cancelled, "progress");
        runFor(5000);
        assertTrue(progress > 0);
        assertEquals(progress, ReflectionHelpers.<Float>getField(cancelled, "progress"), 0f);
    }

    @Test
    public void fullBarOnAVisiblePageGetsTheAwardOnce() throws Exception {
        showWebTaskView();
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"awardCoin\":30,\"coinName\":\"coins\"}"));
        fillBar();
        // The gif view can hold a GifDrawable only because ShadowGifInfoHandle gives the decoded
        // gif a 1-pixel size.
        assertTrue(((GifImageView) view.findViewById(R.id.webview_task_view_gifview)).getDrawable() instanceof GifDrawable);
        awaitReply(1);
        // With the bar full but the page not yet visible, no award request goes out.
        assertEquals(0, server.getRequestCount());

        view.onPageVisible();
        // Two visible calls still lead to the single request asserted below.
        view.onPageVisible();
        awaitReply(1);
        // Three seconds more of looper time and a wait for a second request give any repeat
        // request room to appear.
        runFor(3000);
        awaitReply(2);

        assertEquals(1, server.getRequestCount());
        assertEquals(View.VISIBLE, view.findViewById(R.id.webview_task_view_gifview_group).getVisibility());
        assertEquals("coins", ((TextView) view.findViewById(R.id.webview_task_view_rewarditem)).getText().toString());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void refusedAwardHidesTheTask() throws Exception {
        showWebTaskView();
        server.enqueue(new MockResponse().setBody("{\"code\":5}"));
        // Here the page turns visible before the bar fills, the other order from the test above;
        // the reply's code 5 hides the whole view and marks the task unavailable.
        view.onPageVisible();
        fillBar();
        awaitReply(1);

        assertEquals(View.GONE, view.getVisibility());
        assertFalse(WebTaskStatus.isAvailable());
    }

    @Test
    public void failedRequestIsSentAgainOnlyAfterThreeSecondsAndTheNextProgress() throws Exception {
        showWebTaskView();
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"awardCoin\":8,\"coinName\":\"gems\"}"));
        fillBar();
        // The bar is already full, so turning the page visible sends the request that the 500
        // reply answers.
        view.onPageVisible();
        awaitReply(1);

        view.addProgress(100);
        runFor(2500);
        // Progress 2500 ms of looper time after the failure does not resend: the count stays 1.
        view.addProgress(100);
        awaitReply(2);
        assertEquals(1, server.getRequestCount());

        runFor(500);
        assertEquals(1, server.getRequestCount());
        // Once 500 ms more make three seconds, the next progress sends the request again and gets
        // the queued award reply.
        view.addProgress(100);
        awaitReply(2);
        assertEquals(2, server.getRequestCount());
        assertEquals("gems", ((TextView) view.findViewById(R.id.webview_task_view_rewarditem)).getText().toString());
    }

    @Test
    public void releasedViewSendsNothingAndIgnoresALateReply() throws Exception {
        showWebTaskView();
        // The 200 ms body delay keeps the reply in flight while release runs.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"awardCoin\":30,\"coinName\":\"coins\"}")
                .setBodyDelay(200, TimeUnit.MILLISECONDS));
        fillBar();
        view.onPageVisible();
        // Release comes right after the page turns visible, so the one request counted below is
        // the one already sent.
        view.release();
        awaitReply(1);
        // 300 ms outlasts the 200 ms body delay, and runFor then lets any handling the reply posts
        // run.
        Thread.sleep(300);
        runFor(3000);

        assertEquals(1, server.getRequestCount());
        // The gif group staying GONE shows the late reply was not applied to the released view.
        assertEquals(View.GONE, view.findViewById(R.id.webview_task_view_gifview_group).getVisibility());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void sceneGifViewShowsTheCachedFileOfItsUrl() throws Exception {
        // The path is relative, so it resolves against the test run's working directory and
        // expects the module folder.
        java.io.File gif = new java.io.File("src/main/res/mipmap/scenesdk_webview_task_view_star.gif").getAbsoluteFile();
        android.util.AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.imgUrl, "file://" + gif.getAbsolutePath()).build();

        SceneGifView sceneGif = new SceneGifView(Robolectric.buildActivity(Activity.class).setup().get(), attrs);
        // The drawable appears only after both main-looper work and real time, so the loop idles
        // and sleeps, up to 200 × 10 ms, until it is a GifDrawable.
        for (int i = 0; i < 200 && !(sceneGif.getDrawable() instanceof GifDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(sceneGif.getDrawable() instanceof GifDrawable);
    }
}
