/*
 * Carries the "active" list of MineInfoResponse.ActiveBean entries. It is null if the key is
 * missing, and the getter returns the stored list itself.
 */
package cn.mivavio.zfz.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TaskUserPopResponse extends BaseResponseData implements Serializable {

    @SerializedName("active")
    public List<MineInfoResponse.ActiveBean> active;

    public List<MineInfoResponse.ActiveBean> getActive() {
        return active;
    }

    public void setActive(List<MineInfoResponse.ActiveBean> active) {
        this.active = active;
    }

}
