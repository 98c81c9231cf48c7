/*
 * Extends UserLoginRequest rather than BaseRequestData, so besides wxcode, clipBoardInfo and
 * comment it also carries smid and the device fields that the login request defines.
 */
package cn.mivavio.zfz.net.request;

public class BindWXRequest extends UserLoginRequest {
    public String clipBoardInfo;
    public String comment;
    public String wxcode;

    public String getClipBoardInfo() {
        return clipBoardInfo;
    }

    public String getComment() {
        return comment;
    }

    public String getWxcode() {
        return wxcode;
    }

    public void setClipBoardInfo(String clipBoardInfo) {
        this.clipBoardInfo = clipBoardInfo;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setWxcode(String wxcode) {
        this.wxcode = wxcode;
    }
}
