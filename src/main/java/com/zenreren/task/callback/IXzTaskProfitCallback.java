/*
 * Delivers a finished task's profit and unit, or a failure message.
 */
package com.zenreren.task.callback;

/**
 * 获取任务收益回调（任务完成专属）
 */
public interface IXzTaskProfitCallback {
    void profitSuccess(String profit, String unit);
    void profitFailed(String errorMsg);
}
