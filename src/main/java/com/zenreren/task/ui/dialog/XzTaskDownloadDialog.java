/*
 * Shows a bottom sheet for one task app and takes the user from download to install to launch.
 * initView sets the first step in opType: 1 if the package is installed, 2 if an APK for the URL
 * is already in the app's downloads folder, else 0. A single button click dispatches on opType. A
 * successful goDownload moves to install, and installApk registers a package receiver that moves
 * to launch and calls startUseApp. startUseApp starts XzTaskUsageService if it is not running,
 * then opens the app. A XzTaskEventTaskProfit event on EventBus dismisses the dialog, and the
 * dismiss listener unregisters from the bus, cancels a running download, removes the receiver and
 * stops the service this dialog started.
 */
package com.zenreren.task.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.zenreren.libcommon.permission.JkCheckPermissionUtil;
import com.zenreren.libcommon.permission.callback.IJkPermissionCallback;
import com.zenreren.task.R;
import com.zenreren.task.callback.IXzTaskLaunchAppCallback;
import com.zenreren.task.entity.XzTaskEventTaskProfit;
import com.zenreren.task.http.callback.IXzHttpDownloadCallback;
import com.zenreren.task.http.impl.XzHttpClient;
import com.zenreren.task.http.resp.XzTaskListResp;
import com.zenreren.task.service.XzTaskUsageService;
import com.zenreren.task.utils.XzTaskAppGlobals;
import com.zenreren.task.utils.XzTaskImageLoader;
import com.zenreren.task.utils.XzTaskNetUtils;
import com.zenreren.task.utils.XzTaskPackageUtils;
import com.zenreren.task.utils.XzTaskReportHelper;
import com.zenreren.task.utils.XzTaskSdkLogUtils;
import com.zenreren.task.utils.XzTaskStringUtils;
import com.zenreren.task.utils.XzTaskUIHelper;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;

public class XzTaskDownloadDialog extends Dialog {

    /**
     * Used for the empty-data toast, the storage permission request and the service intent; when
     * it is null or finishing, startDownload skips the permission request and nothing happens.
     */
    public Activity mHostActivity = null;
    public XzTaskListResp.ListBean mListBean = null;
    public String mScene = "";

    public TextView mAppDescView;
    public TextView mAppNameView;
    public TextView mInstallProfitView;
    public TextView mSignProfitView;
    public ImageView mAppIconView;
    public TextView mNetTypeView;
    public TextView mOpButtonTextView;
    public RelativeLayout mOpButtonView;

    /**
     * Set true by downloadStart and downloadWait and false by every other download callback; the
     * dismiss listener cancels only while it is true.
     */
    public boolean isDownload = false;  //是否正在下载
    /**
     * The only state changes are 0 to 2 when a download succeeds and 2 to 1 when the install
     * broadcast for mListBean's package arrives; the click handler reads the value at tap time.
     */
    public int opType = 0;  // 0下载  1体验  2安装
    /**
     * Only meaningful while opType is 2; both initView and downloadSuccess set it.
     */
    public String installFilePath = "";


    //下载任务,用于取消下载
    public Callback.Cancelable downloadCancelable = null;

    //安装完成的广播
    public BroadcastReceiver installBroadcastReceiver;

