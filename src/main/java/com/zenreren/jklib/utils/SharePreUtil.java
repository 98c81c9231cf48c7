/*
 * Typed wrappers over one private SharedPreferences file named by fileName. Each getter opens that
 * file and returns the stored value, or the caller's default when the key is absent. Each setter
 * opens the file, writes one key and commits. The methods share no state besides that file, so any
 * value a setter writes is read back by the getter of the same type and key.
 */
package com.zenreren.jklib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharePreUtil {
    /**
     * Every method uses this name, so changing it points all reads and writes at a different file
     * that starts out empty.
     */
    public final static String fileName = "jk_lib_sp";

    public static long getPreferenceLong(Context c, String key, long defaultValue) {
        SharedPreferences read = c.getSharedPreferences(fileName,
                Activity.MODE_PRIVATE);
        // A key must be read with the same type it was written with, because SharedPreferences
        // throws ClassCastException otherwise; for example, an int stored by setPreferenceInt and
        // read here fails.
        return read.getLong(key, defaultValue);
    }

    public static void setPreferenceLong(Context c, String key, long value) {
        SharedPreferences prefs = c.getSharedPreferences(fileName,
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        // commit() writes to disk synchronously on the calling thread before returning, unlike
        // apply().
        editor.commit();
    }

    public static String getPreferenceString(Context c, String key, String defaultValue) {
        SharedPreferences read = c.getSharedPreferences(fileName,
                Activity.MODE_PRIVATE);
        return read.getString(key, defaultValue);
    }

    public static void setPreferenceString(Context c, String key, String value) {
        SharedPreferences prefs = c.getSharedPreferences(fileName,
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static boolean getPreferenceBoolean(Context c, String key, boolean defaultValue) {
        SharedPreferences read = c.getSharedPreferences(fileName,
                Activity.MODE_PRIVATE);
        return read.getBoolean(key, defaultValue);
    }

    public static void setPreferenceBoolean(Context c, String key, boolean value) {
        SharedPreferences prefs = c.getSharedPreferences(fileName,
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }


    public static int getPreferenceInt(Context c, String key, int defaultValue) {
        SharedPreferences read = c.getSharedPreferences(fileName,
                Activity.MODE_PRIVATE);
        // The same type rule applies here: a key written by setPreferenceLong or
        // setPreferenceFloat cannot be read as an int.
        return read.getInt(key, defaultValue);
    }

    public static void setPreferenceInt(Context c, String key, int value) {
        SharedPreferences prefs = c.getSharedPreferences(fileName,
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static float getPreferenceFloat(Context c, String key, float defaultValue) {
        SharedPreferences read = c.getSharedPreferences(fileName,
                Activity.MODE_PRIVATE);
        return read.getFloat(key, defaultValue);
    }

    public static void setPreferenceFloat(Context c, String key, float value) {
        SharedPreferences prefs = c.getSharedPreferences(fileName,
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.commit();
    }


}
