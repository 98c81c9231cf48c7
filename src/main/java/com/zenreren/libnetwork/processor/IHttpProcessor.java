package com.zenreren.libnetwork.processor;

import com.zenreren.libnetwork.callback.IJkHttpCallback;

import java.io.File;
import java.util.Map;

/**
 * 网络请求处理接口
 */
public interface IHttpProcessor {
    /**
     * post 请求
     * @param headers  请求头
     * @param body     请求体，key为""的值作为json请求体，其他作为表单参数
     */
    void post(String url, Map<String, ?> headers, Map<String, ?> body, IJkHttpCallback callback);

    /**
     * 上传文件(multipart)
     */
    void poseWithFile(String url, Map<String, ?> headers, Map<String, File> files, IJkHttpCallback callback);
}
