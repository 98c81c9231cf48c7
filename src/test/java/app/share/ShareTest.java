/*
 * Drives the whole app through the Phone harness against a stub server, then checks the requests
 * recorded in phone.wechat and the intents in phone.external. The tests cover chat and moments
 * shares of an article, how the channel's shareType picks the message kind, the system share when
 * no app id is set, a refused share's toast, video and bitmap shares, a share started from a web
 * page's script bridge, and an image merge that cannot draw. Each test starts the app afresh, and
 * phone.wechat.shares lists requests in the order they were taken.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.mivavio.zfz.Phone;
import cn.mivavio.zfz.dialog.SharePyqGuideDialog;
import cn.mivavio.zfz.net.AndroidJsUtils;
import cn.mivavio.zfz.ui.web.WebDetailTest;
import cn.mivavio.zfz.model.event.EventHBMergeFinish;
import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** Taps a share button of the first article (1001) of the 转发 tab, the first screen. */
    private static Phone share(Phone phone, String button) {
        // waitIdle lets the work posted by the click on the main looper finish before the next
        // step.
        return phone.click(button).waitIdle();
    }

    /** Lets the senders fetch and compress their thumbnails (off the main looper) until WeChat took this many requests. */
    private static Phone taken(Phone phone, int count) {
        // Polls at most 50 times at 200 ms each, about ten seconds of idle time, and returns early
        // once enough requests have arrived. It never fails by itself; the assertions that follow
        // do.
        for (int i = 0; i < 50 && phone.wechat.taken.size() < count; i++) {
            phone.waitIdle(200);
        }
        return phone;
    }

    @Test
    public void sharesAnArticleToAWeChatChatAndToMoments() {
        // The count given to taken is cumulative over the test, so the second share waits for a
        // total of 2.
        Phone phone = taken(share(Phone.startApp(), "article_share_wx_layout"), 1);
        taken(share(phone, "article_share_pyq_layout"), 2);
        AppServer.Article article = phone.server.articles.get("1001");
        assertEquals(2, phone.wechat.shares.size());
        assertEquals(SendMessageToWX.Req.WXSceneSession, phone.wechat.shares.get(0).scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, phone.wechat.shares.get(1).scene);
        for (SendMessageToWX.Req req : phone.wechat.shares) {
            assertEquals(article.title, req.message.title);
            // Only the link's prefix is checked, because this test does not fix the value after
            // u=.
            assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.startsWith(phone.server.url() + "/art/1001?u="));
            // A non-empty thumbnail shows the sender fetched and compressed it before sending.
            assertTrue(req.message.thumbData.length > 0);
        }
        // The dump is a text log of what the harness saw, and it must include the moments share
        // with the article's title.
        assertTrue(phone.dump().contains("wechat took: share of cn.mivavio.zfz (appid wx0000000000000000) to moments: title \"" + article.title));
    }

    @Test
    public void theChannelsShareTypeChoosesWhatGoesToWeChat() {
        Phone phone = Phone.startApp();
        // The test changes the first channel's settings between taps and expects each tap to pick
        // up the current values.
        AppServer.Channel channel = phone.server.data.channels.get(0);
        List<SendMessageToWX.Req> shares = phone.wechat.shares;
        // As the assertions below show, 1 sends an image, 2 a text, 4 a mini program and 6 an
        // image again.
        channel.shareType = 1;
        taken(share(phone, "article_share_wx_layout"), 1);
        channel.shareType = 2;
        taken(share(phone, "article_share_pyq_layout"), 2);
        channel.shareType = 4;
        channel.miniProgramId = "gh_1";
        taken(share(phone, "article_share_pyq_layout"), 3);
        channel.shareType = 6;
        taken(share(phone, "article_share_wx_layout"), 4);
        assertTrue(((WXImageObject) shares.get(0).message.mediaObject).imageData.length > 0);
        assertEquals("分享赚0.10元", ((WXTextObject) shares.get(1).message.mediaObject).text);
        // The text share keeps the moments scene chosen by the button.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, shares.get(1).scene);
        // a mini program goes to a chat whichever button
        assertEquals(SendMessageToWX.Req.WXSceneSession, shares.get(2).scene);
        assertTrue(((WXMiniProgramObject) shares.get(2).message.mediaObject).userName.startsWith("gh_1"));
        assertTrue(((WXImageObject) shares.get(3).message.mediaObject).imageData.length > 0);

        // With no share type and popShareDialog set, the moments button opens a guide dialog
        // instead of sending, so the count stays at 4.
        channel.shareType = null;
        channel.popShareDialog = 1;
        channel.popShareDialogImage = "/img/guide.png";
        share(phone, "article_share_pyq_layout");
        assertEquals(4, shares.size());
        SharePyqGuideDialog guide = (SharePyqGuideDialog) ((FragmentActivity) phone.top()).getSupportFragmentManager()
                .findFragmentByTag("SharePyqGuideDialog");
        // The dialog receives the relative image path resolved against the server's base URL.
        assertEquals(phone.server.url() + "/img/guide.png", guide.imageUrl);
    }

    @Test
    public void withoutAWeChatAppIdTheSystemShareSendsItsIntent() {
        Phone phone = Phone.startApp();
        // Without an app id nothing reaches WeChat, and the last external intent must be an
        // ACTION_SEND.
        phone.server.data.wxAppId = "";
        share(phone, "article_share_wx_layout");
        assertTrue(phone.wechat.shares.isEmpty());
        Intent intent = phone.external.get(phone.external.size() - 1);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        // The expected text is the title, a newline, then the link. Everything after u= is cut
        // before comparing.
        assertEquals(phone.server.articles.get("1001").title + "\n" + phone.server.url() + "/art/1001?u=",
                intent.getStringExtra(Intent.EXTRA_TEXT).replaceAll("u=.*", "u="));
    }

    @Test
    public void aFailedShareInfoShowsTheServersMessage() {
        Phone phone = Phone.startApp();
        // Status 0 makes the stub server refuse the share info, and the test expects the server's
        // message as a toast.
        phone.server.articles.get("1001").status = 0;
        share(phone, "article_share_wx_layout");
        assertTrue(phone.wechat.shares.isEmpty());
        assertTrue(phone.toasts().contains("文章未通过审核，暂不能分享"));
    }

    @Test
    public void aVideoGoesToMomentsAsAVideo() {
        // Opens the video tab, opens the article by its title, then taps the timeline share in the
        // detail screen.
        Phone phone = Phone.startApp().click("视频").waitIdle();
        taken(share(phone.click(phone.server.articles.get("11001").title).waitIdle(), "lay_item_timeline"), 1);
        SendMessageToWX.Req req = phone.wechat.shares.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        // Only checks that the video URL contains the article's path.
        assertTrue(((WXVideoObject) req.message.mediaObject).videoUrl.contains("/art/11001"));
    }

    @Test
    public void bitmapsGoToTheSceneTheirNamesSay() {
        Phone phone = Phone.startApp();
        // Calls ShareHelper directly, without any button, with a fresh 60x60 bitmap for each
        // scene.
        ShareHelper.instance.shareBitmapToTimeline(phone.top(), "wx1", "cn.mivavio.zfz", Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
        taken(phone, 1);
        ShareHelper.instance.shareBitmapToSession(phone.top(), "wx1", "cn.mivavio.zfz", Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
        taken(phone, 2);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, phone.wechat.shares.get(0).scene);
        assertEquals(SendMessageToWX.Req.WXSceneSession, phone.wechat.shares.get(1).scene);
        assertTrue(phone.wechat.shares.get(1).message.mediaObject instanceof WXImageObject);
    }

    @Test
    public void aWebPageSharesItsLinkThroughTheShareDialog() throws InterruptedException {
        Phone phone = Phone.startApp();
        String url = phone.server.url() + "/page/activity";
        phone.click("活动").waitIdle().click("新人福利").waitIdle();
        // Fetches the object the shadow WebView registered under the name "android", which is what
        // the page's script calls.
        AndroidJsUtils bridge = (AndroidJsUtils) shadowOf(WebDetailTest.webView(phone.top().getWindow().getDecorView()))
                .getJavascriptInterface("android");
        // the page's script calls the bridge, which runs on the WebView's bridge thread
        Thread script = new Thread(() -> bridge.shareWithDialog(url, "首次分享即得0.5元", "新人福利"));
        script.start();
        // Joining waits for the bridge call to return. phone.settle() then runs the main-thread
        // work before the dialog's chat option is tapped.
        script.join();
        phone.settle();
        taken(phone.click("微信好友"), 1);
        SendMessageToWX.Req req = phone.wechat.shares.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("新人福利", req.message.title);
        assertEquals(url, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }

    /**
     * Records the type of each merge-finish event it receives, in arrival order.
     */
    public static class MergeEvents {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void on(EventHBMergeFinish event) {
            types.add(event.getType());
        }
    }

    @Test
    public void anArticleImageThatCannotBeDrawnReportsOnlyAFailure() {
        Phone phone = Phone.startApp();
        MergeEvents events = new MergeEvents();
        // Unregistering right after run keeps this subscriber from seeing events from later code.
        EventBus.getDefault().register(events);
        // A new View that was never measured has zero size, and run() executes on the test thread.
        new MergeBitmapTaskAlt(new View(phone.app), "wx1", "cn.mivavio.zfz", phone.top()).run();
        EventBus.getDefault().unregister(events);
        // Exactly one event of type 0 must arrive; any extra event, such as a success, would fail
        // the list comparison.
        assertEquals(Collections.singletonList(0), events.types);
    }
}
