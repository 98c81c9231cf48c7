/*
 * Wraps the InvCodeModel list the server sends under "images". The list is null when the key is
 * absent, and the getter returns that same list.
 */
package cn.mivavio.zfz.net.response;

import cn.mivavio.zfz.model.InvCodeModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShareSTCodeResponse extends BaseResponseData implements Serializable {
    @SerializedName("images")
    public List<InvCodeModel> images;

    public List<InvCodeModel> getImages() {
        return images;
    }

    public void setImages(List<InvCodeModel> images) {
        this.images = images;
    }
}
