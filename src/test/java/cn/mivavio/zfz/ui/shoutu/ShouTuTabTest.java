/*
 * Robolectric tests of the tab behind the "收徒" button. They drive the app through Phone, reach the
 * system WebView inside the tab's wrapper view, and read from its shadow the loaded URL, the
 * headers and whether the "android" JavaScript interface is attached. The second test feeds URLs
 * to the page's WebViewClient directly to show that the interface follows whether the URL is on
 * the test server.
 */
package cn.mivavio.zfz.ui.shoutu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.base.common.listener.ClickListener;
import app.share.util.UserManager;
import cn.mivavio.zfz.Phone;

@RunWith(RobolectricTestRunner.class)
public class ShouTuTabTest {

    @Test
    public void theApprenticeTabLoadsItsPageWithTheHeadersAndReloadsWhenTappedAgain() {
        Phone phone = Phone.startApp().click("收徒").waitIdle();
        // getView() of the wrapper yields the android.webkit.WebView that Robolectric shadows, so
        // every later check reads that shadow.
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) phone.find("shoutu_web_view")).getView();
        String page = phone.server.url() + "/page/students";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertEquals(UserManager.getInstance().getToken(), headers.get("token"));
        assertEquals("zfz", headers.get("sysname"));
        assertFalse(headers.get("sppid").isEmpty());
        assertNotNull(shadowOf(web).getJavascriptInterface("android"));

        // Loading a blank page first changes the last-loaded URL, so the final assert proves that
        // the second tap loaded the page again rather than reading the first load.
        web.loadUrl("about:blank");
        // Waits out the click listener's minimum delay so that the second tap is not dropped as a
        // repeat click.
        SystemClock.sleep(ClickListener.MIN_CLICK_DELAY_TIME);
        phone.click("收徒").waitIdle();
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aLinkToAnotherSiteLeavesTheBridgeBehind() {
        Phone phone = Phone.startApp().click("收徒").waitIdle();
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) phone.find("shoutu_web_view")).getView();
        // the user follows the page's links: the WebView asks its client before loading each
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://partner.example/news"));
        // A URL off the test server removes the interface, and returning false lets the WebView
        // load the URL itself; the server URL checked next puts the interface back.
        assertNull(shadowOf(web).getJavascriptInterface("android"));
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, phone.server.url() + "/page/activity"));
        assertNotNull(shadowOf(web).getJavascriptInterface("android"));
    }
}
