package com.obraren.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Printer;
import android.widget.TextView;

import com.obraren.crash.CrashActivity;
import com.obraren.tool.bucket.AppConfig;
import com.obraren.tool.utils.BlockCanaryGate;
import com.obraren.tool.utils.DebugLog;
import com.quavafen.wallpaper.MainActivity;
import com.quavafen.wallpaper.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The monitor's classes are instrumented so that their clock is Robolectric's, which the tests move. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.obraren.block")
public class BlockDetectionTest {

    @After
    public void tearDown() {
        Looper.getMainLooper().setMessageLogging(null);
        new AppConfig.Builder().debugMode(false).build();
    }

    /**
     * Robolectric's main looper dispatches its messages without calling the looper's printer, so
     * the message is bracketed here as Looper.loop does: the installed printer is called before
     * and after, while the clock moves by the given steps and the sampler runs after each.
     */
    private Intent runMessageBlockingFor(long... stepsMillis) {
        Printer printer = ReflectionHelpers.getField(Looper.getMainLooper(), "mLogging");
        Object stackSampler = ReflectionHelpers.getField(printer, "sampler");
        Looper sampler = ((Handler) ReflectionHelpers.getField(stackSampler, "handler")).getLooper();
        printer.println(">>>>> Dispatching to Handler (test) null: 0");
        for (long step : stepsMillis) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(step));
            shadowOf(sampler).idle();
        }
        printer.println("<<<<< Finished to Handler (test) null");
        shadowOf(((Handler) ReflectionHelpers.getField(printer, "ioHandler")).getLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void debugOnInstallsMonitorThatReportsBlockOverThreeSeconds() {
        new AppConfig.Builder().debugMode(true).build();
        Robolectric.setupContentProvider(BlockCanaryContentProvider.class);
        assertTrue(ReflectionHelpers.getField(Looper.getMainLooper(), "mLogging") instanceof LogMonitor);

        Intent intent = runMessageBlockingFor(1500, 1500, 1000);

        assertNotNull(intent);
        assertEquals(CrashActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isBlock", false));
        String report = intent.getStringExtra("crashInfo");
        assertTrue(report, report.contains("runMessageBlockingFor"));

        CrashActivity crash = Robolectric.buildActivity(CrashActivity.class, intent).setup().get();
        String shown = ((TextView) crash.findViewById(R.id.tv_crash_info)).getText().toString();
        assertTrue(shown.contains("runMessageBlockingFor"));
    }

    @Test
    public void messageOfExactlyThreeSecondsReportsNothing() {
        new AppConfig.Builder().debugMode(true).build();
        Robolectric.setupContentProvider(BlockCanaryContentProvider.class);

        assertNull(runMessageBlockingFor(1500, 1500));
    }

    @Test
    public void debugOffInstallsNothing() {
        new AppConfig.Builder().debugMode(false).build();
        Robolectric.setupContentProvider(BlockCanaryContentProvider.class);

        assertNull(ReflectionHelpers.getField(Looper.getMainLooper(), "mLogging"));
    }

    @Test
    public void startLeavesDebugOffByDefault() {
        assertFalse(BlockCanaryGate.isEnabled());
        assertNull(ReflectionHelpers.getField(Looper.getMainLooper(), "mLogging"));
    }

    @Test
    public void lastBuiltConfigSetsTheDebugFlag() {
        new AppConfig.Builder().debugMode(true).build();
        assertTrue(BlockCanaryGate.isEnabled());
        assertTrue(DebugLog.isDebug());

        new AppConfig.Builder().debugMode(false).build();
        assertFalse(BlockCanaryGate.isEnabled());
        assertFalse(DebugLog.isDebug());
    }

    @Test
    public void buildKeepsSetValuesAndDefaults() {
        AppConfig config = new AppConfig.Builder()
                .appVersion("2.1")
                .userAgent("agent/1")
                .targetClass(MainActivity.class)
                .retryCount(3)
                .channelId("store")
                .build();

        assertEquals("2.1", config.getAppVersion());
        assertEquals(3, config.getRetryCount());
        assertEquals("store", config.getChannelId());
        assertNull(config.getHookClasses());
        assertEquals("200000", config.getTimeoutMillis());
        assertEquals(1, config.getPollSeconds());
        assertTrue(config.isEnabled());
        assertEquals(0, config.getMaxRetries());
        // no tracking id: the user agent stands in
        assertEquals("agent/1", config.getTrackingId());
        assertEquals("id-9", new AppConfig.Builder().userAgent("agent/1").trackingId("id-9").build().getTrackingId());
    }
}
