/*
 * Builds bottom navigation tabs from the cached BottomBar config. Each enabled tab whose page URL
 * resolves to a cached destination becomes a menu item keyed by that destination's id. The
 * constructor then walks the same tabs a second time to size each item's icon and to tint the
 * items that have no title. Last, it posts the selection of the configured tab. getItemId links
 * config entries to menu ids, and dp2Px converts config sizes to pixels.
 */
package cn.mivavio.zfz.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.share.util.ConfigCache;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.model.BottomBar;
import cn.mivavio.zfz.model.Destination;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

public class AppBottomBar extends BottomNavigationView {
    /**
     * Field initializers run after the super constructor returns but before the rest of the
     * constructor body, so config is already filled when the loops below read it.
     */
    public BottomBar config = ConfigCache.Companion.getBottomBar();

    public AppBottomBar(@NonNull Context context) {
        this(context, null);
    }

    public AppBottomBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("RestrictedApi")
    public AppBottomBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A null tint list leaves the icon drawables in their own colors instead of applying the
        // view's default tint.
        setItemIconTintList(null);
        setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        for (BottomBar.Tabs tab : config.getTabs()) {
            if (!tab.isEnable()) {
                continue;
            }
            int itemId = getItemId(tab.getPageUrl());
            if (itemId < 0) continue;
            // The tab's index becomes the item's order. Only indices 0, 1 and 2 get an icon below,
            // so any other index adds an item with no icon.
            MenuItem menuItem = getMenu().add(0, itemId, tab.getIndex(), tab.getTitle());
            if(tab.getIndex() == 0) {
                menuItem.setIcon(getResources().getDrawable(R.drawable.main_home_press));
            } else if(tab.getIndex() == 1) {
                menuItem.setIcon(getResources().getDrawable(R.drawable.main_item_press));
            } else if(tab.getIndex() == 2) {
                menuItem.setIcon(getResources().getDrawable(R.drawable.main_mine_press));
            }
        }

        //BottomNavigationView内部包含了一个BottomNavigationMenuView，
        // 而我们的每一个Menu对应这里面的一个BottomNavigationItemView
        int index = 0;
        // index advances only for tabs that pass the same two filters as the first loop, so it
        // counts the items added and serves as the child position inside the menu view.
        for (BottomBar.Tabs tab : config.getTabs()) {
            if (!tab.isEnable()) continue;
            int itemId = getItemId(tab.getPageUrl());
            if (itemId < 0) continue;
            int iconSize = dp2Px(tab.getSize());
            BottomNavigationMenuView menuView = ((BottomNavigationMenuView) getChildAt(0));
            BottomNavigationItemView itemView = ((BottomNavigationItemView) menuView.getChildAt(index));
            itemView.setIconSize(iconSize);
            //判断是不是要隐藏文本
            if (TextUtils.isEmpty(tab.getTitle())) {
                // Only items without a title get a solid tint, taken from the tab's tint color or
                // #ff678f when that is empty, and shifting is turned off for them.
                itemView.setIconTintList(ColorStateList.valueOf(Color.parseColor(TextUtils.isEmpty(tab.getTintColor()) ? "#ff678f" : tab.getTintColor())));
                itemView.setShifting(false);
            }
            index++;
        }

        // A select tab of 0 is skipped. Otherwise the value is a position in the full tab list,
        // not among enabled tabs, and the selection is posted so it runs after construction
        // finishes.
        if (config.getSelectTab() != 0) {
            BottomBar.Tabs selectTabs = config.getTabs().get(config.getSelectTab());
            if (selectTabs.isEnable()) {
                final int itemId = getItemId(selectTabs.getPageUrl());
                //通过view的post方法延迟选中
                post(() -> setSelectedItemId(itemId));
            }
        }
    }

    /**
     * Looks the page URL up in the cached destinations map. A result of -1 means no destination,
     * and both loops skip such tabs.
     */
    private int getItemId(String pageUrl) {
        Destination destination = ConfigCache.Companion.getDestinations().get(pageUrl);
        if (destination == null) return -1;
        return destination.getId();
    }

    /**
     * Rounds to the nearest pixel: density 2.625 with 20 dp gives 52.5, plus 0.5 gives 53.0, cast
     * to 53.
     */
    private int dp2Px(int dpVal) {
        return (int) (getContext().getResources().getDisplayMetrics().density * dpVal + 0.5f);
    }
}
