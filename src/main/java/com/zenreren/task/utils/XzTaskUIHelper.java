/*
 * Launches another app by package name, or this library's task list screen or the usage-access
 * settings. launchApp resolves the package's launch intent and reports each failure path through
 * the optional callback with a message. The two screen openers catch and print errors rather than
 * throwing. All three are reached through a lazily created shared instance.
 */
package com.zenreren.task.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.zenreren.task.callback.IXzTaskLaunchAppCallback;
import com.zenreren.task.ui.XzTaskListActivity;
import com.zenreren.task.ui.activity.XzTaskSettingDialog;

public class XzTaskUIHelper {

    public static XzTaskUIHelper instance = null;
    /**
     * The instance is created on the first call and reused afterwards, with no locking.
     */
    public static XzTaskUIHelper get() {
        if (instance == null) {
            instance = new XzTaskUIHelper();
        }
        return instance;
    }

    public void launchApp(Context context, String packageName, IXzTaskLaunchAppCallback iXzTaskLaunchAppCallback) {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
                if (launchIntent != null) {
                    // The caller's context may not be an Activity, and starting an activity from a
                    // non-Activity context requires a new task.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                } else if (iXzTaskLaunchAppCallback != null) {
                    iXzTaskLaunchAppCallback.launchFailed("包不存在");
                }
            } else if (iXzTaskLaunchAppCallback != null) {
                iXzTaskLaunchAppCallback.launchFailed("packageManager为空");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (iXzTaskLaunchAppCallback != null) {
                // The string concatenation turns a null message into the text "null", so the
                // callback always receives a non-null string.
                iXzTaskLaunchAppCallback.launchFailed("" + e.getMessage());
            }
        }
    }

    public void openTaskListActivity(Activity activity) {
        try {
            Intent intent = new Intent(activity, XzTaskListActivity.class);
            activity.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // Opens the usage-access settings, then shows the guide dialog on top of it.
    public void toUsageAccessSetting(Activity activity) {
        try {
            // If no screen handles this action, the exception skips the dialog as well.
            activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            Intent intent = new Intent(XzTaskAppGlobals.get(), XzTaskSettingDialog.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
