/*
 * Builds the common parameters sent with each task request, filling most of them in the
 * constructor: system name, user id and channel from XzTaskInit, the host app's version code, a
 * local IP and the current time. Callers set scene and pageno afterwards through the setters.
 */
package com.zenreren.task.base;

import com.zenreren.task.core.XzTaskInit;
import com.zenreren.task.utils.XzTaskAppGlobals;

import lib.base.device.util.NetworkHelper;

/**
 * 请求的公共参数
 */
public class XzTaskBaseRequest {
    public String sysname;
    public String userid;
    public String appversioncode;
    public String channel;
    public String ip;
    public long optime; // 操作时间，单位秒
    public String scene; // gaoe: 高额任务, ewai: 额外收益
    public int pageno;

    public XzTaskBaseRequest() {
        sysname = XzTaskInit.get().getSysName();
        userid = XzTaskInit.get().getUserId();
        try {
            // The version code is read from the host package's PackageInfo. Any failure leaves it
            // as an empty string instead of aborting construction.
            appversioncode = String.valueOf(XzTaskAppGlobals.get().getPackageManager()
                    .getPackageInfo(XzTaskAppGlobals.get().getPackageName(), 0).versionCode);
        } catch (Exception e) {
            appversioncode = "";
        }
        channel = XzTaskInit.get().getChannel();
        // Passing true asks for the first non-loopback IPv4 address. The result is an empty string
        // when there is none.
        ip = NetworkHelper.getIpAddress(true);
        // Integer division truncates to whole seconds, e.g. 1700000000999 ms becomes 1700000000.
        optime = System.currentTimeMillis() / 1000;
    }

    public String getSysname() {
        return sysname;
    }

    public String getUserid() {
        return userid;
    }

    public String getAppversioncode() {
        return appversioncode;
    }

    public String getChannel() {
        return channel;
    }

    public String getIp() {
        return ip;
    }

    public long getOptime() {
        return optime;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setPageno(int pageno) {
        this.pageno = pageno;
    }
}
