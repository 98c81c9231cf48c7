/*
 * Names the class of the activity whose page asked for a reload, as posted by
 * AndroidJsUtils.refreshPage.
 */
package cn.mivavio.zfz.model.event;

import java.io.Serializable;

public class EventRefreshWeb implements Serializable {

    public String clazzName;

    public EventRefreshWeb(String clazzName) {
        this.clazzName = clazzName;
    }

    public String getClazzName() {
        // Null becomes "", so receivers can call equals on the result without a null check.
        return clazzName ==null ?"":clazzName;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }
}
