/*
 * Common request fields plus the SMS code smscode, which stays null until set.
 */
package cn.mivavio.zfz.net.request;

public class ZhuXiaoRequest extends BaseRequestData {
    /**
     * 短信验证码
     */
    public String smscode;

    public String getSmscode() {
        return smscode;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }
}
