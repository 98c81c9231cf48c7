/*
 * Common request fields plus a long position, which stays 0 unless set.
 */
package cn.mivavio.zfz.net.request;

public class CheckVersionRequest extends BaseRequestData {
    public long position;
    public long getPosition() {
        return position;
    }
    public void setPosition(long position) {
        this.position = position;
    }
}
