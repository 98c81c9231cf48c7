/*
 * Reads T from the concrete subclass's generic superclass. It hands the raw text straight to
 * onReqSuc when T is String, and otherwise parses it with Gson. Transport failures and parse
 * errors both end in onReqFail.
 */
package com.zenreren.libnetwork.callback;

import com.zenreren.libnetwork.convert.impl.JsonConvertImpl;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 网络请求回调：按子类的泛型参数解析返回的json，String原样返回
 */
public abstract class JkHttpCallback<T> implements IJkHttpCallback {

    public abstract void onReqSuc(T data);

    public abstract void onReqFail(String errorMsg);

    @SuppressWarnings("unchecked")
    @Override
    public void onReqSuccess(String result) {
        Type superType = getClass().getGenericSuperclass();
        // Reads the first type argument of the direct superclass. For new JkHttpCallback<User>()
        // {...} that is User, and a raw subclass yields String.
        Type type = superType instanceof ParameterizedType ? ((ParameterizedType) superType).getActualTypeArguments()[0] : String.class;
        if (type == String.class) {
            onReqSuc((T) result);
            return;
        }
        T data;
        try {
            data = new JsonConvertImpl<T>().fromJson(result, type);
        } catch (RuntimeException e) {
            onReqFail("数据解析失败: " + e.getMessage());
            return;
        }
        onReqSuc(data);
    }

    @Override
    public void onReqFailed(String errorMsg) {
        onReqFail(errorMsg);
    }
}
