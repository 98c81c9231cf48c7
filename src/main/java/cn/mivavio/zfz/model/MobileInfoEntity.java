/*
 * Holds one snapshot of device, SIM, network, Bluetooth, Wi-Fi, battery and app-state readings as
 * a mutable Serializable bean. Each value is a public field with a getter and setter that only
 * read or write that field, so there is no shared logic, no validation and no required call order.
 * Text values stay null and the int flags stay 0 until something assigns them, either through a
 * setter or by writing the public field directly.
 */
package cn.mivavio.zfz.model;

import java.io.Serializable;

/**
 * Every field is a String or an int, so the whole object can be serialized as one value without
 * needing any other Serializable types.
 */
public class MobileInfoEntity implements Serializable {

    public String androidid;// 手机的androidid
    public String appver;//当前应用的版本号
    public String battery;// 手机电量
    public String brand;// 手机品牌
    public String btmac;// 手机蓝牙的mac地址
    public String btname;//蓝牙名称
    public String cpumodel;// 手机cpu型号名称
    public String imei;//  手机的imei号
    /**
     * Kept as one opaque String: nothing in this class parses it or checks that it is well-formed,
     * so whoever writes it and whoever reads it must agree on its shape.
     */
    public String installapplist;// 已安装APP列表 json格式
    /**
     * The five flags from here down are plain ints, and this class does not limit them to 0 and 1,
     * so any value set is kept and returned as is.
     */
    public int isactive;// app是否正在运行
    public int isadb;// 手机是否开启了adb调试模式
    public int islogin;// 是否登录
    public int isroot;// 手机是否root
    public int isvpnopened; // 是否开启了VPN
    public String mobile;//手机号
    public String model;//手机型号
    public String networktype;// 移动网络制式
    public String osversion;//系統版本號
    public String product;// 手机的型号
    public String sensor;//sensor信息
    public String sim;//sim卡状态
    /**
     * Names with underscores, such as this one and the wifi fields, keep the underscore in their
     * getter and setter names too, for example getSim_operator.
     */
    public String sim_operator; // sim卡的运营商
    public String smid;// sid 能透传到后台的UUID
    public String subscriberid;//imsi
    public String umengid;// umeng的ID
    public String wifi_bssid;// wifi基站id
    public String wifi_ip;//ip地址 内网
    public String wifi_mac;//本机的wifi mac
    public String wifi_ssid;//连接的wifi的SSID

    /**
     * Each getter returns the field exactly as stored, so an unset String comes back as null
     * rather than as an empty string.
     */
    public String getAndroidid() {
        return androidid;
    }

    public String getAppver() {
        return appver;
    }

    public String getBattery() {
        return battery;
    }

    public String getBrand() {
        return brand;
    }

    public String getBtmac() {
        return btmac;
    }

    public String getBtname() {
        return btname;
    }

    public String getCpumodel() {
        return cpumodel;
    }

    public String getImei() {
        return imei;
    }

    public String getInstallapplist() {
        return installapplist;
    }

    /**
     * Flag getters return the raw int. An unset flag reads as 0, the same value an explicit
     * setIsactive(0) produces, so callers cannot tell the two cases apart.
     */
    public int getIsactive() {
        return isactive;
    }

    public int getIsadb() {
        return isadb;
    }

    public int getIslogin() {
        return islogin;
    }

    public int getIsroot() {
        return isroot;
    }

    public int getIsvpnopened() {
        return isvpnopened;
    }

    public String getMobile() {
        return mobile;
    }

    public String getModel() {
        return model;
    }

    public String getNetworktype() {
        return networktype;
    }

    public String getOsversion() {
        return osversion;
    }

    public String getProduct() {
        return product;
    }

    public String getSensor() {
        return sensor;
    }

    public String getSim() {
        return sim;
    }

    public String getSim_operator() {
        return sim_operator;
    }

    public String getSmid() {
        return smid;
    }

    public String getSubscriberid() {
        return subscriberid;
    }

    public String getUmengid() {
        return umengid;
    }

    public String getWifi_bssid() {
        return wifi_bssid;
    }

    public String getWifi_ip() {
        return wifi_ip;
    }

    public String getWifi_mac() {
        return wifi_mac;
    }

    public String getWifi_ssid() {
        return wifi_ssid;
    }

    /**
     * Setters store the argument unchanged, with no null check, trimming or range test, and a
     * later call simply overwrites the earlier value.
     */
    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBtmac(String btmac) {
        this.btmac = btmac;
    }

    public void setBtname(String btname) {
        this.btname = btname;
    }

    public void setCpumodel(String cpumodel) {
        this.cpumodel = cpumodel;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setInstallapplist(String installapplist) {
        this.installapplist = installapplist;
    }

    public void setIsactive(int isactive) {
        this.isactive = isactive;
    }

    public void setIsadb(int isadb) {
        this.isadb = isadb;
    }

    public void setIslogin(int islogin) {
        this.islogin = islogin;
    }

    public void setIsroot(int isroot) {
        this.isroot = isroot;
    }

    public void setIsvpnopened(int isvpnopened) {
        this.isvpnopened = isvpnopened;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetworktype(String networktype) {
        this.networktype = networktype;
    }

    public void setOsversion(String osversion) {
        this.osversion = osversion;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setSensor(String sensor) {
        this.sensor = sensor;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public void setSim_operator(String sim_operator) {
        this.sim_operator = sim_operator;
    }

    public void setSmid(String smid) {
        this.smid = smid;
    }

    public void setSubscriberid(String subscriberid) {
        this.subscriberid = subscriberid;
    }

    public void setUmengid(String umengid) {
        this.umengid = umengid;
    }

    public void setWifi_bssid(String wifi_bssid) {
        this.wifi_bssid = wifi_bssid;
    }

    public void setWifi_ip(String wifi_ip) {
        this.wifi_ip = wifi_ip;
    }

    public void setWifi_mac(String wifi_mac) {
        this.wifi_mac = wifi_mac;
    }

    public void setWifi_ssid(String wifi_ssid) {
        this.wifi_ssid = wifi_ssid;
    }
}
