package cn.mivavio.zfz.ui.shoutu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.zenreren.libcommon.utils.JkEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.share.util.UserManager;
import cn.mivavio.zfz.Phone;
import cn.mivavio.zfz.model.event.EventRefreshBottomBar;
import cn.mivavio.zfz.fragment.ActiveTabTest;

@RunWith(RobolectricTestRunner.class)
public class ShouTuTabTest {

    @Test
    public void theApprenticeTabLoadsItsPageWithTheHeadersAndReloadsWhenTappedAgain() {
        ShouTuFragment tab = new ShouTuFragment();
        Phone phone = ActiveTabTest.tab(tab);
        WebView web = (WebView) tab.mWebView.getView();
        String page = phone.server.url() + "/page/students";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertEquals(UserManager.getInstance().getToken(), headers.get("token"));
        assertEquals("zfz", headers.get("sysname"));
        assertFalse(headers.get("sppid").isEmpty());
        assertNotNull(shadowOf(web).getJavascriptInterface("android"));

        web.loadUrl("about:blank");
        JkEventBus.get().postEvent(new EventRefreshBottomBar(ShouTuFragment.class.getName()));
        phone.waitIdle();
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }
}
