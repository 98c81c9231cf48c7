/*
 * Checks the collection screens opened from the mine tab, using server data placed directly in the
 * user's collected list. A collected article opens the web detail screen, a video collected from
 * its detail screen opens the video detail screen, an article with no images is still listed, and
 * in CollectionListActivity a failed load-more does not lose its page. The network helper cuts and
 * restores the server by rewriting the host preference the app reads on each request.
 */
package cn.mivavio.zfz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import app.share.util.UserManager;
import cn.mivavio.zfz.Phone;
import cn.mivavio.zfz.fragment.CollectionArticleFragment;
import cn.mivavio.zfz.fragment.CollectionVideoFragment;
import cn.mivavio.zfz.ui.web.WebDetailActivity;
import stubserver.AppServer;

/**
 * The qualifiers fix the screen width, height and density for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CollectionsTest {

    /** The collection list, from the mine tab's row. */
    private static CollectionListNewActivity collections(Phone phone) {
        // The feedbackLayout row opens the collection list; the cast fails if any other activity
        // ends up on top.
        phone.click("我的").waitIdle().click("feedbackLayout").waitIdle();
        return (CollectionListNewActivity) phone.top();
    }

    /** The app's server out of reach, or back: the app asks for the host in its preference at each request. */
    private static void network(Phone phone, boolean up) {
        // commit writes the value synchronously, so the very next request already reads the new
        // host.
        phone.app.getSharedPreferences("jk_lib_sp", Context.MODE_PRIVATE).edit()
                .putString("sp_app_interface_domain", up ? phone.server.url() : "http://127.0.0.1:1").commit();
    }

    @Test
    public void anArticleCollectedShowsInTheArticleCollectionsAndOpens() {
        Phone phone = Phone.startApp();
        AppServer.Article article = phone.server.articles.get("1001");
        // the app has no collect button for articles: their pages, the server's, collect them there
        phone.server.users.get(UserManager.getInstance().getUserId()).collected.add(article.artId);
        CollectionListNewActivity screen = collections(phone);
        // Fragment 0 is the article list and fragment 1 the video list. With only an article
        // collected, the video list is empty and shows its empty view.
        assertEquals(article.artId, ((CollectionArticleFragment) screen.fragments.get(0)).articleList.get(0).getArtId());
        CollectionVideoFragment videos = (CollectionVideoFragment) screen.fragments.get(1);
        assertTrue(videos.videoList.isEmpty());
        assertEquals(View.VISIBLE, videos.emptyView.getVisibility());
        // Clicking the row by its title opens WebDetailActivity with the article id in the artId
        // extra.
        phone.click(article.title).waitIdle();
        assertTrue(phone.top() instanceof WebDetailActivity);
        assertEquals(article.artId, phone.top().getIntent().getStringExtra("artId"));
    }

    @Test
    public void aVideoCollectedInItsDetailShowsInTheVideoCollectionsAndPlays() {
        Phone phone = Phone.startApp().click("视频").waitIdle();
        AppServer.Article video = phone.server.articles.get("11001");
        // Video 11001 is collected from its detail screen through lay_item_collect, and back
        // returns to the main screen before the collection list opens.
        phone.click(video.title).waitIdle();
        phone.click("lay_item_collect").waitIdle().back();
        CollectionListNewActivity screen = collections(phone);
        phone.click("tab_video").waitIdle();
        // Clicking tab_video moves the pager to page 1, while the article list stays empty.
        assertEquals(1, screen.viewPager.getCurrentItem());
        assertTrue(((CollectionArticleFragment) screen.fragments.get(0)).articleList.isEmpty());
        assertEquals(video.artId, ((CollectionVideoFragment) screen.fragments.get(1)).videoList.get(0).getArtId());
        phone.click(video.title).waitIdle();
        assertTrue(phone.top() instanceof VideoDetailActivity);
    }

    @Test
    public void aCollectedArticleWithoutImagesIsListed() {
        Phone phone = Phone.startApp();
        AppServer.Article article = phone.server.articles.get("1001");
        // With the image count set to 0 the row must still be built, and find must locate its
        // title.
        article.images = 0;
        phone.server.users.get(UserManager.getInstance().getUserId()).collected.add(article.artId);
        CollectionListNewActivity screen = collections(phone);
        assertEquals(article.artId, ((CollectionArticleFragment) screen.fragments.get(0)).articleList.get(0).getArtId());
        phone.find(article.title);
    }

    @Test
    public void aLoadMoreThatFailedLoadsThatPageOnTheNextPull() {
        Phone phone = Phone.startApp();
        List<String> collected = phone.server.users.get(UserManager.getInstance().getUserId()).collected;
        // Adds ids 1001 to 1015, fifteen in all; the first load shows ten, so a page holds ten
        // here.
        for (int n = 1; n <= 15; n++) {
            collected.add(String.valueOf(1000 + n));
        }
        CollectionListActivity screen = (CollectionListActivity) phone.open("CollectionListActivity", Map.of()).waitIdle().top();
        assertEquals(10, screen.articles.size());
        // The first pass loads more while the server is unreachable, the second after it is back.
        // After both, the list holds 15 and item 10 is 1011, so the failed page was loaded once,
        // neither skipped nor doubled.
        for (boolean up : new boolean[]{false, true}) {
            network(phone, up);
            ((RecyclerView) phone.find("recycle_view")).scrollToPosition(9);
            phone.waitIdle().swipe("spring_view", "up").waitIdle();
        }
        assertEquals(15, screen.articles.size());
        assertEquals("1011", screen.articles.get(10).getArtId());
    }
}
