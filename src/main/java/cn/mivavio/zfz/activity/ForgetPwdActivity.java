/*
 * Resets the account password using an SMS code sent to the bound phone number. Tapping the code
 * button checks the phone field, locks the button behind a 60-second countdown and requests a
 * code. Submitting checks all three fields, AES-encrypts the password and posts it together with
 * the phone, the code and device details. On success the returned login data is saved and the main
 * screen opens on a fresh task. Both requests serialize a request object to JSON, sign that object
 * into an "sppid" header and post the JSON under an empty parameter key. The single countDownTimer
 * is shared by the code button, the send-failure callback and onDestroy.
 */
package cn.mivavio.zfz.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mivavio.zfz.MainActivity;
import cn.mivavio.zfz.R;
import cn.mivavio.zfz.base.BaseActivity;
import cn.mivavio.zfz.base.MyApplication;
import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.net.NetActionHelper;
import cn.mivavio.zfz.net.request.BindPhoneRequest;
import cn.mivavio.zfz.net.request.PhoneCodeRequest;
import cn.mivavio.zfz.net.response.BaseResponseData;
import cn.mivavio.zfz.net.response.UserLoginResponse;

import com.google.gson.Gson;
import com.zenreren.libcommon.AppGlobals;
import com.zenreren.libcommon.utils.JkMacUtil;
import com.zenreren.libcommon.utils.JkPhoneUtils;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.IJkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import app.share.util.AesUtil;
import app.share.util.RequestSigner;
import com.zenreren.jklib.utils.NetUtil;
import app.share.util.UserManager;

import device.info.util.SysVersionHelper;
import device.info.util.DeviceIdHelper;

