/*
 * Field-less marker object; its type alone carries the meaning when an instance is posted.
 */
package cn.mivavio.zfz.model.event;

import java.io.Serializable;

public class EventCancelGuideShow implements Serializable {
    public EventCancelGuideShow() {
    }
}
