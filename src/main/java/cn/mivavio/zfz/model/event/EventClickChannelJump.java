/*
 * Carries the chosen channel's typeid and typename as public fields set by the constructor; it has
 * no getters.
 */
package cn.mivavio.zfz.model.event;

import java.io.Serializable;

/**
 * 频道管理页点击某个频道，转发页跳到该频道
 */
public class EventClickChannelJump implements Serializable {

    public int typeid;
    public String typename;

    public EventClickChannelJump(int typeid, String typename) {
        this.typeid = typeid;
        this.typename = typename;
    }
}