import java.util.WeakHashMap;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout backLayout;
    public TextView titleText;
    public TextView codeButton;
    public EditText phoneEdit;
    public EditText codeEdit;
    public EditText passwordEdit;
    public TextView submitButton;
    public ImageView passwordToggle;
    /**
     * False means the password is masked; each tap on passwordToggle flips it and swaps the icon
     * and transformation to match.
     */
    public boolean passwordVisible = false;

    // 验证码倒计时
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 42700 ms left shows "42S".
            codeButton.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            // sendPhoneCode also calls this directly after a failed request, so the button unlocks
            // without waiting out the minute.
            codeButton.setClickable(true);
            codeButton.setText("获取验证码");
        }
    };

    @Override
    public int onLayoutView() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);
        initViews();
    }

    @Override
    public void onDestroy() {
        // Cancelling first stops pending ticks from writing to codeButton after the activity is
        // gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Binds the views and routes every click to this activity's onClick; it must run before any
     * click or timer tick touches the fields.
     */
    public final void initViews() {
        backLayout = findViewById(R.id.back_layout);
        titleText = findViewById(R.id.title_text);
        titleText.setText("忘记密码");

        codeButton = findViewById(R.id.code_button);
        codeButton.setOnClickListener(this);
        phoneEdit = findViewById(R.id.phone_edit);
        phoneEdit.setHint("请输入已绑定手机号");
        codeEdit = findViewById(R.id.code_edit);
        passwordEdit = findViewById(R.id.password_edit);
        submitButton = findViewById(R.id.submit_button);
        passwordToggle = findViewById(R.id.iv_pwd_toggle);

        submitButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        // 添加空格过滤
        passwordEdit.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            if (" ".equals(source.toString())) {
                return "";
            }
            return null;
        }});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;

            // After the transformation changes, setSelection puts the cursor back at the end of
            // the text.
            case R.id.iv_pwd_toggle:
                if (passwordVisible) {
                    passwordVisible = false;
                    passwordToggle.setImageResource(R.drawable.icon_hide_pwd);
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.getText().length());
                } else {
                    passwordToggle.setImageResource(R.drawable.icon_show_pwd);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = true;
                    passwordEdit.setSelection(passwordEdit.getText().length());
                }
                break;
            case R.id.code_button:
                // Only emptiness after trimming is checked; the untrimmed text is what
                // startCodeCountdown sends.
                if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    JkToastUtils.showCenterToast("请输入手机号");
                    return;
                }
                startCodeCountdown();
                break;

            case R.id.submit_button:
                // This first check uses the raw text, so "  " passes here and is caught by the
                // trimmed check that follows.
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    JkToastUtils.showCenterToast("请输入手机号");
                    return;
                }

                String phoneNum = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    JkToastUtils.showCenterToast("手机号不能为空");
                    return;
                }

                String code = codeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    JkToastUtils.showCenterToast("验证码不能为空");
                    return;
                }

                String password = passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    JkToastUtils.showCenterToast("密码不能为空");
                    return;
                }

                // If encryption throws, the exception is only printed: no request is sent and no
                // toast is shown.
                try {
                    String encryptedPwd = AesUtil.encryptWithDefaultKey(password);
                    resetPassword(phoneNum, code, encryptedPwd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 开始验证码倒计时并发送验证码
     */
    public final void startCodeCountdown() {
        // 先设置按钮不可点击
        codeButton.setClickable(false);

        // 开始倒计时
        countDownTimer.start();
        // The countdown starts before the request, so the button stays locked while the request is
        // in flight; onReqFailed resets it.
        sendPhoneCode(phoneEdit.getText().toString());
    }

    /**
     * Builds the reset request from the already-encrypted password plus device details, then signs
     * and posts it.
     */
    public final void resetPassword(String mobile, String code, String encryptedPwd) {
        String imei = "";
        // From API 23 the IMEI is read only when READ_PHONE_STATE has been granted, otherwise it
        // is sent as an empty string; older versions read it directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                imei = DeviceIdHelper.getImei();
            } else {
                imei = "";
            }
        } else {
            imei = DeviceIdHelper.getImei();
        }

        BindPhoneRequest reqData = new BindPhoneRequest();
        reqData.setMobile(mobile);
        reqData.setSmscode(code);
        reqData.setPwd(encryptedPwd);
        reqData.setSysver(SysVersionHelper.getSysVersion());
        reqData.setImei(imei);
        reqData.setMac(JkMacUtil.get().getMac());
        reqData.setAndroidid(JkPhoneUtils.readAndroidId());
        reqData.setNetworktype(NetUtil
                .getNetworkState(AppGlobals.Companion.getApplication()));
        reqData.setOperator(JkPhoneUtils.getSimOperatorName());
        reqData.setMobilemode(JkPhoneUtils.getMobileModel());
        reqData.setMobilebrand(JkPhoneUtils.getMobileBrand());
        reqData.setSim(JkPhoneUtils.getSimOperator());

        // The JSON body and the sppid signature both come from the fully populated reqData, so any
        // new field must be set before these two lines.
        String actionParam = new Gson().toJson(reqData);
        String sppid = RequestSigner.sign(reqData);

        WeakHashMap headers = new WeakHashMap<>();
        headers.put("sppid", sppid);
        WeakHashMap params = new WeakHashMap<>();
        params.put("", actionParam);

        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.APP_RESET_PWD_BY_CODE, headers,
                params, new IJkHttpCallback() {
                    @Override
                    public void onReqSuccess(String result) {
                        UserLoginResponse respData = new Gson().fromJson(result,
                                UserLoginResponse.class);
                        if (respData != null) {
                            // Only ret_code "1" counts as success. The guide values in
                            // MyApplication are overwritten only when isShowGuide is 1, otherwise
                            // earlier values stay. Concatenating with "" turns each value into
                            // text.
                            if ("1".equals(respData.getRet_code())) {
                                if (respData.getShareGuideItem() != null && 1 == respData.getShareGuideItem().getIsShowGuide()) {
                                    MyApplication.showArticleListGuide = respData.getShareGuideItem().getIsShowGuide();
                                    MyApplication.showArticleListGuideMaskTopPic = respData.getShareGuideItem().getMaskTopPic() + "";
                                    MyApplication.showArticleListGuideMaskBottomPic = respData.getShareGuideItem().getMaskBottomPic() + "";
                                    MyApplication.showArticleListGuideUserCenterPop = respData.getShareGuideItem().getUserCenterPop() + "";
                                }

                                // 保存用户登录数据
                                UserManager.getInstance().saveUserInfo(respData);
                                // 跳转到主页
                                openMainActivity();
                                // Finishing here as well removes this screen even though the
                                // clear-task flags already restart the task.
                                finish();
                            } else {
                                // Any other ret_code is passed to NetActionHelper together with
                                // this activity.
                                NetActionHelper.getInstance().action(ForgetPwdActivity.this, respData);
                            }
                        } else {
                            // Reached when Gson yields null, as it does for an empty result
                            // string.
                            JkToastUtils.showCenterToast("修改密码失败:用户数据为空");
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        JkToastUtils.showCenterToast("修改密码失败:" + errorMsg);
                    }
                });
    }

    /**
     * 发送验证码到手机
     */
    public final void sendPhoneCode(String mobile) {
        // Uses the same JSON, sign and post pattern as resetPassword, with codetype fixed at "2".
        PhoneCodeRequest param = new PhoneCodeRequest();
        param.setCodetype("2");
        param.setMobile(mobile);
        String actionParam = new Gson().toJson(param);

        String sppid = RequestSigner.sign(param);
        WeakHashMap headers = new WeakHashMap<>();
        headers.put("sppid", sppid);
        WeakHashMap params = new WeakHashMap<>();
        params.put("", actionParam);

        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.APP_PHONE_CODE, headers, params,
                new IJkHttpCallback() {
                    @Override
                    public void onReqSuccess(String result) {
                        BaseResponseData respData = new Gson().fromJson(result,
                                BaseResponseData.class);
                        // A success code needs no further action because the countdown is already
                        // running; a null parse is ignored and the countdown keeps running.
                        if (respData != null) {
                            if (!"1".equals(respData.getRet_code())) {
                                NetActionHelper.getInstance().action(ForgetPwdActivity.this, respData);
                            }
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        // cancel() does not call onFinish, so it is called by hand to restore the
                        // clickable "获取验证码" button.
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                        JkToastUtils.showCenterToast("获取验证码失败:" + errorMsg);
                    }
                });
    }

    public final void openMainActivity() {
        // NEW_TASK together with CLEAR_TASK leaves MainActivity as the only activity in the task,
        // so Back cannot return to this screen.
        Intent intent = new Intent(this, MainActivity.class);

        // 清除任务栈中已有的页面
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);
    }
}
