/*
 * Tests of the app's web screens: an article's detail page, a page the server sends the user to at
 * launch, a notice linking to another site, and how the "android" bridge follows navigation and
 * going back. Each test finds the system WebView under the top activity's decor view with webView,
 * then reads the load, the headers, the bridge and the download listener from its Robolectric
 * shadow. The last test recreates the article screen and checks that the old activity can be
 * garbage collected.
 */
package cn.mivavio.zfz.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.util.Map;

import app.share.util.UserManager;
import cn.mivavio.zfz.Phone;

@RunWith(RobolectricTestRunner.class)
public class WebDetailTest {

    /** The system WebView that the X5 WebView of the top screen wraps. */
    public static WebView webView(View v) {
        // Depth-first search: returns the view itself when it is a WebView, else the first match
        // among its children in index order, or null when the subtree has none; a non-ViewGroup
        // leaf ends the loop at once.
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anArticleOpensItsPageFromTheServerWithTheHeaders() {
        Phone phone = Phone.startApp();
        phone.click(phone.server.articles.get("1001").title).waitIdle();
        assertTrue(phone.top() instanceof WebDetailActivity);
        WebView web = webView(phone.top().getWindow().getDecorView());
        assertEquals(phone.server.url() + "/art/1001", shadowOf(web).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertEquals(UserManager.getInstance().getToken(), headers.get("token"));
        assertEquals("zfz", headers.get("sysname"));
        assertFalse(headers.get("sppid").isEmpty());
        assertTrue(shadowOf(web).getJavascriptInterface("android") != null);
        // The app's dump is expected to record the loaded address in the form "url: <address>".
        assertTrue(phone.dump().contains("url: " + phone.server.url() + "/art/1001"));
    }

    @Test
    public void aWebPageLoadsItsUrlAndSendsDownloadsToTheBrowser() {
        // the server sends the device to a page at a later start (its login answers jump 1)
        Phone phone = Phone.startApp();
        String url = phone.server.url() + "/page/about";
        phone.server.data.jumpUrl = "/page/about";
        // Quitting and launching again restarts the app, so the changed jumpUrl is read during
        // startup and the page opens in ExceptionWebActivity.
        phone.quit().launch().waitIdle();
        assertTrue(phone.top() instanceof ExceptionWebActivity);
        WebView web = webView(phone.top().getWindow().getDecorView());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(UserManager.getInstance().getToken(), shadowOf(web).getLastAdditionalHttpHeaders().get("token"));

        // Fires the download callback with an APK link, as the page would; the app is expected to
        // pass it to an outside VIEW intent rather than fetch the file itself.
        shadowOf(web).getDownloadListener().onDownloadStart(phone.server.url() + "/download/zfz.apk", "", "", "application/vnd.android.package-archive", 1);
        // settle runs the posted work so that the outgoing intent is recorded in phone.external,
        // whose last entry is read next.
        phone.settle();
        Intent browser = phone.external.get(phone.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(phone.server.url() + "/download/zfz.apk", browser.getDataString());
    }

    @Test
    public void aNoticeLeadingToAnotherSiteOpensItWithoutTheBridge() {
        Phone phone = Phone.startApp();
        // Points the first notice at a site off the test server; the "新人福利" tap below is expected
        // to open that URL without the bridge.
        phone.server.data.notices.get(0).addProperty("url", "http://partner.example/welfare");
        phone.click("活动").waitIdle().click("新人福利").waitIdle();
        WebView web = webView(phone.top().getWindow().getDecorView());
        assertEquals("http://partner.example/welfare", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(web).getJavascriptInterface("android"));
    }

    @Test
    public void aPageLeftForAnotherSiteHasTheBridgeAgainWhenTheUserComesBack() {
        Phone phone = Phone.startApp();
        phone.click("活动").waitIdle().click("新人福利").waitIdle();
        WebView web = webView(phone.top().getWindow().getDecorView());
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://partner.example/news"));
        // Pushes the current page and then the outside site onto the shadow's history, so going
        // back from the outside site lands on the original page.
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("http://partner.example/news");
        assertNull(shadowOf(web).getJavascriptInterface("android"));
        // Going back is expected to return to the first history entry and attach the bridge again
        // for it.
        phone.click("activity_back");
        assertNotNull(shadowOf(web).getJavascriptInterface("android"));
    }

    @Test
    public void aTurnedArticleScreenLetsTheOldScreenGo() throws Exception {
        Phone phone = Phone.startApp();
        phone.click(phone.server.articles.get("1001").title).waitIdle();
        WeakReference<Activity> old = new WeakReference<>(phone.top());
        ((ActivityController<?>) phone.stack.get(phone.stack.size() - 1)).recreate();
        phone.waitIdle();
        assertTrue(phone.top() instanceof WebDetailActivity);
        // Up to 20 rounds of gc with 50 ms pauses, about one second at most, give the collector
        // time; the loop stops once the reference clears, and a reference still set fails the
        // assert.
        for (int i = 0; i < 20 && old.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(old.get());
    }
}
