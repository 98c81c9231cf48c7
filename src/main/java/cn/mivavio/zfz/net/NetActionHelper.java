/*
 * Turns a server response's action field into a UI reaction. A lazily created shared instance
 * reads ret_action from a BaseResponseData and then opens the login screen, opens the blocked-user
 * screen, or shows a centered toast with the response message. When ret_action is empty, the
 * message alone decides the toast text, and a fixed fallback string is shown when both fields are
 * empty. Callers must pass an Activity for navigation; the blocked-user branch switches to the
 * application context once that activity is finishing.
 */
package cn.mivavio.zfz.net;

import android.app.Activity;
import android.text.TextUtils;

import cn.mivavio.zfz.net.response.BaseResponseData;

import com.zenreren.libcommon.utils.JkLogUtils;
import com.zenreren.libcommon.utils.JkToastUtils;

import app.share.util.Navigator;

public class NetActionHelper {
    public static NetActionHelper instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static NetActionHelper getInstance() {
        if (instance == null) {
            instance = new NetActionHelper();
        }
        return instance;
    }

    public void action(Activity act, BaseResponseData data) {
        if (!TextUtils.isEmpty(data.getRet_action())) {
            String ret_action = data.getRet_action();
            switch (ret_action) {
                case "login":
                    Navigator.getInstance().openLogin(act);
                    break;
                case "fenghao":
                    try {
                        // A finishing activity is not used to start the screen; its application
                        // context is passed instead, so the navigation still happens.
                        if (act.isFinishing()) {
                            JkLogUtils.i("TAG", "act finish");
                            Navigator.getInstance().openBlackUserFromContext(act.getApplicationContext());
                        } else {
                            JkLogUtils.i("TAG", "act not finish");
                            Navigator.getInstance().openBlackUser(act);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    // "toast" and any unknown action both show the message
                    JkToastUtils.showCenterToast("" + data.getMsg_desc());
                    break;
            }
        } else {
            if (!TextUtils.isEmpty(data.getMsg_desc())) {
                JkToastUtils.showCenterToast("" + data.getMsg_desc());
            } else {
                JkToastUtils.showCenterToast("获取数据失败...");
            }
        }
    }
}
