/*
 * Holds a counts reply: the common envelope plus count and profit pairs under the ewai, gaoe and
 * total prefixes. Counts are ints and profits are strings, so the class does no arithmetic and
 * keeps the server's number formatting. Gson fills the fields by their @SerializedName keys and
 * the accessors only read and write them. Unlike the task list and extra replies, the class
 * carries no @Keep annotation.
 */
package com.zenreren.task.http.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class XzTaskNumResp implements Serializable {

    @SerializedName("date")
    public String date;
    @SerializedName("event")
    public String event;
    /**
     * Counts are ints but profits are strings, so a profit such as "1.50" stays "1.50"; parse it
     * before any sum.
     */
    @SerializedName("ewaicount")
    public int ewaicount;
    @SerializedName("ewaiprofit")
    public String ewaiprofit;
    @SerializedName("gaoecount")
    public int gaoecount;
    @SerializedName("gaoeprofit")
    public String gaoeprofit;
    @SerializedName("hour")
    public String hour;
    @SerializedName("msg_code")
    public String msg_code;
    @SerializedName("msg_desc")
    public String msg_desc;
    @SerializedName("requestid")
    public String requestid;
    @SerializedName("ret_action")
    public String ret_action;
    /**
     * A reply without ret_code leaves 0, the same as an explicit 0.
     */
    @SerializedName("ret_code")
    public int ret_code;
    @SerializedName("sysname")
    public String sysname;
    @SerializedName("time")
    public String time;
    /**
     * 0 matches the Java default, so a reply without totalcount, or with null, reads as 0. Nothing
     * here checks that it equals ewaicount plus gaoecount; it is taken straight from the JSON.
     */
    @SerializedName("totalcount")
    public int totalcount = 0;
    /**
     * Unlike totalcount, no default, so a missing key leaves totalprofit null.
     */
    @SerializedName("totalprofit")
    public String totalprofit;
    @SerializedName("userid")
    public String userid;

    public String getDate() {
        return date;
    }

    public String getEvent() {
        return event;
    }

    public int getEwaicount() {
        return ewaicount;
    }

    public String getEwaiprofit() {
        return ewaiprofit;
    }

    public int getGaoecount() {
        return gaoecount;
    }

    public String getGaoeprofit() {
        return gaoeprofit;
    }

    public String getHour() {
        return hour;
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

    public int getTotalcount() {
        return totalcount;
    }

    public String getTotalprofit() {
        return totalprofit;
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

    public void setEwaicount(int ewaicount) {
        this.ewaicount = ewaicount;
    }

    public void setEwaiprofit(String ewaiprofit) {
        this.ewaiprofit = ewaiprofit;
    }

    public void setGaoecount(int gaoecount) {
        this.gaoecount = gaoecount;
    }

    public void setGaoeprofit(String gaoeprofit) {
        this.gaoeprofit = gaoeprofit;
    }

    public void setHour(String hour) {
        this.hour = hour;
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

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public void setTotalprofit(String totalprofit) {
        this.totalprofit = totalprofit;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
