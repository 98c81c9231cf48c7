/*
 * Returns the device model and brand from Build. It gets the SIM operator, operator name and
 * Android ID from DevicesUtil, using the Application from AppGlobals, so callers pass no Context.
 */
package com.zenreren.libcommon.utils;

import android.os.Build;

import com.zenreren.jklib.utils.DevicesUtil;
import com.zenreren.libcommon.AppGlobals;

public class JkPhoneUtils {

    public static String getMobileModel() {
        return Build.MODEL;
    }

    public static String getMobileBrand() {
        return Build.BRAND;
    }

    public static String getSimOperator() {
        return DevicesUtil.getSimOperator(AppGlobals.Companion.getApplication());
    }

    public static String getSimOperatorName() {
        return DevicesUtil.getSimOperatorName(AppGlobals.Companion.getApplication());
    }

    public static String readAndroidId() {
        return DevicesUtil.mobileAndroidId(AppGlobals.Companion.getApplication());
    }
}
