/*
 * Robolectric tests for a permission-guide module. They cover RomPermissionManager's lookups,
 * request codes, settings intent and config mapping, GuideToastManager's delayed and repeating
 * toast loop, and the guide activity's start. Because the package is instrumented, its time reads
 * follow the paused main looper, so idle(millis) moves time exactly and the tests can count toasts
 * against it. GuideToastManager keeps static state (lastShownTime, disabled, scheduled work),
 * which setUp and several tests reset by hand.
 */
package com.test.rommatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.test.rommatch.activity.PermissionHwGuideActivity;
import com.test.rommatch.util.GuideToastManager;
import com.test.rommatch.util.RomPermissionManager;
import com.test.rommatch.view.GuideToastView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;

import unnamed.ActionConfig;
import unnamed.RomConfig;

/** The guide's classes are instrumented so that their clock is Robolectric's, which the tests move. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.test.rommatch")
public class PermissionGuideTest {

    private final RomPermissionManager manager = RomPermissionManager.getInstance();

    @Before
    public void setUp() {
        // Cancelling first keeps a loop left over from an earlier test from posting toasts into
        // this one.
        GuideToastManager.cancelScheduled();
        // no toast yet: Robolectric's clock starts near 0, where a device's is far past the 5 s gap
        ReflectionHelpers.setStaticField(GuideToastManager.class, "lastShownTime", -10_000L);
    }

    /**
     * idleFor moves the paused looper's clock forward and runs every task that falls due along the
     * way.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void initKeepsTheAppAndItsPermissionsForTheLookups() {
        // These values come from the manager's initialisation: the app's label and package,
        // permission id 1, and a ROM name that exists for id 100 but not for 5.
        assertEquals("Wallpaper", RomPermissionManager.getAppLabel());
        assertEquals("com.quavafen.wallpaper", RomPermissionManager.getPackageName());
        assertEquals(1, RomPermissionManager.permissionsById.get(1).getId());
        assertEquals("", RomPermissionManager.getRomName(100));
        assertNull(RomPermissionManager.getRomName(5));

        // requestCount is a public static, so zeroing it makes the sequence 10, 100, 100
        // independent of calls made earlier in the run.
        RomPermissionManager.requestCount = 0;
        assertEquals(10, RomPermissionManager.nextRequestCode());
        assertEquals(100, RomPermissionManager.nextRequestCode());
        assertEquals(100, RomPermissionManager.nextRequestCode());

        // The settings intent's data URI names this app's package in its scheme-specific part.
        assertEquals("com.quavafen.wallpaper", manager.buildSettingsIntent().getData().getSchemeSpecificPart());

        // A null config maps no code to an intent; with a config holding only code 7, code 8 still
        // gets null.
        manager.setConfig(null);
        assertNull(manager.findIntentForCode(7));
        manager.setConfig(new RomConfig(Collections.singletonList(new ActionConfig(7,
                new ActionConfig.IntentConfig(Settings.ACTION_ACCESSIBILITY_SETTINGS, null, null, null)))));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, manager.findIntentForCode(7).getAction());
        assertNull(manager.findIntentForCode(8));
    }

    @Test
    public void requestForResultOpensTheSettingsPageOfThisApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The request code passes through unchanged to startActivityForResult, and the started
        // intent is this app's settings page.
        manager.requestPermissionForResult(activity, 7, false);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals("com.quavafen.wallpaper", started.intent.getData().getSchemeSpecificPart());
    }

    @Test
    public void guideToastShowsAfterADelayAndRepeatsUntilCancelled() {
        int before = ShadowToast.shownToastCount();

        // The first toast is due exactly 1600 ms after showGuide: none at 1599 ms, one at 1600 ms.
        GuideToastManager.showGuide("");
        idle(1599);
        assertEquals(before, ShadowToast.shownToastCount());
        idle(1);
        assertEquals(before + 1, ShadowToast.shownToastCount());
        GuideToastView view = (GuideToastView) ShadowToast.getLatestToast().getView();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.guide_default_message), view.getMessage().toString());
        // The next toast from the repeating loop falls within the following 5050 ms.
        idle(5050);
        assertEquals(before + 2, ShadowToast.shownToastCount());

        // Once the loop is cancelled, 20 s of idling adds no toast.
        GuideToastManager.cancelScheduled();
        idle(20000);
        assertEquals(before + 2, ShadowToast.shownToastCount());
    }

    @Test
    public void guideToastStopsAfterAMinuteAndSkipsOneWithinFiveSeconds() {
        int before = ShadowToast.shownToastCount();

        GuideToastManager.showGuide("Turn it on");
        // Twelve toasts fit into the minute after showGuide; the loop then stops, as the next 30 s
        // add none.
        idle(61000);
        int shown = ShadowToast.shownToastCount() - before;
        assertEquals(12, shown);
        idle(30000);
        assertEquals(12, ShadowToast.shownToastCount() - before);

        // disabled is cleared so that the direct calls are not refused; the second call comes
        // within 5 s of the first and is dropped, so the count rises by one and the latest message
        // stays "now".
        ReflectionHelpers.setStaticField(GuideToastManager.class, "disabled", false);
        GuideToastManager.showGuideMessage("now");
        GuideToastManager.showGuideMessage("again");
        assertEquals(13, ShadowToast.shownToastCount() - before);
        assertEquals("now", ((GuideToastView) ShadowToast.getLatestToast().getView()).getMessage().toString());
    }

    @Test
    public void largeToastAndHtmlTipUnlessSuppressed() {
        GuideToastManager.showLargeToast();
        // The large toast is posted, and idle(0) runs it without moving the clock.
        idle(0);
        assertTrue(ShadowToast.getLatestToast().getView().findViewById(R.id.root) != null);

        int before = ShadowToast.shownToastCount();
        ReflectionHelpers.setStaticField(GuideToastManager.class, "disabled", false);
        // While suppressed, a scheduled HTML tip shows nothing within 2 s; after resetGuideState
        // the same call shows a GuideToastView.
        GuideToastManager.suppress();
        GuideToastManager.scheduleHtmlTip(true);
        idle(2000);
        assertEquals(before, ShadowToast.shownToastCount());

        GuideToastManager.resetGuideState();
        GuideToastManager.scheduleHtmlTip(true);
        idle(2000);
        assertEquals(before + 1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getLatestToast().getView() instanceof GuideToastView);
    }

    @Test
    public void guideScreenStartsAndStopsAtItsHiddenTexts() {
        PermissionHwGuideActivity.start(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PermissionHwGuideActivity.class.getName(), intent.getComponent().getClassName());
        // Starting an activity from the application context, rather than from an activity, needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // the tip's markers are hidden strings, so the highlight span runs from 1 to 0
        assertThrows(IndexOutOfBoundsException.class, () -> Robolectric.buildActivity(PermissionHwGuideActivity.class, intent).setup());
    }
}
