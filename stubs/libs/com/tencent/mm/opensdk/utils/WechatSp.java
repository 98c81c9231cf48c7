/*
 * Replacement of com.tencent.mm.opensdk.utils.WechatSp, a class the app's maker added to a patched WeChat SDK
 * (the served SDK has none): it keeps the WeChat app id and package to share as in the SharedPreferences
 * "wechat_sp", under the keys that its callers also write through putString.
 */
package com.tencent.mm.opensdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class WechatSp {
    private final SharedPreferences sp;

    private WechatSp(Context context) {
        sp = context.getSharedPreferences("wechat_sp", Context.MODE_PRIVATE);
    }

    public static WechatSp with(Context context) {
        return new WechatSp(context);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void putWxAppIdValue(String appId) {
        putString("wechat_share_appid_key", appId);
    }

    public void putWxAppPkgValue(String pkg) {
        putString("wechat_share_pkg_key", pkg);
    }
}
