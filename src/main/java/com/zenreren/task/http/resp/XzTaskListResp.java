/*
 * Gson fills this object from a JSON reply by the name in each @SerializedName: the same envelope
 * as the extra-task reply (codes, messages, request id, user, time fields) plus a list of task
 * entries. Each ListBean adds a download URL and sign and install descriptions to the fields of
 * the extra reply's item. ListBean also gives finishtime and taskstate initial values, which
 * survive parsing when the reply omits those keys. @Keep marks the class to be kept by code
 * shrinking so the reflected fields stay. Accessors only read and write the public fields.
 */
package com.zenreren.task.http.resp;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class XzTaskListResp implements Serializable {


    @SerializedName("date")
    public String date;
    @SerializedName("event")
    public String event;
    @SerializedName("hour")
    public String hour;
    /**
     * Left null when the reply has no list key; callers must check before iterating.
     */
    @SerializedName("list")
    public List<ListBean> list;
    @SerializedName("msg_code")
    public String msg_code;
    @SerializedName("msg_desc")
    public String msg_desc;
    @SerializedName("requestid")
    public String requestid;
    @SerializedName("ret_action")
    public String ret_action;
    /**
     * Missing from the JSON means 0, the int default, so 0 and an absent code cannot be told
     * apart.
     */
    @SerializedName("ret_code")
    public int ret_code;
    @SerializedName("sysname")
    public String sysname;
    @SerializedName("time")
    public String time;
    @SerializedName("userid")
    public String userid;

    public String getDate() {
        return date;
    }

    public String getEvent() {
        return event;
    }

    public String getHour() {
        return hour;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getMsg_code() {
        return msg_code;
    }

    public String getMsg_desc() {
        return msg_desc;
    }

    public String getRequestid() {
        return requestid;
    }

    public String getRet_action() {
        return ret_action;
    }

    public int getRet_code() {
        return ret_code;
    }

    public String getSysname() {
        return sysname;
    }

    public String getTime() {
        return time;
    }

    public String getUserid() {
        return userid;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setMsg_code(String msg_code) {
        this.msg_code = msg_code;
    }

    public void setMsg_desc(String msg_desc) {
        this.msg_desc = msg_desc;
    }

    public void setRequestid(String requestid) {
        this.requestid = requestid;
    }

    public void setRet_action(String ret_action) {
        this.ret_action = ret_action;
    }

    public void setRet_code(int ret_code) {
        this.ret_code = ret_code;
    }

    public void setSysname(String sysname) {
        this.sysname = sysname;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Gson builds each item through the implicit no-argument constructor, so the field
     * initializers below run first and only keys present in the JSON overwrite them.
     */
    public static class ListBean implements Serializable {
        @SerializedName("taskid")
        public String taskid;
        @SerializedName("appname")
        public String appname;
        @SerializedName("icon")
        public String icon;
        @SerializedName("apppackage")
        public String apppackage;
        @SerializedName("profit")
        public String profit;
        /**
         * downloadurl, signdesc and installdesc exist only in this item, not in the extra reply's
         * item; they are plain strings with no format check here.
         */
        @SerializedName("downloadurl")
        public String downloadurl;
        @SerializedName("signdesc")
        public String signdesc;
        @SerializedName("installdesc")
        public String installdesc;
        @SerializedName("openapptext")
        public String openapptext;
        @SerializedName("taskdesc")
        public String taskdesc;
        /**
         * Default 10 for a reply without finishtime. Example: {"taskid":"a"} leaves finishtime at
         * 10, {"finishtime":3} gives 3. An explicit null also leaves 10, since Gson skips null for
         * primitive fields.
         */
        @SerializedName("finishtime")
        public int finishtime = 10;
        @SerializedName("finishdate")
        public String finishdate;
        /**
         * 0 equals the Java default anyway; the initializer only makes the missing-key value
         * explicit.
         */
        @SerializedName("taskstate")
        public int taskstate = 0;
        @SerializedName("ctxdata")
        public String ctxdata;

        public String getAppname() {
            return appname;
        }

        public String getApppackage() {
            return apppackage;
        }

        public String getCtxdata() {
            return ctxdata;
        }

        public String getDownloadurl() {
            return downloadurl;
        }

        public String getFinishdate() {
            return finishdate;
        }

        public int getFinishtime() {
            return finishtime;
        }

        public String getIcon() {
            return icon;
        }

        public String getInstalldesc() {
            return installdesc;
        }

        public String getOpenapptext() {
            return openapptext;
        }

        public String getProfit() {
            return profit;
        }

        public String getSigndesc() {
            return signdesc;
        }

        public String getTaskdesc() {
            return taskdesc;
        }

        public String getTaskid() {
            return taskid;
        }

        public int getTaskstate() {
            return taskstate;
        }

        public void setAppname(String appname) {
            this.appname = appname;
        }

        public void setApppackage(String apppackage) {
            this.apppackage = apppackage;
        }

        public void setCtxdata(String ctxdata) {
            this.ctxdata = ctxdata;
        }

        public void setDownloadurl(String downloadurl) {
            this.downloadurl = downloadurl;
        }

        public void setFinishdate(String finishdate) {
            this.finishdate = finishdate;
        }

        /**
         * Accepts any int, including negatives, and replaces the 10 default without a range check.
         */
        public void setFinishtime(int finishtime) {
            this.finishtime = finishtime;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setInstalldesc(String installdesc) {
            this.installdesc = installdesc;
        }

        public void setOpenapptext(String openapptext) {
            this.openapptext = openapptext;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public void setSigndesc(String signdesc) {
            this.signdesc = signdesc;
        }

        public void setTaskdesc(String taskdesc) {
            this.taskdesc = taskdesc;
        }

        public void setTaskid(String taskid) {
            this.taskid = taskid;
        }

        public void setTaskstate(int taskstate) {
            this.taskstate = taskstate;
        }

    }
}
