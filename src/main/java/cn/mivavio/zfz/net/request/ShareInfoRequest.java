/*
 * Describes one share action (the article id, target, package, type and extra info) on top of the
 * common request fields. All five are plain Strings with no defaults, so any the caller leaves
 * unset stay null.
 */
package cn.mivavio.zfz.net.request;

public class ShareInfoRequest extends BaseRequestData {
    public String shareArtId; // 分享文章的artId
    public String shareExtra; // 额外信息
    public String sharePackage; // 分享包名
    public String shareTarget; // 分享目标
    /**
     * shareType and shareTarget are free-form Strings; this class checks no allowed values for
     * them.
     */
    public String shareType; // 分享分类

    public String getShareArtId() {
        return shareArtId;
    }

    public String getShareExtra() {
        return shareExtra;
    }

    public String getSharePackage() {
        return sharePackage;
    }

    public String getShareTarget() {
        return shareTarget;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareArtId(String shareArtId) {
        this.shareArtId = shareArtId;
    }

    public void setShareExtra(String shareExtra) {
        this.shareExtra = shareExtra;
    }

    public void setSharePackage(String sharePackage) {
        this.sharePackage = sharePackage;
    }

    public void setShareTarget(String shareTarget) {
        this.shareTarget = shareTarget;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
