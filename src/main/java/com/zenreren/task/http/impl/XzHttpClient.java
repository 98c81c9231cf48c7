/*
 * Single wrapper over xUtils x.http() that turns its callbacks into the SDK's own callback
 * interfaces. post and get build RequestParams from the given maps and pass the response text to
 * an XzHttpCallback; an empty text counts as an error. download streams to a file path and reports
 * progress through IXzHttpDownloadCallback. It returns xUtils' Cancelable so the caller can stop
 * it. Any callback may be null and is then skipped. xUtils must already be initialised with
 * x.Ext.init, as XzTaskInit.initAppTask does, before any of these calls.
 */
package com.zenreren.task.http.impl;

import android.text.TextUtils;

import com.zenreren.task.http.IXzHttp;
import com.zenreren.task.http.callback.IXzHttpDownloadCallback;
import com.zenreren.task.http.callback.XzHttpCallback;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * xutils网络请求框架封装类
 */
public class XzHttpClient implements IXzHttp {

    /**
     * The holder class is initialised on the first get() call, which creates the single instance
     * lazily, and the JVM runs that initialisation only once.
     */
    public static class XzHttpClientHolder {
        public static XzHttpClient HOLDER = new XzHttpClient();
    }

    public static XzHttpClient get() {
        return XzHttpClientHolder.HOLDER;
    }

    private XzHttpClient(){}

    @Override
    public Callback.Cancelable download(String api, String savePath, final IXzHttpDownloadCallback<File> callback) {
        RequestParams requestParams = new RequestParams(api);
        requestParams.setSaveFilePath(savePath);
        // With auto-resume on, xUtils can continue a partly downloaded file at savePath instead of
        // starting over.
        requestParams.setAutoResume(true);

        // The returned Cancelable is the caller's only way to stop the transfer; a cancel then
        // reaches onCancelled below.
        return x.http().get(requestParams, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
                if (callback != null) {
                    callback.downloadWait();
                }
            }

            @Override
            public void onStarted() {
                if (callback != null) {
                    callback.downloadStart();
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                if (callback != null) {
                    callback.downloadLoading(total, current, isDownloading);
                }
            }

            @Override
            public void onSuccess(File result) {
                if (callback != null) {
                    callback.downloadSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (callback != null) {
                    // A throwable without a message yields "下载失败:null"; isOnCallback is not passed
                    // on.
                    callback.downloadError("下载失败:" + ex.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                if (callback != null) {
                    callback.onCancelled(cex.getMessage());
                }
            }

            // Completion is signalled only through the success, error or cancel methods; nothing
            // is reported here.
            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void post(String api, WeakHashMap<String, String> headerMap, WeakHashMap<String, Object> bodyMap, final XzHttpCallback callback) {
        //1.初始化请求
        RequestParams requestParams = new RequestParams(api + "");

        // 2.设置请求头
        if (headerMap != null && headerMap.size() > 0) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                requestParams.addHeader(entry.getKey(), entry.getValue());
            }
        }

        // 3.设置请求参数
        if (bodyMap != null) {
            for (Map.Entry<String, Object> entry : bodyMap.entrySet()) {
                // A null or empty key marks the value as a raw JSON body. For example, {"": json}
                // sends json with content type application/json, while {"a": 1} adds the form
                // parameter a=1.
                if (!TextUtils.isEmpty(entry.getKey())) {
                    // String.valueOf turns a null value into the text "null".
                    requestParams.addBodyParameter(entry.getKey(), String.valueOf(entry.getValue()));
                } else {
                    requestParams.setBodyContentType("application/json");
                    requestParams.setBodyContent(String.valueOf(entry.getValue()));
                }
            }
        }

        // 4.post请求
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    // An empty response is reported through onError as "data is empty", so
                    // onSuccess always receives non-empty text.
                    if (TextUtils.isEmpty(result)) {
                        callback.onError("data is empty");
                    } else {
                        callback.onSuccess(result);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (callback != null) {
                    // The message is prefixed with "errMsg = ", and a throwable without a message
                    // gives "errMsg = null".
                    callback.onError("errMsg = " + ex.getMessage() );
                }
            }

            // Cancellation is not forwarded, so the caller's callback receives no call in that
            // case.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void get(String api, WeakHashMap<String, Object> paramMap, final XzHttpCallback callback) {
        // 1.初始化请求
        RequestParams requestParams = new RequestParams(api + "");

        //2.设置请求参数
        if (paramMap != null && paramMap.size() > 0) {
            for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                // Entries become URL query parameters; a null key is sent as the text "null".
                requestParams.addQueryStringParameter(entry.getKey() + "", entry.getValue());
            }
        }

        //3.请求
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    // Same rule as post: empty text goes to onError, so onSuccess never sees an
                    // empty result.
                    if (TextUtils.isEmpty(result)) {
                        callback.onError("data is empty");
                    } else {
                        callback.onSuccess(result);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (callback != null) {
                    callback.onError("errMsg = " + ex.getMessage());
                }
            }

            // As in post, a cancelled GET produces no callback at all.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

}
