/*
 * Gson-mapped share settings from the server: title, text, image and link, an optional background
 * image for the middle of the share dialog, the WeChat channel app id and package name, and a mini
 * program id and path. Every String getter turns null into "", so callers can compare or
 * concatenate without null checks. The int getters pass their values through unchanged. shareType
 * picks one of the SHARE_TYPE_* codes.
 */
package cn.mivavio.zfz.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable so an instance can be put into an Intent extra or Bundle.
 */
public class ShareInfoResponse extends BaseResponseData implements Serializable {
    /**
     * Codes compared against shareType. The sequence skips 5, so the article image type is 6.
     */
    public static final int SHARE_TYPE_LINK = 0;
    public static final int SHARE_TYPE_IMAGE = 1;
    public static final int SHARE_TYPE_TEXT = 2;
    public static final int SHARE_TYPE_VIDEO = 3;
    public static final int SHARE_TYPE_MINIPROGRAM = 4;
    public static final int SHARE_TYPE_ARTICLE_IMAGE = 6;
    //是否需要弹起分享窗口中间的背景图片
    @SerializedName("popShareDialog")
    public int popShareDialog = 0;
    //中间背景图片地址
    @SerializedName("popShareDialogImage")
    public String popShareDialogImage;
    //分享对象
    @SerializedName("shareTarget")
    public String shareTarget = "";
    //分享到微信，渠道的app id
    @SerializedName("shareWxAppId")
    public String shareWxAppId = "";
    //分享到微信，渠道的app package名称
    @SerializedName("shareWxPackageName")
    public String shareWxPackageName = "";
    //分享标题
    @SerializedName("shareTitle")
    public String shareTitle = "";
    //分享文案
    @SerializedName("shareContent")
    public String shareContent = "";
    //分享图片
    @SerializedName("shareImageUrl")
    public String shareImageUrl = "";
    //分享链接地址
    @SerializedName("shareUrl")
    public String shareUrl = "";
    //分享的类型，取值见SHARE_TYPE_*常量
    @SerializedName("shareType")
    public int shareType;

    //小程序id
    @SerializedName("miniProgramId")
    public String miniProgramId = "";
    //小程序path参数
    @SerializedName("miniProgramPath")
    public String miniProgramPath = "";

    /**
     * Example: after setMiniProgramId(null) this returns "", not null.
     */
    public String getMiniProgramId() {
        return miniProgramId == null ? "" : miniProgramId;
    }

    /**
     * Stores the value as given, null included; the matching getter does the null-to-empty
     * mapping.
     */
    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public String getMiniProgramPath() {
        return miniProgramPath == null ? "" : miniProgramPath;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public int getPopShareDialog() {
        return popShareDialog;
    }

    public void setPopShareDialog(int popShareDialog) {
        this.popShareDialog = popShareDialog;
    }

    public String getPopShareDialogImage() {
        return popShareDialogImage == null ? "" : popShareDialogImage;
    }

    public void setPopShareDialogImage(String popShareDialogImage) {
        this.popShareDialogImage = popShareDialogImage;
    }

    public String getShareTarget() {
        return shareTarget == null ? "" : shareTarget;
    }

    public void setShareTarget(String shareTarget) {
        this.shareTarget = shareTarget;
    }

    public String getShareWxAppId() {
        return shareWxAppId == null ? "" : shareWxAppId;
    }

    public void setShareWxAppId(String shareWxAppId) {
        this.shareWxAppId = shareWxAppId;
    }

    public String getShareWxPackageName() {
        return shareWxPackageName == null ? "" : shareWxPackageName;
    }

    public void setShareWxPackageName(String shareWxPackageName) {
        this.shareWxPackageName = shareWxPackageName;
    }

    public String getShareTitle() {
        return shareTitle == null ? "" : shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent == null ? "" : shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareImageUrl() {
        return shareImageUrl == null ? "" : shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareUrl() {
        return shareUrl == null ? "" : shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Returns the raw code; a value outside the SHARE_TYPE_* set, such as 5, is passed through
     * unchecked.
     */
    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
