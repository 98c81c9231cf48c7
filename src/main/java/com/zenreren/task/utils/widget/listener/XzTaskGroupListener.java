/*
 * Supplies the group name for an adapter position; consecutive rows with equal names form one
 * group.
 */
package com.zenreren.task.utils.widget.listener;

/**
 * 分组名称
 */
public interface XzTaskGroupListener {
    String getGroupName(int position);
}
