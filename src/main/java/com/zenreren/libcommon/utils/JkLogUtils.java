/*
 * Logging wrapper that shares jklib's LogUtil.openLog switch. init sets the switch, i goes through
 * LogUtil.i, and e checks the switch itself before calling Log.e.
 */
package com.zenreren.libcommon.utils;

import android.util.Log;

import com.zenreren.jklib.utils.LogUtil;

/**
 * 日志，开关为jklib的LogUtil.openLog
 */
public class JkLogUtils {

    public static void init(boolean openLog) {
        LogUtil.openLog = openLog;
    }

    public static void i(String tag, String msg) {
        LogUtil.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (LogUtil.openLog) {
            Log.e(tag, msg);
        }
    }
}
