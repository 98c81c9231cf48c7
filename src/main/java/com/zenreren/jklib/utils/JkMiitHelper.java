/*
 * Starts the identifier SDK with this object as its listener and passes the identifier from the
 * SDK's callback on to one AppIdsUpdater. getDeviceIds returns only the SDK's start status as
 * text; the identifier itself arrives later through OnSupport.
 */
package com.zenreren.jklib.utils;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

/**
 * 通过MSA SDK获取OAID
 */
public class JkMiitHelper implements IIdentifierListener {

    public AppIdsUpdater _listener;

    public JkMiitHelper(AppIdsUpdater listener) {
        _listener = listener;
    }

    // 反射调用方式初始化SDK，返回错误码
    private int CallFromReflect(Context cxt) {
        // Registers this object as the listener, so the SDK reports back through OnSupport.
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    // 直接调用方式，未启用，固定返回0
    private int DirectCall(Context cxt) {
        return 0;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // Without a supplier the updater is never called, so a caller waiting on it gets neither
        // success nor failure.
        if (_supplier == null) {
            return;
        }
        String oaid = _supplier.getOAID();
        if (_listener != null) {
            _listener.OnIdsAvalid(oaid);
        }
    }


    public String getDeviceIds(Context cxt) {

        long timeCost = System.currentTimeMillis();

        // 反射调用方式
        int errCode = CallFromReflect(cxt);

        timeCost = System.currentTimeMillis() - timeCost;
        // Each known status code maps to a fixed message; any other code is returned as its
        // decimal text, for example "0".
        if (errCode == 1008612) {
            return "不支持的设备";
        }
        if (errCode == 1008613) {
            return "加载配置文件出错";
        }
        if (errCode == 1008611) {
            return "不支持的设备厂商";
        }
        if (errCode == 1008614) {
            return "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程";
        }
        if (errCode == 1008615) {
            return "反射调用出错";
        }
        Log.d("TAG", "return value: " + String.valueOf(errCode));
        return String.valueOf(errCode);
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull String ids);
    }

}
