/*
 * Receives the text body of a successful request or an error message.
 */
package com.zenreren.task.http.callback;

public interface XzHttpCallback {
    void onSuccess(String result);
    void onError(String errMsg);
}
