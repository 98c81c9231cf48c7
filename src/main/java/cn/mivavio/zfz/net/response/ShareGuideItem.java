/*
 * Share guide settings: a user-center popup string, an isShowGuide flag and top and bottom mask
 * pictures. Unlike the response classes, it does not extend BaseResponseData, so it has no status
 * fields. Every getter replaces null with "" or 0.
 */
package cn.mivavio.zfz.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 分享引导配置
 */

public class ShareGuideItem implements Serializable {

    /**
     * 用户中心页分享配置
     */
    @SerializedName("userCenterPop")
    public String userCenterPop;
    /**
     * 是否展示引导页
     */
    @SerializedName("isShowGuide")
    public Integer isShowGuide = 0;
    @SerializedName("maskTopPic")
    public String maskTopPic;
    @SerializedName("maskBottomPic")
    public String maskBottomPic;

    /**
     * Returns 0 for null without storing it, unlike NewUserRulesResponse.getIsShowRule. The return
     * type stays Integer, so the result is never null but is still boxed.
     */
    public Integer getIsShowGuide() {
        return isShowGuide == null ? 0 : isShowGuide;
    }

    public String getMaskBottomPic() {
        return maskBottomPic == null ? "" : maskBottomPic;
    }

    public String getMaskTopPic() {
        return maskTopPic == null ? "" : maskTopPic;
    }

    public String getUserCenterPop() {
        return userCenterPop == null ? "" : userCenterPop;
    }

    public void setIsShowGuide(Integer isShowGuide) {
        this.isShowGuide = isShowGuide;
    }

    public void setMaskBottomPic(String maskBottomPic) {
        this.maskBottomPic = maskBottomPic;
    }

    public void setMaskTopPic(String maskTopPic) {
        this.maskTopPic = maskTopPic;
    }

    public void setUserCenterPop(String userCenterPop) {
        this.userCenterPop = userCenterPop;
    }


}
