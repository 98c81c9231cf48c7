/*
 * Common base of the response models: three string fields, ret_action, ret_code and msg_desc, that
 * each subclass inherits beside its own payload. It is not Serializable itself.
 */
package cn.mivavio.zfz.net.response;

public class BaseResponseData {
    public String ret_action;
    public String ret_code;
    public String msg_desc;

    public String getMsg_desc() {
        return msg_desc;
    }

    public String getRet_action() {
        return ret_action;
    }

    public String getRet_code() {
        return ret_code;
    }

    public void setMsg_desc(String msg_desc) {
        this.msg_desc = msg_desc;
    }

    public void setRet_action(String ret_action) {
        this.ret_action = ret_action;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }
}
