/*
 * Empty subclass; WXCallbackActivity supplies all of its WeChat callback handling.
 */
package com.norvora.yunjiagong.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
