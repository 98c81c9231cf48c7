/*
 * Tests of the home tab: its buttons and rules page, the channel pager and its article pages,
 * paging by pulls at the end, editing and reordering channels in ChannelManagerActivity, and that
 * recreating the manager leaves its view model without the old screen. The helpers read the
 * pager's adapter for the fragment on screen and for the channel titles, and channels also looks
 * up each title on screen. drag sends a long press and then a stepped move, which reorders a
 * channel in the manager.
 */
package cn.mivavio.zfz.ui.zhuanfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.mivavio.zfz.Phone;
import cn.mivavio.zfz.R;
import cn.mivavio.zfz.adapter.TabFragmentPageAdapter;
import cn.mivavio.zfz.ui.content.ArticleFragmentContent;
import cn.mivavio.zfz.ui.zhuanfa.channel.ChannelManagerActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private static ViewPager pager(Phone phone) {
        return (ViewPager) phone.find("zhuanfa_view_pager");
    }

    private static ArticleFragmentContent page(Phone phone) {
        ViewPager pager = pager(phone);
        // getFragment at the current index gives the page now shown; the cast assumes that every
        // channel page is an ArticleFragmentContent.
        return (ArticleFragmentContent) ((TabFragmentPageAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem());
    }

    private static List<String> channels(Phone phone) {
        List<String> names = new ArrayList<>();
        // The pager is read afresh on each pass, so the list follows the adapter after any edit;
        // find checks that each title also has a view on screen.
        for (int i = 0; i < pager(phone).getAdapter().getCount(); i++) {
            names.add(String.valueOf(pager(phone).getAdapter().getPageTitle(i)));
            phone.find(names.get(i));
        }
        return names;
    }

    @Test
    public void theTabShowsItsButtonsTheChannelsAndTheFirstChannelsArticles() {
        Phone phone = Phone.startApp();
        phone.find("二维码邀请");
        phone.click("ruleButton").waitIdle();
        phone.find("3. 满1元即可提现。");
        phone.back();
        assertEquals(Arrays.asList("推荐", "健康", "财经", "搞笑", "美食"), channels(phone));
        assertEquals(10, page(phone).articles.size());
        String title = page(phone).articles.get(0).getArtTitle();
        // The first article of the first channel should match the first entry in the server's
        // article map iteration order.
        assertEquals(phone.server.articles.values().iterator().next().title, title);
        phone.click(title).waitIdle();
        assertEquals("cn.mivavio.zfz.ui.web.WebDetailActivity", phone.top().getClass().getName());
    }

    @Test
    public void aSwipeToTheNextChannelLoadsItsArticles() {
        Phone phone = Phone.startApp();
        phone.swipe("zhuanfa_view_pager", "left").waitIdle();
        assertEquals(1, pager(phone).getCurrentItem());
        // Six articles, the first of art type 2, show that the second channel fetched its own list
        // rather than showing the first channel's list.
        assertEquals(6, page(phone).articles.size());
        assertEquals(2, page(phone).articles.get(0).getArtTypeId());
    }

    @Test
    public void aPullAtTheEndLoadsTheNextPage() {
        Phone phone = Phone.startApp();
        // Pulls up until the end toast shows, capped at 30 pulls so that a list which never ends
        // fails the assert instead of looping on.
        for (int pulls = 0; pulls < 30 && !phone.toasts().contains("没有更多了！"); pulls++) {
            phone.swipe("article_content_spring_view", "up").waitIdle();
        }
        assertTrue(phone.toasts().contains("没有更多了！"));
        // 23 articles over 3 pages fits 10 per page, as the first test shows for page one: 10 + 10
        // + 3.
        assertEquals(23, page(phone).articles.size());
        assertEquals(3, page(phone).pageNo);
    }

    @Test
    public void channelsEditedInTheManagerShowInThePagerAndAfterARestart() {
        Phone phone = Phone.startApp();
        // Opens the manager in delete mode; the expected list shows that the next two delete taps
        // remove 健康 and 财经, and that tapping 健康 adds it back at the end.
        phone.click("zhuanfa_add_channel").click("删除").waitIdle();
        phone.click("item_modify_channel_delete").waitIdle();
        phone.click("item_modify_channel_delete").waitIdle();
        phone.click("健康").waitIdle();
        phone.click("channel_manager_close").waitIdle();
        List<String> edited = Arrays.asList("推荐", "搞笑", "美食", "健康");
        assertEquals(edited, channels(phone));
        // The same list after a restart shows that the edited order was stored rather than only
        // kept in memory.
        phone.quit().launch().waitIdle();
        assertEquals(edited, channels(phone));
    }

    @Test
    public void anEmptyChannelShowsItsEmptyState() {
        Phone phone = Phone.startApp();
        phone.click("财经").waitIdle();
        // Tapping the channel title selects page index 2, which the server leaves without
        // articles.
        assertEquals(2, pager(phone).getCurrentItem());
        phone.find("暂无内容");
    }

    /** A finger held on the view until it long-presses, then moved right by dx and lifted. */
    private static void drag(Phone phone, View v, float dx) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Touches the centre of the view in window coordinates, the space in which the root view
        // dispatches events.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for one second of looper time passes the long-press timeout before any move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Ten steps of dx/10 with 20 ms between them; for example, dx 300 moves through x+30, x+60
        // … x+300, so the move is gradual rather than a jump.
        for (int i = 1; i <= 10; i++) {
            t = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y, 0));
        phone.waitIdle();
    }

    @Test
    public void aChannelDraggedElsewhereIsTheOneItsDeleteTakesAway() {
        Phone phone = Phone.startApp();
        phone.click("zhuanfa_add_channel").click("删除").waitIdle();
        View health = phone.find("健康");
        // Dragging by 1.5 widths of the item's parent moves 健康 past a neighbour, and the assert
        // expects it at index 2 of mChannelList.
        drag(phone, health, ((View) health.getParent()).getWidth() * 1.5f);
        assertEquals("健康", ((ChannelManagerActivity) phone.top()).mChannelList.get(2).getTypeBean().getTypename());
        ((View) health.getParent()).findViewById(R.id.item_modify_channel_delete).performClick();
        phone.waitIdle().click("channel_manager_close").waitIdle();
        assertEquals(Arrays.asList("推荐", "财经", "搞笑", "美食"), channels(phone));
    }

    @Test
    public void aTurnedChannelManagerLeavesNoOldScreenInItsViewModel() {
        Phone phone = Phone.startApp();
        phone.click("zhuanfa_add_channel").waitIdle();
        Activity before = phone.top();
        // recreate builds a new activity, and the view model is expected to hold neither the old
        // screen nor anything else but a new reference.
        phone.stack.get(phone.stack.size() - 1).recreate();
        ChannelManagerActivity after = (ChannelManagerActivity) phone.top();
        assertNotSame(before, after);
        assertNotSame(before, after.mZhuanFaViewModel.activity);
    }
}
