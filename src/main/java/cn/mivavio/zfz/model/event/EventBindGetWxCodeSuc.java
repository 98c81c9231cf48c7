/*
 * Carries a bound account's header image and nickname as a Serializable value; only the two fields
 * are stored, with no checks.
 */
package cn.mivavio.zfz.model.event;

import java.io.Serializable;

public class EventBindGetWxCodeSuc implements Serializable {

    public String bindHeaderImg;
    public String bindUserNick;

    public EventBindGetWxCodeSuc() {
    }

    public String getBindHeaderImg() {
        return bindHeaderImg;
    }

    public String getBindUserNick() {
        return bindUserNick;
    }

    public void setBindHeaderImg(String bindHeaderImg) {
        this.bindHeaderImg = bindHeaderImg;
    }

    public void setBindUserNick(String bindUserNick) {
        this.bindUserNick = bindUserNick;
    }

    /**
     * The image comes first and the nickname second. Both are Strings, so a swap compiles
     * silently. The empty constructor leaves both fields null.
     */
    public EventBindGetWxCodeSuc(String bindHeaderImg, String bindUserNick) {
        this.bindHeaderImg = bindHeaderImg;
        this.bindUserNick = bindUserNick;
    }
}
