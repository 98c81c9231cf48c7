/*
 * Holds shared, mutable static string names, each equal to its own field name except
 * APP_OPEN_FLAG_SP. Reassigning one changes it for every user.
 */
package com.zenreren.jklib.utils;

public class DataConfig {

    public static String APP_OPEN_FLAG_SP="sp_open_app_flag";
    public static String open_sp_openFlag="open_sp_openFlag";
    public static String open_sp_localApkName="open_sp_localApkName";
    public static String open_sp_versionCode="open_sp_versionCode";
    public static String open_sp_processUserId="open_sp_processUserId";
    public static String open_sp_updateTime="open_sp_updateTime";
    public static String open_sp_installTime="open_sp_installTime";

}
