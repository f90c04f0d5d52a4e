package com.dalmenex.utils;

/**
 * 延时执行任务，同 DelayedRunner。
 */
public class HandlerHelper extends DelayedRunner {
    private static final HandlerHelper INSTANCE = new HandlerHelper();

    public static HandlerHelper getInstance() {
        return INSTANCE;
    }
}
