/*
 * Gson conversions: toJson serialises any object, fromJson parses into a runtime Type for generic
 * targets, and convert parses into a Class. A new Gson is built on each call.
 */
package com.zenreren.libnetwork.convert.impl;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * json转换(Gson)
 */
public class JsonConvertImpl<T> {

    public String toJson(Object object) {
        return new Gson().toJson(object);
    }

    public T fromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }

    public T convert(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
