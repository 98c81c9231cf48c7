/*
 * Runs the app's startup chain: a version check, then runtime permissions, then an optional update
 * dialog, then a device login. The chain ends in the main or login screen, a web page, or a notice
 * with a countdown. Each step starts from the previous step's callback: a successful checkVersion
 * calls requestPermissions, whose grant path calls jumpAfterCheck, which calls login directly or
 * when the update dialog closes. Failures end in showAlert, whose button finishes the activity and
 * exits the process. versionResponse carries the version result forward, and needRequestPermission
 * carries a denial across a visit to the system settings screen.
 */
package cn.mivavio.zfz.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.base.BaseActivity;
import cn.mivavio.zfz.base.MyApplication;
import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.net.NetActionHelper;
import cn.mivavio.zfz.net.request.CheckVersionRequest;
import cn.mivavio.zfz.net.request.UserLoginRequest;
import cn.mivavio.zfz.net.response.CheckVersionResponse;
import cn.mivavio.zfz.net.response.UserLoginResponse;

import com.google.gson.Gson;
import com.zenreren.jklib.JkCore;
import com.zenreren.libcommon.AppGlobals;
import com.zenreren.libcommon.permission.JkCheckPermissionUtil;
import com.zenreren.libcommon.permission.callback.IJkPermissionCallback;
import com.zenreren.libcommon.utils.JkLogUtils;
import com.zenreren.libcommon.utils.JkMacUtil;
import com.zenreren.libcommon.utils.JkPhoneUtils;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.IJkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import app.share.common.dialog.AlertMessageDialog;
import app.share.common.dialog.UpdateDialog;

import app.share.util.AppPreferences;
import app.share.util.DurationFormatter;
import app.share.util.Navigator;
import com.zenreren.jklib.utils.NetUtil;
import app.share.util.RequestSigner;
import app.share.util.UpdateChecker;
import app.share.util.UserManager;

import device.info.util.DeviceIdHelper;
import device.info.util.SysVersionHelper;

import java.util.WeakHashMap;

public class WelcomeActivity extends BaseActivity{

    /**
     * Countdown length in seconds, taken from the login response; it is multiplied by 1000 for the
     * timer.
     */
    public long countDown;
    /**
     * Set by a successful checkVersion. jumpAfterCheck reads it, and if it is null there, that
     * method neither logs in nor alerts.
     */
    public CheckVersionResponse versionResponse;
    public TextView noticeTitleView;
    public TextView noticeSecondTitleView;
    public TextView noticeContentView;
    public TextView countDownButton;
    public CountDownTimer noticeTimer;
    public ScrollView noticeScroll;
    /**
     * All four are requested together on Android 6.0 and later; any denial sends the user to this
     * app's settings page.
     */
    public String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Set when a request is denied. onResume clears it and asks again, so coming back from the
     * settings page retries once.
     */
    public boolean needRequestPermission = false;

    @Override
    public int onLayoutView() {
        return R.layout.activity_welcome;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);

