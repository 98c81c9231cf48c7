/*
 * Reuses the normal task adapter unchanged except for the button text, which gets a separate label
 * for each task state.
 */
package com.zenreren.task.ui.adapter;

import android.content.Context;

import com.zenreren.task.http.resp.XzTaskListResp;

import java.util.List;

/**
 * 额外收益列表的适配器
 */
public class XzTaskExtraAdapter extends XzTaskNormalAdapter {

    public XzTaskExtraAdapter(Context context, List<XzTaskListResp.ListBean> list) {
        super(context, list);
    }

    // 任务状态 0：未开始，1：可体验，2：可领取奖励，3：已完成
    @Override
    public String getStateText(int taskState) {
        // Any value other than 0, 2 and 3, including 1 and unknown states, shows the experience
        // label.
        switch (taskState) {
            case 0:
                return "未开始";
            case 2:
                return "领取奖励";
            case 3:
                return "已完成";
            default:
                return "去体验";
        }
    }
}
