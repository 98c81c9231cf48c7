package cn.mivavio.zfz.ui.zhuxiao;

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
        View findViewById = findViewById(R.id.ll_backLayout);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.ll_backLayout)");
        this.mNavBackView = (LinearLayout) findViewById;
        View findViewById2 = findViewById(R.id.tv_tool_bar_title);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "findViewById(R.id.tv_tool_bar_title)");
        this.mNavTitleView = (TextView) findViewById2;
        LinearLayout linearLayout = this.mNavBackView;
        if (linearLayout != null) {
            linearLayout.setVisibility(0);
            TextView textView = this.mNavTitleView;
            if (textView != null) {
                textView.setText("账号注销");
                LinearLayout linearLayout2 = this.mNavBackView;
                if (linearLayout2 != null) {
                    linearLayout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            ZhuXiaoActivity.this.finish();
                        }
                    });
                    View findViewById3 = findViewById(R.id.cb_zhuxiao);
                    Intrinsics.checkExpressionValueIsNotNull(findViewById3, "findViewById(R.id.cb_zhuxiao)");
                    this.mZhuXiaoCB = (AppCompatCheckBox) findViewById3;
                    View findViewById4 = findViewById(R.id.tv_zhuxiao_xieyi);
                    Intrinsics.checkExpressionValueIsNotNull(findViewById4, "findViewById(R.id.tv_zhuxiao_xieyi)");
                    this.mZhuXiaoXieYi = (TextView) findViewById4;
                    View findViewById5 = findViewById(R.id.btn_zhuxiao);
                    Intrinsics.checkExpressionValueIsNotNull(findViewById5, "findViewById(R.id.btn_zhuxiao)");
                    this.mZhuXiaoBtn = (MaterialButton) findViewById5;
                    TextView textView2 = this.mZhuXiaoXieYi;
                    if (textView2 != null) {
                        textView2.setOnClickListener(this);
                        MaterialButton materialButton = this.mZhuXiaoBtn;
                        if (materialButton != null) {
                            materialButton.setOnClickListener(this);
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
        AppCompatCheckBox appCompatCheckBox = this.mZhuXiaoCB;
        if (appCompatCheckBox == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mZhuXiaoCB");
            throw null;
        } else if (!appCompatCheckBox.isChecked()) {
            JkToastUtils.showCenterToast("请先同意注销协议");
        } else {
            Navigator.getInstance().openZhuXiaoSmsVerForResult(this, 1024);
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 1024 && i2 == -1 && intent != null) {
            // A "result" extra of 1 means the account was cancelled
            if (intent.getIntExtra("result", 0) == 1) {
                JkToastUtils.showCenterToast("注销成功,即将退出app");
                UserManager.getInstance().logout();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        Intent loginIntent = new Intent(ZhuXiaoActivity.this, LoginActivity.class);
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
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        if (valueOf != null && valueOf.intValue() == R.id.tv_zhuxiao_xieyi) {
            Navigator.getInstance().openWebView(this, AppUrl.getHOST() + "/agreement/unsubscribe");
        } else if (valueOf != null && valueOf.intValue() == R.id.btn_zhuxiao) {
            requestCancellation();
        }
    }
}
