/*
 * Reads this app's own package record from PackageManager and returns its install and version
 * details as strings, or the path of its installed APK. Both lookups use the app's own package
 * name. A NameNotFoundException is passed on unchecked through sneakyThrow rather than declared.
 */
package com.zenreren.jklib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtil {
    public static final String TAG = "PackageUtil";

    public static String[] getPackInfo(Context con) {
        // 获取packagemanager的实例
        PackageManager packageManager = con.getPackageManager();
        PackageInfo packInfo = null;
        // Fixed slots: [0] first install time and [1] last update time, both in seconds, then [2]
        // versionName and [3] versionCode as text.
        String[] info = new String[4];
        try {
            packInfo = packageManager.getPackageInfo(con.getPackageName(), 0);
            // Integer division drops the milliseconds, so for example 5999 ms becomes "5".
            String lastUpdateTime = packInfo.lastUpdateTime / 1000 + "";
            String installTime = packInfo.firstInstallTime / 1000 + "";
            String apkVersion = packInfo.versionName;
            String apkCode = packInfo.versionCode + "";
            info[0] = installTime;
            info[1] = lastUpdateTime;
            info[2] = apkVersion;
            info[3] = apkCode;
            return info;
        } catch (PackageManager.NameNotFoundException e) {
            // sneakyThrow always throws, and its RuntimeException return type only lets this throw
            // statement compile.
            throw sneakyThrow(e);
        }
    }

    public static String getLocalApkPath(Context con) {
        try {
            return con.getPackageManager().getApplicationInfo(
                    con.getPackageName(), 0).sourceDir
                    + "";
        } catch (PackageManager.NameNotFoundException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the caught checked exception propagates
        // unchanged.
        throw (T) thrown;
    }
}
