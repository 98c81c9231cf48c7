/*
 * Reports the result of an ID lookup: getIdSuc carries the ID, and getIdFail carries nothing.
 */
package com.zenreren.jklib.callback;

/**
 * 设备标识(数盟id、OAID)获取结果
 */
public interface SZLMDataIdCallback {
    void getIdSuc(String id);

    void getIdFail();
}
