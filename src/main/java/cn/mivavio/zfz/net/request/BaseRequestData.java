/*
 * Base class of the request objects in this package. Its constructor snapshots user identity, app
 * build, network and device details into public fields, so every subclass instance carries them
 * without extra calls. The values are read once at construction: a request built before login
 * keeps the old user id and token, and a new request must be created to pick up changes. Most
 * fields have a getter and setter; osversion and mobileboard are reachable only as public fields.
 */
package cn.mivavio.zfz.net.request;

import com.zenreren.libcommon.AppGlobals;
import com.zenreren.libcommon.utils.JkPhoneUtils;
import com.zenreren.libcommon.utils.JkStringUtils;

import app.share.util.UserManager;

import lib.base.device.util.NetworkHelper;
import device.info.util.SysVersionHelper;

public class BaseRequestData {
    public String appversion; //版本名称
    public String appversioncode;//版本code
    public String channel; //渠道名称
    public String ip;
    public long optime;//操作时间，单位秒
    public String os;//操作系统名称
    public String osversion; //操作系统版本号
    public String sysname;
    public String token; // 用户凭证
    public String userid; //用户id
    public String mobilemodel; // 设备型号
    public String mobileboard; // 手机品牌

    public BaseRequestData() {
        userid = UserManager.getInstance().getUserId();
        // Both the version code and the version name are literals written here, not read from the
        // installed package.
        appversioncode = String.valueOf(116);
        appversion = "1.1.6";
        ip = NetworkHelper.getIpAddress(true);
        // Integer division of milliseconds by 1000 truncates to whole seconds; for example, 12,999
        // ms becomes 12.
        optime = System.currentTimeMillis() / 1000;
        os = "android";
        osversion = SysVersionHelper.getSysVersion();
        channel = JkStringUtils.getAppChannel();
        token = UserManager.getInstance().getToken();
        // sysname is looked up as a string resource by numeric id through the application object,
        // so AppGlobals must already hold the application whenever any request is constructed.
        sysname = AppGlobals.Companion.getApplication().getString(2131689618);
        mobilemodel = JkPhoneUtils.getMobileModel();
        mobileboard = JkPhoneUtils.getMobileBrand();
    }

    public String getAppversion() {
        return appversion;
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

    public String getMobilemodel() {
        return mobilemodel;
    }

    public long getOptime() {
        return optime;
    }

    public String getOs() {
        return os;
    }

    public String getSysname() {
        return sysname;
    }

    public String getToken() {
        return token;
    }

    public String getUserid() {
        return userid;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public void setAppversioncode(String appversioncode) {
        this.appversioncode = appversioncode;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMobilemodel(String mobilemodel) {
        this.mobilemodel = mobilemodel;
    }

    public void setOptime(long optime) {
        this.optime = optime;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setSysname(String sysname) {
        this.sysname = sysname;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
