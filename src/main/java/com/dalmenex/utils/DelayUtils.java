package com.dalmenex.utils;

/**
 * 延时执行任务，同 DelayedRunner。
 */
public class DelayUtils extends DelayedRunner {
    private static final DelayUtils INSTANCE = new DelayUtils();

    public static DelayUtils getInstance() {
        return INSTANCE;
    }

    public interface Callback extends Callback2 {
    }

    public interface OnDelayListener extends Callback2 {
    }
}
