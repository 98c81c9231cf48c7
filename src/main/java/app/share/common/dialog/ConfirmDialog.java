/*
 * A title-less dialog with caller-supplied message and button texts, reporting each button press
 * through a ConfirmCallback.
 */
package app.share.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import cn.mivavio.zfz.R;

/**
 * 确认/取消对话框，按钮只回调，由调用方关闭
 */
public class ConfirmDialog extends Dialog {

    /**
     * Both methods must be implemented; neither press dismisses the dialog, so each handler should
     * call dismiss itself if needed.
     */
    public abstract static class ConfirmCallback {
        public abstract void onConfirm();

        public abstract void onCancel();
    }

    private final String message;
    private final String okText;
    private final String cancelText;
    private final ConfirmCallback callback;

    public ConfirmDialog(Context context, String message, String okText, String cancelText, ConfirmCallback callback) {
        super(context);
        this.message = message;
        this.okText = okText;
        this.cancelText = cancelText;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.confirm_msg)).setText(message);
        TextView ok = findViewById(R.id.confirm_ok);
        ok.setText(okText);
        // The callback is invoked without a null check, so the constructor must be given a
        // non-null one.
        ok.setOnClickListener(v -> callback.onConfirm());
        TextView cancel = findViewById(R.id.confirm_cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(v -> callback.onCancel());
    }
}
