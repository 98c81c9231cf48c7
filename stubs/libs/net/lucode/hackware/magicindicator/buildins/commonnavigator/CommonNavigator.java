// Replacement of MagicIndicator's CommonNavigator (net.lucode.hackware:magicindicator), not served by any
// registry: the adapter's titles in a horizontal row that scrolls to keep the selected one in view, the
// adapter's indicator (if any) under them, the selected title told so and the others told they are not,
// and the two titles on either side of a page scroll told how far the scroll has gone.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends FrameLayout {
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;
    private final HorizontalScrollView scroll;
    private final FrameLayout box;
    private final LinearLayout titles;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private int selected;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            build();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        scroll.setFillViewport(true);
        box = new FrameLayout(context);
        titles = new LinearLayout(context);
        scroll.addView(box, new LayoutParams(WRAP, MATCH));
        addView(scroll, new LayoutParams(MATCH, MATCH));
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        build();
    }

    private void build() {
        box.removeAllViews();
        titles.removeAllViews();
        indicator = null;
        if (adapter == null) {
            return;
        }
        IPagerIndicator pagerIndicator = adapter.getIndicator(getContext());
        if (pagerIndicator instanceof View) {
            indicator = pagerIndicator;
            box.addView((View) pagerIndicator, new LayoutParams(MATCH, MATCH));
        }
        box.addView(titles, new LayoutParams(WRAP, MATCH));
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            titles.addView((View) adapter.getTitleView(getContext(), i), new LinearLayout.LayoutParams(WRAP, MATCH));
        }
        onPageSelected(Math.max(0, Math.min(selected, count - 1)));
    }

    private IPagerTitleView title(int index) {
        return (IPagerTitleView) titles.getChildAt(index);
    }

    public void onPageSelected(int position) {
        selected = position;
        int count = titles.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                title(i).onSelected(i, count);
                title(i).onEnter(i, count, 1f, false);
            } else {
                title(i).onDeselected(i, count);
                title(i).onLeave(i, count, 1f, false);
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        scroll.post(() -> {
            View title = titles.getChildAt(selected);
            if (title != null) {
                scroll.smoothScrollTo(title.getLeft() + title.getWidth() / 2 - scroll.getWidth() / 2, 0);
            }
        });
    }

    /** Between page position and the next: position left by positionOffset, the next entered as much, the rest left. */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = titles.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i == position + 1) {
                title(i).onEnter(i, count, positionOffset, true);
            } else {
                // Every title is given leftToRight true here, whatever way the page is moving;
                // MagicIndicator's own navigator works out the direction by comparing each
                // position plus offset with the previous one.
                title(i).onLeave(i, count, i == position ? positionOffset : 1f, true);
            }
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }
}
