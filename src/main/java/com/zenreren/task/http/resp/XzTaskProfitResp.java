/*
 * Holds a profit reply: the common envelope plus one profit amount and its unit, both strings. The
 * initializers set ret_code 0, profit "0" and a fixed unit label. Because Gson builds the object
 * with the implicit no-argument constructor, those values remain whenever the reply omits the
 * keys, so a caller still gets a printable amount and label.
 */
package com.zenreren.task.http.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class XzTaskProfitResp implements Serializable {

    @SerializedName("date")
    public String date;
    @SerializedName("event")
    public String event;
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
    @SerializedName("sysname")
    public String sysname;
    @SerializedName("time")
    public String time;
    @SerializedName("userid")
    public String userid;
    /**
     * ret_code = 0 repeats the int default; a missing key gives 0.
     */
    @SerializedName("ret_code")
    public int ret_code = 0;
    /**
     * The default covers only an absent key. An explicit null replaces it, since Gson writes null
     * into object fields: {} gives "0", but {"profit":null} gives null.
     */
    @SerializedName("profit")
    public String profit = "0";
    /**
     * A fixed text label used when the reply has no unit key; a unit sent by the server overrides
     * it, and an explicit null clears it.
     */
    @SerializedName("unit")
    public String unit = "金币";

    public String getDate() {
        return date;
    }

    public String getEvent() {
        return event;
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

    public String getProfit() {
        return profit;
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

    public String getUnit() {
        return unit;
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

    public void setMsg_code(String msg_code) {
        this.msg_code = msg_code;
    }

    public void setMsg_desc(String msg_desc) {
        this.msg_desc = msg_desc;
    }

    /**
     * Stores the value as given; passing null removes the "0" default that getProfit would
     * otherwise return.
     */
    public void setProfit(String profit) {
        this.profit = profit;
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

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
