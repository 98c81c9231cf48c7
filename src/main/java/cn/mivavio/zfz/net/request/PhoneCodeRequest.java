/*
 * Common request fields plus the mobile number and the verification type codetype, both null until
 * the caller sets them.
 */
package cn.mivavio.zfz.net.request;

public class PhoneCodeRequest extends BaseRequestData {
    public String codetype; // 手机验证类型
    public String mobile;

    public String getCodetype() {
        return codetype;
    }

    public String getMobile() {
        return mobile;
    }

    public void setCodetype(String codetype) {
        this.codetype = codetype;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
