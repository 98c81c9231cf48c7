/*
 * Static preference calls that pass the Application from AppGlobals to jklib's SharePreUtil, so
 * callers give only a key and a value or default. Only string reads and int reads and writes are
 * offered.
 */
package com.zenreren.libcommon.utils;

import com.zenreren.jklib.utils.SharePreUtil;
import com.zenreren.libcommon.AppGlobals;

/**
 * SharedPreferences("jk_lib_sp")，交给jklib的SharePreUtil
 */
public class JkSharedPreUtils {

    public static String getPreferenceString(String key, String defaultValue) {
        return SharePreUtil.getPreferenceString(AppGlobals.Companion.getApplication(), key, defaultValue);
    }

    public static int getPreferenceInteger(String key, int defaultValue) {
        return SharePreUtil.getPreferenceInt(AppGlobals.Companion.getApplication(), key, defaultValue);
    }

    public static void setPreferenceInteger(String key, int value) {
        SharePreUtil.setPreferenceInt(AppGlobals.Companion.getApplication(), key, value);
    }
}
