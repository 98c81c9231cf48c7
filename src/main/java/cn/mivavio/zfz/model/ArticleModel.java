/*
 * Holds one feed entry mapped from JSON by Gson, covering article and ad items, per-channel share
 * texts and profits, images and an upload review status. Field initialisers give defaults for keys
 * the JSON omits, and the fields are public with matching accessors. equals and hashCode compare
 * only a subset of fields, so two entries that differ in counters or profit figures still count as
 * the same item wherever entries are compared or kept in hash-based collections.
 */
package cn.mivavio.zfz.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class ArticleModel implements Serializable{
    //ITEM_TYPE_ART 表示为文章
    //ITEM_TYPE_AD 表示为广告
    public static final int ITEM_TYPE_ART = 0;  //文章类型
    public static final int ITEM_TYPE_AD = 1;   //广告
    /**
     * The image-mode values are split by the classify group: SMALL is 0 here, while BIG and THREE,
     * 1 and 2, follow it.
     */
    public static final int ITEM_ART_IMAGE_MODE_SMALL = 0;
    public static final int ITEM_ART_CLASSIFY_ART = 0;  //文章资讯
    public static final int ITEM_ART_CLASSIFY_VIDEO = 1;  //文章视频
    public static final int ITEM_ART_CLASSIFY_GJ = 2;//热门高收益

    public static final int ITEM_ART_IMAGE_MODE_BIG = 1;
    public static final int ITEM_ART_IMAGE_MODE_THREE = 2;
    /**
     * Status codes 0, 1 and 2; the artstatus default below equals ITEM_ART_STATUS_SUCCESS.
     */
    public static final int ITEM_ART_STATUS_ING=0;//申请中
    public static final int ITEM_ART_STATUS_SUCCESS=1;//通过
    public static final int ITEM_ART_STATUS_FAILED=2;//不通过
    /**
     * Gson keeps initialiser values for keys the JSON lacks, because the class has a no-arg
     * constructor; an item with no artClassify key reads as 0.
     */
    @SerializedName("artClassify")
    public int artClassify = 0;//资讯为0 视频为1
    @SerializedName("artTypeId")
    public int artTypeId;
    @SerializedName("artId")
    public String artId;
    @SerializedName("recRequestId")
    public String recRequestId;
    /**
     * itemType is a String, while the ITEM_TYPE constants above are ints, so they cannot be
     * compared to it directly.
     */
    @SerializedName("itemType")
    public String itemType;
    @SerializedName("ctxData")
    public String ctxData;
    @SerializedName("shareTarget")
    public String shareTarget;
    @SerializedName("artTitle")
    public String artTitle;
    @SerializedName("profit")
    public String profit;
    @SerializedName("canClick")
    public String canClick;
    @SerializedName("shareProfit")
    public String shareProfit;
    @SerializedName("shareText")
    public String shareText;
    @SerializedName("shareImage")
    public String shareImage;
    @SerializedName("shareProfitWX")
    public String shareProfitWX;
    @SerializedName("shareTextWX")
    public String shareTextWX;
    @SerializedName("shareProfitPYQ")
    public String shareProfitPYQ;
    @SerializedName("shareTextWXPYQ")
    public String shareTextWXPYQ;
    @SerializedName("shareDate")
    public String shareDate;
    @SerializedName("profitNum")
    public String profitNum;

    @SerializedName("readCount")
    public String readCount;
    @SerializedName("imageMode")
    public int imageMode;
    /**
     * Null when the JSON has no imageUrl; the getter returns the stored list itself.
     */
    @SerializedName("imageUrl")
    public List<String> imageUrl;
    //显示时间分割线
    @SerializedName("showShareDate")
    public boolean showShareDate = false;
    /**
     * Defaults to 1, ITEM_ART_STATUS_SUCCESS, so an entry whose JSON lacks artstatus reads as
     * passed to any code checking this value.
     */
    @SerializedName("artstatus")
    public int artstatus=1;

    public int getArtstatus() {
        return artstatus;
    }

    public void setArtstatus(int artstatus) {
        this.artstatus = artstatus;
    }

    /**
     * Compares twelve fields: imageMode, artTypeId, artClassify and nine strings through
     * TextUtils.equals, which counts two nulls as equal. profit, canClick, readCount, profitNum,
     * shareDate, imageUrl, artstatus, showShareDate and the WX and PYQ share fields are ignored,
     * so two copies differing only in readCount, say "10" and "11", are equal. instanceof lets a
     * subclass instance compare equal.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (o == null || !(o instanceof ArticleModel)) {
            return false;
        }

        ArticleModel other = (ArticleModel) o;

        return this.imageMode == other.imageMode &&
                this.artTypeId == other.artTypeId &&
                this.artClassify == other.artClassify &&
                TextUtils.equals(this.itemType, other.itemType) &&
                TextUtils.equals(this.ctxData, other.ctxData) &&
                TextUtils.equals(this.artId, other.artId) &&
                TextUtils.equals(this.artTitle, other.artTitle) &&
                TextUtils.equals(this.shareTarget, other.shareTarget) &&
                TextUtils.equals(this.recRequestId, other.recRequestId) &&
                TextUtils.equals(this.shareText, other.shareText) &&
                TextUtils.equals(this.shareProfit, other.shareProfit) &&
                TextUtils.equals(this.shareImage, other.shareImage);
    }

    /**
     * Hashes exactly the twelve fields that equals compares, so equal entries hash alike; changing
     * either method alone would break HashMap and HashSet lookups.
     */
    @Override
    public int hashCode() {
        return Objects.hash(imageMode, artTypeId, artClassify, itemType, ctxData, artId, artTitle, shareTarget,
                recRequestId, shareText, shareProfit, shareImage);
    }

    public int getArtClassify() {
        return artClassify;
    }

    public String getArtId() {
        return artId;
    }

    public String getArtTitle() {
        return artTitle;
    }

    public int getArtTypeId() {
        return artTypeId;
    }

    public String getCanClick() {
        return canClick;
    }

    public String getCtxData() {
        return ctxData;
    }

    public int getImageMode() {
        return imageMode;
    }

    public List<String> getImageUrl() {
        return imageUrl;
    }

    public String getItemType() {
        return itemType;
    }

    public String getProfit() {
        return profit;
    }

    public String getProfitNum() {
        return profitNum;
    }

    public String getReadCount() {
        return readCount;
    }

    public String getRecRequestId() {
        return recRequestId;
    }

    /**
     * Second name for recRequestId; getRecRequestId returns the same field.
     */
    public String getRequestId() {
        return recRequestId;
    }

    public String getShareDate() {
        return shareDate;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareProfit() {
        return shareProfit;
    }

    public String getShareProfitPYQ() {
        return shareProfitPYQ;
    }

    public String getShareProfitWX() {
        return shareProfitWX;
    }

    public String getShareTarget() {
        return shareTarget;
    }

    public String getShareText() {
        return shareText;
    }

    public String getShareTextWX() {
        return shareTextWX;
    }

    public String getShareTextWXPYQ() {
        return shareTextWXPYQ;
    }

    public boolean isShowShareDate() {
        return showShareDate;
    }

    public void setArtClassify(int artClassify) {
        this.artClassify = artClassify;
    }

    public void setArtId(String artId) {
        this.artId = artId;
    }

    public void setArtTitle(String artTitle) {
        this.artTitle = artTitle;
    }

    public void setArtTypeId(int artTypeId) {
        this.artTypeId = artTypeId;
    }

    public void setCanClick(String canClick) {
        this.canClick = canClick;
    }

    public void setCtxData(String ctxData) {
        this.ctxData = ctxData;
    }

    public void setImageMode(int imageMode) {
        this.imageMode = imageMode;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through getImageUrl.
     */
    public void setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setProfitNum(String profitNum) {
        this.profitNum = profitNum;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public void setRecRequestId(String recRequestId) {
        this.recRequestId = recRequestId;
    }

    /**
     * Writes recRequestId, the same as setRecRequestId.
     */
    public void setRequestId(String recRequestId) {
        this.recRequestId = recRequestId;
    }

    public void setShareDate(String shareDate) {
        this.shareDate = shareDate;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setShareProfit(String shareProfit) {
        this.shareProfit = shareProfit;
    }

    public void setShareProfitPYQ(String shareProfitPYQ) {
        this.shareProfitPYQ = shareProfitPYQ;
    }

    public void setShareProfitWX(String shareProfitWX) {
        this.shareProfitWX = shareProfitWX;
    }

    public void setShareTarget(String shareTarget) {
        this.shareTarget = shareTarget;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setShareTextWX(String shareTextWX) {
        this.shareTextWX = shareTextWX;
    }

    public void setShareTextWXPYQ(String shareTextWXPYQ) {
        this.shareTextWXPYQ = shareTextWXPYQ;
    }

    public void setShowShareDate(boolean showShareDate) {
        this.showShareDate = showShareDate;
    }
}
