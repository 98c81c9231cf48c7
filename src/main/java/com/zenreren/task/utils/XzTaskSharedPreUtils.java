/*
 * Reads and writes string preferences through SharePreUtil with the application context, so
 * callers pass only a key and a value or default.
 */
package com.zenreren.task.utils;

import com.zenreren.jklib.utils.SharePreUtil;

public class XzTaskSharedPreUtils {

    public static void setPreferenceString(String key, String value) {
        SharePreUtil.setPreferenceString(XzTaskAppGlobals.get(), key, value);
    }

    public static String getPreferenceString(String key, String defaultValue) {
        return SharePreUtil.getPreferenceString(XzTaskAppGlobals.get(), key, defaultValue);
    }
}
