/*
 * Event carrying a position, set at construction and returned unchanged by getPosition().
 */
package cn.mivavio.zfz.model.event;

import java.io.Serializable;

public class EventScrollSmallVideoPosition implements Serializable {

    public int position;

    public EventScrollSmallVideoPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
