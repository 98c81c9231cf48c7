/*
 * Receives a click on a task list row with its position.
 */
package com.zenreren.task.callback;

import android.view.View;

/**
 * 任务列表item点击监听
 */
public interface IXzTaskItemClickListener {
    public void onItemClick(View v, int position);
}
