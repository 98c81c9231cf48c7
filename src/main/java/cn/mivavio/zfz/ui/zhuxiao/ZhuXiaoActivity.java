/*
 * Runs the account-cancellation screen. The user must tick an agreement box before the button
 * opens an SMS verification screen for a result. When that screen reports success, the activity
 * logs the user out and, after a short delay, restarts at the login screen with the task cleared.
 * onCreateAfter binds the toolbar, check box, agreement text and button into fields that
 * requestCancellation and onClick read later, so it has to run before any click arrives. Tapping
 * the agreement text opens a web page under the app's host.
 */
package cn.mivavio.zfz.ui.zhuxiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.activity.LoginActivity;
import cn.mivavio.zfz.base.BaseActivity;
import cn.mivavio.zfz.net.AppUrl;

import com.google.android.material.button.MaterialButton;
import com.zenreren.libcommon.utils.JkToastUtils;

import app.share.util.Navigator;
import app.share.util.UserManager;

import kotlin.jvm.internal.Intrinsics;

public final class ZhuXiaoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These fields are set in onCreateAfter. Every read checks for null and throws an
     * uninitialized-property exception, so using a field before binding fails fast.
     */
    public LinearLayout mNavBackView;
    public TextView mNavTitleView;
    public AppCompatCheckBox mZhuXiaoCB;
    public TextView mZhuXiaoXieYi;
    public MaterialButton mZhuXiaoBtn;

    @Override
    public int onLayoutView() {
        return R.layout.activity_zhuxiao;
    }

    @Override
    public void onCreateAfter(Bundle bundle) {
        initStatusBar(android.R.color.transparent);
        View backView = findViewById(R.id.ll_backLayout);
        Intrinsics.checkExpressionValueIsNotNull(backView, "findViewById(R.id.ll_backLayout)");
        this.mNavBackView = (LinearLayout) backView;
        View titleView = findViewById(R.id.tv_tool_bar_title);
        Intrinsics.checkExpressionValueIsNotNull(titleView, "findViewById(R.id.tv_tool_bar_title)");
        this.mNavTitleView = (TextView) titleView;
        // The nested null checks re-read fields just assigned from checked findViewById results.
        // Each else branch throws with the field's name and is reached only if that field is null.
        LinearLayout navBackView = this.mNavBackView;
        if (navBackView != null) {
            navBackView.setVisibility(View.VISIBLE);
            TextView navTitleView = this.mNavTitleView;
            if (navTitleView != null) {
                navTitleView.setText("账号注销");
                LinearLayout backLayout = this.mNavBackView;
                if (backLayout != null) {
                    backLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            ZhuXiaoActivity.this.finish();
                        }
                    });
                    View checkBoxView = findViewById(R.id.cb_zhuxiao);
                    Intrinsics.checkExpressionValueIsNotNull(checkBoxView, "findViewById(R.id.cb_zhuxiao)");
                    this.mZhuXiaoCB = (AppCompatCheckBox) checkBoxView;
                    View agreementView = findViewById(R.id.tv_zhuxiao_xieyi);
                    Intrinsics.checkExpressionValueIsNotNull(agreementView, "findViewById(R.id.tv_zhuxiao_xieyi)");
                    this.mZhuXiaoXieYi = (TextView) agreementView;
                    View buttonView = findViewById(R.id.btn_zhuxiao);
                    Intrinsics.checkExpressionValueIsNotNull(buttonView, "findViewById(R.id.btn_zhuxiao)");
                    this.mZhuXiaoBtn = (MaterialButton) buttonView;
                    TextView agreementTextView = this.mZhuXiaoXieYi;
                    if (agreementTextView != null) {
                        // The activity itself handles clicks for both views, and onClick
                        // dispatches on the view id.
                        agreementTextView.setOnClickListener(this);
                        MaterialButton zhuXiaoButton = this.mZhuXiaoBtn;
                        if (zhuXiaoButton != null) {
                            zhuXiaoButton.setOnClickListener(this);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mZhuXiaoBtn");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mZhuXiaoXieYi");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mNavBackView");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mNavTitleView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mNavBackView");
            throw null;
        }
    }

    public final void requestCancellation() {
        AppCompatCheckBox checkBox = this.mZhuXiaoCB;
        if (checkBox == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mZhuXiaoCB");
            throw null;
        } else if (!checkBox.isChecked()) {
            JkToastUtils.showCenterToast("请先同意注销协议");
        } else {
            // Request code 1024 must match the check in onActivityResult, or the returned result
            // is ignored.
            Navigator.getInstance().openZhuXiaoSmsVerForResult(this, 1024);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // All three conditions must hold. A cancelled screen, a different request code or a null
        // intent leaves the user signed in and on this screen.
        if (requestCode == 1024 && resultCode == Activity.RESULT_OK && intent != null) {
            // A "result" extra of 1 means the account was cancelled
            if (intent.getIntExtra("result", 0) == 1) {
                JkToastUtils.showCenterToast("注销成功,即将退出app");
                // Logout happens at once, and only the navigation waits 1500 ms. The toast is
                // therefore shown while this screen stays up.
                UserManager.getInstance().logout();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        Intent loginIntent = new Intent(ZhuXiaoActivity.this, LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                        // Back from the login screen cannot return to screens of the logged-out
                        // account.
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        ZhuXiaoActivity.this.startActivity(loginIntent);
                        ZhuXiaoActivity.this.finish();
                    }
                }, 1500);
            } else {
                return;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A null view maps to a null id, which matches neither branch, so the call does nothing.
        Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
        if (viewId != null && viewId.intValue() == R.id.tv_zhuxiao_xieyi) {
            Navigator.getInstance().openWebView(this, AppUrl.getHOST() + "/agreement/unsubscribe");
        } else if (viewId != null && viewId.intValue() == R.id.btn_zhuxiao) {
            requestCancellation();
        }
    }
}
