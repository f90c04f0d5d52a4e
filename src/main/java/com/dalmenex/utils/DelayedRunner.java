package com.dalmenex.utils;

import android.os.Handler;

public class DelayedRunner {
    /**
     * Created when the class loads, so the Handler belongs to that thread's Looper.
     */
    private static DelayedRunner instance;
    private Handler handler;

    static {
        DelayedRunner instance2 = new DelayedRunner();
        instance = instance2;
    }

    public DelayedRunner() {
        // Handler() binds to the calling thread's Looper and throws if that thread has none.
        this.handler = new Handler();
    }

    public static DelayedRunner getInstance() {
        return instance;
    }

    public Handler getHandler() {
        return this.handler;
    }

    /**
     * delay is in milliseconds. The callback runs on the handler's thread.
     */
    public void postCallbackDelayed(long delay, final Callback2 callback) {
        this.handler.postDelayed(new Runnable() {
            public void run() {
                callback.postDelayed();
            }
        }, delay);
    }

    /**
     * delay is in milliseconds. The task runs on the handler's thread.
     */
    public void postDelayed(long delay, Runnable task) {
        this.handler.postDelayed(task, delay);
    }

    public void runDelayed(long delay, Runnable task) {
        postDelayed(delay, task);
    }

    public void delay(long delay, Runnable task) {
        postDelayed(delay, task);
    }

    /**
     * A runner that skips each callback once alive answers false, as when the screen that posted
     * it is gone by the time the delay ends.
     */
    public static DelayedRunner whileAlive(Alive alive) {
        return new DelayedRunner() {
            @Override
            public void postCallbackDelayed(long delay, Callback2 callback) {
                super.postCallbackDelayed(delay, () -> {
                    if (alive.isAlive()) callback.postDelayed();
                });
            }
        };
    }

    public interface Alive {
        boolean isAlive();
    }

    public interface Callback2 extends Runnable {
        void postDelayed();

        @Override
        default void run() {
            postDelayed();
        }
    }
}
