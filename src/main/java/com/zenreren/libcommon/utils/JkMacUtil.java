/*
 * Singleton that returns MacUtil's MAC value for the Application found through AppGlobals, so
 * callers need no Context.
 */
package com.zenreren.libcommon.utils;

import com.zenreren.jklib.utils.MacUtil;
import com.zenreren.libcommon.AppGlobals;

public class JkMacUtil {

    private static final JkMacUtil INSTANCE = new JkMacUtil();

    public static JkMacUtil get() {
        return INSTANCE;
    }

    public String getMac() {
        return MacUtil.getMac(AppGlobals.Companion.getApplication());
    }
}
