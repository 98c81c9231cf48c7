/*
 * Receives the error message when launching an app fails.
 */
package com.zenreren.task.callback;

/**
 * 启动App回调
 */
public interface IXzTaskLaunchAppCallback {
    void launchFailed(String errorMsg);
}
