/*
 * Response model for one feedback entry: its status, id, title, creation time, image string and a
 * list of replies. Each reply is a FeedbackReplyBean with content, content type, time and images.
 * Several getters turn a null string into "", while getPid and getReplys return the field as is.
 * The class is Serializable throughout, but the inherited base fields are not serialized.
 */
package cn.mivavio.zfz.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FeedbackInfoResponse extends BaseResponseData implements Serializable {

    /**
     * 反馈状态
     */
    @SerializedName("fdstatus")
    public int fdstatus;
    @SerializedName("images")
    public String images;
    @SerializedName("createtime")
    public String createtime;
    @SerializedName("title")
    public String title;

    /**
     * 反馈id
     */
    @SerializedName("pid")
    public String pid;

    /**
     * Null when nothing sets it; getReplys returns it unchanged and does not substitute an empty
     * list.
     */
    @SerializedName("replys")
    public List<FeedbackReplyBean> replys;

    /**
     * Returns "" for a missing time; for example, a null createtime reads as "", so string calls
     * on the result do not throw.
     */
    public String getCreatetime() {
        return createtime == null ? "" : createtime;
    }

    public int getFdstatus() {
        return fdstatus;
    }

    public String getImages() {
        return images == null ? "" : images;
    }

    public String getPid() {
        return pid;
    }

    public List<FeedbackReplyBean> getReplys() {
        return replys;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setFdstatus(int fdstatus) {
        this.fdstatus = fdstatus;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setReplys(List<FeedbackReplyBean> replys) {
        this.replys = replys;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Uses the same createtime and images keys as the enclosing class but is a separate object for
     * each reply. Its getters apply the same null-to-"" rule to content, createtime and images.
     */
    public static class FeedbackReplyBean implements Serializable {

        /**
         * 内容
         */
        @SerializedName("content")
        public String content;
        /**
         * 内容类型
         */
        @SerializedName("contenttype")
        public int contenttype;
        @SerializedName("createtime")
        public String createtime;
        @SerializedName("images")
        public String images;

        public String getContent() {
            return content == null ? "" : content;
        }

        public int getContenttype() {
            return contenttype;
        }

        public String getCreatetime() {
            return createtime == null ? "" : createtime;
        }

        public String getImages() {
            return images == null ? "" : images;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContenttype(int contenttype) {
            this.contenttype = contenttype;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setImages(String images) {
            this.images = images;
        }
    }
}
