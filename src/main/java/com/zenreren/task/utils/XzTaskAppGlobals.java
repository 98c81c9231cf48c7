/*
 * Returns the application held by AppGlobals, so callers need no context of their own.
 */
package com.zenreren.task.utils;

import android.content.Context;

import com.zenreren.libcommon.AppGlobals;

public class XzTaskAppGlobals {

    public static Context get() {
        return AppGlobals.Companion.getApplication();
    }
}
