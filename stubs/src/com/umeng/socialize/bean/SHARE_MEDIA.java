// Stand-in for Umeng share (com.umeng.socialize), which the registry does not serve: no platform is installed, nothing is shared.
package com.umeng.socialize.bean;

/** The platforms the app offers. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ
}
