package com.dalmenex.utils;

/**
 * 延时执行任务，同 DelayedRunner。
 */
public class HandlerUtil extends DelayedRunner {
    private static final HandlerUtil INSTANCE = new HandlerUtil();

    public static HandlerUtil getInstance() {
        return INSTANCE;
    }

    public interface DelayCallback extends Callback2 {
    }
}
