package com.dalmenex.utils;

/**
 * 延时执行任务，同 DelayedRunner。
 */
public class DelayHelper extends DelayedRunner {
    private static final DelayHelper INSTANCE = new DelayHelper();

    public static DelayHelper getInstance() {
        return INSTANCE;
    }

    public interface Callback extends Callback2 {
    }
}
