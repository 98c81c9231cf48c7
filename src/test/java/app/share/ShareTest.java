package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenreren.libnetwork.XUtilsHttpPorcessor;
import com.zenreren.libnetwork.callback.JkHttpCallback;
import com.zenreren.libnetwork.convert.impl.JsonConvertImpl;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

import app.share.util.AppPreferences;
import app.share.util.UserManager;
import cn.mivavio.zfz.Phone;
import cn.mivavio.zfz.R;
import cn.mivavio.zfz.base.MyApplication;
import cn.mivavio.zfz.model.event.EventHBMergeFinish;
import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.net.request.UserLoginRequest;
import cn.mivavio.zfz.net.response.UserLoginResponse;
import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * A phone where the app has done what its start does (MyApplication's network processor and WeChat API, the AES key of /app/upver,
     * the device logged in through /login/token), until the start is in the build.
     */
    public static Phone started() {
        Phone phone = new Phone();
        JkHttpProcessor.getInstance().setHttpProcessor(new XUtilsHttpPorcessor(phone.app));
        MyApplication.mWxApi = WXAPIFactory.createWXAPI(phone.app, phone.app.getString(R.string.WeChat_AppID), false);
        MyApplication.mWxApi.registerApp(phone.app.getString(R.string.WeChat_AppID));
        AppPreferences.setAesKey(phone.server.data.version.aes);
        UserLoginRequest request = new UserLoginRequest();
        request.setAndroidid("phone-1");
        WeakHashMap<String, String> body = new WeakHashMap<>();
        body.put("", new JsonConvertImpl<UserLoginRequest>().toJson(request));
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
        return phone.open("cn.mivavio.zfz.test.TestActivity", Collections.<String, String>emptyMap());
    }

    private static Phone share(Phone phone, String artId, String target) {
        ShareHelper.instance.requestShareInfo((FragmentActivity) phone.top(), ShareHelper.instance.getArticleType(), target, null, "ctx", artId);
        return phone.waitIdle();
    }

    @Test
    public void sharesAnArticleToAWeChatChatAndToMoments() {
        Phone phone = share(started(), "1001", ShareHelper.instance.getTimegroupType());
        share(phone, "1001", ShareHelper.instance.getTimelineType());
        AppServer.Article article = phone.server.articles.get("1001");
        assertEquals(2, phone.wechat.shares.size());
        assertEquals(SendMessageToWX.Req.WXSceneSession, phone.wechat.shares.get(0).scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, phone.wechat.shares.get(1).scene);
        for (SendMessageToWX.Req req : phone.wechat.shares) {
            assertEquals(article.title, req.message.title);
            assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.startsWith(phone.server.url() + "/art/1001?u="));
            assertTrue(req.message.thumbData.length > 0);
        }
        assertTrue(phone.dump().contains("wechat took: share of cn.mivavio.zfz (appid wx0000000000000000) to moments: title \"" + article.title));
    }

    @Test
    public void withoutAWeChatAppIdTheSystemShareSendsItsIntent() {
        Phone phone = started();
        phone.server.data.wxAppId = "";
        share(phone, "1001", ShareHelper.instance.getTimegroupType());
        assertTrue(phone.wechat.shares.isEmpty());
        Intent intent = phone.external.get(phone.external.size() - 1);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals(phone.server.articles.get("1001").title + "\n" + phone.server.url() + "/art/1001?u=",
                intent.getStringExtra(Intent.EXTRA_TEXT).replaceAll("u=.*", "u="));
    }

    @Test
    public void aFailedShareInfoShowsTheServersMessage() {
        Phone phone = started();
        phone.server.articles.get("1001").status = 0;
        share(phone, "1001", ShareHelper.instance.getTimegroupType());
        assertTrue(phone.wechat.shares.isEmpty());
        assertTrue(phone.toasts().contains("文章未通过审核，暂不能分享"));
    }

    @Test
    public void aVideoGoesToMomentsAsAVideo() {
        Phone phone = share(started(), "11001", ShareHelper.instance.getTimelineType());
        SendMessageToWX.Req req = phone.wechat.shares.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertTrue(((WXVideoObject) req.message.mediaObject).videoUrl.contains("/art/11001"));
    }

    @Test
    public void bitmapsGoToTheSceneTheirNamesSay() {
        Phone phone = started();
        ShareHelper.instance.shareBitmapByPlatform(phone.top(), "wx1", "cn.mivavio.zfz", Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
        phone.waitIdle();
        ShareHelper.instance.shareBitmapImage(phone.top(), "wx1", "cn.mivavio.zfz", Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
        phone.waitIdle();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, phone.wechat.shares.get(0).scene);
        assertEquals(SendMessageToWX.Req.WXSceneSession, phone.wechat.shares.get(1).scene);
        assertTrue(phone.wechat.shares.get(1).message.mediaObject instanceof WXImageObject);
    }

    public static class MergeEvents {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void on(EventHBMergeFinish event) {
            types.add(event.getType());
        }
    }

    @Test
    public void anArticleImageThatCannotBeDrawnReportsOnlyAFailure() {
        Phone phone = started();
        MergeEvents events = new MergeEvents();
        EventBus.getDefault().register(events);
        new MergeBitmapTaskAlt(new View(phone.app), "wx1", "cn.mivavio.zfz", phone.top()).run();
        EventBus.getDefault().unregister(events);
        assertEquals(Collections.singletonList(0), events.types);
    }
}
