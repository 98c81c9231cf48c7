/*
 * Response model for a bind result, holding a header image and a user nickname under the keys
 * "bindHeaderImg" and "bindUserNick". The getters return the fields as they are, so unset values
 * read as null.
 */
package cn.mivavio.zfz.net.response;

import com.google.gson.annotations.SerializedName;

public class BindGZHResponse extends BaseResponseData {
    @SerializedName("bindHeaderImg")
    public String bindHeaderImg;
    @SerializedName("bindUserNick")
    public String bindUserNick;

    public String getBindHeaderImg() {
        return bindHeaderImg;
    }

    public String getBindUserNick() {
        return bindUserNick;
    }

    public void setBindHeaderImg(String bindHeaderImg) {
        this.bindHeaderImg = bindHeaderImg;
    }

    public void setBindUserNick(String bindUserNick) {
        this.bindUserNick = bindUserNick;
    }

}
