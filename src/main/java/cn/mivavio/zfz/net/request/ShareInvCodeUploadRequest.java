/*
 * Holds a background image name, a share target and a share URL for an upload, alongside the
 * common request fields.
 */
package cn.mivavio.zfz.net.request;

import java.io.Serializable;

public class ShareInvCodeUploadRequest extends BaseRequestData implements Serializable {

    public String bgImgName;
    public String shareTarget;
    public String shareUrl;

    /**
     * The empty constructor still runs BaseRequestData's constructor, so the common fields are
     * filled while the three share fields stay null.
     */
    public ShareInvCodeUploadRequest() {

    }

    public String getBgImgName() {
        return bgImgName;
    }

    public String getShareTarget() {
        return shareTarget;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setBgImgName(String bgImgName) {
        this.bgImgName = bgImgName;
    }

    public void setShareTarget(String shareTarget) {
        this.shareTarget = shareTarget;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
