/*
 * Event object carrying a failure message, set at construction and returned by getMsg().
 */
package cn.mivavio.zfz.model.event;

import java.io.Serializable;

public class EventBindGetWxCodeFail implements Serializable {

    public String msg;

    public EventBindGetWxCodeFail(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
