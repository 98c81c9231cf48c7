/*
 * Robolectric tests of the mine tab: account data, entry rows, banner, activity cards and the
 * settings rows, checked against the stub server's state and log and the intents the Phone helper
 * records. opened() is public and used by other test classes too: it taps a target and comes back
 * to the tab, so a whole table of entries can be walked in one run. Screens are read through
 * dump(), whose text holds a view's id after # and its text in quotes.
 */
package cn.mivavio.zfz.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenreren.task.utils.XzTaskSharedPreUtils;

import app.share.util.UserManager;
import cn.mivavio.zfz.Phone;
import cn.mivavio.zfz.base.MyApplication;
import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /** Taps the target and gives the intent of the screen it started, back again on the tab. */
    public static Intent opened(Phone phone, String target) {
        Activity tab = phone.top();
        // The index of the first intent the tap will start is taken before the tap; if the tap
        // starts nothing, get(sent) is past the end and throws.
        int sent = phone.started.size();
        phone.click(target).waitIdle();
        // Backs out until the tab is on top again; when the tap did not leave the tab, no back is
        // pressed.
        while (phone.top() != tab) {
            phone.back();
        }
        return phone.started.get(sent);
    }

    @Test
    public void theMineTabShowsTheAccountTheServerHoldsWithTheRewardOfAShare() {
        // One share from the start screen before opening the tab, so the balance shows that
        // share's reward of 0.10.
        Phone phone = Phone.startApp().click("article_share_wx_layout").waitIdle();
        phone.click("我的").waitIdle();
        AppServer.User me = phone.server.users.get(UserManager.getInstance().getUserId());
        String screen = phone.dump();
        assertTrue(screen, screen.contains("#userNameText \"" + me.name + "\""));
        assertTrue(screen, screen.contains("#userCodeText \"我的ID：" + me.code + "\""));
        assertTrue(screen, screen.contains("#balanceText \"0.10\""));
        assertTrue(screen, screen.contains("#phoneText \"绑定>>\""));
    }

    @Test
    public void eachEntryOpensItsScreen() {
        Phone phone = Phone.startApp().click("我的").waitIdle();
        // Each row holds a view id, the class the tap starts with the app package removed, and the
        // loadUrl path the web screen must get, or null when none is checked.
        String[][] entries = {
                {"phoneText", "activity.BindPhoneActivity", null},
                {"teacherCodeText", "activity.BindTeacherActivity", null},
                {"settingIcon", "activity.SettingActivity", null},
                {"messageIcon", "activity.QRCodeInviteActivity", null},
                {"callServerLayout", "activity.MineInfoActivity", null},
                {"inviteLayout", "activity.ChangePwdActivity", null},
                {"feedbackLayout", "activity.CollectionListNewActivity", null},
                {"policyLayout", "ui.feedback.FeedBackActivity", null},
                {"aboutLayout", "activity.AboutUsActivity", null},
                {"taskText", "com.zenreren.task.ui.XzTaskListActivity", null},
                {"withdrawButton", "activity.DoWebViewActivity", "/page/withdraw"},
                {"rewardLayout", "activity.DoWebViewActivity", "/page/reward"},
                {"callLayout", "activity.DoWebViewActivity", "/page/students"},
        };
        for (String[] entry : entries) {
            Intent intent = opened(phone, entry[0]);
            // A class from another package, such as the task list, is left whole by the replace,
            // so its row names it in full.
            assertEquals(entry[0], entry[1], intent.getComponent().getClassName().replace("cn.mivavio.zfz.", ""));
            if (entry[2] != null) {
                assertEquals(entry[0], phone.server.url() + entry[2], intent.getStringExtra("loadUrl"));
            }
        }
        // The phone row passes type 2; the default of 0 would show if the extra were missing.
        assertEquals(2, opened(phone, "phoneText").getIntExtra("type", 0));

        // the share and invite cards turn to their tabs
        phone.click("leftLayout");
        phone.find("btnUploadArticle");
        phone.click("我的").waitIdle().click("rightLayout");
        phone.find("shoutu_web_view");
    }

    @Test
    public void theBannerShowsTheServersImagesAndATapOpensItsPage() {
        Phone phone = Phone.startApp().click("我的").waitIdle();
        // Both banner images must have been fetched from the server.
        assertTrue(phone.server.log().toString(), phone.server.log().contains("GET /img/banner1.png")
                && phone.server.log().contains("GET /img/banner2.png"));
        // The banner's first child holds the image view as its own first child.
        ImageView first = (ImageView) ((ViewGroup) ((ViewGroup) phone.find("banner")).getChildAt(0)).getChildAt(0);
        assertNotNull(first.getDrawable());

        first.performClick();
        phone.settle();
        assertEquals(phone.server.url() + "/page/activity", phone.top().getIntent().getStringExtra("loadUrl"));
    }

    @Test
    public void aCardWithoutAnOptTypeStaysOnTheTabWhenTapped() {
        Phone phone = Phone.startApp();
        // Without optType the card tap opens nothing, so the tab, found by its logout row, stays
        // on screen.
        phone.server.data.leftAct.remove("optType");
        phone.click("我的").waitIdle().click("leftLayout").waitIdle();
        phone.find("logoutText");
    }

    @Test
    public void leavingTheTabBeforeItsAccountAnswersStillSetsUpTheTasks() {
        Phone phone = Phone.startApp();
        // The tap and the quit are made while holding the server object's monitor; the idle wait
        // after the block is what lets the account answer arrive.
        synchronized (phone.server) { // a slow answer: the user has left the app before it comes
            phone.click("我的");
            phone.quit();
        }
        phone.waitIdle();
        // The account request was still answered with 1, and the task library has the user id
        // stored under xz_user_id.
        assertTrue(phone.server.log().contains("POST /personalCenter/info -> 1"));
        assertEquals(UserManager.getInstance().getUserId(), XzTaskSharedPreUtils.getPreferenceString("xz_user_id", ""));
    }

    @Test
    public void itsRowsClearTheCacheOfferTheNewVersionAndLogOut() {
        Phone phone = Phone.startApp().click("我的").waitIdle();
        phone.click("clearCacheLayout");
        phone.click("confirm_ok");
        assertTrue(phone.dump().contains("#cacheSizeText \"0B\""));
        assertTrue(phone.toasts().contains("清理缓存成功!"));

        phone.click("versionLayout");
        phone.waitIdle();
        assertTrue(phone.toasts().contains("当前已是最新版本"));
        // After the server's version code changes, the same row shows an update dialog with the
        // server's install description; the dialog is dismissed so the logout tap reaches the tab.
        phone.server.data.version.code = 117;
        phone.click("versionLayout");
        phone.waitIdle();
        assertTrue(phone.dump().contains("#update_desc \"" + phone.server.data.version.installdesc + "\""));
        Phone.topDialog().dismiss();

        int sent = phone.started.size();
        phone.click("logoutText");
        phone.waitIdle();
        // Logging out clears the token and restarts MainActivity in a fresh task, with exactly
        // these two flags and no others.
        assertEquals("", UserManager.getInstance().getToken());
        assertTrue(phone.server.log().contains("POST /login/out -> 1 退出成功"));
        Intent restart = phone.started.get(sent);
        assertEquals("cn.mivavio.zfz.MainActivity", restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }

    @Test
    public void theGuideOfALoginShowsItsPictureAndLeadsToTheShareTab() {
        // a later start whose login asks for the share guide
        Phone phone = Phone.startApp();
        // The next launch's login brings the guide picture; tapping it closes every dialog and
        // shows the share tab.
        phone.server.data.guidePop = "/img/guide.png";
        phone.quit().launch().waitIdle().click("我的").waitIdle();
        phone.click("mine_guide_image");
        assertTrue(Phone.shownDialogs().isEmpty());
        phone.find("btnUploadArticle");
        // The flag is static, so it is reset here to keep it from carrying into tests that run
        // later in the same process.
        MyApplication.showArticleListGuide = 0;
    }
}
