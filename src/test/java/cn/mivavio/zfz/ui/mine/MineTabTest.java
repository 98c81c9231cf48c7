package cn.mivavio.zfz.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.zenreren.libnetwork.callback.JkHttpCallback;
import com.zenreren.libnetwork.convert.impl.JsonConvertImpl;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.WeakHashMap;

import app.share.ShareHelper;
import app.share.util.UserManager;
import cn.mivavio.zfz.Phone;
import cn.mivavio.zfz.base.MyApplication;
import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.net.request.UserLoginRequest;
import cn.mivavio.zfz.net.response.UserLoginResponse;
import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /** The device logged in through /login/token as WelcomeActivity does, MainActivity opened on its first tab, its pop closed. */
    public static Phone main() {
        Phone phone = new Phone();
        WeakHashMap<String, String> body = new WeakHashMap<>();
        body.put("", new JsonConvertImpl<UserLoginRequest>().toJson(new UserLoginRequest()));
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.APP_LOGIN_URL, new WeakHashMap<String, String>(), body,
                new JkHttpCallback<UserLoginResponse>() {
                    @Override
                    public void onReqSuc(UserLoginResponse response) {
                        UserManager.getInstance().saveLoginInfo(response);
                    }

                    @Override
                    public void onReqFail(String error) {
                        throw new AssertionError(error);
                    }
                });
        phone.waitIdle();
        phone.open("MainActivity", Collections.<String, String>emptyMap()).waitIdle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pop shows a second after the list came
        return phone.back();
    }

    /** Taps a tab of the bottom bar. */
    public static Phone tab(Phone phone, String title) {
        phone.click(title);
        return phone.waitIdle();
    }

    /** Taps the target and gives the intent of the screen it started, back again on the tab. */
    public static Intent opened(Phone phone, String target) {
        Activity tab = phone.top();
        int sent = phone.started.size();
        phone.click(target).waitIdle();
        while (phone.top() != tab) {
            phone.back();
        }
        return phone.started.get(sent);
    }

    @Test
    public void theMineTabShowsTheAccountTheServerHoldsWithTheRewardOfAShare() {
        Phone phone = main();
        ShareHelper.instance.requestShareInfo((FragmentActivity) phone.top(), ShareHelper.instance.getArticleType(),
                ShareHelper.instance.getTimegroupType(), null, "ctx", "1001");
        phone.waitIdle();
        tab(phone, "我的");
        AppServer.User me = phone.server.users.get(UserManager.getInstance().getUserId());
        String screen = phone.dump();
        assertTrue(screen, screen.contains("#userNameText \"" + me.name + "\""));
        assertTrue(screen, screen.contains("#userCodeText \"我的ID：" + me.code + "\""));
        assertTrue(screen, screen.contains("#balanceText \"0.10\""));
        assertTrue(screen, screen.contains("#phoneText \"绑定>>\""));
    }

    @Test
    public void eachEntryOpensItsScreen() {
        Phone phone = tab(main(), "我的");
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
            assertEquals(entry[0], entry[1], intent.getComponent().getClassName().replace("cn.mivavio.zfz.", ""));
            if (entry[2] != null) {
                assertEquals(entry[0], phone.server.url() + entry[2], intent.getStringExtra("loadUrl"));
            }
        }
        assertEquals(2, opened(phone, "phoneText").getIntExtra("type", 0));

        // the share and invite cards turn to their tabs
        phone.click("leftLayout");
        phone.find("btnUploadArticle");
        tab(phone, "我的").click("rightLayout");
        phone.find("shoutu_web_view");
    }

    @Test
    public void theBannerShowsTheServersImagesAndATapOpensItsPage() {
        Phone phone = tab(main(), "我的");
        assertTrue(phone.server.log().toString(), phone.server.log().contains("GET /img/banner1.png")
                && phone.server.log().contains("GET /img/banner2.png"));
        ImageView first = (ImageView) ((ViewGroup) ((ViewGroup) phone.find("banner")).getChildAt(0)).getChildAt(0);
        assertNotNull(first.getDrawable());

        first.performClick();
        phone.settle();
        assertEquals(phone.server.url() + "/page/activity", phone.top().getIntent().getStringExtra("loadUrl"));
    }

    @Test
    public void itsRowsClearTheCacheOfferTheNewVersionAndLogOut() {
        Phone phone = tab(main(), "我的");
        phone.click("clearCacheLayout");
        phone.click("confirm_ok");
        assertTrue(phone.dump().contains("#cacheSizeText \"0B\""));
        assertTrue(phone.toasts().contains("清理缓存成功!"));

        phone.click("versionLayout");
        phone.waitIdle();
        assertTrue(phone.toasts().contains("当前已是最新版本"));
        phone.server.data.version.code = 117;
        phone.click("versionLayout");
        phone.waitIdle();
        assertTrue(phone.dump().contains("#update_desc \"" + phone.server.data.version.installdesc + "\""));
        Phone.topDialog().dismiss();

        int sent = phone.started.size();
        phone.click("logoutText");
        phone.waitIdle();
        assertEquals("", UserManager.getInstance().getToken());
        assertTrue(phone.server.log().contains("POST /login/out -> 1 退出成功"));
        Intent restart = phone.started.get(sent);
        assertEquals("cn.mivavio.zfz.MainActivity", restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }

    @Test
    public void theGuideOfALoginShowsItsPictureAndLeadsToTheShareTab() {
        Phone phone = main();
        MyApplication.showArticleListGuide = 1;
        MyApplication.showArticleListGuideUserCenterPop = phone.server.url() + "/img/guide.png";
        tab(phone, "我的");
        phone.click("mine_guide_image");
        assertTrue(Phone.shownDialogs().isEmpty());
        phone.find("btnUploadArticle");
        MyApplication.showArticleListGuide = 0;
    }
}
