/*
 * Serializable holder of app and city-data version fields; it has only getters, so whatever
 * creates it must fill the private fields without setters.
 */
package com.dalmenex.utils.update.manager;

import java.io.Serializable;

/**
 * 版本信息：App 版本（versionCode/versionName/content/type，type 为 1 时更新提示不可取消）与城市数据版本（version）。
 */
public class AppVersion implements Serializable {

    private String versionCode;

    private String versionName;

    private String content;

    /**
     * An int, unlike the string fields, so a missing value reads as 0 rather than 1.
     */
    private int type;

    private String version;

    public String getVersionCode() {
        return versionCode;
    }
    public String getVersionName() {
        return versionName;
    }
    public String getContent() {
        return content;
    }
    public int getType() {
        return type;
    }
    public String getVersion() {
        return version;
    }
}
