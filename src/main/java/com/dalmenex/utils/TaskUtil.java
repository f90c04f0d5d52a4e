package com.dalmenex.utils;

/**
 * 延时执行任务，同 DelayedRunner。
 */
public class TaskUtil extends DelayedRunner {
    private static final TaskUtil INSTANCE = new TaskUtil();

    public static TaskUtil getInstance() {
        return INSTANCE;
    }
}
