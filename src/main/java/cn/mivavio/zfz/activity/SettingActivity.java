/*
 * Settings screen whose items open other screens through Navigator or a stored web page. It also
 * shows the image cache size and lets the user clear it, checks for a newer version, and logs out.
 * The version check and logout share one pattern: serialize a request, sign it into the sppid
 * header, and post the JSON under an empty parameter name. A successful logout runs
 * logoutFromCallback and then clearLocalSession. That clears the user, and navigateAfterLogout
 * picks the next screen from the cleared state and restarts the task.
 */
package cn.mivavio.zfz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivavio.zfz.MainActivity;
import cn.mivavio.zfz.R;
import cn.mivavio.zfz.base.BaseActivity;
import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.net.NetActionHelper;
import cn.mivavio.zfz.net.request.CheckVersionRequest;
import cn.mivavio.zfz.net.request.UserLogoutRequest;
import cn.mivavio.zfz.net.response.CheckVersionResponse;
import cn.mivavio.zfz.net.response.UserLogoutResponse;

import com.google.gson.Gson;
import com.zenreren.libcommon.image.GlideCacheUtil;
import com.zenreren.libcommon.utils.JkStringUtils;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.IJkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import app.share.common.dialog.ConfirmDialog;
import app.share.common.dialog.UpdateDialog;

import app.share.util.AppPreferences;
import app.share.util.Navigator;
import app.share.util.RequestSigner;
import app.share.util.UserManager;

