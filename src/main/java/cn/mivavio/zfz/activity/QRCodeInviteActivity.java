/*
 * Shows invite QR codes on two tabs, WeChat and QQ, each backed by a fragment in the same
 * container. onCreateAfter builds the views, adds or recovers the two fragments with WeChat
 * visible, and then opens InviteDialog. Both the dialog's choice and the tab clicks end in
 * switchTab, which restyles the tabs and shows one fragment while hiding the other. The fragment
 * fields must be set before switchTab runs.
 */
package cn.mivavio.zfz.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.base.BaseActivity;
import cn.mivavio.zfz.ui.inv.InvImageCodeQQFragment;
import cn.mivavio.zfz.ui.inv.InvImageCodeWXFragment;

import app.share.dialog.InviteDialog;

/**
 * 邀请二维码展示主页面，展示微信和QQ两个tab，点击切换到相应的二维码fragment界面
 */
public class QRCodeInviteActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout backLayout;
    public TextView titleView;
    public TextView wxTabView;
    public TextView qqTabView;
    public FragmentManager fragmentManager;
    /**
     * Holds only the first transaction from initFragments. switchTab begins a new transaction each
     * time, because a committed one cannot be reused.
     */
    public FragmentTransaction fragmentTransaction;
    public InvImageCodeWXFragment wxFragment;
    public InvImageCodeQQFragment qqFragment;

    @Override
    public int onLayoutView() {
        return R.layout.activity_qrcode_invite;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);
        initViews();
        // The fragments are set up before the dialog opens because the dialog callbacks call
        // switchTab, which uses both fragment fields.
        initFragments();
        showInviteDialog();
    }

    /** 初始化视图组件 */
    public final void initViews() {
        // 返回按钮
        backLayout = findViewById(R.id.back_ll);
        backLayout.setOnClickListener(this);

        // 标题
        titleView = findViewById(R.id.head_title);
        titleView.setText("二维码邀请");

        wxTabView = findViewById(R.id.tab_tv_wx);
        qqTabView = findViewById(R.id.tab_tv_qq);

        // 设置监听
        wxTabView.setOnClickListener(this);
        qqTabView.setOnClickListener(this);
    }

    /** 初始化两个Fragment */
    public final void initFragments() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        // 重建时沿用恢复的Fragment
        wxFragment = (InvImageCodeWXFragment) fragmentManager.findFragmentByTag("wx");
        qqFragment = (InvImageCodeQQFragment) fragmentManager.findFragmentByTag("qq");
        // After recreation the FragmentManager restores fragments by tag, so they are looked up
        // first; adding new ones again would stack duplicates in the container. Only the WeChat
        // lookup is tested, and both fragments are created and added together when it is missing.
        if (wxFragment == null) {
            wxFragment = new InvImageCodeWXFragment();
            qqFragment = new InvImageCodeQQFragment();

            fragmentTransaction.add(R.id.fragment_ll, wxFragment, "wx");
            fragmentTransaction.add(R.id.fragment_ll, qqFragment, "qq");
        }
        // This runs on both paths, so the WeChat fragment is the visible one at start, even if QQ
        // was showing before recreation.
        fragmentTransaction.show(wxFragment).hide(qqFragment).commit();
    }

    /** 切换Tab */
    public final void switchTab(int tabIndex) {
        // 0 selects WeChat and 1 selects QQ. The selected tab gets red text and the lighter
        // background; the other tab gets grey text and the darker one. Any other index changes
        // nothing.
        switch (tabIndex) {
            case 0:
                wxTabView.setTextColor(Color.parseColor("#FF3432"));
                qqTabView.setTextColor(Color.parseColor("#666666"));
                wxTabView.setBackgroundColor(Color.parseColor("#FAFAFA"));
                qqTabView.setBackgroundColor(Color.parseColor("#F3F0F0"));
                fragmentManager.beginTransaction().show(wxFragment).hide(qqFragment).commit();
                break;

            case 1:
                wxTabView.setTextColor(Color.parseColor("#666666"));
                qqTabView.setTextColor(Color.parseColor("#FF3432"));
                wxTabView.setBackgroundColor(Color.parseColor("#F3F0F0"));
                qqTabView.setBackgroundColor(Color.parseColor("#FAFAFA"));
                fragmentManager.beginTransaction().hide(wxFragment).show(qqFragment).commit();
                break;
        }
    }

    /** 显示邀请选择对话框 */
    public final void showInviteDialog() {
        InviteDialog dialog = new InviteDialog(this);
        dialog.setCallback(new InviteDialog.InviteCallback() {
            @Override
            public void onQqSelected() {
                // Dialog choices use the same indices as the tab clicks: QQ is 1 and WeChat is 0.
                selectTab(QRCodeInviteActivity.this, 1);
            }

            @Override
            public void onWxSelected() {
                selectTab(QRCodeInviteActivity.this, 0);
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;

            case R.id.tab_tv_wx:
                switchTab(0);
                break;

            case R.id.tab_tv_qq:
                switchTab(1);
                break;
        }
    }

    /**
     * Static bridge that lets the dialog callback reach switchTab.
     */
    public static void selectTab(QRCodeInviteActivity activity, int tabIndex) {
        activity.switchTab(tabIndex);
    }
}
