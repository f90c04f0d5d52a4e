package com.dalmenex.utils;

/**
 * 延时执行任务，同 DelayedRunner。
 */
public class TimerUtils extends DelayedRunner {
    private static final TimerUtils INSTANCE = new TimerUtils();

    public static TimerUtils getInstance() {
        return INSTANCE;
    }

    public interface Callback extends Callback2 {
    }
}
