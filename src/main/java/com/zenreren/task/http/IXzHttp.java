package com.zenreren.task.http;

import com.zenreren.task.http.callback.IXzHttpDownloadCallback;
import com.zenreren.task.http.callback.XzHttpCallback;

import java.io.File;
import java.util.WeakHashMap;

import org.xutils.common.Callback;

/**
 * Each callback gets either onSuccess or onError, except when the request is cancelled; post and
 * get then deliver nothing.
 */
public interface IXzHttp {
    /**
     * post 请求
     * @param api                api
     * @param headerMap          请求头
     * @param bodyMap            请求体
     * @param callback           回调
     */
    void post(String api, WeakHashMap<String, String> headerMap, WeakHashMap<String, Object> bodyMap, XzHttpCallback callback);


    /**
     * get请求
     * @param api             api
     * @param paramMap        请求参数
     * @param callback        回调
     */
    void get(String api, WeakHashMap<String, Object> paramMap, XzHttpCallback callback);


    /**
     * 下载文件
     * @param api                api
     * @param savePath           保存路径
     * @param downloadCallback   下载回调
     */
    Callback.Cancelable download(String api, String savePath, IXzHttpDownloadCallback<File> downloadCallback);

}
