package com.dalmenex.utils;

/**
 * 延时执行任务，同 DelayedRunner。
 */
public class DelayHandler extends DelayedRunner {
    private static final DelayHandler INSTANCE = new DelayHandler();

    public static DelayHandler getInstance() {
        return INSTANCE;
    }
}
