package com.dalmenex.utils;

/**
 * 延时执行任务，同 DelayedRunner。
 */
public class ThreadUtil extends DelayedRunner {
    private static final ThreadUtil INSTANCE = new ThreadUtil();

    public static ThreadUtil getInstance() {
        return INSTANCE;
    }
}
