package com.zenreren.task.http.callback;

public interface IXzHttpDownloadCallback<T> {
    /**
     * 等待下载
     */
    void downloadWait();
    /**
     * 开始下载
     */
    void downloadStart();
    /**
     * 下载中
     * @param total     总进度
     * @param current   当前进度
     * @param isDownloading   是否正在下载
     */
    void downloadLoading(long total, long current, boolean isDownloading);
    /**
     * 下载错误
     * @param errMsg 错误信息
     */
    void downloadError(String errMsg);
    /**
     * 下载成功
     * @param t file
     */
    void downloadSuccess(T t);

    /**
     * 取消
     * @param errMsg 取消信息
     */
    void onCancelled(String errMsg);
}
