/*
 * Shows a share sheet with two tappable rows, inflated from ykkd_share_dialog, anchored to the
 * bottom and as wide as the screen. A tap calls the Callback given to the constructor, if there is
 * one, and then dismisses the dialog. The layout, the listeners and the window placement are all
 * set up in onCreate, which runs when the dialog is first shown.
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
public final class ShareDialogWithCallback extends AlertDialog {
    /**
     * Used in onCreate to inflate the layout; it is the same context passed to the superclass.
     */
    public Context context;
    /**
     * May be null, and each click checks it. Because it is public it can be replaced after
     * construction, and the click handlers read it at click time.
     */
    public Callback callback;

    public ShareDialogWithCallback(Context context, Callback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    /**
     * Returns the dialog's current callback field; the listeners call it on every click, so a
     * replaced callback takes effect.
     */
    public static final Callback getCallback(ShareDialogWithCallback dialog) {
        return dialog.callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView, because window features cannot be
        // requested once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.ykkd_share_dialog, null);
        LinearLayout wechatLayout = view.findViewById(R.id.share_wx_layout);
        LinearLayout timelineLayout = view.findViewById(R.id.share_pyq_layout);
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The share_wx_layout row calls onSecondOptionClick.
                ShareDialogWithCallback.Callback listener = ShareDialogWithCallback.getCallback(ShareDialogWithCallback.this);
                if (listener != null) {
                    listener.onSecondOptionClick();
                }

                // Dismisses whether or not a callback is set, so one tap always closes the sheet.
                ShareDialogWithCallback.this.dismiss();
            }
        });

        timelineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ShareDialogWithCallback.Callback listener = ShareDialogWithCallback.getCallback(ShareDialogWithCallback.this);
                if (listener != null) {
                    // The share_pyq_layout row calls onFirstOptionClick.
                    listener.onFirstOptionClick();
                }

                ShareDialogWithCallback.this.dismiss();
            }
        });

        setContentView(view);
        // Window settings come after setContentView; gravity BOTTOM pins the sheet to the lower
        // edge of the screen.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }

        window = getWindow();
        if (window != null) {
            // A transparent background removes the dialog's default frame, so only the inflated
            // layout's own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        window = getWindow();
        if (window != null) {
            // MATCH_PARENT width and WRAP_CONTENT height make the sheet span the screen and take
            // only the height of its content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


    /**
     * "First" and "second" follow the wiring above: first is the share_pyq_layout row, second the
     * share_wx_layout row.
     */
    public interface Callback {
        void onFirstOptionClick();

        void onSecondOptionClick();
    }
}
