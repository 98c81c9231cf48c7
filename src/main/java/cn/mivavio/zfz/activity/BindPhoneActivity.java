/*
 * Binds a phone number and password to an account and requests SMS codes for it. onCreateAfter
 * reads the Intent extras into loginResponse and type before initView, so the token, user id and
 * button label are in place before any tap. A code tap locks the button, starts a 60-second timer
 * and calls sendPhoneCode. A submit tap validates the input and calls bindPhone. Each request is
 * serialized with Gson, signed by RequestSigner into a header and posted through JkHttpProcessor.
 * On success, type decides whether MainActivity is restarted or an event is posted.
 */
package cn.mivavio.zfz.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivavio.zfz.MainActivity;
import cn.mivavio.zfz.R;
import cn.mivavio.zfz.base.BaseActivity;
import cn.mivavio.zfz.base.MyApplication;
import cn.mivavio.zfz.model.event.EventRefreshTxBind;
import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.net.NetActionHelper;
import cn.mivavio.zfz.net.request.BindPhoneRequest;
import cn.mivavio.zfz.net.request.PhoneCodeRequest;
import cn.mivavio.zfz.net.response.BaseResponseData;
import cn.mivavio.zfz.net.response.UserLoginResponse;

import com.google.gson.Gson;
import com.zenreren.libcommon.AppGlobals;
import com.zenreren.libcommon.utils.JkEventBus;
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

