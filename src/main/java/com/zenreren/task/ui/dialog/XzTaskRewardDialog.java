/*
 * Shows a centered reward dialog with a transparent window background, showing the profit amount
 * and unit passed in the fragment arguments "profit" and "unit". The arguments are read in
 * onCreate, the layout is inflated in onCreateView, the dialog window is sized in onStart, and the
 * texts are filled in onViewCreated. The confirm button is the only control, and it dismisses the
 * dialog.
 */
package com.zenreren.task.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenreren.task.R;
import com.zenreren.task.base.XzTaskBaseDialogFragment;

/**
 * 任务完成，返回用户应用，奖励提示框。
 */

public class XzTaskRewardDialog extends XzTaskBaseDialogFragment {

    /**
     * Filled from the arguments in onCreate; either stays null when the key or the whole Bundle is
     * absent.
     */
    public String profit;
    public String unit;
    /**
     * Captured in onCreateView so onStart can adjust the same dialog's window; when it is null,
     * onStart changes nothing.
     */
    public Dialog mDialog = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // With no dialog or no host activity, switching showsDialog off before calling super keeps
        // the base DialogFragment from attaching the view to a dialog that does not exist.
        if (getDialog() == null || getActivity() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            profit = getArguments().getString("profit");
            unit = getArguments().getString("unit");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mDialog = getDialog();
        if (mDialog != null) {
            // The no-title feature has to be requested before the dialog gets its content, which
            // happens after this method returns the inflated view.
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.xz_task_layout_reward_toast, container, false);
    }


    @Override
    public void onStart() {
        super.onStart();
        if (mDialog != null) {
            Window window = mDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.CENTER;
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
                // The window's default background is replaced with a transparent one, so only the
                // inflated layout's own drawing is visible.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView rewardProfit = view.findViewById(R.id.xz_task_reward_profit);
        TextView rewardUnit = view.findViewById(R.id.xz_task_reward_profit_unit);
        TextView rewardConfirm = view.findViewById(R.id.xz_task_reward_confirm);

        // Concatenating with "" turns a null value into the text "null" instead of passing null to
        // setText.
        rewardProfit.setText(profit + "");
        rewardUnit.setText(unit + "");
        rewardConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss lets the tap dismiss the dialog even after the host has
                // saved its state, where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
    }
}
