package cn.mivavio.zfz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.zenreren.libnetwork.callback.JkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.WeakHashMap;

import app.share.ShareTest;
import app.share.util.Navigator;
import cn.mivavio.zfz.Phone;
import cn.mivavio.zfz.fragment.CollectionArticleFragment;
import cn.mivavio.zfz.fragment.CollectionVideoFragment;
import cn.mivavio.zfz.fragment.VideoListFragment;
import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.net.request.CollectArtRequest;
import cn.mivavio.zfz.net.response.CollectArtResponse;
import cn.mivavio.zfz.ui.web.WebDetailActivity;
import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CollectionsTest {
    private Phone phone;

    /** Leaves the app, so that its activities let go of the event bus and the player before the next test. */
    @After
    public void leave() {
        while (phone != null && phone.top() != null) {
            phone.back();
        }
    }

    /** The collection list, as the mine tab opens it. */
    private CollectionListNewActivity collections() {
        Navigator.getInstance().openCollectionList(phone.top());
        phone.waitIdle();
        return (CollectionListNewActivity) phone.top();
    }

    @Test
    public void anArticleCollectedShowsInTheArticleCollectionsAndOpens() {
        phone = ShareTest.started();
        AppServer.Article article = phone.server.articles.get("1001");
        // the article page has no collect button of its own: the app's collect request, as the video detail sends it
        CollectArtRequest request = new CollectArtRequest();
        request.setArtId(article.artId);
        request.setStore(1);
        WeakHashMap<String, String> body = new WeakHashMap<>();
        body.put("", new Gson().toJson(request));
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.ART_COLLECTION, new WeakHashMap<>(), body, new JkHttpCallback<CollectArtResponse>() {
            @Override
            public void onReqSuc(CollectArtResponse response) {
            }

            @Override
            public void onReqFail(String error) {
                throw new AssertionError(error);
            }
        });
        phone.waitIdle();
        CollectionListNewActivity screen = collections();
        assertEquals(article.artId, ((CollectionArticleFragment) screen.fragments.get(0)).articleList.get(0).getArtId());
        CollectionVideoFragment videos = (CollectionVideoFragment) screen.fragments.get(1);
        assertTrue(videos.videoList.isEmpty());
        assertEquals(View.VISIBLE, videos.emptyView.getVisibility());
        phone.click(article.title).waitIdle();
        assertTrue(phone.top() instanceof WebDetailActivity);
        assertEquals(article.artId, phone.top().getIntent().getStringExtra("artId"));
    }

    @Test
    public void aVideoCollectedInItsDetailShowsInTheVideoCollectionsAndPlays() {
        phone = ShareTest.started();
        ((FragmentActivity) phone.top()).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new VideoListFragment()).commitNow();
        AppServer.Article video = phone.server.articles.get("11001");
        phone.waitIdle().click(video.title).waitIdle();
        phone.click("lay_item_collect").waitIdle().back();
        CollectionListNewActivity screen = collections();
        phone.click("tab_video").waitIdle();
        assertEquals(1, screen.viewPager.getCurrentItem());
        assertTrue(((CollectionArticleFragment) screen.fragments.get(0)).articleList.isEmpty());
        assertEquals(video.artId, ((CollectionVideoFragment) screen.fragments.get(1)).videoList.get(0).getArtId());
        phone.click(video.title).waitIdle();
        assertTrue(phone.top() instanceof VideoDetailActivity);
    }
}