import java.util.Map;
import java.util.WeakHashMap;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout backLayout;
    public TextView titleView, getCodeButton, submitButton;
    public EditText phoneEdit, codeEdit, pwdEdit;
    public ImageView pwdToggle;

    /**
     * Counts down 60 000 ms in 1 000 ms ticks, and each tick shows the whole seconds left, so 59
     * 000 ms becomes "59S". onFinish makes the button clickable again and restores its label.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            getCodeButton.setClickable(true);
            getCodeButton.setText("获取验证码");
        }
    };

    /**
     * Both values come from the "type" and "userLoginResponse" extras. Without extras, type stays
     * 0 and loginResponse stays null, so requests go out without a token or user id.
     */
    public int type = 0;//0:成功后进入主页,1:成功后发送EventRefreshTxBind
    public UserLoginResponse loginResponse = null;

    /**
     * Starts false, so the first toggle tap reveals the text.
     */
    public boolean pwdVisible = false;

    @Override
    public int onLayoutView() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            loginResponse = (UserLoginResponse) bundle.getSerializable("userLoginResponse");
            type = bundle.getInt("type", 0);
        }

        initView();
    }

    public final void initView() {
        backLayout = findViewById(R.id.backLayout);

        titleView = findViewById(R.id.nav_center_title);
        titleView.setText("绑定手机");

        getCodeButton = findViewById(R.id.getCodeButton);
        getCodeButton.setOnClickListener(this);

        phoneEdit = findViewById(R.id.phoneEdit);
        codeEdit = findViewById(R.id.codeEdit);
        pwdEdit = findViewById(R.id.pwdEdit);

        submitButton = findViewById(R.id.submitButton);
        pwdToggle = findViewById(R.id.pwdToggle);

        RelativeLayout pwdRel = findViewById(R.id.pwdRel);


        submitButton.setOnClickListener(this);
        pwdToggle.setOnClickListener(this);

        backLayout.setOnClickListener(this);

        // Only type 0 gets the first label; every other value, including 1, gets the second.
        if (type == 0) {
            submitButton.setText("登录");
        } else {
            submitButton.setText("绑定");
        }

        // The filter drops an insertion made of exactly one space by returning an empty
        // replacement, and returns null to keep any other input unchanged. Text with a space among
        // other characters, such as a paste, still goes through.
        pwdEdit.setFilters(new InputFilter[]{new InputFilter() {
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
    public void onDestroy() {
        // Cancelling stops further ticks that would otherwise write to getCodeButton after the
        // screen is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    public final void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK starts MainActivity as the root of a fresh task, so Back from
        // it does not return to this or earlier screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.submitButton:
                // The phone checks run in order and stop at the first failure: the trimmed text
                // must be non-empty, then exactly 11 characters long. Only the length is checked
                // here.
                if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    JkToastUtils.showCenterToast("请输入手机号");
                    return;
                }

                if (phoneEdit.getText().toString().trim().length() != 11) {
                    JkToastUtils.showCenterToast("请输入正确手机号");
                    return;
                }

                if (TextUtils.isEmpty(pwdEdit.getText().toString().trim())) {
                    JkToastUtils.showCenterToast("请输入密码");
                    return;
                }
                // The trimmed password goes through AesUtil.encryptWithDefaultKey. If that throws,
                // the stack trace is printed and no request is sent.
                String accountPwd = pwdEdit.getText().toString().trim();
                try {
                    accountPwd = AesUtil.encryptWithDefaultKey(accountPwd);
                    bindPhone(phoneEdit.getText().toString().trim(), codeEdit.getText().toString().trim(), accountPwd);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.getCodeButton:
                // These are the same checks as for submit, so no code is requested and the timer
                // does not start for an empty or wrongly sized number.
                if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    JkToastUtils.showCenterToast("请输入手机号");
                    return;
                }

                if (phoneEdit.getText().toString().trim().length() != 11) {
                    JkToastUtils.showCenterToast("请输入正确手机号");
                    return;
                }

                startCountDown();

                break;
            case R.id.pwdToggle:
                // The icon and the transformation method swap together, and setSelection places
                // the cursor after the last character each time.
                if (pwdVisible) {
                    pwdVisible = false;
                    pwdToggle.setImageResource(R.drawable.icon_pwd_visible);
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdEdit.setSelection(pwdEdit.getText().length());
                }else{
                    pwdToggle.setImageResource(R.drawable.icon_pwd_invisible);
                    pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwdVisible = true;
                    pwdEdit.setSelection(pwdEdit.getText().length());
                }
                break;
        }
    }

    public final void startCountDown() {

        // The button is locked before the timer starts and before the request is sent, so a quick
        // second tap cannot send another code.
        getCodeButton.setClickable(false);
        countDownTimer.start();
        sendPhoneCode(phoneEdit.getText().toString());
    }

    /**
     * Fills a BindPhoneRequest with the form values and with the token and user id from
     * loginResponse when present. It adds device details from the helper classes, then signs and
     * posts the request.
     */
    public final void bindPhone(String phone, String code, String pwd) {
        BindPhoneRequest request = new BindPhoneRequest();
        if (loginResponse != null) {
            request.setToken(loginResponse.getToken());
            request.setUserid(loginResponse.getUserid());
        }

        String imei = "";
        // Below API 23, READ_PHONE_STATE is granted at install, so the IMEI is read directly. From
        // API 23 it is read only if the runtime permission is granted; otherwise an empty string
        // is sent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            imei = DeviceIdHelper.getImei();
        } else {

            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                imei = DeviceIdHelper.getImei();
            } else {
                imei = "";
            }
        }

        request.setMobile(phone);
        request.setSmscode(code);
        request.setPwd(pwd);
        request.setSysver(SysVersionHelper.getSysVersion());
        request.setImei(imei);
        request.setMac(JkMacUtil.get().getMac());
        request.setAndroidid(JkPhoneUtils.readAndroidId());
        request.setNetworktype(NetUtil.getNetworkState(AppGlobals.Companion.getApplication()));
        request.setOperator(JkPhoneUtils.getSimOperatorName());
        request.setMobilemode(JkPhoneUtils.getMobileModel());
        request.setMobilebrand(JkPhoneUtils.getMobileBrand());
        request.setSim(JkPhoneUtils.getSimOperator());

        Gson gson = new Gson();
        String jsonStr = gson.toJson(request);
        // sign reads the request object while the body carries jsonStr, and both come from the
        // same filled request, so every setter must run before these lines.
        String value = RequestSigner.sign(request);

        final Map<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", value);

        final Map<String, String> bodyParams = new WeakHashMap<>();
        bodyParams.put("", jsonStr);

        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.APP_BIND_PHONE, headers, bodyParams, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String response) {
                UserLoginResponse userLoginResponse = new Gson().fromJson(response, UserLoginResponse.class);
                if (userLoginResponse != null) {
                    // A ret_code of "1" counts as success. Any other code, including a missing
                    // one, goes to NetActionHelper with this activity. A null parse result, as
                    // from an empty body, shows a toast.
                    if ("1".equals(userLoginResponse.getRet_code())) {

                        // The guide values are copied into MyApplication statics only when
                        // isShowGuide is 1. String concatenation stores the two picture values and
                        // the pop value as Strings.
                        if (userLoginResponse.getShareGuideItem() != null && 1 == userLoginResponse.getShareGuideItem().getIsShowGuide()) {
                            MyApplication.showArticleListGuide = userLoginResponse.getShareGuideItem().getIsShowGuide();
                            MyApplication.showArticleListGuideMaskTopPic = userLoginResponse.getShareGuideItem().getMaskTopPic() + "";
                            MyApplication.showArticleListGuideMaskBottomPic = userLoginResponse.getShareGuideItem().getMaskBottomPic() + "";
                            MyApplication.showArticleListGuideUserCenterPop = userLoginResponse.getShareGuideItem().getUserCenterPop() + "";

                        }
                        //保存手机号
                        UserManager.getInstance().savePhone(phone);
                        // The phone and user data are stored before MainActivity starts or the
                        // event is posted.
                        UserManager.getInstance().saveUserInfo(userLoginResponse);

                        // Type 0 restarts at MainActivity, type 1 posts EventRefreshTxBind, and
                        // any other value does neither. In every case this screen finishes.
                        if (type == 0) {
                            startMainActivity();
                        } else if (type == 1) {
                            JkEventBus.get().postEvent(new EventRefreshTxBind());
                        }
                        finish();
                    } else {
                        NetActionHelper.getInstance().action(BindPhoneActivity.this, userLoginResponse);
                    }
                } else {
                    JkToastUtils.showCenterToast("绑定失败:获取用户数据为空");
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                JkToastUtils.showCenterToast("绑定失败:" + errorMsg);
            }
        });
    }


    /**
     * Requests an SMS code for the given number with codetype "1", and adds the token and user id
     * when loginResponse is set.
     */
    public final void sendPhoneCode(String phone) {
        PhoneCodeRequest request = new PhoneCodeRequest();
        if (loginResponse != null) {
            request.setToken(loginResponse.getToken());
            request.setUserid(loginResponse.getUserid());
        }
        request.setCodetype("1");
        request.setMobile(phone);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(request);
        String value = RequestSigner.sign(request);

        final Map<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", value);

        final Map<String, String> bodyParams = new WeakHashMap<>();
        bodyParams.put("", jsonStr);
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.APP_PHONE_CODE, headers, bodyParams, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String response) {
                BaseResponseData data = new Gson().fromJson(response, BaseResponseData.class);

                if (data != null) {
                    // On "1" nothing more happens and the timer keeps running. Any other code is
                    // passed to NetActionHelper, and the timer also keeps running, so the button
                    // stays locked until it ends.
                    if (!"1".equals(data.getRet_code())) {
                        NetActionHelper.getInstance().action(BindPhoneActivity.this, data);
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // cancel alone does not call onFinish, so onFinish is called directly to unlock
                // the button and restore its label at once.
                countDownTimer.cancel();
                countDownTimer.onFinish();
                JkToastUtils.showCenterToast("获取验证码失败:" + errorMsg);
            }
        });
    }
}
