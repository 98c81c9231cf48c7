/*
 * Logout reply holding a status code and a message, both as Strings. Unlike the other responses it
 * extends no base class and is not Serializable.
 */
package cn.mivavio.zfz.net.response;

/**
 * 登录退出后返回用户数据
 */
public class UserLogoutResponse {
    //接口状态码
    public String ret_code;
    // 接口信息
    public String rtn_msg;

    public String getRet_code() {
        return ret_code;
    }

    public String getRtn_msg() {
        return rtn_msg;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public void setRtn_msg(String rtn_msg) {
        this.rtn_msg = rtn_msg;
    }

}
