/*
 * Carries a task report request: package name, context data, operation type and task id as public
 * strings with bean accessors, added to whatever the inherited base request holds.
 */
package com.zenreren.task.http.req;

import com.zenreren.task.base.XzTaskBaseRequest;

import java.io.Serializable;

public class XzTaskReportReq extends
        XzTaskBaseRequest implements Serializable {

    public String apppackage;
    /**
     * Same key name as ctxdata in both response ListBean classes; here it is only stored and
     * returned, never parsed.
     */
    public String ctxdata;
    public String optype;
    public String taskid;

    public String getApppackage() {
        return apppackage;
    }

    public String getCtxdata() {
        return ctxdata;
    }

    public String getOptype() {
        return optype;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setApppackage(String apppackage) {
        this.apppackage = apppackage;
    }

    public void setCtxdata(String ctxdata) {
        this.ctxdata = ctxdata;
    }

    public void setOptype(String optype) {
        this.optype = optype;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

}
