/*
 * Response model for a list of activity notices. It holds the base status fields plus a list of
 * ActiveBean entries, each with a title, a description, a target url and an open type. It is a
 * plain data holder with getters and setters and has no logic of its own.
 */
package cn.mivavio.zfz.net.response;

import java.util.List;

public class ActiveNoticeResponse extends BaseResponseData {
    /**
     * The field is public as well as exposed through accessors, so code may read or replace it
     * either way; it stays null until something assigns it.
     */
    public List<ActiveBean> active;

    public List<ActiveBean> getActive() {
        return active;
    }

    public void setActive(List<ActiveBean> active) {
        this.active = active;
    }

    /**
     * MineInfoResponse declares its own ActiveBean with the same four fields, but the two are
     * distinct types and are not interchangeable.
     */
    public static class ActiveBean {
        /**
         * 活动标题
         */
        public String activeName;

        /**
         * 活动内容
         */
        public String activeDes;

        /**
         * 活动地址
         */
        public String url;

        /**
         * 跳转类型
         */
        public String openType;

        public String getActiveDes() {
            return activeDes;
        }

        public String getActiveName() {
            return activeName;
        }

        public String getOpenType() {
            return openType;
        }

        public String getUrl() {
            return url;
        }

        public void setActiveDes(String activeDes) {
            this.activeDes = activeDes;
        }

        public void setActiveName(String activeName) {
            this.activeName = activeName;
        }

        public void setOpenType(String openType) {
            this.openType = openType;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
