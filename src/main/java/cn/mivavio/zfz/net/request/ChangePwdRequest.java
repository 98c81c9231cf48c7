/*
 * Adds oldPwd and newPwd to BaseRequestData's fields; both stay null until their setters are
 * called.
 */
package cn.mivavio.zfz.net.request;

/**
 * 用旧密码修改密码(/mobile/changePwd)，新旧密码均为 AES 加密后的十六进制串
 */
public class ChangePwdRequest extends BaseRequestData {
    public String oldPwd;
    public String newPwd;

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
