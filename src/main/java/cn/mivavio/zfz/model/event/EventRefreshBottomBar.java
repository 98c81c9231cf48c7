/*
 * Event carrying a type string; getType() turns a null type into an empty string.
 */
package cn.mivavio.zfz.model.event;

import java.io.Serializable;

public class EventRefreshBottomBar implements Serializable {

    public String type;

    public EventRefreshBottomBar(String type) {
        this.type = type;
    }

    public String getType() {
        return type == null ? "" : type;
    }
}
