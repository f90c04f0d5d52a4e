/*
 * Extends AppConstants with alias names. Each alias takes its value from a ProgressConstants or
 * AppConstants field, so one value serves several names. POST_HUO_LIMIT and SDK_PAY_FLAG are the
 * only values defined here.
 */
package com.dalmenex.utils;

/**
 * 同 AppConstants 的常量（另一批名字）。
 */
public class Constants extends AppConstants {
    /**
     * These five take their values from ProgressConstants, so changing a text there changes it
     * here too.
     */
    public static final String EMPTY_TITLE = ProgressConstants.EMPTY_TITLE;
    public static final String EMPTY_CONTENT = ProgressConstants.EMPTY_CONTENT;
    public static final String ERROR_TITLE = ProgressConstants.ERROR_TITLE;
    public static final String ERROR_CONTENT = ProgressConstants.ERROR_CONTENT;
    public static final String ERROR_BUTTON = ProgressConstants.ERROR_BUTTON;
    /**
     * Aliases of the five fields above. Code that reads EMPTY_TIP and code that reads EMPTY_TITLE
     * always gets the same string.
     */
    public static final String EMPTY_TEXT = EMPTY_TITLE;
    public static final String EMPTY_TIP = EMPTY_TITLE;
    public static final String EMPTY_SUB_TEXT = EMPTY_CONTENT;
    public static final String EMPTY_DESC = EMPTY_CONTENT;
    public static final String EMPTY_DESCRIPTION = EMPTY_CONTENT;
    public static final String ERROR_TEXT = ERROR_TITLE;
    public static final String ERROR_TIP = ERROR_TITLE;
    public static final String ERROR_SUB_TEXT = ERROR_CONTENT;
    public static final String ERROR_DESC = ERROR_CONTENT;
    public static final String ERROR_BTN = ERROR_BUTTON;
    /**
     * BASIC_RULE_KEY, KEY_TOKEN and the SHARE_* names on the right are inherited from
     * AppConstants.
     */
    public static final String BASIC_RULE = BASIC_RULE_KEY;
    /**
     * The only string key in this class whose value is a literal rather than a reference.
     */
    public static final String POST_HUO_LIMIT = "POST_HUO_LIMIT";
    public static final String TOKEN = KEY_TOKEN;
    public static final String INFO_SHARE_SWITCH = SHARE_TIP_SWITCH;
    public static final String INFO_SHARE_RULE_TIME = SHARE_RULE_READ_TIME;
    public static final String INFO_SHARE_TIP_CLOSE_TIME = SHARE_TIP_CLOSE_TIME;
    /**
     * Same value as INFO_SHARE_TIP_CLOSE_TIME, so both names reach one stored entry.
     */
    public static final String SHARE_TIP_REMOVE_TIME = SHARE_TIP_CLOSE_TIME;
    /** 支付宝支付结果的 Handler 消息号 */
    public static final int SDK_PAY_FLAG = 1;
}
