/*
 * Robolectric tests of the video tab and the detail pager it opens, checked against the stub
 * server's articles. videos() fixes the expected order: the server's articles with classify 1 and
 * no owner, in the order its articles map yields them. The tests index that list to pick titles
 * and positions. detail() opens the item at index 1, assertPlays reads the shared player
 * registered as "list", and collection() asks the server directly for the collected videos so the
 * collect icon can be checked against stored state.
 */
package cn.mivavio.zfz.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.Gson;
import com.zenreren.libnetwork.callback.JkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import cn.mivavio.zfz.Phone;
import cn.mivavio.zfz.R;
import cn.mivavio.zfz.activity.VideoDetailActivity;
import cn.mivavio.zfz.model.ArticleModel;
import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.net.request.ArtListRequest;
import cn.mivavio.zfz.net.response.ArtListResponse;
import cn.mivavio.zfz.widget.exo.PageListPlayManager;
import stubserver.AppServer;

/**
 * The fixed screen size keeps the grid's visible rows and the positions the layout managers report
 * the same from run to run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoTest {
    /** The video tab, tapped in the bottom bar after the start. */
    private static Phone videoTab() {
        return Phone.startApp().click("视频").waitIdle();
    }

    private static List<AppServer.Article> videos(Phone phone) {
        List<AppServer.Article> videos = new ArrayList<>();
        for (AppServer.Article a : phone.server.articles.values()) {
            if (a.classify == 1 && a.owner == null) {
                videos.add(a);
            }
        }
        return videos;
    }

    /** The detail opened at the second video. */
    private static Phone detail() {
        Phone phone = videoTab();
        phone.click(videos(phone).get(1).title).waitIdle();
        assertTrue(phone.top() instanceof VideoDetailActivity);
        return phone;
    }

    private static void assertPlays(Phone phone, AppServer.Article video) {
        SimpleExoPlayer player = PageListPlayManager.get("list").exoPlayer;
        // A video counts as playing when the player's current item points at the server's
        // /video/<artId>.mp4 and play-when-ready is set; for an artId of 5 that is
        // <server>/video/5.mp4.
        assertEquals(phone.server.url() + "/video/" + video.artId + ".mp4", player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(player.getPlayWhenReady());
    }

    /** The video collections as the collection screen asks for them: /article/list with sceneType "store", classify 1. */
    private static List<String> collection(Phone phone) {
        ArtListRequest request = new ArtListRequest();
        request.setSceneType("store");
        request.setClassify(1);
        request.setPageNo(1);
        WeakHashMap<String, String> body = new WeakHashMap<>();
        body.put("", new Gson().toJson(request));
        List<String> ids = new ArrayList<>();
        // The callback only collects artIds, and a failed request becomes an AssertionError.
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.ARTICLE_LIST_GET, new WeakHashMap<>(), body, new JkHttpCallback<ArtListResponse>() {
            @Override
            public void onReqSuc(ArtListResponse response) {
                for (ArticleModel model : response.getArtlist()) {
                    ids.add(model.getArtId());
                }
            }

            @Override
            public void onReqFail(String error) {
                throw new AssertionError(error);
            }
        });
        // The response arrives through the callback, so waiting for idle is what fills ids before
        // it is returned; without it the list could still be empty and the empty-collection check
        // would pass whatever the server held.
        phone.waitIdle();
        return ids;
    }

    @Test
    public void theVideoTabListsTheServersVideosPageByPageAndRefreshes() {
        Phone phone = videoTab();
        // Only the first four videos have to be on screen right after the tab opens.
        for (AppServer.Article video : videos(phone).subList(0, 4)) {
            phone.find(video.title);
        }
        RecyclerView grid = (RecyclerView) phone.find("recycler_view");
        // Scrolling to 9 and then to 16 brings later items into the grid; once item 16 is found,
        // the adapter must hold every video the server has, so paging loaded all of them.
        grid.scrollToPosition(9);
        phone.waitIdle();
        grid.scrollToPosition(16);
        phone.waitIdle().find(videos(phone).get(16).title);
        assertEquals(videos(phone).size(), grid.getAdapter().getItemCount());
        grid.scrollToPosition(0);
        // Pulling the spring view down from the top refreshes the list, which leaves one page of
        // 10 items in the adapter.
        phone.waitIdle().swipe("spring_view", "down").waitIdle();
        assertEquals(10, grid.getAdapter().getItemCount());
    }

    @Test
    public void aTapOpensTheDetailAtThatVideoPlayingIt() {
        Phone phone = detail();
        RecyclerView pager = (RecyclerView) phone.find("recycler_view");
        // The pager starts at position 1, the video that was tapped, not at the first one.
        assertEquals(1, ((LinearLayoutManager) pager.getLayoutManager()).findFirstVisibleItemPosition());
        assertPlays(phone, videos(phone).get(1));
    }

    @Test
    public void aSwipeMovesThePlayToTheNextVideoAndBackTheListIsThere() {
        Phone phone = detail();
        // One swipe up moves play from index 1 to 2; five more, with a single idle wait after
        // them, must land on 7, so each swipe advances exactly one item.
        phone.swipe("recycler_view", "up").waitIdle();
        assertPlays(phone, videos(phone).get(2));
        for (int i = 0; i < 5; i++) {
            phone.swipe("recycler_view", "up");
        }
        phone.waitIdle();
        assertPlays(phone, videos(phone).get(7));
        // Going back, the grid must show at least position 7, the last video played in the detail.
        RecyclerView grid = (RecyclerView) phone.back().waitIdle().find("recycler_view");
        assertTrue(((LinearLayoutManager) grid.getLayoutManager()).findLastVisibleItemPosition() >= 7);
    }

    @Test
    public void collectTurnsTheIconAndUncollectTakesItBack() {
        Phone phone = detail();
        AppServer.Article video = videos(phone).get(1);
        ImageView icon = (ImageView) phone.find("img_item_collect");
        phone.click("lay_item_collect").waitIdle();
        // Drawables are compared by constant state because each getDrawable call builds a new
        // object; the icon must be collect_icon after the first tap and collection_icon after the
        // second.
        assertEquals(ContextCompat.getDrawable(phone.app, R.mipmap.collect_icon).getConstantState(), icon.getDrawable().getConstantState());
        // The server's collection must then hold exactly this video's artId and nothing else.
        assertEquals(List.of(video.artId), collection(phone));
        phone.click("lay_item_collect").waitIdle();
        assertEquals(ContextCompat.getDrawable(phone.app, R.mipmap.collection_icon).getConstantState(), icon.getDrawable().getConstantState());
        assertTrue(collection(phone).isEmpty());
    }
}
