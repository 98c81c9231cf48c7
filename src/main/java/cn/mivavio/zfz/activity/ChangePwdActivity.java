/*
 * Lets a user change the password by entering the old one and the new one twice, or open the
 * forgotten-password flow. onClick validates the three fields, passes both passwords through
 * AesUtil.encryptWithDefaultKey and calls changePwd. changePwd signs a ChangePwdRequest into a
 * header, posts its JSON through JkHttpProcessor and closes the screen on success.
 */
package cn.mivavio.zfz.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.base.BaseActivity;
import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.net.NetActionHelper;
import cn.mivavio.zfz.net.request.ChangePwdRequest;
import cn.mivavio.zfz.net.response.UserLoginResponse;

import com.google.gson.Gson;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.IJkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import app.share.util.AesUtil;
import app.share.util.RequestSigner;
import app.share.util.Navigator;

import java.util.Map;
import java.util.WeakHashMap;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout backLayout;
    public TextView titleView,submitButton,forgotPwdView;
    public EditText oldPwdEdit,newPwdEdit,confirmPwdEdit;

    @Override
    public int onLayoutView() {
        return R.layout.activity_change_pwd;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);

        Bundle bundle = getIntent().getExtras();
        UserLoginResponse loginResponse = null;
        if (bundle != null) {
            loginResponse = (UserLoginResponse)bundle.getSerializable("userLoginResponse");
        }


        initView();
    }

    public final void initView() {
        backLayout = findViewById(R.id.backLayout);

        titleView = findViewById(R.id.nav_center_title);
        titleView.setText("修改密码");

        oldPwdEdit = findViewById(R.id.oldPwdEdit);
        confirmPwdEdit = findViewById(R.id.confirmPwdEdit);
        newPwdEdit = findViewById(R.id.newPwdEdit);

        submitButton = findViewById(R.id.submitButton);
        forgotPwdView = findViewById(R.id.forgotPwdView);

        submitButton.setOnClickListener(this);
        forgotPwdView.setOnClickListener(this);

        backLayout.setOnClickListener(this);

        // Each of the three fields gets its own filter, which drops an insertion of exactly one
        // space and keeps any other input. Text with a space among other characters still passes.
        oldPwdEdit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (" ".equals(source.toString())) {
                    return "";
                }
                return null;
            }
        }});

        newPwdEdit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                if (" ".equals(source.toString())) {
                    return "";
                }
                return null;
            }
        }});

        confirmPwdEdit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                if (" ".equals(source.toString())) {
                    return "";
                }
                return null;
            }
        }});
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.submitButton:
                // The checks run in a fixed order and stop at the first failure. Old, new and
                // confirm must each be non-empty after trimming, and then confirm must equal new.
                // For example, "abc" and "abc " pass the last check because both trim to "abc".
                if (TextUtils.isEmpty(oldPwdEdit.getText().toString().trim())) {
                    JkToastUtils.showCenterToast("请输入旧密码");
                    return;
                }


                if (TextUtils.isEmpty(newPwdEdit.getText().toString().trim())) {
                    JkToastUtils.showCenterToast("请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(confirmPwdEdit.getText().toString().trim())) {
                    JkToastUtils.showCenterToast("请再次输入新密码");
                    return;
                }

                if (!confirmPwdEdit.getText().toString().trim().equals(newPwdEdit.getText().toString().trim())) {
                    JkToastUtils.showCenterToast("两次输入结果不一致");
                    return;
                }

                // The trimmed values are sent, matching what was validated. If either call to
                // encryptWithDefaultKey throws, the stack trace is printed and no request goes
                // out.
                String oldPwd = oldPwdEdit.getText().toString().trim();
                String newPwd = newPwdEdit.getText().toString().trim();
                try {
                    oldPwd = AesUtil.encryptWithDefaultKey(oldPwd);
                    newPwd = AesUtil.encryptWithDefaultKey(newPwd );
                    changePwd(oldPwd, newPwd);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.forgotPwdView:
                // Navigator opens the forgotten-password screen, and this screen is not finished
                // here.
                Navigator.getInstance().openForgetPwd(this);
                break;
        }
    }


    /**
     * Takes the already transformed old and new passwords. Only these two fields are set; no token
     * or user id is added here.
     */
    public final void changePwd(String oldPwd,String newPwd) {
        ChangePwdRequest request = new ChangePwdRequest();

        request.setOldPwd(oldPwd);
        request.setNewPwd(newPwd);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(request);
        // Signing reads the filled request, so both setters must run before it.
        String value = RequestSigner.sign(request);

        final Map<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", value);

        final Map<String, String> bodyParams = new WeakHashMap<>();
        bodyParams.put("", jsonStr);
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.APP_RESET_PWD_BY_OLDPWD, headers, bodyParams, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String response) {
                UserLoginResponse userLoginResponse = new Gson().fromJson(response, UserLoginResponse.class);
                // The reply is parsed as UserLoginResponse, but only ret_code is read. A null
                // result shows a toast, "1" shows a success toast and finishes, and any other code
                // goes to NetActionHelper.
                if (userLoginResponse == null) {
                    JkToastUtils.showCenterToast("修改密码失败:获取数据为空");
                } else if ("1".equals(userLoginResponse.getRet_code())) {
                    JkToastUtils.showCenterToast("密码修改成功");
                    finish();
                } else {
                    NetActionHelper.getInstance().action(ChangePwdActivity.this, userLoginResponse);
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A network failure adds the error text to the toast and keeps the screen and the
                // typed fields in place.
                JkToastUtils.showCenterToast("修改密码失败:" + errorMsg);
            }
        });
    }
}
