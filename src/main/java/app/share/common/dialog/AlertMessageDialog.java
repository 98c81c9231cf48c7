/*
 * Shows a title-less message dialog whose single button runs the caller's listener.
 */
package app.share.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.mivavio.zfz.R;

/**
 * 提示对话框；消息为空时显示网络失败的提示，按钮(dialogBtnOperation)交给调用方处理
 */
public class AlertMessageDialog extends Dialog {

    private final String message;
    private final View.OnClickListener listener;

    public AlertMessageDialog(Activity activity, String message, View.OnClickListener listener) {
        super(activity);
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alert_message);
        // A null or empty message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message)) {
            ((TextView) findViewById(R.id.dialogMessage)).setText(message);
        }
        // The dialog does not close itself on click; the listener must dismiss it, and a null
        // listener makes the button do nothing.
        findViewById(R.id.dialogBtnOperation).setOnClickListener(listener);
    }
}
