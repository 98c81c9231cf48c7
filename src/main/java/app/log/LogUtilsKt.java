/*
 * Static logging helpers for an Activity, Fragment or ViewModel receiver with a tag and a message.
 * Each overload passes all three arguments to Kotlin's Intrinsics null checks and then returns
 * without further work. The methods share no state and need no call order.
 */
package app.log;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class LogUtilsKt {
    /**
     * A null receiver, tag or msg makes Intrinsics throw, with the quoted string naming the
     * argument in the message, so callers must pass non-null values.
     */
    public static final void logInfo(Activity receiver, String tag, String msg) {
        Intrinsics.checkParameterIsNotNull(receiver, "$this$mLogI");
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
    }

    public static final void logDebug(Activity receiver, String tag, String msg) {
        Intrinsics.checkParameterIsNotNull(receiver, "$this$mLogD");
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
    }

    public static final void logInfo(Fragment receiver, String tag, String msg) {
        Intrinsics.checkParameterIsNotNull(receiver, "$this$mLogI");
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
    }

    public static final void logDebug(Fragment receiver, String tag, String msg) {
        Intrinsics.checkParameterIsNotNull(receiver, "$this$mLogD");
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
    }

    public static final void logInfo(ViewModel receiver, String tag, String msg) {
        Intrinsics.checkParameterIsNotNull(receiver, "$this$mLogI");
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
    }
}
