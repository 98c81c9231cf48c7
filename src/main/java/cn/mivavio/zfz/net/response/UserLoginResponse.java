/*
 * Holds the user data returned after login: identity and token, int state flags, privacy,
 * agreement and apprentice page links, an optional jump target, notice texts with a countdown, and
 * a ShareGuideItem. Only shareGuideItem has @SerializedName; the other fields match JSON keys by
 * their Java names unless the Gson instance sets a naming policy. Unlike ShareInfoResponse, these
 * getters return fields as stored, so String getters can return null for omitted keys.
 */
package cn.mivavio.zfz.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 登录后返回用户数据
 */
public class UserLoginResponse extends BaseResponseData implements Serializable {
    public String packageName;
    public String userid;
    public String username;
    /**
     * No default, so it is null until the response or setToken fills it.
     */
    public String token;
    /**
     * 是否需要强制登录
     */
    public int isMustLogin;
    /**
     * An int flag like isMustLogin; it is 0 when the key is absent.
     */
    public int islogin;
    // 是否需要绑定手机号
    public int isNeedBindPhone;
    public String usercode;
    public String userpic;
    public String privacyurl;
    public String agreementurl;
    public String apprenticeurl;
    /**
     * Starts at 0 and jumpurl starts at "", so a response without these keys yields 0 and an empty
     * string rather than null.
     */
    public int jump = 0;
    public String jumpurl = "";
    /**
     * The notice strings default to "", but an explicit JSON null replaces that default with null.
     */
    public String noticeTitle = "";
    public String noticeSecondTitle = "";
    public String noticeContent = "";
    /**
     * A long, so values beyond the int range fit; 0 when the key is absent.
     */
    public long countDown = 0;
    @SerializedName("shareGuideItem")
    public ShareGuideItem shareGuideItem;
    /**
     * Returns null if the agreement link was never sent, so check before loading it.
     */
    public String getAgreementurl() {
        return agreementurl;
    }

    public String getApprenticeurl() {
        return apprenticeurl;
    }

    public long getCountDown() {
        return countDown;
    }

    public int getIsMustLogin() {
        return isMustLogin;
    }

    public int getIsNeedBindPhone() {
        return isNeedBindPhone;
    }

    public int getIslogin() {
        return islogin;
    }

    public int getJump() {
        return jump;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getNoticeSecondTitle() {
        return noticeSecondTitle;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPrivacyurl() {
        return privacyurl;
    }

    public ShareGuideItem getShareGuideItem() {
        return shareGuideItem;
    }

    public String getToken() {
        return token;
    }

    public String getUsercode() {
        return usercode;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setAgreementurl(String agreementurl) {
        this.agreementurl = agreementurl;
    }

    public void setApprenticeurl(String apprenticeurl) {
        this.apprenticeurl = apprenticeurl;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public void setIsMustLogin(int isMustLogin) {
        this.isMustLogin = isMustLogin;
    }

    public void setIsNeedBindPhone(int isNeedBindPhone) {
        this.isNeedBindPhone = isNeedBindPhone;
    }

    public void setIslogin(int islogin) {
        this.islogin = islogin;
    }

    public void setJump(int jump) {
        this.jump = jump;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public void setNoticeSecondTitle(String noticeSecondTitle) {
        this.noticeSecondTitle = noticeSecondTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPrivacyurl(String privacyurl) {
        this.privacyurl = privacyurl;
    }

    public void setShareGuideItem(ShareGuideItem shareGuideItem) {
        this.shareGuideItem = shareGuideItem;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }
}
