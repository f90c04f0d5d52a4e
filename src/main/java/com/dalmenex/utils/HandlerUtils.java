package com.dalmenex.utils;

/**
 * 延时执行任务，同 DelayedRunner。
 */
public class HandlerUtils extends DelayedRunner {
    private static final HandlerUtils INSTANCE = new HandlerUtils();

    public static HandlerUtils getInstance() {
        return INSTANCE;
    }

    public interface DelayedCallback extends Callback2 {
    }

    public interface OnDelayedListener extends Callback2 {
    }
}
