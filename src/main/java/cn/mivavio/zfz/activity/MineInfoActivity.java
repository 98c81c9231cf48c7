/*
 * Shows the current user's profile, read entirely from UserManager. initData runs in every
 * onResume, so values changed on the bind screen appear as soon as the user comes back. The bind
 * line becomes a link to phone binding when its text is empty or contains "绑定". The copy button
 * copies the account string to the clipboard.
 */
package cn.mivavio.zfz.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.base.BaseActivity;
import cn.mivavio.zfz.net.response.UserLoginResponse;

import com.zenreren.libcommon.image.JkImageLoader;
import com.zenreren.libcommon.utils.JkClipboardUtils;
import com.zenreren.libcommon.utils.JkToastUtils;

import app.share.util.Navigator;
import app.share.util.UserManager;

public class MineInfoActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout backLayout;
    public TextView titleText;
    public ImageView avatarImage;
    public TextView nicknameText;
    public TextView bindText;
    public TextView copyButton;
    public TextView accountText;
    public TextView phoneText;

    @Override
    public int onLayoutView() {
        return R.layout.activity_mine_info;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);
        // 初始化视图
        initViews();
    }

    /**
     * Looks up the views and wires back and copy. The bind listener is set per state in initData
     * instead.
     */
    public final void initViews() {
        backLayout = findViewById(R.id.back_layout);
        titleText = findViewById(R.id.title_text);
        titleText.setText("个人信息");

        avatarImage = findViewById(R.id.avatar_image);
        nicknameText = findViewById(R.id.nickname_text);
        bindText = findViewById(R.id.bind_text);
        copyButton = findViewById(R.id.copy_button);
        accountText = findViewById(R.id.account_text);
        phoneText = findViewById(R.id.phone_text);

        backLayout.setOnClickListener(this);
        copyButton.setOnClickListener(this);
    }

    /**
     * Runs on every resume, so every view is reset from UserManager each time and no listener from
     * an earlier state is left behind.
     */
    public final void initData() {
        // 加载用户头像
        JkImageLoader.getInstance().loadCircleImageNet(avatarImage,
                UserManager.getInstance().getAvatarUrl());

        // 设置昵称
        nicknameText.setText(UserManager.getInstance().getNickname());

        // 设置绑定状态
        String bindWxText = UserManager.getInstance().getBindText();
        // An empty text and a text containing "绑定" both give the pink "绑定>>" link. It opens phone
        // binding with type 2, passing a new UserLoginResponse that holds only the token and user
        // id as strings; a null value becomes "null".
        if (TextUtils.isEmpty(bindWxText)) {
            bindText.setText("绑定>>");
            bindText.setTextColor(Color.parseColor("#E4317B"));
            bindText.setOnClickListener(v -> {
                UserLoginResponse userInfo = new UserLoginResponse();
                userInfo.setToken("" + UserManager.getInstance().getToken());
                userInfo.setUserid("" + UserManager.getInstance().getUserId());
                Navigator.getInstance().openBindPhoneWithType(MineInfoActivity.this, userInfo, 2);
            });
        } else if (bindWxText.contains("绑定")) {
            bindText.setText("绑定>>");
            bindText.setTextColor(Color.parseColor("#E4317B"));
            bindText.setOnClickListener(v -> {
                UserLoginResponse userInfo = new UserLoginResponse();
                userInfo.setToken("" + UserManager.getInstance().getToken());
                userInfo.setUserid("" + UserManager.getInstance().getUserId());
                Navigator.getInstance().openBindPhoneWithType(MineInfoActivity.this, userInfo, 2);
            });
        } else {
            bindText.setTextColor(Color.parseColor("#333333"));
            bindText.setText(bindWxText);
            // Clearing the listener matters because a link set on an earlier resume would
            // otherwise stay active after binding.
            bindText.setOnClickListener(null);
        }

        // 设置账号
        accountText.setText(UserManager.getInstance().getAccount());

        // 设置手机号
        String phoneNum = UserManager.getInstance().getPhone();
        // "0" counts as unbound, like null and the empty string.
        if (phoneNum == null || "".equals(phoneNum) || "0".equals(phoneNum)) {
            phoneText.setText("未绑定");
        } else {
            phoneText.setText(UserManager.getInstance().getPhone());
        }

        // 设置复制按钮可见性
        if (TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            copyButton.setVisibility(View.GONE);
        } else {
            copyButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;

            case R.id.copy_button:
                // Copies the account text, not the user id.
                JkClipboardUtils.get().copyStrToClipboard(UserManager.getInstance().getAccount());
                JkToastUtils.showCenterToast("复制成功");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading here, not in onCreateAfter, refreshes the screen after returning from the bind
        // flow.
        initData();
    }
}
