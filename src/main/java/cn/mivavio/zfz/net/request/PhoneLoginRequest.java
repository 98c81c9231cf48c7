/*
 * Adds mobile and pwd to the UserLoginRequest fields; each stays null until its setter is called.
 */
package cn.mivavio.zfz.net.request;

/**
 * 手机号密码登录(/login/mobile)，密码为 AES 加密后的十六进制串
 */
public class PhoneLoginRequest extends UserLoginRequest {
    public String mobile;
    public String pwd;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
