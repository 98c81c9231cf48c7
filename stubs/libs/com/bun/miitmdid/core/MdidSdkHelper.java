/*
 * Stand-in for the MSA OAID SDK's com.bun.miitmdid.core.MdidSdkHelper, which no registry serves.
 * It answers "no id": the device is reported as not supported (1008612) and no id is handed out.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        return 1008612;
    }
}
