/*
 * Reports task-count lookup results: counts on success, code and message otherwise.
 */
package com.zenreren.task.callback;

/**
 * 获取任务数回调
 */
public interface IXzTaskGetNumCallback {
    void yes(int totalCount, int gaoECount, int ewaiCount);
    void no(int errorCode, String errorMsg);
}
