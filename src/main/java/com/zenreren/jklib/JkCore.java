/*
 * Keeps library-wide state in static fields: the Application set by JkMain.init and a lazily
 * created JkMainModule that holds channel and account id. getMobileInfo reads that same
 * Application, so init must run first. Otherwise app() is null and getMobileInfo throws on
 * app.getPackageName(). The module asks MobileUtil which permissions are still missing and can
 * request them. It then builds an InfoRequest from package data, DevicesUtil and MacUtil values,
 * Build fields and the current time.
 */
package com.zenreren.jklib;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import com.zenreren.jklib.http.InfoRequest;
import com.zenreren.jklib.utils.DevicesUtil;
import com.zenreren.jklib.utils.MacUtil;
import com.zenreren.jklib.utils.MobileUtil;
import com.zenreren.jklib.utils.PackageUtil;

import java.util.List;

/**
 * jklib入口：初始化、权限检查与设备信息
 */
public class JkCore {

    private static Application sApplication;
    private static JkMainModule sMainModule;

    public static Application app() {
        return sApplication;
    }

    /**
     * The first call, normally from init, creates the module. Later calls return that same
     * instance, so values set by init are the ones getMobileInfo reads.
     */
    public static JkMainModule getJkMainModule() {
        if (sMainModule == null) {
            sMainModule = new JkMainModule();
        }
        return sMainModule;
    }

    public static class JkMain {
        /**
         * Each call replaces the stored Application and the module's channel and account id.
         */
        public static void init(Application application, String channel, String accountId, String appKey) {
            sApplication = application;
            getJkMainModule().channel = channel;
            getJkMainModule().accountId = accountId;
        }
    }

    public static class JkMainModule {
        String channel;
        String accountId;

        /**
         * 设备信息所需权限是否都已授予
         */
        public boolean hasNeedPermission(Activity activity) {
            // An empty list from hasReadPhonePermission is read as nothing left to grant.
            return MobileUtil.getInstance().hasReadPhonePermission(activity).isEmpty();
        }

        /**
         * 申请尚未授予的权限
         */
        public void requestPermission(Activity activity) {
            List<String> list = MobileUtil.getInstance().hasReadPhonePermission(activity);
            // Activity.requestPermissions exists only from API 23 (M), so older devices skip the
            // request. The request code 1 is what the activity's onRequestPermissionsResult
            // receives.
            if (!list.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.requestPermissions(list.toArray(new String[0]), 1);
            }
        }

        /**
         * 获取设备信息
         */
        public InfoRequest getMobileInfo() {
            Application app = sApplication;
            InfoRequest info = new InfoRequest();
            info.channel = channel;
            info.userId = accountId;
            info.packageName = app.getPackageName();
            String[] packInfo = PackageUtil.getPackInfo(app);
            // packInfo is read by position: 0 is the first install time, 1 the last update time, 2
            // the version name and 3 the version code. It must hold at least four entries.
            info.firstInstallTime = packInfo[0];
            info.lastUpdateTime = packInfo[1];
            info.appVersionName = packInfo[2];
            info.appVersionCode = packInfo[3];
            info.imei = DevicesUtil.getImei(app);
            info.androidId = DevicesUtil.mobileAndroidId(app);
            info.macAddr = MacUtil.getMac(app);
            info.operators = DevicesUtil.mobileSimOperator(app);
            info.operatorName = DevicesUtil.getSimOperatorName(app);
            info.simCardState = DevicesUtil.getSimCardState(app);
            info.mobileSim = DevicesUtil.mobileSimState(app);
            info.networkType = DevicesUtil.mobileNetType(app);
            // The boolean is sent as an int, 1 for connected and 0 otherwise.
            info.isWifi = DevicesUtil.isWifiConnected(app) ? 1 : 0;
            info.osModel = Build.MODEL;
            info.osBrand = Build.BRAND;
            info.osFactory = Build.MANUFACTURER;
            info.osVersion = Build.VERSION.RELEASE;
            // Milliseconds are cut to whole seconds by integer division, e.g. 12345678 ms becomes
            // "12345".
            info.optime = String.valueOf(System.currentTimeMillis() / 1000);
            return info;
        }
    }
}
