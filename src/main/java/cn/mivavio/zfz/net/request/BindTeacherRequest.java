/*
 * Adds a single upUsercode field to the common request fields; it stays null until set.
 */
package cn.mivavio.zfz.net.request;

public class BindTeacherRequest extends BaseRequestData {
    public String upUsercode;

    public String getUpUsercode() {
        return upUsercode;
    }

    public void setUpUsercode(String upUsercode) {
        this.upUsercode = upUsercode;
    }
}
