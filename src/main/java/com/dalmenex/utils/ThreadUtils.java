package com.dalmenex.utils;

/**
 * 延时执行任务，同 DelayedRunner。
 */
public class ThreadUtils extends DelayedRunner {
    private static final ThreadUtils INSTANCE = new ThreadUtils();

    public static ThreadUtils getInstance() {
        return INSTANCE;
    }
}