import java.util.WeakHashMap;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout backLayout;
    public TextView titleView;
    public TextView logoutButton;

    // 设置项列表
    public RelativeLayout clearCacheItem;
    public RelativeLayout checkUpdateItem;
    public RelativeLayout mineInfoItem;
    public RelativeLayout aboutItem;
    public RelativeLayout changePwdItem;
    public RelativeLayout agreementItem;
    public RelativeLayout feedbackItem;
    /**
     * Bound to the R.id.help view; a click opens the screen behind Navigator.openZhuXiao.
     */
    public RelativeLayout zhuxiaoItem;

    // 缓存相关
    public TextView cacheSizeView;
    /**
     * A new dialog is created on every cache click, and its callbacks dismiss it through this
     * field.
     */
    public ConfirmDialog clearCacheDialog;
    public TextView versionView;

    @Override
    public int onLayoutView() {
        return R.layout.activity_setting;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);
        initViews();
    }

    /** 初始化视图组件 */
    public final void initViews() {
        // 返回按钮
        backLayout = findViewById(R.id.back_ll);
        backLayout.setOnClickListener(this);

        // 标题
        titleView = findViewById(R.id.head_title);
        titleView.setText("设置");

        // 设置项
        clearCacheItem = findViewById(R.id.clearCash);
        checkUpdateItem = findViewById(R.id.check_update);
        mineInfoItem = findViewById(R.id.mine_info);
        aboutItem = findViewById(R.id.about_us);
        changePwdItem = findViewById(R.id.change_password);
        agreementItem = findViewById(R.id.contact_me);
        feedbackItem = findViewById(R.id.evaluate);
        cacheSizeView = findViewById(R.id.tv_cache_size);
        versionView = findViewById(R.id.tv_version);
        logoutButton = findViewById(R.id.exit_login_btn);
        zhuxiaoItem = findViewById(R.id.help);

        // 获取缓存大小
        String cacheSize = GlideCacheUtil.getInstance().getCacheSize(this);
        // The size is read once when the screen is built and changes later only through the clear
        // action.
        cacheSizeView.setText(cacheSize);
        // The version label is the app channel followed by a fixed version string, not a value
        // read from the package.
        versionView.setText(JkStringUtils.getAppChannel() + " -" + "v1.1.6");

        // 设置监听
        clearCacheItem.setOnClickListener(this);
        checkUpdateItem.setOnClickListener(this);
        changePwdItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        mineInfoItem.setOnClickListener(this);
        agreementItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        zhuxiaoItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;

            case R.id.clearCash:
                // 显示清除缓存确认对话框
                clearCacheDialog = new ConfirmDialog(this, "确认清除缓存", "确认", "取消", new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // 确认清除
                        clearCacheDialog.dismiss();
                        GlideCacheUtil.getInstance().clearImageAllCache(SettingActivity.this);
                        // After clearing, the label is set to "0B" directly instead of being
                        // measured again.
                        cacheSizeView.setText("0B");
                        JkToastUtils.showCenterToast("清理缓存成功!");
                    }

                    @Override
                    public void onCancel() {
                        // 取消清除
                        clearCacheDialog.dismiss();
                    }
                });
                clearCacheDialog.show();
                break;

            case R.id.check_update:
                checkVersion();
                break;

            case R.id.mine_info:
                Navigator.getInstance().openMineInfo(this);
                break;

            case R.id.change_password:
                Navigator.getInstance().openChangePwd(this);
                break;

            case R.id.about_us:
                // The about and agreement pages open only when a URL is stored in AppPreferences;
                // with an empty one, the click does nothing.
                String aboutUrl = AppPreferences.getAboutUsUrl();
                if (!TextUtils.isEmpty(aboutUrl)) {
                    Navigator.getInstance().openWebView(this, aboutUrl);
                }
                break;

            case R.id.contact_me:
                String agreementUrl = AppPreferences.getAgreementUrl();
                if (!TextUtils.isEmpty(agreementUrl)) {
                    Navigator.getInstance().openWebView(this, agreementUrl);
                }
                break;

            case R.id.evaluate:
                Navigator.getInstance().openFeedBack(this);
                break;

            case R.id.help:
                Navigator.getInstance().openZhuXiao(this);
                break;

            case R.id.exit_login_btn:
                requestLogout();
                break;
        }
    }

    /** 检查版本更新 */
    public final void checkVersion() {
        CheckVersionRequest versionRequest = new CheckVersionRequest();
        versionRequest.setPosition(0L);

        String jsonBody = new Gson().toJson(versionRequest);
        String signature = RequestSigner.sign(versionRequest);

        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", signature);
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("", jsonBody);

        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.APP_CHECK_VERSION, headers, params, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String json) {
                // Gson returns null for an empty body, which shows the data-failure toast.
                CheckVersionResponse response = new Gson().fromJson(json, CheckVersionResponse.class);
                if (response == null) {
                    JkToastUtils.showCenterToast("获取数据失败...");
                } else if ("1".equals(response.getRet_code())) {
                    // An isupdate of 1 means a newer version exists; any other value reports the
                    // current version as the latest.
                    if (response.getIsupdate() == 1) {
                        // 有新版本，显示更新对话框
                        Dialog updateDialog = new UpdateDialog(SettingActivity.this, response);
                        // The callback can arrive after the user has left the screen. Showing a
                        // dialog on a finishing activity would fail, so the dialog is skipped in
                        // that case.
                        if (!SettingActivity.this.isFinishing()) {
                            updateDialog.show();
                        }
                    } else {
                        JkToastUtils.showCenterToast("当前已是最新版本");
                    }
                } else {
                    // Non-success codes go to NetActionHelper.
                    NetActionHelper.getInstance().action(SettingActivity.this, response);
                }
            }

            // A network failure during the version check shows no message.
            @Override
            public void onReqFailed(String errorMsg) {
                // 请求失败
            }
        });
    }

    /** 退出登录请求 */
    public final void requestLogout() {
        UserLogoutRequest logoutRequest = new UserLogoutRequest();
        String jsonBody = new Gson().toJson(logoutRequest);
        String signature = RequestSigner.sign(logoutRequest);

        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", signature);
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("", jsonBody);

        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.APP_USER_LOGOUT, headers, params, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String json) {
                UserLogoutResponse response = new Gson().fromJson(json, UserLogoutResponse.class);
                if (response == null) {
                    JkToastUtils.showCenterToast("退出登录失败:获取数据为空");
                } else if ("1".equals(response.getRet_code())) {
                    // Only ret_code "1" clears the session. Any other code leaves the user logged
                    // in and shows nothing.
                    logoutFromCallback(SettingActivity.this);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                JkToastUtils.showCenterToast("退出登录失败:" + errorMsg);
            }
        });
    }

    /**
     * Static bridge from the callback to clearLocalSession.
     */
    public static void logoutFromCallback(SettingActivity activity) {
        activity.clearLocalSession();
    }

    /** 清除本地Session并跳转 */
    public final void clearLocalSession() {
        // User info is cleared before navigating because navigateAfterLogout reads the login state
        // from UserManager.
        UserManager.getInstance().clearUserInfo();
        navigateAfterLogout();
    }

    /** 登出后跳转到登录页或主页 */
    public final void navigateAfterLogout() {
        // After clearing, the login screen is the usual target. MainActivity is chosen only if
        // UserManager still reports a login or a pending phone binding. Both paths clear the task,
        // so Back cannot return to this screen.
        if (!UserManager.getInstance().isLoggedIn() && !UserManager.getInstance().needsBindPhone()) {
            // 未登录且不需要绑定手机，跳转到登录页
            Intent loginIntent = new Intent(this, LoginActivity.class);
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(loginIntent);
        } else {
            // 回到主页
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainIntent);
        }
    }
}
