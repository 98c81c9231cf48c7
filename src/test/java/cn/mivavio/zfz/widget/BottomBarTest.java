/*
 * Builds the two bottom bar widgets on a TestActivity opened through Phone and checks what they
 * set up. AppBottomBar's menu items come from the app config, and BottomBarLayout gets four tabs
 * of text plus normal and pressed drawables through chained setters.
 */
package cn.mivavio.zfz.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import cn.mivavio.zfz.Phone;

/** The two bottom bars; no screen places them, so they are built on the app's TestActivity. */
@RunWith(RobolectricTestRunner.class)
public class BottomBarTest {

    private static Activity screen() {
        // Opens TestActivity with no extras and returns it as the context that each bar is built
        // on.
        return new Phone().open("TestActivity", Collections.<String, String>emptyMap()).top();
    }

    @Test
    public void appBottomBarBuildsItsTabsFromTheConfig() {
        AppBottomBar bar = new AppBottomBar(screen());
        Menu menu = bar.getMenu();
        String[] titles = {"转发", "收徒", "我的"};
        // Exactly three items are expected, in the order of titles.
        assertEquals(titles.length, menu.size());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], menu.getItem(i).getTitle().toString());
            // the item id is the destination's id of the tab's pageUrl
            assertEquals(i + 1, menu.getItem(i).getItemId());
            assertNotNull(menu.getItem(i).getIcon());
        }
    }

    @Test
    public void bottomBarLayoutSetsEachOfItsFourTabs() {
        BottomBarLayout bar = new BottomBarLayout(screen());
        Drawable[] d = new Drawable[8];
        // Eight separate instances, one per tab state, so assertArrayEquals can check that each
        // one landed in its own field.
        for (int i = 0; i < d.length; i++) {
            d[i] = new ColorDrawable(i);
        }
        // Each setter returns the bar, which the chain relies on; the order is tab 1 to 4, each
        // with its normal drawable, pressed drawable, then text.
        bar.setMenu01NormalDrawable(d[0]).setMenu01PressDrawable(d[1]).setMenu01Text("a")
                .setMenu02NormalDrawable(d[2]).setMenu02PressDrawable(d[3]).setMenu02Text("b")
                .setMenu03NormalDrawable(d[4]).setMenu03PressDrawable(d[5]).setMenu03Text("c")
                .setMenu04NormalDrawable(d[6]).setMenu04PressDrawable(d[7]).setMenu04Text("d");
        // Concatenating the four texts checks them all in one assert: "a" + "b" + "c" + "d" gives
        // "abcd".
        assertEquals("abcd", bar.mTab01Text + bar.mTab02Text + bar.mTab03Text + bar.mTab04Text);
        assertArrayEquals(d, new Drawable[]{bar.mTab01ImageNormal, bar.mTab01ImagePress, bar.mTab02ImageNormal, bar.mTab02ImagePress,
                bar.mTab03ImageNormal, bar.mTab03ImagePress, bar.mTab04ImageNormal, bar.mTab04ImagePress});
        // layout_bottom_bar's views, down to the fourth tab's
        assertNotNull(bar.mTabLayoutView);
        assertNotNull(bar.mTabLayoutView4);
        assertNotNull(bar.mTab04ImageView);
        assertNotNull(bar.mTab04BargeView);
        assertNotNull(bar.mTab04TextView);
    }
}
