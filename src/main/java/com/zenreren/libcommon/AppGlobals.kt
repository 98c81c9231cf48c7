/*
 * Returns the running Application by calling ActivityThread.currentApplication through reflection
 * on every read, with no caching. A null result fails the non-null cast to Application.
 */
package com.zenreren.libcommon

import android.app.Application

/**
 * 全局Application，取自当前运行的应用(ActivityThread.currentApplication())
 */
class AppGlobals {
    companion object {
        val application: Application
            get() = Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication").invoke(null) as Application
    }
}
