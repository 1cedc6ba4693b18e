/*
 * Checks GeneralWinningDialog, an activity opened by intent with a JSON config string: its reward
 * display, close countdown, double-reward button, close and more buttons, and release of its ad
 * workers on destroy. The MockWebServer's dispatcher answers each position-config request with one
 * ad named after the requested position, and every other call with a bare success.
 * AdNetwork.setFill and DoubleRequestSaver hold static state, so each test sets what it needs and
 * tearDown clears both. Ad loading and server calls finish in real time and answer on the main
 * looper, so tests call settle before checking a loaded ad.
 */
package com.xm.ark.support.functions.WinningDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.SdkEntry;
import com.xm.ark.base.common.ad.DoubleRequestSaver;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;
import com.xm.ark.support.views.ticker.TickerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import adnetwork.AdNetwork;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The SDK's server is a loopback server that gives each ad position one ad (a reward video for
 * "double", a full-screen ad for the others) and doubles rewards; the ad networks are the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WinningDialogTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The body is read first; for position requests its adProdId names the position.
                String body = request.getBody().readUtf8();
                if (!request.getPath().contains("position")) {
                    // Any path without position gets code 0 and no data.
                    return new MockResponse().setBody("{\"code\":0}");
                }
                String position = JSON.parseObject(body).getString("adProdId");
                // For example, adProdId double gives type 3 and adId double-ad, and close gives
                // type 2 and adId close-ad.
                int type = "double".equals(position) ? 3 : 2;
                return new MockResponse().setBody("{\"code\":0,\"data\":{\"stgId\":\"s\",\"adPositionType\":" + type
                        + ",\"adConfig\":[{\"adId\":\"" + position + "-ad\",\"ecpm\":3}]}}");
            }
        });
        server.start();
        SdkEntry.getSceneParams().setServerHost(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        AdNetwork.setFill(null);
        // Clears the saved request so a later test takes the server path.
        DoubleRequestSaver.save(null);
        server.shutdown();
    }

    /**
     * Leaves the CONFIG_STRING extra out when config is null, then takes the activity through
     * create, start and resume with setup.
     */
    private static ActivityController<GeneralWinningDialog> open(String config) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralWinningDialog.class);
        if (config != null) {
            intent.putExtra(GeneralWinningDialog.CONFIG_STRING, config);
        }
        return Robolectric.buildActivity(GeneralWinningDialog.class, intent).setup();
    }

    /**
     * Always runs about 600 ms of real time, idling the main looper every 10 ms, with no condition
     * to stop early, since the tests check views afterwards rather than a count.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static String ticker(GeneralWinningDialog dialog) {
        return ((TickerView) dialog.findViewById(R.id.sceneAdSdk_ticker_view)).getText();
    }

    @Test
    public void noConfigFinishes() {
        // Without a config the dialog finishes during setup.
        assertTrue(open(null).get().isFinishing());
    }

    @Test
    public void configShowsItsRewardAndCountsDownToTheCloseButton() throws Exception {
        // closeType 1 shows a countdown in place of the close button, and the rewardTip shows its
        // line.
        GeneralWinningDialog dialog = open("{\"reward\":88,\"closeType\":1,\"rewardUnit\":\"gold\",\"rewardTip\":\"tip\"}").get();

        assertFalse(dialog.isFinishing());
        assertEquals("88", ticker(dialog));
        assertEquals(View.GONE, dialog.findViewById(R.id.sceneAdSdk_close).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.sceneAdSdk_count_down_close).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_reward_tip).getVisibility());
        // The back key is consumed while the countdown runs.
        assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        // The countdown runs on real time: 3.3 s of sleep and one idle of the main looper put the
        // close button in place of the countdown.
        Thread.sleep(3300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.sceneAdSdk_close).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.sceneAdSdk_count_down_close).getVisibility());
    }

    @Test
    public void filledDoubleAdDoublesTheRewardThroughTheSavedRequest() throws Exception {
        AdNetwork.setFill(5.0);
        // The saved request answers 176, the reward 88 times the multiple 2, in place of a server
        // call.
        DoubleRequestSaver.save(listener -> listener.onSuccess(176));
        GeneralWinningDialog dialog = open("{\"reward\":88,\"multiple\":\"2\",\"isShowDoubleBtn\":1,\"position\":\"double\"}").get();
        // Settling lets the double position's config arrive and its reward ad fill at ecpm 5
        // before the button is checked.
        settle();
        View doubleButton = dialog.findViewById(R.id.sceneAdSd_double_btn);
        assertEquals(View.VISIBLE, doubleButton.getVisibility());

        // The ad shows and rewards within the click, so the ticker reads 176 and the button is
        // hidden with no settle.
        doubleButton.performClick();

        assertEquals("176", ticker(dialog));
        assertEquals(View.GONE, doubleButton.getVisibility());
        assertFalse(dialog.isDialogShowing());
    }

    @Test
    public void filledDoubleAdDoublesTheRewardThroughTheServerAndItsEvent() throws Exception {
        AdNetwork.setFill(5.0);
        // With no saved request the doubled reward comes by way of the server, so the click needs
        // a settle; at least two requests means a call beyond the position config.
        GeneralWinningDialog dialog = open("{\"reward\":88,\"multiple\":\"2\",\"isShowDoubleBtn\":1,\"position\":\"double\"}").get();
        settle();

        dialog.findViewById(R.id.sceneAdSd_double_btn).performClick();
        settle();

        assertEquals("176", ticker(dialog));
        assertTrue(server.getRequestCount() >= 2);
    }

    @Test
    public void doubleButtonWithoutAnAdTellsSo() throws Exception {
        GeneralWinningDialog dialog = open("{\"reward\":88,\"multiple\":\"2\",\"isShowDoubleBtn\":1,\"position\":\"double\"}").get();
        settle();

        // With no fill the double ad never loads, so the click shows the no-ad toast and the
        // reward stays 88.
        dialog.findViewById(R.id.sceneAdSd_double_btn).performClick();

        assertEquals(dialog.getString(R.string.sceneadsdk_winning_dialog_no_ad_tip), ShadowToast.getTextOfLatestToast());
        assertEquals("88", ticker(dialog));
    }

    @Test
    public void closeShowsALoadedCloseAdElseFinishes() throws Exception {
        GeneralWinningDialog noCloseAd = open("{\"reward\":1,\"closeType\":0}").get();
        // With no close position, a posted SignInShowAdEvent finishes the dialog.
        EventBus.getDefault().post(new SignInShowAdEvent(1, new SignInShowAdEvent.Data(1)));
        assertTrue(noCloseAd.isFinishing());

        GeneralWinningDialog plain = open("{\"reward\":1,\"closeType\":0}").get();
        // closeType 0 shows the close button at once; with no close ad, the click finishes the
        // dialog and leaves the content visible.
        plain.findViewById(R.id.sceneAdSdk_close).performClick();
        assertTrue(plain.isFinishing());
        assertEquals(View.VISIBLE, plain.findViewById(R.id.sceneadsdk_generalWinningDialogContent).getVisibility());

        AdNetwork.setFill(5.0);
        GeneralWinningDialog withAd = open("{\"reward\":1,\"closeType\":0,\"closeDialogPosition\":\"close\"}").get();
        settle();
        // With a close ad loaded, the click hides the content and shows the ad, and the dialog is
        // finishing once the ad closes.
        withAd.findViewById(R.id.sceneAdSdk_close).performClick();
        assertEquals(View.INVISIBLE, withAd.findViewById(R.id.sceneadsdk_generalWinningDialogContent).getVisibility());
        assertTrue(withAd.isFinishing());
    }

    @Test
    public void moreButtonFollowsItsJumpType() throws Exception {
        // Jump type 2 finishes the dialog.
        GeneralWinningDialog exit = open("{\"reward\":1,\"isShowMoreBtn\":1,\"moreBtnJumpType\":2}").get();
        exit.findViewById(R.id.sceneAdSd_more_btn).performClick();
        assertTrue(exit.isFinishing());

        AdNetwork.setFill(5.0);
        GeneralWinningDialog closeAd = open("{\"reward\":1,\"isShowMoreBtn\":1,\"moreBtnJumpType\":1,"
                + "\"closeDialogPosition\":\"close\",\"closeAdTip\":\"enjoy\"}").get();
        settle();
        // Jump type 1 with a loaded close ad shows closeAdTip as a toast.
        closeAd.findViewById(R.id.sceneAdSd_more_btn).performClick();
        assertEquals("enjoy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void destroyReleasesTheWorkers() throws Exception {
        AdNetwork.setFill(5.0);
        ActivityController<GeneralWinningDialog> controller = open("{\"reward\":1,\"isShowDoubleBtn\":1,\"position\":\"double\"}");
        settle();
        // The private doubleAdWorker is read by reflection; after settle it is ready, and destroy
        // leaves it not ready.
        AdWorker doubleWorker = ReflectionHelpers.getField(controller.get(), "doubleAdWorker");
        assertTrue(doubleWorker.isReady());

        controller.pause().stop().destroy();

        assertFalse(doubleWorker.isReady());
    }
}
