/*
 * Signs a user in with phone number and password, and also holds a hidden switch for the server
 * environment. Every click goes through onClick. The login path checks both fields and encrypts
 * the password with AesUtil. requestLogin then adds device details, signs the request and posts
 * it; on success it saves the user and restarts the task at MainActivity. The hidden path needs
 * five quick taps on one view (countSecretTap), then a matching code (handleSecretCode), which
 * reveals radio buttons whose clicks reach switchDomain and store the chosen environment index in
 * shared preferences. passwordVisible and tapTimes carry state between clicks.
 */
package cn.mivavio.zfz.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.mivavio.zfz.MainActivity;
import cn.mivavio.zfz.R;
import cn.mivavio.zfz.base.BaseActivity;
import cn.mivavio.zfz.base.MyApplication;
import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.net.NetActionHelper;
import cn.mivavio.zfz.net.request.PhoneLoginRequest;
import cn.mivavio.zfz.net.response.UserLoginResponse;

import com.google.gson.Gson;
import com.zenreren.libcommon.AppGlobals;
import com.zenreren.libcommon.utils.JkLogUtils;
import com.zenreren.libcommon.utils.JkMacUtil;
import com.zenreren.libcommon.utils.JkPhoneUtils;
import com.zenreren.libcommon.utils.JkSharedPreUtils;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.IJkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import app.share.util.AesUtil;
import app.share.util.AppPreferences;
import app.share.util.Navigator;
import com.zenreren.jklib.utils.NetUtil;
import app.share.util.RequestSigner;
import app.share.util.UserManager;

import device.info.util.DeviceIdHelper;
import device.info.util.SysVersionHelper;

import java.util.WeakHashMap;

/**
 * 手机号登录
 */
