package com.zenreren.task.core;

import android.app.Activity;
import android.app.Application;

import com.zenreren.task.callback.IXzTaskGetNumCallback;

/**
 * 定义项目要提供的方法
 */
public interface IXzTaskInit {
    //初始化 Application  id  app英文名称
    void initAppTask(Application application,  String userId, String sysName, String channel);

    //检查xz是否有任务
    void hasTask(IXzTaskGetNumCallback iXzTaskGetNumCallback);

    //用户初始化时这样调用  XzTaskInit.get().openTaskListActivity(this);
    void openTaskListActivity(Activity activity);

}
