/*
 * Reports Wi-Fi only when NetUtil's network state string equals "wifi" exactly, case included.
 */
package com.zenreren.task.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zenreren.jklib.utils.NetUtil;

public class XzTaskNetUtils {

    public static boolean isWifi(Context context) {
        return TextUtils.equals("wifi", NetUtil.getNetworkState(context));
    }
}
