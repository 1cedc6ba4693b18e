package com.obraren.block;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Printer;

import com.obraren.crash.CrashActivity;

/**
 * Installed as the main looper's message logger: each pair of println calls brackets one
 * dispatched message, and a long gap is reported as a block.
 */
public class LogMonitor implements Printer {

    /**
     * Toggled on every println, so state is only correct if calls always arrive in before/after
     * pairs; one missed call inverts which gap is measured.
     */
    private boolean inBlock = false;
    /**
     * A message counts as blocked only if it runs longer than 3000 ms; exactly 3000 ms is not
     * reported.
     */
    private long blockThresholdMillis = 3000;
    /**
     * With 1000 ms sampling, a 3500 ms block usually yields about three stack samples.
     */
    private long sampleIntervalMillis = 1000;
    private StackSampler sampler;
    private long blockStartMillis;
    private Context context;
    private Handler ioHandler;
    private StringBuilder logBuilder;

    public LogMonitor(Context context) {
        this.context = context;
        sampler = new StackSampler(sampleIntervalMillis);
        HandlerThread ioThread = new HandlerThread("block-canary-io");
        ioThread.start();
        ioHandler = new Handler(ioThread.getLooper());
        logBuilder = new StringBuilder();
    }

    @Override
    public void println(String x) {
        // The main looper logs once before and once after each message
        if (!inBlock) {
            blockStartMillis = System.currentTimeMillis();
            inBlock = true;
            sampler.start();
        } else {
            long endMillis = System.currentTimeMillis();
            inBlock = false;
            // Checked before stopping the sampler so the stopped state cannot affect the samples
            // being collected.
            if (isBlocked(endMillis)) {
                reportBlock(endMillis);
            }
            sampler.stop();
        }
    }


    private boolean isBlocked(long endMillis) {
        return endMillis - blockStartMillis > blockThresholdMillis;
    }

    private void reportBlock(long endMillis) {
        // Collecting samples and starting the activity run on the IO thread, off the main looper
        // being measured. The start is taken here, before a newer message can move it.
        final long startMillis = blockStartMillis;
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                // Each report holds only the samples of its own block.
                logBuilder.setLength(0);
                for (String sample : sampler.getSamples(startMillis, endMillis)) {
                    logBuilder.append(sample).append("\r\n");
                }
                Intent intent = new Intent();
                intent.putExtra("crashInfo", logBuilder.toString());
                intent.putExtra("isBlock", true);
                intent.setClass(context, CrashActivity.class);
                // Required because the context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}
