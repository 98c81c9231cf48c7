/*
 * Response model for a feedback list: FeedbackBean summaries under JSON key "list", each with a
 * creation time, status, id and title. The summary getters replace null strings with defaults.
 */
package cn.mivavio.zfz.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FeedbackListResponse extends BaseResponseData implements Serializable {

    /**
     * Null when nothing sets it; getList adds no empty-list fallback.
     */
    @SerializedName("list")
    public List<FeedbackBean> list;

    public List<FeedbackBean> getList() {
        return list;
    }

    public void setList(List<FeedbackBean> list) {
        this.list = list;
    }

    public static class FeedbackBean  implements Serializable{

        @SerializedName("createtime")
        public String createtime;

        /**
         * 反馈状态
         */
        @SerializedName("fdstatus")
        public int fdstatus;

        /**
         * 反馈id
         */
        @SerializedName("pid")
        public String pid;
        @SerializedName("title")
        public String title;

        public String getCreatetime() {
            return createtime == null ? "" : createtime;
        }

        public int getFdstatus() {
            return fdstatus;
        }

        /**
         * A null pid comes back as "-1", not "" like the other strings here, so a summary with no
         * id still yields a non-empty value. FeedbackInfoResponse.getPid has no such fallback.
         */
        public String getPid() {
            return pid == null ? "-1" : pid;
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

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
