/*
 * Checks the main-thread block monitor end to end. Building an AppConfig with debug on and then
 * creating BlockCanaryContentProvider installs a LogMonitor as the main looper's printer. A
 * message that runs longer than three seconds then makes the monitor start CrashActivity with a
 * report, while debug off installs nothing. The last tests check that the most recent build sets
 * the global debug flags, and that the builder keeps given values and its defaults.
 */
package com.obraren.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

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
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.LockSupport;

/**
 * The monitor's classes are instrumented so that their clock is Robolectric's, which the tests move.
 * The blocking tests run the main looper on its own thread, as the app does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.obraren.block")
public class BlockDetectionTest {

    @After
    public void tearDown() {
        // Clearing the printer and rebuilding with debug off restores the state the default-state
        // tests expect, whatever order the tests run in.
        Looper.getMainLooper().setMessageLogging(null);
        new AppConfig.Builder().debugMode(false).build();
    }

    /**
     * Posts a message to the main looper that runs for the given steps of the clock, as a slow
     * message of the app would; the real Looper.loop brackets it with the monitor's printer. After
     * each step the sampler's thread gets time to take its sample of the blocked main thread. The
     * next message follows it at once.
     */
    private Intent runMessageBlockingFor(Runnable next, long... stepsMillis) throws InterruptedException {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            for (long step : stepsMillis) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(step));
                // Parking for 200 ms of real time, while the fake clock stands still, gives the
                // sampler thread a chance to sample the blocked main thread.
                LockSupport.parkNanos(200_000_000L);
            }
        });
        main.post(next);
        Intent started = null;
        // Polls for up to 100 × 20 ms, about two seconds, and returns null if no activity was
        // started in that time.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(20);
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return started;
    }

    @Test
    @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
    public void debugOnInstallsMonitorThatReportsBlockOverThreeSeconds() throws InterruptedException {
        new AppConfig.Builder().debugMode(true).build();
        Robolectric.setupContentProvider(BlockCanaryContentProvider.class);
        // mLogging is the looper's message printer; the provider must have replaced it with the
        // monitor.
        assertTrue(ReflectionHelpers.getField(Looper.getMainLooper(), "mLogging") instanceof LogMonitor);

        // Steps of 1500, 1500 and 1000 ms add up to 4000 ms of fake time, which is over the
        // three-second limit.
        Intent intent = runMessageBlockingFor(() -> { }, 1500, 1500, 1000);

        assertNotNull(intent);
        assertEquals(CrashActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isBlock", false));
        String report = intent.getStringExtra("crashInfo");
        // The report holds the blocked main thread's stack, so it names the helper method that was
        // running the slow message.
        assertTrue(report, report.contains("runMessageBlockingFor"));

        // The crash page is built on the main looper's thread and must show the same report in its
        // text view.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            CrashActivity crash = Robolectric.buildActivity(CrashActivity.class, intent).setup().get();
            String shown = ((TextView) crash.findViewById(R.id.tv_crash_info)).getText().toString();
            assertTrue(shown.contains("runMessageBlockingFor"));
        });
    }

    @Test
    @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
    public void messageOfExactlyThreeSecondsReportsNothing() throws InterruptedException {
        new AppConfig.Builder().debugMode(true).build();
        Robolectric.setupContentProvider(BlockCanaryContentProvider.class);

        // 1500 + 1500 is exactly 3000 ms and no activity starts, so only a block strictly longer
        // than three seconds is reported.
        assertNull(runMessageBlockingFor(() -> { }, 1500, 1500));
    }

    @Test
    @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
    public void eachReportHoldsItsOwnBlockThoughTheNextMessageStartedFirst() throws InterruptedException {
        new AppConfig.Builder().debugMode(true).build();
        Robolectric.setupContentProvider(BlockCanaryContentProvider.class);
        // ioHandler is the monitor's handler for the thread that builds its reports.
        Handler io = ReflectionHelpers.getField(ReflectionHelpers.getField(Looper.getMainLooper(), "mLogging"), "ioHandler");
        // the report of the first block waits on the IO thread until the next message has begun
        Semaphore nextStarted = new Semaphore(0);
        io.post(nextStarted::acquireUninterruptibly);

        // The semaphore is released only by the message that follows the first slow one, so the
        // first report cannot be built until that next message has started.
        String first = runMessageBlockingFor(nextStarted::release, 1500, 1500, 1000).getStringExtra("crashInfo");
        String second = runMessageBlockingFor(() -> { }, 1500, 1500, 1000).getStringExtra("crashInfo");

        assertTrue(first, first.contains("runMessageBlockingFor"));
        assertTrue(second, second.contains("runMessageBlockingFor"));
        // The second report must not contain the first, so no report carries text over from an
        // earlier block.
        assertFalse(second.contains(first));
    }

    @Test
    public void debugOffInstallsNothing() {
        new AppConfig.Builder().debugMode(false).build();
        Robolectric.setupContentProvider(BlockCanaryContentProvider.class);

        assertNull(ReflectionHelpers.getField(Looper.getMainLooper(), "mLogging"));
    }

    @Test
    public void startLeavesDebugOffByDefault() {
        // No config is built in this test, so these asserts see the state left by the defaults and
        // by tearDown.
        assertFalse(BlockCanaryGate.isEnabled());
        assertNull(ReflectionHelpers.getField(Looper.getMainLooper(), "mLogging"));
    }

    @Test
    public void lastBuiltConfigSetsTheDebugFlag() {
        // Each build sets process-wide flags, so the last build wins, and building with false
        // turns both flags off again.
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
        // The timeout default is the string "200000"; the other unset fields default to null
        // hooks, a one-second poll, enabled, and zero max retries.
        assertEquals("200000", config.getTimeoutMillis());
        assertEquals(1, config.getPollSeconds());
        assertTrue(config.isEnabled());
        assertEquals(0, config.getMaxRetries());
        // no tracking id: the user agent stands in
        assertEquals("agent/1", config.getTrackingId());
        // An explicit trackingId takes precedence over the user-agent fallback.
        assertEquals("id-9", new AppConfig.Builder().userAgent("agent/1").trackingId("id-9").build().getTrackingId());
    }
}
