/*
 * Reads the channel name from the app's manifest meta-data through PackageManager, using the
 * Application from AppGlobals.
 */
package com.zenreren.libcommon.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zenreren.libcommon.AppGlobals;

public class JkStringUtils {

    /**
     * 渠道名：清单中的meta-data UMENG_CHANNEL(友盟初始化时也读它)，没有时为""
     */
    public static String getAppChannel() {
        try {
            Application app = AppGlobals.Companion.getApplication();
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                // Bundle.get returns the raw value, and a numeric manifest value is stored as an
                // Integer. String.valueOf turns it into text, e.g. 1001 becomes "1001".
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
