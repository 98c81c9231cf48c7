/*
 * Tests of the login and rebinding flows started from web pages. The tests call the page's
 * "android" bridge (AndroidJsUtils) directly, as the page script would, then follow the app's
 * screens and the test server's user records. wechatUser returns the server's user whose openid or
 * gzh is "wxuser", and fails with the server log when there is none.
 */
package cn.mivavio.zfz.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.share.util.AesUtil;
import app.share.util.AppPreferences;
import app.share.util.UserManager;
import cn.mivavio.zfz.Phone;
import cn.mivavio.zfz.net.AndroidJsUtils;
import cn.mivavio.zfz.ui.web.WebDetailTest;
import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private static AppServer.User wechatUser(Phone phone) {
        for (AppServer.User u : phone.server.users.values()) {
            if ("wxuser".equals(u.openid) || "wxuser".equals(u.gzh)) {
                return u;
            }
        }
        throw new AssertionError("no WeChat user\n" + phone.server.log());
    }

    /** The JS bridge of the top screen's web page. */
    private static AndroidJsUtils bridge(Phone phone) {
        // Reuses WebDetailTest.webView to reach the system WebView; the cast assumes that the
        // interface registered as "android" is an AndroidJsUtils.
        return (AndroidJsUtils) shadowOf(WebDetailTest.webView(phone.top().getWindow().getDecorView())).getJavascriptInterface("android");
    }

    @Test
    public void weChatLoginFromTheLoginScreenEndsOnTheMainScreenAsTheServersUser() {
        Phone phone = Phone.startApp().click("收徒").waitIdle();
        // the apprentice page's script asks the device's user to log in
        bridge(phone).toLogin();
        // settle runs the work posted by the bridge call before the top screen is checked.
        phone.settle();
        assertEquals("cn.mivavio.zfz.activity.LoginActivity", phone.top().getClass().getName());
        phone.click("wechat_layout").waitIdle();
        assertEquals("cn.mivavio.zfz.MainActivity", phone.top().getClass().getName());
        AppServer.User user = wechatUser(phone);
        // The stored user id must equal the server's matching user, which shows that the login
        // answer was kept by UserManager.
        assertEquals(user.userid, UserManager.getInstance().getUserId());
        assertTrue(phone.dump().contains("wechat took: login of cn.mivavio.zfz"));
    }

    @Test
    public void rebindingWeChatFromAWebPageAnswersThePage() {
        Phone phone = Phone.startApp().click("签到评论").waitIdle();
        WebView web = WebDetailTest.webView(phone.top().getWindow().getDecorView());
        // The screen opened by the tap carries the sign page's address in its "loadUrl" extra.
        assertEquals(phone.server.url() + "/page/sign", phone.top().getIntent().getStringExtra("loadUrl"));
        // the page's script calls the bridge with the WeChat app id it was given
        bridge(phone).toDoBindWXAuth(AesUtil.encryptToHex("wx00000000000000aa", AppPreferences.getAesKey()));
        phone.waitIdle();
        // After binding, the server's user has gzh "wxuser", and the page is answered by loading a
        // javascript: URL that calls wxAuthBindSuc with the user's display name.
        assertEquals("wxuser", wechatUser(phone).gzh);
        // The URL itself is passed as the assert message, so a failure shows what was loaded
        // instead.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("javascript:wxAuthBindSuc("));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"微信用户wxuser\""));
    }
}
