/*
 * Turns the active NetworkInfo from ConnectivityManager into a short label.
 */
package com.zenreren.jklib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    /**
     * 网络状态：wifi、移动网络的类型名(如LTE)，无网络时为none
     */
    public static String getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no network, so the method returns
        // "none".
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Every connected type other than Wi-Fi reaches this line.
        return info.getSubtypeName();
    }
}
