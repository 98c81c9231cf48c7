/*
 * Reports, as one boolean, whether creating a QR code succeeded.
 */
package cn.mivavio.zfz.model.event;

import java.io.Serializable;

public class EventCreateQrCodeResult implements Serializable {

    /**
     * The false initializer is always replaced, because the only constructor assigns the value
     * passed in.
     */
    public boolean createCodeSuccess = false;

    public EventCreateQrCodeResult(boolean createCodeSuccess) {
        this.createCodeSuccess = createCodeSuccess;
    }

    public boolean isCreateCodeSuccess() {
        return createCodeSuccess;
    }

    public void setCreateCodeSuccess(boolean createCodeSuccess) {
        this.createCodeSuccess = createCodeSuccess;
    }
}
