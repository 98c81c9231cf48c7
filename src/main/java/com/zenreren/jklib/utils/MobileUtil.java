/*
 * Reports which of four runtime permissions the app still lacks (phone state, external storage
 * write, Wi-Fi state, network state), so a caller can request them. getInstance creates a single
 * shared instance on first use.
 */
package com.zenreren.jklib.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class MobileUtil {

    public static MobileUtil instance;

    public static MobileUtil getInstance() {
        if (instance == null) {
            instance = new MobileUtil();
        }
        return instance;
    }


    /**
     * 返回尚未授予的权限列表，android6.0+
     */
    public List<String> hasReadPhonePermission(Context context) {
        List<String> list = new ArrayList<>();
        // Below API 23 the list stays empty, because permissions are granted at install time;
        // otherwise any missing permissions are added in the fixed order checked below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //READ_PHONE_STATE权限允许读取设备信息，比如得到IMEI和IMSI
            int readPhoneState = context.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE);
            if (readPhoneState != PackageManager.PERMISSION_GRANTED) {
                list.add(android.Manifest.permission.READ_PHONE_STATE);
            }
            //WRITE_EXTERNAL_STORAGE授予程序往外部存储器写文件的权限
            int writeStorage = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writeStorage != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            //WIFI访问权限 ACCESS_WIFI_STATE
            int wifiState = context.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE);
            if (wifiState != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.ACCESS_WIFI_STATE);
            }
            //访问网络状态权限ACCESS_NETWORK_STATE
            int networkState = context.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE);
            if (networkState != PackageManager.PERMISSION_GRANTED) {
                list.add(Manifest.permission.ACCESS_NETWORK_STATE);
            }
        }
        return list;
    }
}
