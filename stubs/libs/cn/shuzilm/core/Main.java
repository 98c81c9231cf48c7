/*
 * Stand-in for the Shumeng (数盟) device-ID SDK's cn.shuzilm.core.Main, which no registry serves.
 * It holds no device fingerprinting: every query answers "no id" (an empty string).
 */
package cn.shuzilm.core;

import android.content.Context;

public class Main {

    public static void init(Context context, String key) {
    }

    public static void getQueryID(Context context, String channel, String message, int option, Listener listener) {
        listener.handler("");
    }
}
