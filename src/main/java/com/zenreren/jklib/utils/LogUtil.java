/*
 * Sends info logs to android.util.Log only while openLog is true, and openLog is false by default.
 */
package com.zenreren.jklib.utils;

import android.util.Log;

public class LogUtil {

    /**
     * 是否开启log模式
     */
    public static boolean openLog = false;

    public static void i(String tag,String msg){
        if (openLog){
            Log.i(tag,msg);
        }
    }
}
