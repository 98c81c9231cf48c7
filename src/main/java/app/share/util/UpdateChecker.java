package app.share.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenreren.libcommon.AppGlobals;

/**
 * 启动检查：有可用网络时才继续，否则欢迎页提示网络失败
 */
public class UpdateChecker {

    public static boolean check() {
        ConnectivityManager manager = (ConnectivityManager) AppGlobals.Companion.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
