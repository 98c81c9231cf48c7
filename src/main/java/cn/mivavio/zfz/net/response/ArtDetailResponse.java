/*
 * Response model for one article's detail: content data, jump and video urls, the store state and
 * whether storing is allowed, the article id and the share options as a list of ShareModel. The
 * class and ShareModel are both Serializable, so a detail can be passed as one object. Gson maps
 * JSON keys through @SerializedName. There is no logic here, only fields and accessors.
 */
package cn.mivavio.zfz.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes only the fields of Serializable classes, and BaseResponseData is not
 * one. So ret_action, ret_code and msg_desc are left out of a serialized copy and come back null
 * after deserializing.
 */
public class ArtDetailResponse extends BaseResponseData implements Serializable {
    /**
     * 跳转地址
     **/
    @SerializedName("openUrl")
    public String openUrl;

    /**
     * 内容数据
     */
    @SerializedName("ctxData")
    public String ctxData;
    /**
     * 视频地址
     */
    @SerializedName("videoUrl")
    public String videoUrl;
    /**
     * 是否收藏
     */
    @SerializedName("store")
    public int store;
    /**
     * 是否允许收藏
     */
    @SerializedName("allowStore")
    public int allowStore;

    /**
     * Holds one entry per share option. It has no initializer, so it is null when nothing sets it,
     * and callers need a null check before iterating.
     */
    @SerializedName("shareModels")
    public List<ShareModel> shareModels;

    /**
     * 文章id
     */
    @SerializedName("artId")
    public String artId;

    public String sppId;

    public int getAllowStore() {
        return allowStore;
    }

    public String getArtId() {
        return artId;
    }

    public String getCtxData() {
        return ctxData;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public List<ShareModel> getShareModels() {
        return shareModels;
    }

    public String getSppId() {
        return sppId;
    }

    public int getStore() {
        return store;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAllowStore(int allowStore) {
        this.allowStore = allowStore;
    }

    public void setArtId(String artId) {
        this.artId = artId;
    }

    public void setCtxData(String ctxData) {
        this.ctxData = ctxData;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setShareModels(List<ShareModel> shareModels) {
        this.shareModels = shareModels;
    }

    public void setSppId(String sppId) {
        this.sppId = sppId;
    }

    public void setStore(int store) {
        this.store = store;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Being Serializable, the share entries do not stop the enclosing response from being
     * serialized.
     */
    public static class ShareModel implements Serializable {
        /**
         * 分享配图
         */
        @SerializedName("modelImg")
        public String modelImg;
        /**
         * 分享目标
         */
        @SerializedName("shareTarget")
        public String shareTarget;

        /**
         * 分享类型
         */
        @SerializedName("shareType")
        public String shareType;

        public String getModelImg() {
            return modelImg;
        }

        public String getShareTarget() {
            return shareTarget;
        }

        public String getShareType() {
            return shareType;
        }

        public void setModelImg(String modelImg) {
            this.modelImg = modelImg;
        }

        public void setShareTarget(String shareTarget) {
            this.shareTarget = shareTarget;
        }

        public void setShareType(String shareType) {
            this.shareType = shareType;
        }
    }
}
