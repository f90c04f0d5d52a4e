/*
 * Runs work after a delay in milliseconds on the main thread through one shared Handler. The work
 * can be given as a Runnable or as a DelayCallback.
 */
package com.dalmenex.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程延时执行任务（毫秒）。
 */
public class DelayUtil {
    private static final DelayUtil INSTANCE = new DelayUtil();
    /**
     * Bound to the main Looper, so tasks run on the UI thread even when posted from a background
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static DelayUtil getInstance() {
        return INSTANCE;
    }

    public void postDelayed(long delay, DelayCallback callback) {
        // The method reference turns the callback into a Runnable that calls postDelayed() once
        // when the delay expires.
        handler.postDelayed(callback::postDelayed, delay);
    }

    public void runDelayed(long delay, Runnable task) {
        handler.postDelayed(task, delay);
    }

    public interface DelayCallback {
        void postDelayed();
    }
}
