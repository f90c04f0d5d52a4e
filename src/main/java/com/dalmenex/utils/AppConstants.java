/*
 * Collects the string keys the app stores and reads cached data under, plus Handler message ids
 * and a quantity factor, and inherits the constants of ProgressConstants. Many names are aliases
 * assigned from an earlier constant, so all of them resolve to one stored key. Changing the root
 * constant moves every alias with it. MAX_QTY_FACTOR is 10, so a last tier with a minimum order of
 * 50 caps purchase at 500.
 */
package com.dalmenex.utils;

/**
 * 本地缓存（AppPreferences）的键名、Handler 消息号及其他常量。
 * 写入方与读取方用不同名字指同一份数据的，键值相同（如 GIFT_STORE_STATUS_KEY 与 GIFT_STORE_SWITCH）。
 */
public class AppConstants implements ProgressConstants {
    // 启动时缓存的后台配置（MainActivity.onBasicAppConfig）
    public static final String DEFAULT_RESOURCES_KEY = "DEFAULT_RESOURCES";
    /**
     * UNIT_LIST_KEY and UNIT_LIST_CACHE are both "UNITS", so code that reads either sees what was
     * written under UNITS_KEY.
     */
    public static final String UNITS_KEY = "UNITS";
    public static final String UNIT_LIST_KEY = UNITS_KEY;
    public static final String UNIT_LIST_CACHE = UNITS_KEY;
    public static final String RELEASE_TYPE_CONFIGS_KEY = "RELEASE_TYPE_CONFIGS";
    /**
     * The release-type config, the industry list and the units each have one stored key behind
     * three names.
     */
    public static final String KEY_TYPE_LIST = RELEASE_TYPE_CONFIGS_KEY;
    public static final String TYPE_LIST_CACHE = RELEASE_TYPE_CONFIGS_KEY;
    public static final String ACTION_CONSUME_LIST_KEY = "ACTION_CONSUME_LIST";
    public static final String INDUSTRIES_KEY = "INDUSTRIES";
    public static final String KEY_INDUSTRY_LIST = INDUSTRIES_KEY;
    public static final String KEY_INDUSTRY_CACHE = INDUSTRIES_KEY;
    // 模块开关（ModuleConfig），值为 "1" 时开启
    public static final String GIFT_STORE_STATUS_KEY = "GIFT_STORE_STATUS";
    /**
     * The gift-store, sign-in and share-award switches each have three names for a single stored
     * key, so one write toggles all of them.
     */
    public static final String GIFT_STORE_SWITCH = GIFT_STORE_STATUS_KEY;
    public static final String GIFT_MALL_SWITCH = GIFT_STORE_STATUS_KEY;
    public static final String SIGN_MODULE_STATUS_KEY = "SIGN_MODULE_STATUS";
    public static final String SIGN_IN_SWITCH = SIGN_MODULE_STATUS_KEY;
    public static final String CLOCK_IN_SWITCH = SIGN_MODULE_STATUS_KEY;
    public static final String INFO_SHARE_AWARD_STATUS_KEY = "INFO_SHARE_AWARD_STATUS";
    public static final String SHARE_TIP_SWITCH = INFO_SHARE_AWARD_STATUS_KEY;
    public static final String KEY_SHARE_TIPS_ENABLED = INFO_SHARE_AWARD_STATUS_KEY;
    // 信息分享提示：规则已读时间、提示关闭时间（毫秒字符串）
    public static final String SHARE_RULE_READ_TIME = "SHARE_RULE_READ_TIME";
    /**
     * The tip keys hold timestamps stored as strings. Each one is also reachable through a
     * KEY_SHARE_TIPS_ alias with the same value.
     */
    public static final String KEY_SHARE_TIPS_LAST_CLICK = SHARE_RULE_READ_TIME;
    public static final String SHARE_TIP_CLOSE_TIME = "SHARE_TIP_CLOSE_TIME";
    public static final String KEY_SHARE_TIPS_REMOVED = SHARE_TIP_CLOSE_TIME;
    // 尾货分类、类型、排序
    public static final String COMMODITY_CLASS_KEY = "COMMODITY_CLASSES";
    /**
     * The commodity class and type keys each have two names for one value. The sort-way key has no
     * alias.
     */
    public static final String KEY_COMMODITY_CLASSES = COMMODITY_CLASS_KEY;
    public static final String COMMODITY_TYPE_KEY = "COMMODITY_TYPES";
    public static final String KEY_COMMODITY_TYPES = COMMODITY_TYPE_KEY;
    public static final String KEY_COMMODITY_SORT_WAYS = "COMMODITY_SORT_WAYS";
    // 筛选栏当前选择
    public static final String KEY_SELECTED_INDUSTRY = "SELECTED_INDUSTRY";
    /**
     * These keep the filter bar's current choices. Four of them are also listed among the user
     * cache keys below.
     */
    public static final String KEY_SELECTED_SORT_WAY = "SELECTED_SORT_WAY";
    public static final String KEY_SELECTED_COMMODITY_CLASS = "SELECTED_COMMODITY_CLASS";
    public static final String KEY_SELECTED_COMMODITY_TYPE = "SELECTED_COMMODITY_TYPE";
    public static final String KEY_SORT_TITLE = "SORT_TITLE";
    public static final String KEY_IN_SORT_TITLE = "IN_SORT_TITLE";
    public static final String KEY_WORK_TITLE = "WORK_TITLE";
    // 广告
    public static final String KEY_ADVERT_CODE = "ADVERT_CODE";
    /**
     * The advert code, interval and list are each kept under a separate key.
     */
    public static final String KEY_ADVERT_INTERVAL = "ADVERT_INTERVAL";
    public static final String KEY_ADVERT_LIST = "ADVERT_LIST";
    // 保证金说明（ConfigPresenter 缓存）
    public static final String CONFIG_KEY = "GUARANTEE_DESCRIPTION";
    /**
     * CONFIG_KEY and GUARANTEE_DESCRIPTION name the same stored key.
     */
    public static final String GUARANTEE_DESCRIPTION = CONFIG_KEY;
    public static final String BASIC_RULE_KEY = "BASIC_RULE";
    /**
     * Unlike the other keys this value is lower case, so it must be matched exactly when reading
     * older stored data.
     */
    public static final String KEY_TOKEN = "token";
    public static final String LOGIN_EXPIRED_KEY = "LOGIN_EXPIRED";
    public static final String HAS_UNREAD_NOTIFY = "HAS_UNREAD_NOTIFY";
    // 特权（值为 md5 校验串）
    public static final String PRIVILEGE = "PRIVILEGE";
    /**
     * Each privilege has its own key, so every privilege is stored and cleared separately.
     */
    public static final String PRIVILEGE_CALL = "PRIVILEGE_CALL";
    public static final String PRIVILEGE_CHAT = "PRIVILEGE_CHAT";
    public static final String PRIVILEGE_POST_FREE = "PRIVILEGE_POST_FREE";
    public static final String PRIVILEGE_POST_OK = "PRIVILEGE_POST_OK";
    public static final String PRIVILEGE_PURCHASE_RETAIL = "PRIVILEGE_PURCHASE_RETAIL";
    public static final String PRIVILEGE_PURCHASE_WHOLESALE_ONE = "PRIVILEGE_PURCHASE_WHOLESALE_ONE";
    public static final String PRIVILEGE_PURCHASE_WHOLESALE_MULTI = "PRIVILEGE_PURCHASE_WHOLESALE_MULTI";
    // 退出登录时清除的用户缓存
    public static final String USER_CACHE_KEY_1 = "itemStatus";
    /**
     * Keys 2 to 16 reuse the constants above instead of new strings, so these numbered names
     * always match the keys the data was written under. Only keys 1 and 17 introduce new strings.
     */
    public static final String USER_CACHE_KEY_2 = PRIVILEGE;
    public static final String USER_CACHE_KEY_3 = PRIVILEGE_CALL;
    public static final String USER_CACHE_KEY_4 = PRIVILEGE_CHAT;
    public static final String USER_CACHE_KEY_5 = PRIVILEGE_POST_FREE;
    public static final String USER_CACHE_KEY_6 = PRIVILEGE_POST_OK;
    public static final String USER_CACHE_KEY_7 = PRIVILEGE_PURCHASE_RETAIL;
    public static final String USER_CACHE_KEY_8 = PRIVILEGE_PURCHASE_WHOLESALE_ONE;
    public static final String USER_CACHE_KEY_9 = PRIVILEGE_PURCHASE_WHOLESALE_MULTI;
    public static final String USER_CACHE_KEY_10 = HAS_UNREAD_NOTIFY;
    public static final String USER_CACHE_KEY_11 = KEY_SELECTED_INDUSTRY;
    public static final String USER_CACHE_KEY_12 = KEY_SELECTED_SORT_WAY;
    public static final String USER_CACHE_KEY_13 = KEY_SELECTED_COMMODITY_CLASS;
    public static final String USER_CACHE_KEY_14 = KEY_SELECTED_COMMODITY_TYPE;
    public static final String USER_CACHE_KEY_15 = SHARE_RULE_READ_TIME;
    public static final String USER_CACHE_KEY_16 = SHARE_TIP_CLOSE_TIME;
    public static final String USER_CACHE_KEY_17 = "info_share_i_have_shared";
    // Handler 消息
    public static final int MSG_ADVERT_SWITCH = 0x101;
    /**
     * The two message ids differ, so one Handler can tell the advert switch apart from the marquee
     * restart.
     */
    public static final int MSG_MARQUEE_RESTART = 0x102;
    /** 库存不足最后一档起订量时，该档最大购买量 = 起订量 × 此倍数 */
    public static final int MAX_QTY_FACTOR = 10;
}
