/*
 * Abstract androidx Fragment base that can show XzTaskRewardDialog, passing profit and unit to it
 * in its arguments Bundle.
 */
package com.zenreren.task.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zenreren.task.ui.dialog.XzTaskRewardDialog;

public abstract class XzTaskBaseFragment extends Fragment {

    // 领取奖励成功的弹窗
    public void addProfitView(String profit, String unit) {
        try {
            XzTaskRewardDialog rewardDialog = new XzTaskRewardDialog();
            Bundle args = new Bundle();
            args.putString("profit", profit);
            args.putString("unit", unit);
            rewardDialog.setArguments(args);
            // The dialog is added through the child fragment manager, so it belongs to this
            // fragment. commitAllowingStateLoss avoids the exception a plain commit throws after
            // state is saved. Any error is only printed.
            getChildFragmentManager().beginTransaction().add(rewardDialog, "rewardDialog").commitAllowingStateLoss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
