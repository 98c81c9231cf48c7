/*
 * Looks up the framework dimen status_bar_height by name at runtime and returns it in pixels. It
 * returns 0 when no such resource id is found.
 */
package com.zenreren.libcommon.utils;

import android.content.res.Resources;

import com.zenreren.libcommon.AppGlobals;

public class StatusBarUtils {

    public static int getStatusBarHeight() {
        Resources resources = AppGlobals.Companion.getApplication().getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
