/*
 * Holds one flat, serializable record of app, device, network and environment values, with public
 * fields plus a getter and setter for each. No method computes or checks anything: each getter
 * returns its field and each setter stores the value given, nulls included, so callers may fill
 * the record in any order. Fields left unset keep their declared defaults: null for most strings,
 * 0 for the int flags, -1 for the SIM card state, an empty string for the installed-package names
 * and "android" for the operating system.
 */
package com.zenreren.jklib.http;

import java.io.Serializable;

/**
 * Implementing Serializable lets the whole record go through Java object serialization. Every
 * field is a String or an int, so no other type needs to be serializable.
 */
public class InfoRequest implements Serializable {
 // 本地

    public String apkLocalName;
    public String appProcessUserId;
    public String appVersionCode;
    public String appVersionName;
    public String channel;
    public String firstInstallTime;
    public String lastUpdateTime;
    public String packageName;
    public String sdkVersionCode;
    public String sdkVersionName;

    // 是否是第一次打开
    public String isFirstInstall;
    /**
     * Both first-install and first-open markers are strings, not ints like the flags further down,
     * so their encoding is left to the caller.
     */
    public String isFirstOpen;


    /**
     * Any of these device identifiers stays null if the caller never sets it.
     */
    public String androidId;
    public String imei;
    public String oaid;
    public String macAddr;
    public String operators;
    public String osVersion;
    public String networkType;
    public String osModel;
    public String osFactory;
    public String osBrand;
    public String smId;


    public String userId;
    // 运营商
    public int simCardState=-1;
    public int mobileSim;
    public String operatorName;

    /**
     * Nothing in this class computes sign or optime; they hold whatever the caller stores.
     */
    public String sign;
    public String optime;


    /**
     * These flags and battery start at 0, and their setters accept any int without range checks. A
     * reader therefore cannot tell an unset value from an explicit 0.
     */
    public int isRoot=0;
    public int isCharging=0;
    public int isDebug=0;
    public int isVpn=0;
    public int isProxy=0;
    public int isWifi=0;
    public int battery=0;

    /**
     * This field starts as an empty string rather than null, so a fresh record returns "" here. It
     * and os are the only strings that are non-null by default.
     */
    public String intallApkNames="";

    /**
     * The default applies unless setOs replaces it.
     */
    public String os="android";








    /**
     * Getters return the field exactly as stored, with no defaults substituted. The fields are
     * public, so direct reads see the same value.
     */
    public String getAndroidId() {
        return androidId;
    }

    public String getApkLocalName() {
        return apkLocalName;
    }

    public String getAppProcessUserId() {
        return appProcessUserId;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public int getBattery() {
        return battery;
    }

    public String getChannel() {
        return channel;
    }

    public String getFirstInstallTime() {
        return firstInstallTime;
    }

    public String getImei() {
        return imei;
    }

    public String getIntallApkNames() {
        return intallApkNames;
    }

    public int getIsCharging() {
        return isCharging;
    }

    public int getIsDebug() {
        return isDebug;
    }

    public String getIsFirstInstall() {
        return isFirstInstall;
    }

    public String getIsFirstOpen() {
        return isFirstOpen;
    }

    public int getIsProxy() {
        return isProxy;
    }

    public int getIsRoot() {
        return isRoot;
    }

    public int getIsVpn() {
        return isVpn;
    }

    public int getIsWifi() {
        return isWifi;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public int getMobileSim() {
        return mobileSim;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getOperators() {
        return operators;
    }

    public String getOptime() {
        return optime;
    }

    public String getOs() {
        return os;
    }

    public String getOsBrand() {
        return osBrand;
    }

    public String getOsFactory() {
        return osFactory;
    }

    public String getOsModel() {
        return osModel;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSdkVersionCode() {
        return sdkVersionCode;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    public String getSign() {
        return sign;
    }

    public int getSimCardState() {
        return simCardState;
    }

    public String getSmId() {
        return smId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Setters assign the argument unchanged, including null or empty strings, and have no other
     * effect.
     */
    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setApkLocalName(String apkLocalName) {
        this.apkLocalName = apkLocalName;
    }

    public void setAppProcessUserId(String appProcessUserId) {
        this.appProcessUserId = appProcessUserId;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setFirstInstallTime(String firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIntallApkNames(String intallApkNames) {
        this.intallApkNames = intallApkNames;
    }

    public void setIsCharging(int isCharging) {
        this.isCharging = isCharging;
    }

    public void setIsDebug(int isDebug) {
        this.isDebug = isDebug;
    }

    public void setIsFirstInstall(String isFirstInstall) {
        this.isFirstInstall = isFirstInstall;
    }

    public void setIsFirstOpen(String isFirstOpen) {
        this.isFirstOpen = isFirstOpen;
    }

    public void setIsProxy(int isProxy) {
        this.isProxy = isProxy;
    }

    public void setIsRoot(int isRoot) {
        this.isRoot = isRoot;
    }

    public void setIsVpn(int isVpn) {
        this.isVpn = isVpn;
    }

    public void setIsWifi(int isWifi) {
        this.isWifi = isWifi;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public void setMobileSim(int mobileSim) {
        this.mobileSim = mobileSim;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOperators(String operators) {
        this.operators = operators;
    }

    public void setOptime(String optime) {
        this.optime = optime;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsBrand(String osBrand) {
        this.osBrand = osBrand;
    }

    public void setOsFactory(String osFactory) {
        this.osFactory = osFactory;
    }

    public void setOsModel(String osModel) {
        this.osModel = osModel;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSdkVersionCode(String sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Passing -1 restores the never-set marker this field starts with.
     */
    public void setSimCardState(int simCardState) {
        this.simCardState = simCardState;
    }

    public void setSmId(String smId) {
        this.smId = smId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
