/*
 * Reports whether a network is available: check() is true unless NetUtil reports the state "none".
 */
package app.share.util;

import com.zenreren.jklib.utils.NetUtil;
import com.zenreren.libcommon.AppGlobals;

/**
 * 启动检查：有可用网络时才继续，否则欢迎页提示网络失败
 */
public class UpdateChecker {

    public static boolean check() {
        return !"none".equals(NetUtil.getNetworkState(AppGlobals.Companion.getApplication()));
    }
}
