package cn.mivavio.zfz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.share.util.UserManager;
import cn.mivavio.zfz.Phone;
import cn.mivavio.zfz.fragment.CollectionArticleFragment;
import cn.mivavio.zfz.fragment.CollectionVideoFragment;
import cn.mivavio.zfz.ui.web.WebDetailActivity;
import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CollectionsTest {

    /** The collection list, from the mine tab's row. */
    private static CollectionListNewActivity collections(Phone phone) {
        phone.click("我的").waitIdle().click("feedbackLayout").waitIdle();
        return (CollectionListNewActivity) phone.top();
    }

    @Test
    public void anArticleCollectedShowsInTheArticleCollectionsAndOpens() {
        Phone phone = Phone.startApp();
        AppServer.Article article = phone.server.articles.get("1001");
        // the app has no collect button for articles: their pages, the server's, collect them there
        phone.server.users.get(UserManager.getInstance().getUserId()).collected.add(article.artId);
        CollectionListNewActivity screen = collections(phone);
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
        Phone phone = Phone.startApp().click("视频").waitIdle();
        AppServer.Article video = phone.server.articles.get("11001");
        phone.click(video.title).waitIdle();
        phone.click("lay_item_collect").waitIdle().back();
        CollectionListNewActivity screen = collections(phone);
        phone.click("tab_video").waitIdle();
        assertEquals(1, screen.viewPager.getCurrentItem());
        assertTrue(((CollectionArticleFragment) screen.fragments.get(0)).articleList.isEmpty());
        assertEquals(video.artId, ((CollectionVideoFragment) screen.fragments.get(1)).videoList.get(0).getArtId());
        phone.click(video.title).waitIdle();
        assertTrue(phone.top() instanceof VideoDetailActivity);
    }
}
