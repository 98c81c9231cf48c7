/*
 * Shows short toasts at the default position, or short and long toasts centred on screen, all with
 * the Application from AppGlobals. Callers must be on a thread with a Looper, normally the main
 * thread, or makeText throws.
 */
package com.zenreren.libcommon.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.zenreren.libcommon.AppGlobals;

public class JkToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(AppGlobals.Companion.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showCenterToast(String msg) {
        showCenter(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongCenterToast(String msg) {
        showCenter(msg, Toast.LENGTH_LONG);
    }

    private static void showCenter(String msg, int duration) {
        Toast toast = Toast.makeText(AppGlobals.Companion.getApplication(), msg, duration);
        // Offsets of 0, 0 place the toast exactly at the centre.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
