/*
 * Shows an info screen with a back control, a version label and two tappable texts, each of which
 * opens a web page whose address comes from AppPreferences. BaseActivity takes the layout from
 * onLayoutView, and onCreateAfter wires the views. onClick then routes each tap by view id.
 */
package cn.mivavio.zfz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.base.BaseActivity;

import app.share.util.Navigator;
import app.share.util.AppPreferences;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout backLayout;
    public TextView titleView,titleText,versionText,aboutPhoneView;

    @Override
    public int onLayoutView() {
        return R.layout.activity_about_us;
    }

    public final void initView() {

        backLayout = findViewById(R.id.backLayout);
        backLayout.setOnClickListener(this);

        titleView = findViewById(R.id.nav_center_title);
        titleView.setText("关于我们");

        titleText = findViewById(R.id.titleText);
        aboutPhoneView = findViewById(R.id.aboutPhoneView);

        titleText.setOnClickListener(this);
        aboutPhoneView.setOnClickListener(this);

        versionText = findViewById(R.id.versionText);
        // The label is built from a literal, so it reads "v1.1.6" until that literal is edited.
        versionText.setText(String.format("v%s", "1.1.6"));
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);
        initView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;
            // The address is read when the user taps, so a value saved later is picked up. An
            // empty or null address makes the tap do nothing.
            case R.id.titleText:
                String privacyUrl = AppPreferences.getPrivacyUrl();
                if (!TextUtils.isEmpty(privacyUrl)){
                    Navigator.getInstance().openWebView(this,privacyUrl);
                }
                break;
            case R.id.aboutPhoneView:
                String agreementUrl = AppPreferences.getAgreementUrl();
                if (!TextUtils.isEmpty(agreementUrl)){
                    Navigator.getInstance().openWebView(this,agreementUrl);
                }
                break;

        }
    }
}
