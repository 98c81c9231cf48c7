/*
 * Covers settings, account cancellation and the banned screen from Phone.startApp(), reusing
 * AccountTest's helpers. Settings clears the cache, reports no update until the server's version
 * code is raised to 117, and logout leaves only LoginActivity with an empty token. Cancellation
 * needs a bound phone, the agreement box and an SMS code; afterwards, logging in with that phone
 * leads to BlackUserActivity.
 */
package cn.mivavio.zfz.activity;

import static cn.mivavio.zfz.activity.AccountTest.lastToast;
import static cn.mivavio.zfz.activity.AccountTest.mine;
import static cn.mivavio.zfz.activity.AccountTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.share.common.dialog.UpdateDialog;
import app.share.util.UserManager;
import cn.mivavio.zfz.Phone;
import cn.mivavio.zfz.ui.black.BlackUserActivity;
import cn.mivavio.zfz.ui.feedback.FeedBackActivity;

/** Settings, the account's cancellation and the banned screen, from the start against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void settingsClearTheCacheOfferTheNewVersionAndLogOutToTheLoginScreen() {
        Phone phone = mine(Phone.startApp(), "settingIcon");
        assertEquals("official -v1.1.6", text(phone, "tv_version"));
        // Clearing asks for confirmation first, and afterwards the cache size reads 0B.
        phone.click("clearCash").click("确认");
        assertEquals("0B", text(phone, "tv_cache_size"));
        assertEquals("清理缓存成功!", lastToast(phone));
        phone.click("check_update").waitIdle();
        assertEquals("当前已是最新版本", lastToast(phone));
        // Raising the server's version code makes the next check show UpdateDialog, and back
        // closes it before logout.
        phone.server.data.version.code = 117;
        phone.click("check_update").waitIdle();
        assertTrue(Phone.topDialog() instanceof UpdateDialog);
        phone.back().click("exit_login_btn").waitIdle();
        assertEquals(LoginActivity.class, phone.top().getClass());
        assertEquals(1, phone.stack.size());
        assertEquals("", UserManager.getInstance().getToken());
    }

    @Test
    public void aCancelledAccountIsLoggedOutAndThenBanned() {
        // The phoneText entry opens phone binding, which gives the account phone 13900000008 and
        // password abc123 so it can be cancelled and later used to log in.
        Phone phone = mine(Phone.startApp(), "phoneText").type("phoneEdit", "13900000008").click("getCodeButton").waitIdle();
        phone.type("codeEdit", phone.server.lastSmsCode("13900000008")).type("pwdEdit", "abc123")
                .click("submitButton").waitIdle();
        // Pressing btn_zhuxiao without ticking cb_zhuxiao is refused. Once it is ticked, the SMS
        // screen shows the number masked down to its first three and last four digits.
        phone.click("settingIcon").click("help").click("btn_zhuxiao");
        assertEquals("请先同意注销协议", lastToast(phone));
        phone.click("cb_zhuxiao").click("btn_zhuxiao").waitIdle();
        assertEquals("验证码已发生至手机139****0008", text(phone, "zhuxiao_sms_text"));
        // Confirming with an empty code is refused; the retry waits 600 ms, then enters the
        // server's code and confirms.
        phone.click("zhuxiao_sms_btn").click("确定");
        assertEquals("验证码不能为空", lastToast(phone));
        phone.waitIdle(600).type("zhuxiao_sms_input", phone.server.lastSmsCode("13900000008"))
                .click("zhuxiao_sms_btn").click("确定").waitIdle();
        assertEquals("注销成功,即将退出app", lastToast(phone));
        // The success toast is followed by a delayed exit, and after 2000 ms only LoginActivity
        // remains.
        phone.waitIdle(2000);
        assertEquals(LoginActivity.class, phone.top().getClass());
        assertEquals(1, phone.stack.size());

        phone.click("phone_layout").type("phone_edit", "13900000008").type("pwd_edit", "abc123").click("check_tv").waitIdle();
        assertEquals(BlackUserActivity.class, phone.top().getClass());
        // The number of started intents before the click is the index of the intent the click
        // starts, which must target FeedBackActivity.
        int sent = phone.started.size();
        phone.click("black_user_to_feedback").waitIdle();
        // the feedback screen opens; its list asks for a login, which the banned account cannot have
        assertEquals(FeedBackActivity.class.getName(), phone.started.get(sent).getComponent().getClassName());
    }
}
