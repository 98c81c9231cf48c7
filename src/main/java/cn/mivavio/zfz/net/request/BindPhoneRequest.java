/*
 * Adds mobile, smscode and pwd to the fields inherited from UserLoginRequest; each is set through
 * its own setter and stays null until then.
 */
package cn.mivavio.zfz.net.request;

/**
 * 绑定手机(/mobile/bind)与验证码重置密码(/mobile/resetPwd)，密码为 AES 加密后的十六进制串
 */
public class BindPhoneRequest extends UserLoginRequest {
    public String mobile;
    public String smscode;
    public String pwd;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
