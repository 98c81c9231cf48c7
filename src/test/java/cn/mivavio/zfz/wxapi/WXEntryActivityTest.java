package cn.mivavio.zfz.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.share.ShareTest;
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

    @Test
    public void weChatLoginFromTheLoginScreenEndsOnTheMainScreenAsTheServersUser() {
        Phone phone = ShareTest.started();
        phone.open("LoginActivity", Collections.<String, String>emptyMap());
        phone.click("wechat_layout").waitIdle();
        assertEquals("cn.mivavio.zfz.MainActivity", phone.top().getClass().getName());
        AppServer.User user = wechatUser(phone);
        assertEquals(user.userid, UserManager.getInstance().getUserId());
        assertTrue(phone.dump().contains("wechat took: login of cn.mivavio.zfz"));
    }

    @Test
    public void rebindingWeChatFromAWebPageAnswersThePage() {
        Phone phone = ShareTest.started();
        phone.open("DoWebViewActivity", Collections.singletonMap("loadUrl", phone.server.url() + "/page/sign"));
        WebView web = WebDetailTest.webView(phone.top().getWindow().getDecorView());
        // the page's script calls the bridge with the WeChat app id it was given
        ((AndroidJsUtils) shadowOf(web).getJavascriptInterface("android"))
                .toDoBindWXAuth(AesUtil.encryptToHex("wx00000000000000aa", AppPreferences.getAesKey()));
        phone.waitIdle();
        assertEquals("wxuser", wechatUser(phone).gzh);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("javascript:wxAuthBindSuc("));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"微信用户wxuser\""));
    }
}
