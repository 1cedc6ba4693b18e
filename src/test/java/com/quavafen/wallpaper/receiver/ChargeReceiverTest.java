/*
 * Tests ChargeReceiver's static register and unregister, and what a received broadcast does with a
 * record saved through SpHelper and with the WallpaperShowState flag. It also tests
 * WallpaperHelper.applyWallpaper. The receiver keeps its instance and a registered flag in static
 * fields, so each test clears them before registering against its own application, and tearDown
 * clears the static show flag. Broadcast work runs after a 500 ms delay on the main looper, and
 * the tests step through that delay with idleFor.
 */
package com.quavafen.wallpaper.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.fastjson.JSON;
import com.obraren.tool.utils.SpHelper;
import com.quavafen.stepaward.module.wallpaper.WallpaperHelper;
import com.quavafen.wallpaper.bean.WallPaperSourceBean;
import com.quavafen.wallpaper.utils.WallpaperUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import unnamed.WallpaperShowState;

@RunWith(RobolectricTestRunner.class)
public class ChargeReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        WallpaperShowState.enabled = false;
    }

    /** The start's registration, made again: the receiver's flag outlives each test's application. */
    private void registerAsAtStart() {
        // Both fields are cleared so that register treats this application as not yet registered.
        ReflectionHelpers.setStaticField(ChargeReceiver.class, "sRegistered", false);
        ReflectionHelpers.setStaticField(ChargeReceiver.class, "sInstance", null);
        ChargeReceiver.register(app);
    }

    private boolean registered() {
        // Looks through the shadow application's receiver list for any ChargeReceiver.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof ChargeReceiver) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void registerAddsOneReceiverForItsActionsAndUnregisterRemovesIt() {
        registerAsAtStart();
        // A second register must not add another entry, so the count stays at one.
        ChargeReceiver.register(app);
        assertTrue(registered());
        assertEquals(1, shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.getBroadcastReceiver() instanceof ChargeReceiver).count());

        ChargeReceiver.unregister(app);
        assertFalse(registered());
    }

    @Test
    public void broadcastShowsTheSavedRecordAfterHalfASecond() {
        registerAsAtStart();
        // A record with id 4 and type 2 is saved as JSON where the receiver reads it, and the show
        // flag is turned on.
        WallPaperSourceBean.RecordsBean record = new WallPaperSourceBean.RecordsBean();
        record.setId(4);
        record.setType(2);
        SpHelper.putString("", JSON.toJSONString(record));
        WallpaperShowState.enabled = true;

        app.sendBroadcast(new Intent(""));
        // After 499 ms nothing has run yet: the flag is still set and no record has been kept.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertTrue(WallpaperShowState.enabled);
        assertTrue(WallpaperUtils.getRecords().isEmpty());

        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            fail("the preview route is a hidden string, which ARouter refuses");
        } catch (HandlerException expected) {
            // the record is kept and the show is done before the route is built
        }
        // Checked after the exception: the flag is off, and the saved record, id 4, is first in
        // the records list.
        assertFalse(WallpaperShowState.enabled);
        assertEquals(4, WallpaperUtils.getRecords().get(0).getId());
    }

    @Test
    public void broadcastWithoutASavedRecordLeavesTheShowPending() {
        registerAsAtStart();
        WallpaperShowState.enabled = true;

        app.sendBroadcast(new Intent(""));
        // 600 ms is past the delay, yet with nothing saved the flag stays on and no record is
        // kept.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertTrue(WallpaperShowState.enabled);
        assertTrue(WallpaperUtils.getRecords().isEmpty());
    }

    @Test
    public void applyWallpaperSetsTheImageOfAKnownRecordOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        assertTrue(WallpaperHelper.isEnabled(activity));

        // An id with no image sets no system wallpaper.
        WallpaperHelper.applyWallpaper(activity, 99);
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Id 4 sets a system wallpaper bitmap that is 90 px wide.
        WallpaperHelper.applyWallpaper(activity, 4);
        Bitmap bitmap = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(bitmap);
        assertEquals(90, bitmap.getWidth());
    }
}
