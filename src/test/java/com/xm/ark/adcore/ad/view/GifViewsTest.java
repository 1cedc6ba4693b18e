package com.xm.ark.adcore.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import unnamed.WebTaskStatus;

/**
 * The award server is a loopback server and the gif library's native part is shadowed. The view is
 * not put in a window (the bar's animation does not settle there under Robolectric), so its posted
 * work is run as the window would: the bar's completion and the 3 s retry are the view's own
 * runnables.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class GifViewsTest {

    private MockWebServer server;
    private WebTaskView view;
    private WebTaskProgressView bar;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        SdkEntry.getSceneParams().setServerHost(server.url("/").toString());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new WebTaskView(activity);
        bar = view.findViewById(R.id.webview_task_view_proress_view);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private float target() {
        return ReflectionHelpers.getField(bar, "targetProgress");
    }

    private void barFull() {
        ReflectionHelpers.<Runnable>getField(bar, "completeRunnable").run();
    }

    private void awaitReply(int requests) throws InterruptedException {
        for (int i = 0; i < 300 && server.getRequestCount() < requests; i++) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void barMovesWithProgressAndAFullBarOnAVisiblePageGetsTheAwardOnce() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(17f, target(), 0.01f);
        assertTrue(((GifImageView) view.findViewById(R.id.webview_task_view_gifview)).getDrawable() instanceof GifDrawable);
        view.addProgress(5000);
        assertEquals(50f, target(), 0.01f);
        view.addProgress(60000);
        assertEquals(100f, target(), 0.01f);

        server.enqueue(new MockResponse().setBody("{\"code\":0,\"awardCoin\":30,\"coinName\":\"coins\"}"));
        barFull();
        awaitReply(0);
        assertEquals(0, server.getRequestCount());
        view.onPageVisible();
        view.onPageVisible();
        awaitReply(1);

        assertEquals(1, server.getRequestCount());
        assertEquals(View.VISIBLE, view.findViewById(R.id.webview_task_view_gifview_group).getVisibility());
        assertEquals("coins", ((TextView) view.findViewById(R.id.webview_task_view_rewarditem)).getText().toString());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void refusedAwardHidesTheTask() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":5}"));
        view.onPageVisible();
        barFull();
        awaitReply(1);

        assertEquals(View.GONE, view.getVisibility());
        assertFalse(WebTaskStatus.isAvailable());
    }

    @Test
    public void failedRequestIsRetriedOnTheNextProgressOnceReady() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"awardCoin\":8,\"coinName\":\"gems\"}"));
        view.onPageVisible();
        barFull();
        awaitReply(1);

        view.addProgress(100);
        awaitReply(2);
        assertEquals(1, server.getRequestCount());

        ReflectionHelpers.<Runnable>getField(view, "retryRunnable").run();
        view.addProgress(100);
        awaitReply(2);
        assertEquals(2, server.getRequestCount());
        assertEquals("gems", ((TextView) view.findViewById(R.id.webview_task_view_rewarditem)).getText().toString());
    }

    @Test
    public void releasedViewIgnoresALateReply() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"awardCoin\":30,\"coinName\":\"coins\"}")
                .setBodyDelay(200, TimeUnit.MILLISECONDS));
        view.onPageVisible();
        barFull();
        view.release();
        awaitReply(1);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, view.findViewById(R.id.webview_task_view_gifview_group).getVisibility());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void sceneGifViewShowsTheCachedFileOfItsUrl() throws Exception {
        java.io.File gif = new java.io.File("src/main/res/mipmap/scenesdk_webview_task_view_star.gif").getAbsoluteFile();
        android.util.AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.imgUrl, "file://" + gif.getAbsolutePath()).build();

        SceneGifView sceneGif = new SceneGifView(Robolectric.buildActivity(Activity.class).setup().get(), attrs);
        for (int i = 0; i < 200 && !(sceneGif.getDrawable() instanceof GifDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(sceneGif.getDrawable() instanceof GifDrawable);
    }
}
