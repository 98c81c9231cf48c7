/*
 * Receives the outcome of a JkCheckPermissionUtil request: onReqGranted when all requested
 * permissions are held, otherwise onReqDenied.
 */
package com.zenreren.libcommon.permission.callback;

public interface IJkPermissionCallback {
    void onReqGranted();

    void onReqDenied();
}
