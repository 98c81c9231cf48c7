/*
 * Checks whether a package is installed by passing the global Application and the package name to
 * XzTaskPackageUtils.isInstallApp.
 */
package com.zenreren.libcommon.utils;

import com.zenreren.libcommon.AppGlobals;
import com.zenreren.task.utils.XzTaskPackageUtils;

public class JkPackageUtils {

    /**
     * 是否已安装该应用
     */
    public static boolean checkApkExits(String packageName) {
        return XzTaskPackageUtils.isInstallApp(AppGlobals.Companion.getApplication(), packageName);
    }
}
