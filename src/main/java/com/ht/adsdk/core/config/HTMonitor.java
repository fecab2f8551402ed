package com.ht.adsdk.core.config;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide ad state: the current scene, the ads on screen and the timer's counters.
 */
public class HTMonitor {
    public static int currentScene;
    // Ads on screen; pendingRequests is the same counter.
    public static final AtomicInteger adShowCount = new AtomicInteger();
    public static final AtomicInteger pendingRequests = adShowCount;
    public static boolean adPlaying;
    public static long lastAdCloseTime;
    public static long startTime;
    public static int refreshCount;
    public static int rewardTimingCount;
    private static boolean running;

    public static void setAdPlaying(boolean playing) {
        adPlaying = playing;
    }

    public static void start() {
        running = true;
    }

    public static boolean isRunning() {
        return running;
    }

    /**
     * A timed reward ad is due when no ad plays and the configured interval has passed since the
     * start and since the last ad closed.
     */
    public static boolean isRewardTimingEligible() {
        long interval = AppConfig.adConfig.getRewardTimingIntervalSeconds() * 1000L;
        long now = System.currentTimeMillis();
        return !adPlaying && now - startTime >= interval && now - lastAdCloseTime >= interval;
    }
}