        //非任务栈根且由桌面入口启动时直接关闭，避免出现双实例
        try {
            // Not the task root and started from the launcher's MAIN action means another instance
            // already sits below; finishing this one leaves that task as it is. Any exception in
            // this check is only printed, and startup goes on.
            if (!isTaskRoot()) {
                Intent launchIntent = getIntent();
                String action = launchIntent.getAction();
                if (launchIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                    finish();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts the whole chain. The notice views found below are used only by login's response
        // handling.
        checkVersion();

        noticeScroll = findViewById(R.id.notice_scroll);
        noticeTitleView = findViewById(R.id.notice_title);
        noticeContentView = findViewById(R.id.notice_content);
        noticeSecondTitleView = findViewById(R.id.second_title);
        countDownButton = findViewById(R.id.count_down_btn);
        countDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts this activity again with FLAG_ACTIVITY_CLEAR_TOP so startup runs anew;
                // the button is enabled only when the countdown finishes.
                Intent intent = new Intent(WelcomeActivity.this, WelcomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRequestPermission) {
            // The flag is cleared before asking, so each denial leads to at most one retry on the
            // next resume.
            needRequestPermission = false;
            requestPermissions();
        }
    }

    @Override
    public void onDestroy() {
        if (noticeTimer != null) {
            // Cancelling stops onTick and onFinish from touching the views after the screen is
            // gone.
            noticeTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 检查操作权限
     */
    public final void requestPermissions() {
        // Below 6.0 these permissions are granted at install, so the else branch goes straight to
        // device info and jumpAfterCheck.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            JkCheckPermissionUtil.requestPermissions(this, permissions,
                    new IJkPermissionCallback() {
                        @Override
                        public void onReqDenied() {
                            ///如果勾选了后，再次申请，自动跳过，需要到应用权限页打开
                            needRequestPermission = true;
                            Toast.makeText(WelcomeActivity.this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            WelcomeActivity.this.startActivity(intent);
                        }

                        @Override
                        public void onReqGranted() {

                            if (JkCore.getJkMainModule().hasNeedPermission(WelcomeActivity.this)) {
                                //已有所需权限，直接获取设备信息
                                JkCore.getJkMainModule().getMobileInfo();
                            } else {
                                JkCore.getJkMainModule().requestPermission(WelcomeActivity.this);
                            }
                            // Reached in both branches above, whatever the main module reports
                            // about its own permissions.
                            jumpAfterCheck();
                        }
                    });
        } else {
            JkCore.getJkMainModule().getMobileInfo();
            jumpAfterCheck();
        }
    }

    /**
     * Both this request and login's are sent the same way: the Gson JSON of the request is the
     * body, and RequestSigner's signature goes in the URL parameter "sppid".
     */
    public final void checkVersion() {
        CheckVersionRequest request = new CheckVersionRequest();
        request.setPosition(0L);

        String jsonBody = new Gson().toJson(request);
        String sign = RequestSigner.sign(request);
        WeakHashMap<String, Object> urlParams = new WeakHashMap<>();
        urlParams.put("sppid", sign);
        WeakHashMap<String, Object> bodyParams = new WeakHashMap<>();
        bodyParams.put("", jsonBody);
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.APP_CHECK_VERSION, urlParams, bodyParams, new IJkHttpCallback() {
            @Override
            public void onReqFailed(String errorInfo) {
                JkLogUtils.i("TAG", "检查更新返回error: " + errorInfo);

                showAlert("");
            }

            @Override
            public void onReqSuccess(String response) {
                JkLogUtils.i("TAG", "版本更新");
                versionResponse =  new Gson().fromJson(response, CheckVersionResponse.class);
                // Gson returns null for an empty body, and that case is handled like a failed
                // request.
                if (versionResponse == null) {
                    showAlert("");
                } else if ("1".equals(versionResponse.getRet_code())) {
                    // The key is stored only when non-empty, so a blank value never overwrites a
                    // stored key; the URLs below are stored as received. A ret_code of "1"
                    // continues the chain to permissions.
                    if (!TextUtils.isEmpty(versionResponse.getAes())) {
                        AppPreferences.setAesKey(versionResponse.getAes());
                    }

                    AppPreferences.setPrivacyUrl(versionResponse.getPrivacyurl());
                    AppPreferences.setAgreementUrl(versionResponse.getAgreementurl());
                    AppPreferences.setAboutUsUrl(versionResponse.getAboutUsUrl());
                    AppPreferences.setWithdrawUrl(versionResponse.getWithdrawurl());
                    AppPreferences.setSignPageUrl(versionResponse.getSignPageUrl());
                    AppPreferences.setActiveNoticeUrl(versionResponse.getActiveNoticeUrl());

                    requestPermissions();
                } else {
                    // Any other ret_code goes to NetActionHelper, and this method does not
                    // continue the chain.
                    NetActionHelper.getInstance().action(WelcomeActivity.this, versionResponse);
                }
            }
        });
    }

    public final void navigateToHome() {
        // With the logged-in flag set but no local user, the login screen opens and this activity
        // stays; the other branch opens the main screen and finishes it.
        if (UserManager.getInstance().isLoggedIn() && !UserManager.getInstance().hasLocalUser()) {
            Navigator.getInstance().openLogin(WelcomeActivity.this);
        } else {
            Navigator.getInstance().openMain(WelcomeActivity.this);
            WelcomeActivity.this.finish();
        }
    }

    public final void login() {
        String imei = "";
        // On 6.0 and later the IMEI is read only if READ_PHONE_STATE is granted, otherwise an
        // empty string is sent; below 6.0 it is read directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //系统是否大于等于6.0
            if (PackageManager.PERMISSION_GRANTED == checkSelfPermission(Manifest.permission.READ_PHONE_STATE)) {
                imei = DeviceIdHelper.getImei();
            }
        } else {
            imei = DeviceIdHelper.getImei();
        }

        UserLoginRequest request = new UserLoginRequest();
        request.setSysver(SysVersionHelper.getSysVersion());
        request.setImei(imei);
        request.setMac(JkMacUtil.get().getMac());
        request.setAndroidid(JkPhoneUtils.readAndroidId());
        request.setNetworktype(NetUtil.getNetworkState(AppGlobals.Companion.getApplication()));
        request.setOperator(JkPhoneUtils.getSimOperatorName());
        request.setMobilemode(JkPhoneUtils.getMobileModel());
        request.setMobilebrand(JkPhoneUtils.getMobileBrand());
        request.setSim(JkPhoneUtils.getSimOperator());

        String jsonBody = new Gson().toJson(request);
        String sign = RequestSigner.sign(request);
        WeakHashMap<String, Object> urlParams = new WeakHashMap<>();
        urlParams.put("sppid", sign);
        WeakHashMap<String, Object> bodyParams = new WeakHashMap<>();
        bodyParams.put("", jsonBody);
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.APP_LOGIN_URL, urlParams, bodyParams, new IJkHttpCallback() {
            @Override
            public void onReqFailed(String errorInfo) {
                showAlert("");
            }

            @Override
            public void onReqSuccess(String response) {
                JkLogUtils.i("TAG", "用户登录:" + response);
                UserLoginResponse userLoginResponse =  new Gson().fromJson(response, UserLoginResponse.class);
                if (userLoginResponse != null) {
                    if ("1".equals(userLoginResponse.getRet_code())) {
                        // The guide fields are copied to MyApplication's static fields only when
                        // isShowGuide is 1; appending "" turns each value into a String.
                        if (userLoginResponse.getShareGuideItem() != null && 1 == userLoginResponse.getShareGuideItem().getIsShowGuide().intValue()) {
                            MyApplication.showArticleListGuide = userLoginResponse.getShareGuideItem().getIsShowGuide();
                            MyApplication.showArticleListGuideMaskTopPic = userLoginResponse.getShareGuideItem().getMaskTopPic() + "";
                            MyApplication.showArticleListGuideMaskBottomPic = userLoginResponse.getShareGuideItem().getMaskBottomPic() + "";
                            MyApplication.showArticleListGuideUserCenterPop = userLoginResponse.getShareGuideItem().getUserCenterPop() + "";
                        }

                        // A jump of 1 opens the returned URL in a web page, 2 shows the notice,
                        // and any other value saves the login and goes to navigateToHome. The
                        // login info is saved only in that last branch.
                        if (1 == userLoginResponse.getJump()) {
                            Navigator.getInstance().openExceptionWeb(WelcomeActivity.this, userLoginResponse.getJumpurl() + "");
                        } else if (2 == userLoginResponse.getJump()) {
                            noticeScroll.setVisibility(View.VISIBLE);

                            noticeTitleView.setText(Html.fromHtml(userLoginResponse.getNoticeTitle()));
                            noticeContentView.setText(Html.fromHtml(userLoginResponse.getNoticeContent()));
                            noticeSecondTitleView.setText(Html.fromHtml(userLoginResponse.getNoticeSecondTitle()));
                            countDown = userLoginResponse.getCountDown();
                            // A countDown of zero or less leaves the button hidden, so the notice
                            // offers no way forward.
                            if (countDown > 0) {
                                countDownButton.setVisibility(View.VISIBLE);
                                // Example: countDown 90 gives a 90000 ms timer that ticks every
                                // 1000 ms. Each tick shows the remaining whole seconds, so 89400
                                // ms shows 89, and keeps the button gray and disabled; onFinish
                                // enables it.
                                noticeTimer = new CountDownTimer(countDown * 1000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        if (countDownButton != null) {
                                            countDownButton.setClickable(false);
                                            countDownButton.setEnabled(false);
                                            countDownButton.setText(DurationFormatter.formatDuration(millisUntilFinished / 1000) + "后即可进入App");
                                            countDownButton.setTextColor(Color.parseColor("#999999"));
                                            countDownButton.setBackgroundResource(R.drawable.button_bg_oval_cor1_gray);
                                        }
                                    }
                                    @Override
                                    public void onFinish() {
                                        if (countDownButton != null) {
                                            countDownButton.setClickable(true);
                                            countDownButton.setEnabled(true);
                                            countDownButton.setText("App已开放，点击重启");
                                            countDownButton.setTextColor(Color.parseColor("#FFFFFF"));
                                            countDownButton.setBackgroundResource(R.drawable.button_bg_main_selector);
                                        }
                                    }
                                }.start();
                            }
                        } else {
                            UserManager.getInstance().saveLoginInfo(userLoginResponse);
                            AppPreferences.setSharePackage(userLoginResponse.getPackageName());
                            navigateToHome();
                        }
                    } else {
                        NetActionHelper.getInstance().action(WelcomeActivity.this, userLoginResponse);
                    }
                } else {
                    // A response that parses to nothing sends the user to the login screen with a
                    // toast, instead of the exit alert.
                    JkToastUtils.showCenterToast("登录失败:获取用户数据为空");
                    Navigator.getInstance().openLogin(WelcomeActivity.this);
                }
            }
        });
    }

    public final void jumpAfterCheck() {
        // If UpdateChecker fails, the exit alert is shown. If it passes and isupdate is 1, the
        // update dialog logs in when it is dismissed; any other isupdate value logs in straight
        // away.
        if (UpdateChecker.check()) {
            if (versionResponse != null) {
                if (versionResponse.getIsupdate() == 1) {
                    UpdateDialog dialog = new UpdateDialog(WelcomeActivity.this, versionResponse);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            login();
                        }
                    });
                    // The dialog is skipped while the activity is finishing, and then login is
                    // never reached from this path.
                    if (!isFinishing()) {
                        dialog.show();
                    }
                } else {
                    login();
                }
            }
        } else {
            showAlert("");
        }
    }

    /**
     * Nothing is shown while the activity is finishing. Only the button with id dialogBtnOperation
     * acts: it finishes the activity and ends the process with System.exit(0).
     */
    public final void showAlert(String message) {
        if (!isFinishing()) {
            AlertMessageDialog dialog = new AlertMessageDialog(WelcomeActivity.this, message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.dialogBtnOperation) {
                        WelcomeActivity.this.finish();
                        System.exit(0);
                    }
                }
            });
            dialog.show();
        }
    }

}
