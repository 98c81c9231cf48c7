/*
 * Converts dp to pixels and reads the screen height, both from the Application's DisplayMetrics.
 */
package com.zenreren.libcommon.utils;

import android.util.DisplayMetrics;

import com.zenreren.libcommon.AppGlobals;

public class JkPixUtils {

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (metrics().density * dp + 0.5f);
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    private static DisplayMetrics metrics() {
        return AppGlobals.Companion.getApplication().getResources().getDisplayMetrics();
    }
}
