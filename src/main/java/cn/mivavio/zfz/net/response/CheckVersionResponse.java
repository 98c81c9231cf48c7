/*
 * Response model for a version check. It carries the update flags isupdate and isforce, the
 * package url, its description and a download method. It also holds page urls for the agreement,
 * privacy, activity notice, about-us, withdraw and sign pages, plus authority and aes strings. It
 * contains fields and accessors only; acting on the flags is left to callers.
 */
package cn.mivavio.zfz.net.response;

public class CheckVersionResponse extends BaseResponseData {

    /**
     * 用户协议链接
     */
    public String agreementurl;

    /**
     * 隐私协议链接
     */
    public String privacyurl;

    public String authority;

    /**
     * 是否更新
     */
    public int isupdate;

    /**
     * 是否强制更新
     */
    public int isforce;

    /**
     * 安装包地址
     */
    public String installurl;

    public String aes;

    /**
     * 安装包下载介绍
     */
    public String installdesc;

    /**
     * 活动公告 url
     */
    public String activeNoticeUrl;

    /**
     * 关于我们 url
     */
    public String aboutUsUrl;

    /**
     * 提现说明 url
     */
    public String withdrawurl;

    /**
     * 下载安装包方式
     */
    public int downType = 0;

    /**
     * 签到活动页面 url
     */
    public String signPageUrl;

    /**
     * Like every getter here, it returns the field as is, so an unset url comes back null rather
     * than an empty string.
     */
    public String getAboutUsUrl() {
        return aboutUsUrl;
    }

    public String getActiveNoticeUrl() {
        return activeNoticeUrl;
    }

    public String getAes() {
        return aes;
    }

    public String getAgreementurl() {
        return agreementurl;
    }

    public String getAuthority() {
        return authority;
    }

    /**
     * Returns 0 unless something has set downType, because of the field initializer.
     */
    public int getDownType() {
        return downType;
    }

    public String getInstalldesc() {
        return installdesc;
    }

    public String getInstallurl() {
        return installurl;
    }

    public int getIsforce() {
        return isforce;
    }

    /**
     * Returns the raw int. This class gives no meaning to its values, so any comparison against a
     * constant belongs to the caller.
     */
    public int getIsupdate() {
        return isupdate;
    }

    public String getPrivacyurl() {
        return privacyurl;
    }

    public String getSignPageUrl() {
        return signPageUrl;
    }

    public String getWithdrawurl() {
        return withdrawurl;
    }

    public void setAboutUsUrl(String aboutUsUrl) {
        this.aboutUsUrl = aboutUsUrl;
    }

    public void setActiveNoticeUrl(String activeNoticeUrl) {
        this.activeNoticeUrl = activeNoticeUrl;
    }

    public void setAes(String aes) {
        this.aes = aes;
    }

    public void setAgreementurl(String agreementurl) {
        this.agreementurl = agreementurl;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public void setInstalldesc(String installdesc) {
        this.installdesc = installdesc;
    }

    public void setInstallurl(String installurl) {
        this.installurl = installurl;
    }

    public void setIsforce(int isforce) {
        this.isforce = isforce;
    }

    public void setIsupdate(int isupdate) {
        this.isupdate = isupdate;
    }

    public void setPrivacyurl(String privacyurl) {
        this.privacyurl = privacyurl;
    }

    public void setSignPageUrl(String signPageUrl) {
        this.signPageUrl = signPageUrl;
    }

    public void setWithdrawurl(String withdrawurl) {
        this.withdrawurl = withdrawurl;
    }
}
