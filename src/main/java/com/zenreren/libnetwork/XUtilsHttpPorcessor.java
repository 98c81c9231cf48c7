/*
 * Implements IHttpProcessor on xUtils. Each call builds RequestParams from the URL and headers,
 * adds form fields, a raw JSON body or multipart files, and sends it as a POST. A non-empty
 * response body goes to IJkHttpCallback as success. An empty body or any xUtils error goes there
 * as failure text. The constructor initialises xUtils with the Application, so an instance must
 * exist before requests go out.
 */
package com.zenreren.libnetwork;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.zenreren.libnetwork.callback.IJkHttpCallback;
import com.zenreren.libnetwork.processor.IHttpProcessor;

import java.io.File;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * xutils网络请求处理器
 */
public class XUtilsHttpPorcessor implements IHttpProcessor {

    public XUtilsHttpPorcessor(Context context) {
        x.Ext.init((Application) context.getApplicationContext());
    }

    @Override
    public void post(String url, Map<String, ?> headers, Map<String, ?> body, IJkHttpCallback callback) {
        RequestParams requestParams = newParams(url, headers);
        if (body != null) {
            for (Map.Entry<String, ?> entry : body.entrySet()) {
                // TextUtils.isEmpty also treats a null key as the JSON-body entry. Values pass
                // through String.valueOf, so a null value is sent as the text "null".
                if (!TextUtils.isEmpty(entry.getKey())) {
                    requestParams.addBodyParameter(entry.getKey(), String.valueOf(entry.getValue()));
                } else {
                    requestParams.setBodyContentType("application/json");
                    requestParams.setBodyContent(String.valueOf(entry.getValue()));
                }
            }
        }
        send(requestParams, callback);
    }

    @Override
    public void poseWithFile(String url, Map<String, ?> headers, Map<String, File> files, IJkHttpCallback callback) {
        RequestParams requestParams = newParams(url, headers);
        requestParams.setMultipart(true);
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                // Each key becomes the part name for its File.
                requestParams.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }
        send(requestParams, callback);
    }

    private RequestParams newParams(String url, Map<String, ?> headers) {
        RequestParams requestParams = new RequestParams(url);
        if (headers != null) {
            for (Map.Entry<String, ?> entry : headers.entrySet()) {
                // Header values are also turned into text with String.valueOf.
                requestParams.addHeader(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return requestParams;
    }

    private void send(RequestParams requestParams, final IJkHttpCallback callback) {
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A response with an empty body goes to onReqFailed with "data is empty" instead
                // of to success.
                if (TextUtils.isEmpty(result)) {
                    callback.onReqFailed("data is empty");
                } else {
                    callback.onReqSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The failure text is "errMsg = " followed by the exception message, e.g. "errMsg
                // = null" when the exception has no message.
                callback.onReqFailed("errMsg = " + ex.getMessage());
            }

            // Cancellation and completion are not passed on, so a cancelled request reaches
            // neither callback method.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
