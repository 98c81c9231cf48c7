package cn.mivavio.zfz.model.event;

import java.io.Serializable;

public class EventRebindWxData implements Serializable {
    public String wxId;

    /**
     * AndroidJsUtils posts this event with wxId still encrypted, exactly as the page passed it.
     */
    public EventRebindWxData(String wxId) {
        this.wxId = wxId;
    }

    public String getWxId() {
        return wxId;
    }

    public void setWxId(String wxId) {
        this.wxId = wxId;
    }
}
