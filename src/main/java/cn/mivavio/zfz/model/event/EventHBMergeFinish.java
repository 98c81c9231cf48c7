/*
 * Carries one int type, set at construction; only a getter is provided, although the public field
 * can still be written.
 */
package cn.mivavio.zfz.model.event;

import java.io.Serializable;

public class EventHBMergeFinish implements Serializable {

    public int type = 0;

    public EventHBMergeFinish(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