    public XzTaskDownloadDialog(@NonNull Context context, Activity activity, XzTaskListResp.ListBean listBean, String scene) {
        super(context, R.style.xz_task_dialog);
        try {
            // The isRegistered check keeps a second register call from throwing, which EventBus
            // does for a subscriber that is already registered.
            if(!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        this.mHostActivity = activity;
        this.mListBean = listBean;
        this.mScene = scene;

        // Must come before initView, whose findViewById calls need this layout in place.
        setContentView(R.layout.xz_task_download_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            // Anchors the dialog to the bottom at full width with a transparent window background,
            // so only the layout's own drawing shows.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.horizontalMargin = 0;
            window.setAttributes(layoutParams);
        }

        initView();

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    XzTaskSdkLogUtils.i("Dialog--->消失了");
                    // Unregistering here lets the bus drop its reference to the dialog, so later
                    // profit events no longer reach it.
                    if(EventBus.getDefault().isRegistered(XzTaskDownloadDialog.this)){
                        EventBus.getDefault().unregister(XzTaskDownloadDialog.this);
                    }
                    //取消下载
                    if (null != downloadCancelable) {
                        // After a finished, failed or cancelled download, isDownload is false and
                        // the handle is only cleared.
                        if (isDownload) {
                            downloadCancelable.cancel();     //取消下载
                        }
                        downloadCancelable = null;
                    }

                    // Skipped when onReceive has already unregistered the receiver, because
                    // unregistering twice would throw IllegalArgumentException.
                    if (null != installBroadcastReceiver) {
                        XzTaskDownloadDialog.this.getContext().unregisterReceiver(installBroadcastReceiver);
                        installBroadcastReceiver = null;
                    }

                    if (null != usageService) {
                        // usageService is only non-null when this dialog started the service, so a
                        // service started elsewhere is not stopped here.
                        if (XzTaskPackageUtils.isServiceWork(getContext(), XzTaskUsageService.class.getName())) {
                            getContext().stopService(usageService);
                        }
                        usageService = null;
                    }
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }
        });
    }


    private void initView() {
        mAppIconView = findViewById(R.id.xz_task_download_app_icon);
        mAppNameView = findViewById(R.id.xz_task_download_app_name);
        mInstallProfitView = findViewById(R.id.xz_task_download_app_install_profit);
        mSignProfitView = findViewById(R.id.xz_task_download_app_sign_profit);
        mAppDescView = findViewById(R.id.xz_task_download_app_desc);
        mNetTypeView = findViewById(R.id.xz_task_download_app_net_type);
        mOpButtonView = findViewById(R.id.xz_task_download_app_op_button);
        mOpButtonTextView = findViewById(R.id.xz_task_download_app_op_button_text);

        // Without data the button gets no click listener.
        if (null == mListBean) {
            Toast.makeText(mHostActivity, "获取数据异常，请重试!", Toast.LENGTH_SHORT).show();
            dismiss();
        } else {
            // Concatenating with "" turns a null field into the text "null" instead of throwing.
            XzTaskImageLoader.loadUrlImage(mAppIconView, mListBean.getIcon() + "");
            mAppNameView.setText(mListBean.getAppname() + "");

            mInstallProfitView.setText(mListBean.getInstalldesc() + "");
            mSignProfitView.setText(mListBean.getSigndesc() + "");
            mAppDescView.setText(mListBean.getTaskdesc() + "");

            // Checked once at creation; the hint does not update if the network changes while the
            // dialog is open.
            boolean isWifi = XzTaskNetUtils.isWifi(XzTaskAppGlobals.get());
            mNetTypeView.setText(isWifi ? "(当前网络为wifi环境，请放心使用)" : "(当前网络为手机流量，请连接wifi下载)");

            final String packageName = mListBean.getApppackage() + "";
            final String downloadUrl = mListBean.getDownloadurl() + "";

            // Priority is installed app, then cached APK, then download.
            boolean isInstallApp = XzTaskPackageUtils.isInstallApp(XzTaskAppGlobals.get(), packageName);
            if (isInstallApp) { //已安装 -- 执行体验功能
                opType = 1;
                mOpButtonTextView.setText("继续体验");
            } else {
                //先检测本地是否有
                String apkName = XzTaskStringUtils.getMD5(downloadUrl) + ".apk";
                String apkDownloadPath = getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + apkName;

                File file = new File(apkDownloadPath);
                if (file.exists()) {
                    //安装
                    opType = 2;
                    installFilePath = apkDownloadPath;
                    mOpButtonTextView.setText("点击安装");
                } else {
                    //下载
                    opType = 0;
                    mOpButtonTextView.setText("立即下载");
                }
            }

            // Because opType is read when the button is tapped, state changes made by the download
            // and install callbacks take effect on the next tap without rebinding.
            mOpButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XzTaskSdkLogUtils.i("点击了");
                    if (opType == 0) {
                        // downloadStart disables the button, so taps during a transfer do not
                        // start a second download.
                        if (mOpButtonView.isEnabled()) {
                            startDownload(downloadUrl);
                        }
                    } else if (1 == opType) {
                        startUseApp(packageName);
                    } else if (2 == opType) {
                        // If the cached file has been deleted, the tap does nothing and the button
                        // stays in install mode.
                        if (!TextUtils.isEmpty(installFilePath)) {
                            File installFile = new File(installFilePath);
                            if (installFile.exists()) {
                                installApk(installFile);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 安装
     *
     * @param installFile
     */
    private void installApk(File installFile) {
        try {
            // Reported when the installer is about to open, not when installation finishes.
            XzTaskReportHelper.get().reportAction(mScene, mListBean.getTaskid() + "", "installed",
                    mListBean.getApppackage() + "", mListBean.getCtxdata() + "");

            // The receiver is registered before the installer starts so that the package-added
            // broadcast cannot arrive first and be missed.
            initInstallBroadcast();

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the installer start even when getContext is not an Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From Android N on, passing a file URI to another app throws FileUriExposedException,
            // so a FileProvider content URI is used; its authority, the host package plus
            // ".xz_task_file_provider", must match a provider declared with that authority.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(XzTaskAppGlobals.get(), XzTaskPackageUtils.getPackageName(XzTaskAppGlobals.get()) + ".xz_task_file_provider", installFile);
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(installFile), "application/vnd.android.package-archive");
            }
            getContext().startActivity(intent);

        }catch (Throwable throwable){
            // Any failure is only logged, and the button stays in install mode.
            throwable.printStackTrace();
        }
    }

    /**
     * 开始下载
     */
    private void startDownload(final String downloadUrl) {
        String apkName = XzTaskStringUtils.getMD5(downloadUrl) + ".apk";
        final String apkDownloadPath = getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + apkName;
        File file = new File(apkDownloadPath);
        // Covers a file that appeared after initView chose the download step: it is installed
        // without a new request.
        if (file.exists()) {
            XzTaskSdkLogUtils.i("本地有apk,直接安装");
            installApk(file);
        } else {
            XzTaskSdkLogUtils.i("本地没有apk,开始下载");
            // Below Android M the storage permission is granted at install time, so no runtime
            // check is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    goDownload(downloadUrl, apkDownloadPath);
                } else {
                    if (null != mHostActivity && !mHostActivity.isFinishing()) {
                        JkCheckPermissionUtil.requestPermissions(mHostActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new IJkPermissionCallback() {
                            @Override
                            public void onReqGranted() {
                                goDownload(downloadUrl, apkDownloadPath);
                            }

                            @Override
                            public void onReqDenied() {
                                // A denial is only logged, the button stays in download mode, and
                                // the next tap asks again.
                                Log.e("XzTaskSdkTAG", "需要下载权限...");
                            }
                        });
                    }
                }
            } else {
                goDownload(downloadUrl, apkDownloadPath);
            }
        }
    }

    private void goDownload(String downloadUrl, String apkDownloadPath) {
        // The handle is kept so the dismiss listener can cancel the transfer.
        downloadCancelable = XzHttpClient.get().download(downloadUrl, apkDownloadPath + "", new IXzHttpDownloadCallback<File>() {
            @Override
            public void downloadError(String msg) {
                isDownload = false;
                XzTaskSdkLogUtils.i("下载失败:" + msg);
                XzTaskReportHelper.get().reportAction(mScene, mListBean.getTaskid() + "", "downFailed",
                        mListBean.getApppackage() + "", mListBean.getCtxdata() + "");

                // Re-enables the button with the normal background so the user can retry; opType
                // stays 0.
                mOpButtonView.setEnabled(true);
                mOpButtonView.setBackground(getContext().getResources().getDrawable(R.drawable.xz_task_drawable_item_btn_shape));
            }

            @Override
            public void downloadStart() {
                isDownload = true;
                XzTaskSdkLogUtils.i("下载开始:");
                XzTaskReportHelper.get().reportAction(mScene, mListBean.getTaskid() + "", "downBegin", mListBean.getApppackage() + "", mListBean.getCtxdata() + "");

                // The grey background and disabled state last until downloadError, downloadSuccess
                // or onCancelled restores them.
                mOpButtonView.setEnabled(false);
                mOpButtonView.setBackground(getContext().getResources().getDrawable(R.drawable.xz_task_drawable_item_btn_gary_shape));
            }

            @Override
            public void downloadSuccess(File result) {
                isDownload = false;
                XzTaskSdkLogUtils.i("下载成功:" + result.getAbsolutePath());
                XzTaskReportHelper.get().reportAction(mScene, mListBean.getTaskid() + "", "downFinish",
                        mListBean.getApppackage() + "", mListBean.getCtxdata() + "");
                mOpButtonView.setEnabled(true);
                mOpButtonView.setBackground(getContext().getResources().getDrawable(R.drawable.xz_task_drawable_item_btn_shape));
                // Success only switches to install mode; the user must tap again to open the
                // installer.
                opType = 2;
                installFilePath = result.getAbsolutePath();
                mOpButtonTextView.setText("点击安装");
            }

            @Override
            public void downloadWait() {
                // A queued request counts as downloading, so dismissing the dialog cancels it too.
                isDownload = true;
            }

            @Override
            public void onCancelled(String cancelledException) {
                isDownload = false;
                XzTaskSdkLogUtils.i("下载取消:");
                XzTaskReportHelper.get().reportAction(mScene, mListBean.getTaskid() + "", "downCancel", mListBean.getApppackage() + "", mListBean.getCtxdata() + "");

                mOpButtonView.setEnabled(true);
                mOpButtonView.setBackground(getContext().getResources().getDrawable(R.drawable.xz_task_drawable_item_btn_shape));
            }

            @Override
            public void downloadLoading(long totalLength, long currentLength, boolean isDownloading) {
                // For example, total 2,000,000 and current 500,000 give 0.25 × 100, shown as "下载中:
                // 25%". A total of 0 or less shows 0 and avoids dividing by zero.
                final int percent = totalLength > 0 ? (int) (((float) currentLength) / ((float) totalLength) * 100) : 0;
                XzTaskSdkLogUtils.i("下载中 current = " + currentLength + ", total = " + totalLength + ",:" + percent + "%");
                mOpButtonTextView.setText("下载中: " + percent + "%");
            }

        });
    }

    //注册安装完成的广播
    private void initInstallBroadcast() {
        // Repeated installApk calls reuse the receiver that is already registered.
        if (null != installBroadcastReceiver) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a "package:" data URI, and a filter without this scheme would
        // match none of them.
        filter.addDataScheme("package");

        installBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // For "package:com.example.app" the scheme-specific part is "com.example.app";
                // broadcasts for other packages are ignored.
                if (null == intent.getData() || !TextUtils.equals(intent.getData().getSchemeSpecificPart(), mListBean.getApppackage())) {
                    return;
                }
                // The receiver unregisters itself on the first match, so a later reinstall while
                // the dialog is open is not seen.
                getContext().unregisterReceiver(installBroadcastReceiver);
                installBroadcastReceiver = null;
                if (null != intent.getData()) {  //安装完成
                    String packageName = intent.getData().getSchemeSpecificPart();
                    XzTaskSdkLogUtils.i("收到了安装完成的广播:" + packageName);
                    // Moves to launch mode and opens the app right away, without another tap.
                    opType = 1;
                    mOpButtonTextView.setText("立即体验");
                    startUseApp(packageName);
                }
            }
        };

        getContext().registerReceiver(installBroadcastReceiver, filter);
    }

    /**
     * Set only by startUseApp when it starts the service; the dismiss listener uses it to stop
     * that service.
     */
    public Intent usageService = null;

    /**
     * 开始使用
     */
    private void startUseApp(String packageName) {
        //开启后台服务
        boolean isServiceWork = XzTaskPackageUtils.isServiceWork(getContext(), XzTaskUsageService.class.getName());
        XzTaskSdkLogUtils.i("服务在运行吗?:" + isServiceWork);
        // If the service is already running, it is neither restarted nor given new extras, and no
        // "openApp" report is sent.
        if (!isServiceWork) {
            XzTaskReportHelper.get().reportAction(mScene, mListBean.getTaskid() + "", "openApp", mListBean.getApppackage() + "", mListBean.getCtxdata() + "");
            // The extras give the service the task id, the context data, the scene, the package,
            // the app name, the finish time and the tip text to show.
            usageService = new Intent(mHostActivity, XzTaskUsageService.class);
            usageService.putExtra("taskId", mListBean.getTaskid());
            usageService.putExtra("ctxData", mListBean.getCtxdata() + "");
            usageService.putExtra("scene", mScene);
            usageService.putExtra("packageName", mListBean.getApppackage() + "");
            usageService.putExtra("appName", mListBean.getAppname() + "");
            usageService.putExtra("finishTime", mListBean.getFinishtime());
            usageService.putExtra("openTips", mListBean.getOpenapptext() + "");

            // A service started with startForegroundService must call startForeground soon after
            // it starts, or the system stops it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                //启动前台服务
                getContext().startForegroundService(usageService);
            } else {
                getContext().startService(usageService);
            }
        }

        XzTaskSdkLogUtils.i("即将打开app:"+packageName);
        // The app is launched whether or not the service was started just now; a failure shows a
        // toast with the reason.
        XzTaskUIHelper.get().launchApp(XzTaskAppGlobals.get(), packageName + "", new IXzTaskLaunchAppCallback() {
            @Override
            public void launchFailed(String reason) {
                XzTaskSdkLogUtils.i("threadName = " + Thread.currentThread().getName());
                Toast.makeText(getContext(), "启动失败:[" + reason + "]", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Delivered on the main thread because dismiss touches the views; any XzTaskEventTaskProfit
     * posted while the dialog is registered closes it, with no check of the task id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//接收消息的方法必须要用Subscribe注解
    public void taskProfitEvent(XzTaskEventTaskProfit event) {
        XzTaskSdkLogUtils.i("收到了 任务完成的::消息");
        dismiss();
    }

}
