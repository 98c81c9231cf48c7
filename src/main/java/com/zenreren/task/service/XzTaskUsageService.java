/*
 * Runs as a foreground service that counts the seconds a task's app spends in the foreground and
 * reports completion once enough have passed. onStartCommand reads the task from the intent
 * extras, resets the counter, shows an ongoing notification and schedules checkTopApp on the main
 * looper. checkTopApp then reposts itself every second until usedTime reaches finishTime, reports
 * taskFinish and stops the service. onDestroy removes any pending tick.
 */
package com.zenreren.task.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.zenreren.task.utils.XzTaskForegroundAppUtils;
import com.zenreren.task.utils.XzTaskReportHelper;
import com.zenreren.task.utils.XzTaskSdkLogUtils;

/**
 * 体验计时服务：每秒查看前台应用，任务应用在前台累计 finishTime 秒后上报任务完成(taskFinish)
 */
public class XzTaskUsageService extends Service {

    public static final String CHANNEL_ID = "xz_task_usage";

    public Handler mHandler = new Handler(Looper.getMainLooper());
    public String taskId;
    public String ctxData;
    public String scene;
    public String packageName;
    public int finishTime;
    public int usedTime; // 任务应用在前台的秒数

    public Runnable checkTopApp = new Runnable() {
        @Override
        public void run() {
            // Only ticks where the task's package is on top add a second. Time spent in other apps
            // pauses the count but does not reset it.
            if (TextUtils.equals(packageName, XzTaskForegroundAppUtils.getTopApp(XzTaskUsageService.this))) {
                usedTime++;
            }
            // This is checked on every tick, so a finishTime of 0 or less finishes on the first
            // tick, one second after the start.
            if (usedTime >= finishTime) {
                XzTaskSdkLogUtils.i("体验完成:" + packageName);
                XzTaskReportHelper.get().reportAction(scene, taskId, "taskFinish", packageName, ctxData);
                stopSelf();
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        taskId = intent.getStringExtra("taskId");
        ctxData = intent.getStringExtra("ctxData");
        scene = intent.getStringExtra("scene");
        packageName = intent.getStringExtra("packageName");
        // Defaults to 10 seconds when the extra is missing.
        finishTime = intent.getIntExtra("finishTime", 10);
        // A new start command restarts the count from zero and replaces the task being timed.
        usedTime = 0;

        Notification.Builder builder = new Notification.Builder(this);
        // From API 26 a notification needs a channel. Creating the same channel id on later starts
        // does not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "任务", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        }
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(intent.getStringExtra("appName"))
                .setContentText(intent.getStringExtra("openTips"));
        // Reusing id 1 means a later start updates the same notification.
        startForeground(1, builder.build());

        // Removing the callback first keeps a repeated start from running two tick chains at once.
        mHandler.removeCallbacks(checkTopApp);
        mHandler.postDelayed(checkTopApp, 1000);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(checkTopApp);
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
