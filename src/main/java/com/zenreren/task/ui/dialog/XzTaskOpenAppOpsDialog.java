/*
 * Shows a centered dialog fragment that asks the user to grant usage access. The dialog displays
 * the host app's icon and label. Its button opens the usage access settings screen through
 * XzTaskUIHelper and then dismisses the dialog. onCreateView removes the title bar, and onStart
 * sizes the window and makes its background transparent.
 */
package com.zenreren.task.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenreren.task.R;
import com.zenreren.task.base.XzTaskBaseDialogFragment;
import com.zenreren.task.utils.XzTaskAppGlobals;
import com.zenreren.task.utils.XzTaskPackageUtils;
import com.zenreren.task.utils.XzTaskUIHelper;

/**
 * 引导开启使用情况访问权限的dialog
 */

public class XzTaskOpenAppOpsDialog extends XzTaskBaseDialogFragment {

    /**
     * Captured in onCreateView and used in onStart; it stays null when the fragment is not shown
     * as a dialog.
     */
    public Dialog mDialog = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // 没有对话框或宿主Activity时不以对话框方式显示
        if (getDialog() == null || getActivity() == null) {
            // This must run before super.onActivityCreated, which is where the fragment's view
            // would otherwise be attached to the dialog.
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mDialog = getDialog();
        if (mDialog != null) {
            // requestWindowFeature only works before the dialog's content is set, which happens
            // after onCreateView returns.
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.xz_task_open_app_ops_permission_dialog, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (null != mDialog) {
            Window window = mDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // Set after super.onStart has shown the dialog, so these attributes override the
                // window's defaults.
                layoutParams.gravity = Gravity.CENTER;

                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView hostAppIconView = view.findViewById(R.id.xz_task_pop_app_ops_host_icon);
        TextView hostAppLabelView = view.findViewById(R.id.xz_task_pop_app_ops_host_label);
        RelativeLayout openButtonView = view.findViewById(R.id.xz_task_pop_app_ops_open_button);

        // Taken from the application context, so it shows the host app's icon and label, not the
        // task app's.
        Drawable appDrawable = XzTaskPackageUtils.getAppIcon(XzTaskAppGlobals.get());
        hostAppIconView.setImageDrawable(appDrawable);

        String labelName = XzTaskPackageUtils.getHostAppLabelName(XzTaskAppGlobals.get());
        hostAppLabelView.setText(labelName);

        openButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XzTaskUIHelper.get().toUsageAccessSetting(getActivity());

                // Allowing state loss keeps the dismissal from throwing if the settings screen has
                // already caused the activity to save its state.
                dismissAllowingStateLoss();
            }
        });
    }

}
