/*
 * Response model for new-user rules: the rule contents and an isShowRule flag.
 */
package cn.mivavio.zfz.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewUserRulesResponse extends BaseResponseData implements Serializable {

    @SerializedName("contents")
    public String contents;

    //是否显示福利入口
    @SerializedName("isShowRule")
    public Integer isShowRule = 0;

    public String getContents() {
        return contents;
    }

    /**
     * Maps a null isShowRule to 0 and writes that 0 back into the field before unboxing. Without
     * this check, unboxing a null Integer would throw a NullPointerException.
     */
    public int getIsShowRule() {
        if (isShowRule == null) {
            isShowRule = 0;
        }
        return isShowRule;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setIsShowRule(int isShowRule) {
        this.isShowRule = isShowRule;
    }
}