public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout backLayout;
    public TextView titleView;
    public EditText phoneEdit;
    public EditText passwordEdit;
    public TextView loginButton;
    public TextView forgetPwdView;
    public ImageView passwordToggle;

    // 隐藏功能
    public LinearLayout secretTrigger;
    public LinearLayout envSwitchLayout;
    public EditText secretCodeEdit;
    public TextView secretConfirmButton;
    public RadioGroup domainRadioGroup;
    public RadioButton domainProdRadio;
    public RadioButton domainDevRadio;
    public RadioButton domainStagingRadio;

    /**
     * Records which transformation the password field uses. Only the toggle branch of onClick
     * flips it, and it starts out hidden.
     */
    public boolean passwordVisible = false;
    /**
     * Tag passed to JkLogUtils by the login callbacks.
     */
    public String logTag = "手机号登录";
    /**
     * Timestamps of the last five taps on the hidden trigger, oldest first. It stays null until
     * the first tap and goes back to null once the switch area opens, so each opening needs a new
     * series of five taps.
     */
    public long[] tapTimes = null;

    @Override
    public int onLayoutView() {
        return R.layout.activity_phone_login;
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
        titleView.setText("手机号登录");

        // 输入框
        phoneEdit = findViewById(R.id.phone_edit);
        passwordEdit = findViewById(R.id.pwd_edit);

        // 按钮
        loginButton = findViewById(R.id.check_tv);
        forgetPwdView = findViewById(R.id.btn_register);
        passwordToggle = findViewById(R.id.iv_clear_pwd);

        // 隐藏功能
        secretTrigger = findViewById(R.id.forget_ll);
        // countSecretTap makes this area visible, and handleSecretCode hides it again once the
        // code matches.
        envSwitchLayout = findViewById(R.id.index_login_ll);
        secretCodeEdit = findViewById(R.id.pass_et);
        secretConfirmButton = findViewById(R.id.btn_code_submit);
        // The radio buttons get no click listener here; handleSecretCode attaches them, so
        // switchDomain can only run after the code has been accepted.
        domainRadioGroup = findViewById(R.id.rg_domain);
        domainProdRadio = findViewById(R.id.rd_prod);
        domainDevRadio = findViewById(R.id.rd_dev);
        domainStagingRadio = findViewById(R.id.rd_yz);

        // 设置监听
        secretTrigger.setOnClickListener(this);
        secretConfirmButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);

        // 密码框不允许输入空格
        passwordEdit.setFilters(new InputFilter[]{
                (source, start, end, dest, dstart, dend) -> {
                    // An input filter that returns an empty string drops the change, and one that
                    // returns null keeps it. So a typed single space is discarded and any other
                    // input is accepted unchanged.
                    if (" ".equals(source.toString())) {
                        return "";
                    }
                    return null;
                }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;

            case R.id.check_tv:
                // Both fields are checked after trimming, so input made only of whitespace counts
                // as empty and stops here with a toast.
                if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    JkToastUtils.showCenterToast("请输入手机号");
                    return;
                }

                if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
                    JkToastUtils.showCenterToast("请输入密码");
                    return;
                }

                // The trimmed password is what gets encrypted, so leading and trailing spaces
                // never reach the request.
                String rawPwd = passwordEdit.getText().toString().trim();
                String encodedPwd;
                // If encryption throws, the stack trace is printed and no request is sent; the
                // user sees nothing.
                try {
                    encodedPwd = AesUtil.encryptWithDefaultKey(rawPwd);
                    requestLogin(phoneEdit.getText().toString().trim(), encodedPwd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.btn_register:
                Navigator.getInstance().openForgetPwd(this);
                break;

            case R.id.iv_clear_pwd:
                // From hidden, a tap shows the text through HideReturnsTransformationMethod; from
                // visible, it switches back to PasswordTransformationMethod. The icon follows the
                // state each time.
                if (passwordVisible) {
                    passwordVisible = false;
                    passwordToggle.setImageResource(R.drawable.pwd_close);
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Changing the transformation can move the cursor, so it is put back at the
                    // end of the text.
                    passwordEdit.setSelection(passwordEdit.getText().length());
                } else {
                    passwordToggle.setImageResource(R.drawable.pwd_open);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = true;
                    passwordEdit.setSelection(passwordEdit.getText().length());
                }
                break;

            case R.id.forget_ll:
                countSecretTap();
                break;

            case R.id.btn_code_submit:
                handleSecretCode(secretCodeEdit.getText().toString());
                break;

            // These ids receive clicks only after handleSecretCode attaches the listeners. The
            // number passed is the stored environment index: 0 for rd_prod, 1 for rd_dev, 2 for
            // rd_yz.
            case R.id.rd_prod:
                switchDomain(0);
                break;

            case R.id.rd_dev:
                switchDomain(1);
                break;

            case R.id.rd_yz:
                switchDomain(2);
                break;
        }
    }

    /** 登录请求 */
    public final void requestLogin(String phone, String encodedPwd) {
        String imei;
        // From Android 6.0 the phone-state permission is granted at runtime, so the IMEI is read
        // only when that permission is held and is sent as an empty string otherwise. Older
        // versions read it directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imei = checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED ? DeviceIdHelper.getImei() : "";
        } else {
            imei = DeviceIdHelper.getImei();
        }

        String sysVersion = SysVersionHelper.getSysVersion();
        String mac = JkMacUtil.get().getMac();
        String androidId = JkPhoneUtils.readAndroidId();
        String networkType = NetUtil.getNetworkState(AppGlobals.Companion.getApplication());
        String simOperator = JkPhoneUtils.getSimOperatorName();
        String mobileModel = JkPhoneUtils.getMobileModel();
        String mobileBrand = JkPhoneUtils.getMobileBrand();
        String simOperatorCode = JkPhoneUtils.getSimOperator();

        PhoneLoginRequest loginRequest = new PhoneLoginRequest();
        loginRequest.setMobile(phone);
        loginRequest.setPwd(encodedPwd);
        loginRequest.setSysver(sysVersion);
        loginRequest.setImei(imei);
        loginRequest.setMac(mac);
        loginRequest.setAndroidid(androidId);
        loginRequest.setNetworktype(networkType);
        loginRequest.setOperator(simOperator);
        loginRequest.setMobilemode(mobileModel);
        loginRequest.setMobilebrand(mobileBrand);
        loginRequest.setSim(simOperatorCode);

        // The request object is serialized for the body and signed separately. The signature
        // travels in the sppid header, and the JSON is sent as the value of a parameter with an
        // empty name.
        String jsonBody = new Gson().toJson(loginRequest);
        String signature = RequestSigner.sign(loginRequest);

        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", signature);
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("", jsonBody);

        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.APP_LOGIN_PHONE, headers, params, new IJkHttpCallback() {
            @Override
            public void onReqSuccess(String json) {
                JkLogUtils.e(logTag, "onSuccess: ==========================" + json);
                // Gson returns null for an empty body, which leads to the user-data-empty toast
                // below.
                UserLoginResponse response = new Gson().fromJson(json, UserLoginResponse.class);
                if (response != null) {
                    // A ret_code of "1" means success; any other code is handed to NetActionHelper
                    // together with this activity.
                    if ("1".equals(response.getRet_code())) {
                        // 保存文章列表引导相关字段
                        if (response.getShareGuideItem() != null) {
                            // The guide fields in MyApplication are overwritten only when
                            // isShowGuide is 1; otherwise they keep their earlier values. The
                            // three picture and pop values become strings by concatenation with an
                            // empty string, so a null is stored as "null".
                            if (1 == response.getShareGuideItem().getIsShowGuide()) {
                                MyApplication.showArticleListGuide = response.getShareGuideItem().getIsShowGuide();
                                MyApplication.showArticleListGuideMaskTopPic = response.getShareGuideItem().getMaskTopPic() + "";
                                MyApplication.showArticleListGuideMaskBottomPic = response.getShareGuideItem().getMaskBottomPic() + "";
                                MyApplication.showArticleListGuideUserCenterPop = response.getShareGuideItem().getUserCenterPop() + "";
                            }
                        }

                        // User info and package name are saved before navigating, so MainActivity
                        // starts with them in place. finish() then removes this screen.
                        UserManager.getInstance().saveUserInfo(response);
                        AppPreferences.setSharePackage(response.getPackageName());
                        navigateToMain(PhoneLoginActivity.this);
                        finish();
                    } else {
                        NetActionHelper.getInstance().action(PhoneLoginActivity.this, response);
                    }
                } else {
                    JkToastUtils.showCenterToast("手机号登录失败" + ":获取用户数据为空");
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failure is logged, and the library's error message is shown after a fixed
                // prefix.
                JkLogUtils.e(logTag, "onError: ==========================" + errorMsg);
                JkToastUtils.showCenterToast("手机号登录失败:" + errorMsg);
            }
        });
    }

    /**
     * Static bridge that lets the callback reach startMainActivity on the given activity.
     */
    public static void navigateToMain(PhoneLoginActivity activity) {
        activity.startMainActivity();
    }

    public final void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK combined with CLEAR_TASK empties the back stack, so Back from MainActivity does
        // not return to a login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /** 隐藏功能：1秒内连续点击5次显示暗号输入区 */
    public final void countSecretTap() {
        // The array is a sliding window of five taps. Each call shifts the entries left by one and
        // writes the current uptime at the end, so tapTimes[0] holds the tap four before this one.
        // A new array starts as zeros, so the first four taps cannot pass the check once uptime is
        // past a second.
        if (tapTimes == null) {
            tapTimes = new long[5];
        }

        System.arraycopy(tapTimes, 1, tapTimes, 0, tapTimes.length - 1);
        tapTimes[tapTimes.length - 1] = SystemClock.uptimeMillis();

        // Example: taps at 10000, 10200, 10400, 10600 and 10900 ms give 10900 - 10000 = 900, which
        // is within 1000, so the area opens. If the fifth tap came at 11100, the difference would
        // be 1100 and nothing would happen.
        if (SystemClock.uptimeMillis() - tapTimes[0] <= 1000) {
            tapTimes = null;
            envSwitchLayout.setVisibility(View.VISIBLE);
        }
    }

    /** 处理暗号输入 */
    public final void handleSecretCode(String code) {
        // The keyboard is hidden first on every outcome, including an empty or wrong code.
        hideKeyboard(this);

        if (TextUtils.isEmpty(code)) {
            JkToastUtils.showCenterToast("不知道暗号，不能获取宝藏!");
        } else if ("1602".equals(code)) {
            envSwitchLayout.setVisibility(View.GONE);
            domainRadioGroup.setVisibility(View.VISIBLE);
            domainProdRadio.setOnClickListener(this);
            domainDevRadio.setOnClickListener(this);
            domainStagingRadio.setOnClickListener(this);

            // Reads the stored environment index, 0 if it was never set, and checks the matching
            // radio button. A stored value outside 0 to 2 leaves all three buttons as they were.
            int currentDomain = JkSharedPreUtils.getPreferenceInteger("sp_app_static_final_domain", 0);
            if (currentDomain == 0) {
                domainProdRadio.setChecked(true);
                domainDevRadio.setChecked(false);
                domainStagingRadio.setChecked(false);
            } else if (1 == currentDomain) {
                domainProdRadio.setChecked(false);
                domainDevRadio.setChecked(true);
                domainStagingRadio.setChecked(false);
            } else if (2 == currentDomain) {
                domainProdRadio.setChecked(false);
                domainDevRadio.setChecked(false);
                domainStagingRadio.setChecked(true);
            }
        } else {
            JkToastUtils.showCenterToast("不知道暗号别瞎输入！");
        }
    }

    /** 切换环境域名 */
    public final void switchDomain(int type) {
        // Only the preference is written here; the toast tells the user the change applies after
        // the app is fully closed. The group is then hidden, so another change needs the taps and
        // the code again.
        JkSharedPreUtils.setPreferenceInteger("sp_app_static_final_domain", type);
        JkToastUtils.showCenterToast("环境修改成功，完全退出app生效！");
        domainRadioGroup.setVisibility(View.GONE);
    }

    /** 隐藏键盘 */
    public void hideKeyboard(Activity activity) {
        try {
            // getCurrentFocus() can be null when no view has focus; the resulting exception is
            // caught and logged, so this method does not throw. Both branches hide the keyboard
            // the same way and differ only in the log line.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                Log.i("DialogFragment", "HideSoftKeyBoard: true -----");
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                Log.i("Fragment", "HideSoftKeyBoard: false ----- ");
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            Log.i("DialogFragment", "HideSoftKeyBoard: ex = " + e.getMessage());
        }
    }
}
