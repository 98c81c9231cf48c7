/*
 * Process-wide singleton that passes every IHttpProcessor call unchanged to the processor set
 * through setHttpProcessor. Callers use one entry point, while the engine behind it is chosen by
 * whoever sets it.
 */
package com.zenreren.libnetwork.processor.impl;

import com.zenreren.libnetwork.callback.IJkHttpCallback;
import com.zenreren.libnetwork.processor.IHttpProcessor;

import java.io.File;
import java.util.Map;

/**
 * 网络请求入口，交给设置的处理器执行
 */
public class JkHttpProcessor implements IHttpProcessor {

    private static final JkHttpProcessor INSTANCE = new JkHttpProcessor();

    /**
     * Null until setHttpProcessor is called. Calling post or poseWithFile before then throws
     * NullPointerException.
     */
    private IHttpProcessor mHttpProcessor;

    public static JkHttpProcessor getInstance() {
        return INSTANCE;
    }

    private JkHttpProcessor() {
    }

    public void setHttpProcessor(IHttpProcessor httpProcessor) {
        // Affects only requests made after this call.
        mHttpProcessor = httpProcessor;
    }

    @Override
    public void post(String url, Map<String, ?> headers, Map<String, ?> body, IJkHttpCallback callback) {
        mHttpProcessor.post(url, headers, body, callback);
    }

    @Override
    public void poseWithFile(String url, Map<String, ?> headers, Map<String, File> files, IJkHttpCallback callback) {
        mHttpProcessor.poseWithFile(url, headers, files, callback);
    }
}
