/*
 * Builds the task service endpoint URLs; every path is appended to one HTTPS base address.
 */
package com.zenreren.task.http;

/**
 * app接口地址
 */
public class XzTaskAppUrl {
    public static final String HOST = "app.tasksdk.example";
    public static final String BASE_URL = "https://" + HOST;

    public static final String CAP_LIST = BASE_URL + "/cpa/list";
    public static final String CPA_REPORT = BASE_URL + "/cpa/report";
    public static final String CPA_PROFIT = BASE_URL + "/cpa/profit";
    public static final String CPA_HAS_TASK = BASE_URL + "/cpa/hastask";//是否有任务
}
