/*
 * Field-less marker; posting an instance is the whole message.
 */
package cn.mivavio.zfz.model.event;

import java.io.Serializable;

public class EventRefreshTxBind implements Serializable {

    public EventRefreshTxBind() {
    }
}
