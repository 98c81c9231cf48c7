/*
 * Holds a background image with its size, a code image and code text with their size, colour and
 * offsets, and share target, link and WX fields. Six String getters substitute an empty string for
 * null, while getBgImgName and getShareUrl return the raw value. getCodeColor validates the stored
 * colour before handing it out, so it never returns an unparseable string.
 */
package cn.mivavio.zfz.model;

import android.graphics.Color;

import java.io.Serializable;

public class InvCodeModel implements Serializable {
    public int bgImgHeight;
    public String bgImgName;
    public String bgImgUrl;
    public int bgImgWidth;
    public int codeCenterHorizontalX;
    public String codeColor;
    /**
     * Spelled codeImgHeigth, with accessors spelled the same; because there is no SerializedName
     * annotation, Gson matches JSON on this exact field name.
     */
    public int codeImgHeigth;
    public int codeImgMarginLeft;
    public int codeImgMarginTop;
    public String codeImgUrl;
    public int codeImgWidth;
    public int codeMarginTop;
    public int codeSize;
    public String codeString;
    public String shareTarget;
    public String shareUrl;
    public String shareWxId;
    public String shareWxPkgName;

    public InvCodeModel() {
    }

    public int getBgImgHeight() {
        return bgImgHeight;
    }

    public String getBgImgName() {
        return bgImgName;
    }

    public String getBgImgUrl() {
        // Null becomes "", so callers of this getter never receive null; the setter still stores
        // null as given.
        return bgImgUrl == null ? "" : bgImgUrl;
    }

    public int getBgImgWidth() {
        return bgImgWidth;
    }

    public int getCodeCenterHorizontalX() {
        return codeCenterHorizontalX;
    }

    public String getCodeColor() {
        // 没有或认不出的颜色用白色
        try {
            // Parsed only to test the value; the resulting int is discarded and the original
            // string is returned, so "#FF0000" comes back exactly as stored.
            Color.parseColor(codeColor);
            return codeColor;
        } catch (RuntimeException e) {
            return "#FFFFFF";
        }
    }

    public int getCodeImgHeigth() {
        return codeImgHeigth;
    }

    public int getCodeImgMarginLeft() {
        return codeImgMarginLeft;
    }

    public int getCodeImgMarginTop() {
        return codeImgMarginTop;
    }

    public String getCodeImgUrl() {
        return codeImgUrl == null ? "" : codeImgUrl;
    }

    public int getCodeImgWidth() {
        return codeImgWidth;
    }

    public int getCodeMarginTop() {
        return codeMarginTop;
    }

    public int getCodeSize() {
        return codeSize;
    }

    public String getCodeString() {
        return codeString == null ? "" : codeString;
    }

    public String getShareTarget() {
        return shareTarget == null ? "" : shareTarget;
    }

    public String getShareUrl() {
        // Unlike most String getters here, returns null when shareUrl is unset.
        return shareUrl;
    }

    public String getShareWxId() {
        return shareWxId == null ? "" : shareWxId;
    }

    public String getShareWxPkgName() {
        return shareWxPkgName == null ? "" : shareWxPkgName;
    }

    public void setBgImgHeight(int bgImgHeight) {
        this.bgImgHeight = bgImgHeight;
    }

    public void setBgImgName(String bgImgName) {
        this.bgImgName = bgImgName;
    }

    public void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
    }

    public void setBgImgWidth(int bgImgWidth) {
        this.bgImgWidth = bgImgWidth;
    }

    public void setCodeCenterHorizontalX(int codeCenterHorizontalX) {
        this.codeCenterHorizontalX = codeCenterHorizontalX;
    }

    public void setCodeColor(String codeColor) {
        this.codeColor = codeColor;
    }

    public void setCodeImgHeigth(int codeImgHeigth) {
        this.codeImgHeigth = codeImgHeigth;
    }

    public void setCodeImgMarginLeft(int codeImgMarginLeft) {
        this.codeImgMarginLeft = codeImgMarginLeft;
    }

    public void setCodeImgMarginTop(int codeImgMarginTop) {
        this.codeImgMarginTop = codeImgMarginTop;
    }

    public void setCodeImgUrl(String codeImgUrl) {
        this.codeImgUrl = codeImgUrl;
    }

    public void setCodeImgWidth(int codeImgWidth) {
        this.codeImgWidth = codeImgWidth;
    }

    public void setCodeMarginTop(int codeMarginTop) {
        this.codeMarginTop = codeMarginTop;
    }

    public void setCodeSize(int codeSize) {
        this.codeSize = codeSize;
    }

    public void setCodeString(String codeString) {
        this.codeString = codeString;
    }

    public void setShareTarget(String shareTarget) {
        this.shareTarget = shareTarget;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShareWxId(String shareWxId) {
        this.shareWxId = shareWxId;
    }

    public void setShareWxPkgName(String shareWxPkgName) {
        this.shareWxPkgName = shareWxPkgName;
    }
}
