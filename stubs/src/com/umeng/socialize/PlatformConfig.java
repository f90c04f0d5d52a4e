// Stand-in for Umeng share (com.umeng.socialize), which the registry does not serve: no platform is installed, nothing is shared.
package com.umeng.socialize;

/** Keeps the app keys; nothing reads them. */
public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
