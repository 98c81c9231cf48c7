/*
 * Offers two ways to log in. The WeChat option stores the share app id and package in WechatSp,
 * then sends a SendAuth request through MyApplication's WeChat API if the WeChat app is installed;
 * otherwise it shows a toast. The phone option hands off to Navigator.
 */
package cn.mivavio.zfz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.base.BaseActivity;
import cn.mivavio.zfz.base.MyApplication;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.utils.WechatSp;
import com.zenreren.libcommon.utils.JkPackageUtils;
import com.zenreren.libcommon.utils.JkToastUtils;

import app.share.util.Navigator;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    public LinearLayout wechatLayout;
    public LinearLayout phoneLayout;

    @Override
    public int onLayoutView() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);
        initViews();
    }

    public final void initViews() {
        wechatLayout = findViewById(R.id.wechat_layout);
        phoneLayout = findViewById(R.id.phone_layout);

        wechatLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wechat_layout:
                // Both keys are written before the install check, so they are saved even when
                // WeChat is missing.
                WechatSp.with(this).putString("wechat_share_appid_key",
                        getString(R.string.wechat_share_appid));
                WechatSp.with(this).putString("wechat_share_pkg_key",
                        getString(R.string.wechat_share_pkg));

                // Looks up the WeChat client by its package name.
                boolean isExits = JkPackageUtils.checkApkExits("com.tencent.mm");
                if (isExits) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // The WeChat SDK returns this state unchanged in the auth response, so the
                    // handler can match it to this request.
                    req.state = "carjob_wx_login";
                    MyApplication.getWxApi().sendReq(req);
                    JkToastUtils.showToast("正在启动微信...");
                } else {
                    JkToastUtils.showToast("请先安装微信客户端");
                }
                break;

            case R.id.phone_layout:
                Navigator.getInstance().openPhoneLogin(this);
                break;
        }
    }
}
