/*
 * Shows the same kind of bottom share sheet, but inflated from ykkd_share_qq_dialog. That layout
 * must still contain views with the ids share_wx_layout and share_pyq_layout, which are looked up
 * here. Tapping either row calls this class's own Callback, if set, and then dismisses the dialog.
 * All setup happens in onCreate.
 */
package cn.mivavio.zfz.share.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import cn.mivavio.zfz.R;

/**
 * 分享弹起框
 *
 */
public final class ShareQQDialogWithCallback extends AlertDialog {
    public Context context;
    /**
     * May be null; it is read again through getCallback on every click, so a later assignment is
     * picked up.
     */
    public ShareQQDialogWithCallback.Callback callback;

    public ShareQQDialogWithCallback(Context context, ShareQQDialogWithCallback.Callback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    public static final ShareQQDialogWithCallback.Callback getCallback(
            ShareQQDialogWithCallback dialog) {
        return dialog.callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate, since features cannot be changed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.ykkd_share_qq_dialog, null);
        // The layout is looked up by the share_wx_layout id; if that id is missing from
        // ykkd_share_qq_dialog, the setOnClickListener call below throws a NullPointerException.
        LinearLayout qqLayout = view.findViewById(R.id.share_wx_layout);
        LinearLayout qzoneLayout = view.findViewById(R.id.share_pyq_layout);
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ShareQQDialogWithCallback.Callback listener = ShareQQDialogWithCallback.getCallback(ShareQQDialogWithCallback.this);
                if (listener != null) {
                    // This row calls onSecondOptionClick.
                    listener.onSecondOptionClick();
                }

                // Closes the dialog after every tap, even when no callback is set.
                ShareQQDialogWithCallback.this.dismiss();
            }
        });

        qzoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ShareQQDialogWithCallback.Callback listener = ShareQQDialogWithCallback.getCallback(ShareQQDialogWithCallback.this);
                if (listener != null) {
                    // This row calls onFirstOptionClick.
                    listener.onFirstOptionClick();
                }

                ShareQQDialogWithCallback.this.dismiss();
            }
        });

        setContentView(view);
        // Placed after setContentView; BOTTOM gravity anchors the sheet to the lower edge of the
        // screen.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }

        window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        window = getWindow();
        if (window != null) {
            // Full screen width and content height, so the sheet spans the screen without covering
            // it.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


    /**
     * onFirstOptionClick maps to the share_pyq_layout row and onSecondOptionClick to the
     * share_wx_layout row.
     */
    public interface Callback {
        void onFirstOptionClick();

        void onSecondOptionClick();
    }
}
