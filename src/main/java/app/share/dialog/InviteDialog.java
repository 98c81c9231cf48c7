/*
 * A title-less picker whose two buttons each dismiss the dialog and then report the choice.
 */
package app.share.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import cn.mivavio.zfz.R;

/**
 * 选择用微信还是QQ邀请
 */
public class InviteDialog extends Dialog {

    public interface InviteCallback {
        void onWxSelected();

        void onQqSelected();
    }

    /**
     * Optional and set after construction; if it is still null at click time, the dialog just
     * closes.
     */
    private InviteCallback callback;

    public InviteDialog(Context context) {
        super(context);
    }

    public void setCallback(InviteCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_invite);
        findViewById(R.id.invite_wx).setOnClickListener(v -> {
            // Dismissing first means the callback runs with this dialog already closing, so it can
            // open another window.
            dismiss();
            if (callback != null) {
                callback.onWxSelected();
            }
        });
        findViewById(R.id.invite_qq).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onQqSelected();
            }
        });
    }
}
