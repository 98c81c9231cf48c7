/*
 * A login request that adds device descriptors to the common fields. Only smid is filled
 * automatically, read from AppPreferences at construction; the rest are left for the caller to
 * set. BindWXRequest extends this class, so any field added or changed here also changes what that
 * request carries.
 */
package cn.mivavio.zfz.net.request;

import app.share.util.AppPreferences;

public class UserLoginRequest extends BaseRequestData {
    public String smid;//欺诈行为监控
    public String androidid;
    /**
     * idfa starts as an empty string rather than null, unlike the other device fields here, which
     * start null.
     */
    public String idfa = "";
    public String imei;
    public String installappList;
    public String mac;
    /**
     * These two are separate from BaseRequestData's mobilemodel and mobileboard. The base
     * constructor fills those, while these two stay null until set, so both pairs are carried and
     * can hold different values.
     */
    public String mobilemode; //手机型号
    public String mobilebrand; // 手机品牌
    public String networktype;
    public String operator;
    public String sim;
    public String sysver;

    /**
     * The base constructor has already run by this point, so smid is assigned after the user id,
     * token and device fields have been captured.
     */
    public UserLoginRequest() {
        smid = AppPreferences.getShumengId();
    }

    public String getAndroidid() {
        return androidid;
    }

    public String getIdfa() {
        return idfa;
    }

    public String getImei() {
        return imei;
    }

    public String getInstallappList() {
        return installappList;
    }

    public String getMac() {
        return mac;
    }

    public String getMobilebrand() {
        return mobilebrand;
    }

    public String getMobilemode() {
        return mobilemode;
    }

    public String getNetworktype() {
        return networktype;
    }

    public String getOperator() {
        return operator;
    }

    public String getSim() {
        return sim;
    }

    public String getSysver() {
        return sysver;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setInstallappList(String installappList) {
        this.installappList = installappList;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMobilebrand(String mobilebrand) {
        this.mobilebrand = mobilebrand;
    }

    public void setMobilemode(String mobilemode) {
        this.mobilemode = mobilemode;
    }

    public void setNetworktype(String networktype) {
        this.networktype = networktype;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public void setSysver(String sysver) {
        this.sysver = sysver;
    }
}
