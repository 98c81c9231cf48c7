/*
 * Event object carrying a single int position given at construction.
 */
package cn.mivavio.zfz.model.event;

import java.io.Serializable;

public class EventGuideShow implements Serializable {

    public int position;

    public EventGuideShow(int position) {
        this.position = position;
    }
}
