/*
 * Periodically captures the main thread's stack on a dedicated sampler thread and keeps the newest
 * captures keyed by capture time. start schedules the first capture one interval later, and each
 * capture reschedules itself while running is true; stop clears that flag and removes the pending
 * task. getSamples then returns the captures whose times fall inside a given window, each prefixed
 * with its formatted time.
 */
package com.obraren.block;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class StackSampler {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
    private Handler handler;
    /**
     * Insertion order makes the first key the oldest capture. The map is shared between the
     * sampler thread and callers of getSamples, so every access locks on it.
     */
    private Map<Long, String> samples = new LinkedHashMap<>();
    private int maxSamples = 100;
    protected AtomicBoolean running = new AtomicBoolean(false);
    private long intervalMillis;

    private Runnable sampleTask = new Runnable() {
        @Override
        public void run() {
            StringBuilder sb = new StringBuilder();
            StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
            for (StackTraceElement stackTraceElement : stackTrace) {
                sb.append(stackTraceElement.toString()).append("\n");
            }
            synchronized (samples) {
                // Drop the oldest sample once the limit is reached
                if (samples.size() == maxSamples) {
                    samples.remove(samples.keySet().iterator().next());
                }
                samples.put(System.currentTimeMillis(), sb.toString());
            }
            // If stop runs between the capture and this check, no follow-up capture is scheduled.
            if (running.get()) {
                handler.postDelayed(sampleTask, intervalMillis);
            }
        }
    };

    public StackSampler(long intervalMillis) {
        this.intervalMillis = intervalMillis;
        HandlerThread sampleThread = new HandlerThread("block-canary-sampler");
        sampleThread.start();
        handler = new Handler(sampleThread.getLooper());
    }

    /**
     * 停止dump
     */
    public void stop() {
        if (!running.get()) {
            return;
        }
        running.set(false);
        handler.removeCallbacks(sampleTask);
    }

    /**
     * 获取时间段内的所有dump
     */
    public List<String> getSamples(long startTime, long endTime) {
        List<String> result = new ArrayList<>();
        synchronized (samples) {
            for (Long time : samples.keySet()) {
                // Both bounds are exclusive. For example, with a 1000 ms interval, a window from 0
                // to 3500 keeps the captures near 1000, 2000 and 3000.
                if (startTime < time && time < endTime) {
                    result.add(dateFormat.format(time) + "\r\n\r\n" + samples.get(time));
                }
            }
        }
        return result;
    }

    /**
     * 开始dump
     */
    public void start() {
        if (running.get()) {
            return;
        }
        running.set(true);
        // Removing first keeps a leftover pending capture from doubling the schedule.
        handler.removeCallbacks(sampleTask);
        handler.postDelayed(sampleTask, intervalMillis);
    }
}
