/*
 * Response model for an image upload, returning the stored path under "imagepath"; getImagepath
 * turns a missing path into "".
 */
package cn.mivavio.zfz.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedbackUploadImageResponse extends BaseResponseData implements Serializable {

    /**
     * 图片地址
     */
    @SerializedName("imagepath")
    public String imagepath;

    public String getImagepath() {
        return imagepath == null ? "" : imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }
}
