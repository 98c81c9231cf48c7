/*
 * Adds wxappid and wxcode to the common request fields; both stay null until the caller sets them.
 */
package cn.mivavio.zfz.net.request;

public class BindGZHRequest extends BaseRequestData {
    public String wxappid;
    public String wxcode;

    public String getWxappid() {
        return wxappid;
    }

    public String getWxcode() {
        return wxcode;
    }

    public void setWxappid(String wxappid) {
        this.wxappid = wxappid;
    }

    public void setWxcode(String wxcode) {
        this.wxcode = wxcode;
    }
}
