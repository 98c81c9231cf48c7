/*
 * Robolectric tests of the 活动 tab, driven through the Phone helper against the stub server's
 * notice data. The first test reads the tab's text from a screen dump and follows one notice to
 * the web screen it opens. The second adds a notice with no open type to the server before the tab
 * is first shown, so the tab's list request picks it up.
 */
package cn.mivavio.zfz.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.mivavio.zfz.MainActivity;
import cn.mivavio.zfz.Phone;
import cn.mivavio.zfz.ui.mine.MineTabTest;

@RunWith(RobolectricTestRunner.class)
public class ActiveTabTest {

    @Test
    public void theActivityTabListsTheServersNoticesAndOpensOne() {
        Phone phone = Phone.startApp().click("活动").waitIdle();
        String screen = phone.dump();
        assertTrue(screen, screen.contains("新人福利") && screen.contains("首次分享即得0.5元") && screen.contains("提现说明"));

        // opened taps the notice, backs out to the tab again and returns the first intent the tap
        // started, so the web screen's loadUrl can be checked.
        Intent opened = MineTabTest.opened(phone, "提现说明");
        assertEquals("cn.mivavio.zfz.activity.DoWebViewActivity", opened.getComponent().getClassName());
        assertEquals(phone.server.url() + "/page/withdraw", opened.getStringExtra("loadUrl"));
    }

    @Test
    public void aNoticeWithoutAnOpenTypeStaysOnTheTabWhenTapped() {
        Phone phone = Phone.startApp();
        JsonObject notice = new JsonObject();
        notice.addProperty("activeName", "签到提醒");
        notice.addProperty("activeDes", "每天签到领红包");
        phone.server.data.notices.add(notice);
        phone.click("活动").waitIdle().click("签到提醒").waitIdle();
        assertTrue(phone.top() instanceof MainActivity);
    }
}
