/*
 * Drives the account screens through the Phone helper, starting from Phone.startApp(). It covers
 * phone login with a wrong and a right password, changing and resetting the password, the profile
 * and phone binding, binding from a web page's script bridge, binding an inviter code, the about
 * pages and the environment switch. The static helpers lastToast, text and mine are also used by
 * SettingTest. Checks read both the screen (toasts, text views, activity stack) and the server's
 * user records, so a change on either side fails here.
 */
package cn.mivavio.zfz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.zenreren.libcommon.utils.JkLogUtils;
import com.zenreren.libcommon.utils.JkSharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

import app.share.util.UserManager;
import cn.mivavio.zfz.MainActivity;
import cn.mivavio.zfz.Phone;
import cn.mivavio.zfz.net.AndroidJsUtils;
import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.ui.web.WebDetailTest;

/** The account screens from the start (the device logged in, the main screen), against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Returns the newest toast, or null if none has been shown, so callers can compare it with
     * assertEquals without checking the size first.
     */
    static String lastToast(Phone phone) {
        List<String> toasts = phone.toasts();
        return toasts.isEmpty() ? null : toasts.get(toasts.size() - 1);
    }

    /**
     * Casts the view found by id to TextView, so an id that names another kind of view throws
     * ClassCastException.
     */
    static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** The mine tab's entry to one of the account screens. */
    static Phone mine(Phone phone, String entry) {
        // Opens the mine tab by its label, waits, then clicks the given entry id. Entry ids are
        // layout ids and do not always match the screen they open; for example, inviteLayout leads
        // to the password change screen in these tests.
        return phone.click("我的").waitIdle().click(entry).waitIdle();
    }

    /** The login screen, as NetActionHelper opens it on ret_action "login", and its phone choice. */
    private static Phone phoneLogin(Phone phone) {
        // Opens LoginActivity with no extras and clicks the phone option right away, with no wait
        // in between.
        return phone.open("LoginActivity", Collections.<String, String>emptyMap()).click("phone_layout");
    }

    /**
     * Types both fields, presses check_tv and then waits, so the server's answer and any toast
     * arrive before the caller asserts.
     */
    private static Phone login(Phone phone, String mobile, String pwd) {
        return phone.type("phone_edit", mobile).type("pwd_edit", pwd).click("check_tv").waitIdle();
    }

    @Test
    public void phoneLoginThenAChangedPasswordLogsIn() {
        // Pressing check_tv with empty fields must show the empty-phone toast before any request
        // is made.
        Phone phone = phoneLogin(Phone.startApp()).click("check_tv");
        assertEquals("请输入手机号", lastToast(phone));
        // The device user's id is kept to show that a failed login leaves the current user
        // unchanged.
        String device = UserManager.getInstance().getUserId();
        login(phone, "13800000001", "654321");
        assertEquals("手机号或密码错误", lastToast(phone));
        assertEquals(device, UserManager.getInstance().getUserId());
        login(phone, "13800000001", "123456");
        assertEquals(MainActivity.class, phone.top().getClass());
        // After a good login the stack holds only MainActivity, and the user id becomes the
        // server's phone user 10001.
        assertEquals(1, phone.stack.size());
        assertEquals("10001", UserManager.getInstance().getUserId());

        // A mismatched confirmation is refused on the device, then a wrong old password is refused
        // by the server, then the right one succeeds; each step retypes only the fields that
        // change.
        mine(phone, "inviteLayout").type("oldPwdEdit", "123456").type("newPwdEdit", "abc123")
                .type("confirmPwdEdit", "abc124").click("submitButton");
        assertEquals("两次输入结果不一致", lastToast(phone));
        phone.type("confirmPwdEdit", "abc123").type("oldPwdEdit", "111111").click("submitButton").waitIdle();
        assertEquals("原密码错误", lastToast(phone));
        phone.type("oldPwdEdit", "123456").click("submitButton").waitIdle();
        assertEquals("密码修改成功", lastToast(phone));
        assertEquals(MainActivity.class, phone.top().getClass());

        // Logging in again checks that the server kept the new password: the old one fails and
        // abc123 succeeds.
        login(phoneLogin(phone), "13800000001", "123456");
        assertEquals("手机号或密码错误", lastToast(phone));
        login(phone, "13800000001", "abc123");
        assertEquals(MainActivity.class, phone.top().getClass());
    }

    @Test
    public void theTypedOldPasswordStaysOutOfTheLog() {
        Phone phone = mine(Phone.startApp(), "inviteLayout");
        // a build with the log switched on
        JkLogUtils.init(true);
        // Once logging is on, the typed value must not appear in any captured log message.
        phone.type("oldPwdEdit", "old-pw-5821");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("old-pw-5821"));
        }
    }

    @Test
    public void aForgottenPasswordIsResetBySms() {
        // The test waits after requesting the code so the server can record an SMS code;
        // submitting with the code field empty is refused on the device.
        Phone phone = mine(Phone.startApp(), "inviteLayout").click("forgotPwdView")
                .type("phone_edit", "13800000001").click("code_button").waitIdle()
                .type("password_edit", "777777").click("submit_button");
        assertEquals("验证码不能为空", lastToast(phone));
        // lastSmsCode reads the code the server sent to that number. Success logs in as user
        // 10001, leaves a single activity in the stack and stores the new password on the server.
        phone.type("code_edit", phone.server.lastSmsCode("13800000001")).click("submit_button").waitIdle();
        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals(1, phone.stack.size());
        assertEquals("10001", UserManager.getInstance().getUserId());
        assertEquals("777777", phone.server.users.get("10001").pwd);
    }

    @Test
    public void theProfileShowsTheUserAndBindsAPhone() {
        Phone phone = mine(Phone.startApp(), "callServerLayout");
        // The profile shows the server's user code, and the nickname is a prefix followed by that
        // code.
        String code = phone.server.users.get(UserManager.getInstance().getUserId()).code;
        assertEquals("用户" + code, text(phone, "nickname_text"));
        assertEquals(code, text(phone, "account_text"));
        assertEquals("未绑定", text(phone, "phone_text"));
        // A ten-digit number is refused on the device before any code is requested; a wrong code
        // is then refused by the server.
        phone.click("bind_text").type("phoneEdit", "1390000000").click("getCodeButton");
        assertEquals("请输入正确手机号", lastToast(phone));
        phone.type("phoneEdit", "13900000009").click("getCodeButton").waitIdle()
                .type("codeEdit", "000000").type("pwdEdit", "abc123").click("submitButton").waitIdle();
        assertEquals("验证码错误", lastToast(phone));
        // The correct code returns to the profile screen, which now shows the bound number.
        phone.type("codeEdit", phone.server.lastSmsCode("13900000009")).click("submitButton").waitIdle();
        assertEquals(MineInfoActivity.class, phone.top().getClass());
        assertEquals("13900000009", text(phone, "phone_text"));
    }

    @Test
    public void aWebPageBindsAPhoneAndIsRefreshed() {
        Phone phone = mine(Phone.startApp(), "withdrawButton");
        // WebDetailTest.webView finds the WebView in the view tree of the screen that
        // withdrawButton opens.
        WebView web = WebDetailTest.webView(phone.top().getWindow().getDecorView());
        // the page's script asks the bridge for a phone (type 1)
        ((AndroidJsUtils) shadowOf(web).getJavascriptInterface("android"))
                .toBindPhoneActivity(UserManager.getInstance().getToken(), UserManager.getInstance().getUserId());
        // settle lets the bind screen opened by the bridge call come up before the test types into
        // it.
        phone.settle();
        phone.type("phoneEdit", "13900000007").click("getCodeButton").waitIdle();
        phone.type("codeEdit", phone.server.lastSmsCode("13900000007")).type("pwdEdit", "abc123")
                .click("submitButton").waitIdle();
        // After binding, the page's refreshpage script runs, and this shows as the last URL loaded
        // into the WebView.
        assertEquals("javascript:refreshpage()", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anInvitersCodeIsBound() {
        Phone phone = mine(Phone.startApp(), "teacherCodeText");
        // A raw answer of null for the bind path makes the app report empty data; clearing
        // rawAnswers sends later requests back to the server's normal handling.
        phone.server.rawAnswers.put("/userinfo/bindTeacher", "null");
        phone.type("inviteCodeEdit", "100001").click("submitButton").waitIdle();
        assertEquals("绑定失败:获取数据为空", lastToast(phone));
        phone.server.rawAnswers.clear();
        // An unknown code gets the server's refusal. A known code binds, returns to the main
        // screen and is stored as the user's teacher.
        phone.type("inviteCodeEdit", "999999").click("submitButton").waitIdle();
        assertEquals("邀请码不存在", lastToast(phone));
        phone.type("inviteCodeEdit", "100001").click("submitButton").waitIdle();
        assertEquals("绑定成功", lastToast(phone));
        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals("100001", phone.server.users.get(UserManager.getInstance().getUserId()).teacher);
    }

    @Test
    public void aboutUsOpensThePrivacyAndAgreementPages() {
        Phone phone = mine(Phone.startApp(), "aboutLayout");
        assertEquals("v1.1.6", text(phone, "versionText"));
        phone.click("titleText");
        // Both page URLs are built from the server's address, so they follow it when the address
        // changes.
        assertEquals(phone.server.url() + "/agreement/privacy", phone.top().getIntent().getStringExtra("loadUrl"));
        phone.back().click("aboutPhoneView");
        assertEquals(phone.server.url() + "/agreement/user", phone.top().getIntent().getStringExtra("loadUrl"));
    }

    @Test
    public void theEnvironmentSwitchIsBehindACode() {
        Phone phone = phoneLogin(Phone.startApp());
        // Five clicks on forget_ll open the code entry. A wrong code is refused, and the right one
        // allows choosing rd_dev, which is stored as 1 in sp_app_static_final_domain.
        for (int i = 0; i < 5; i++) {
            phone.click("forget_ll");
        }
        phone.type("pass_et", "1234").click("btn_code_submit");
        assertEquals("不知道暗号别瞎输入！", lastToast(phone));
        phone.type("pass_et", "1602").click("btn_code_submit").click("rd_dev");
        assertEquals("环境修改成功，完全退出app生效！", lastToast(phone));
        assertEquals(1, JkSharedPreUtils.getPreferenceInteger("sp_app_static_final_domain", 0));
        // the replacement server, set as sp_app_interface_domain, wins over the switch
        assertEquals(phone.server.url(), AppUrl.getHOST());
    }
}
