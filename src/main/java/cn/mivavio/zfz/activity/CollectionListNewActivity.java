/*
 * Hosts the collection screen as two swipeable pages, articles then videos, with a pair of tab
 * labels above them. onCreateAfter builds the fragment list first, because initViews hands that
 * list to the pager adapter. Tapping a tab moves the ViewPager, and each page selection, whether
 * by swipe or by tap, calls updateTabStyle to repaint both tabs. The pager position therefore
 * decides which tab looks selected.
 */
package cn.mivavio.zfz.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.adapter.CollectionFragmentPageAdapter;
import cn.mivavio.zfz.base.BaseActivity;
import cn.mivavio.zfz.fragment.CollectionArticleFragment;
import cn.mivavio.zfz.fragment.CollectionVideoFragment;

import java.util.ArrayList;

public class CollectionListNewActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout backLayout;
    public TextView titleView;

    public ViewPager viewPager;
    public TextView articleTab;
    public TextView videoTab;

    /**
     * Order matters: index 0 is the article fragment and index 1 is the video fragment, matching
     * the positions used by onClick and updateTabStyle.
     */
    public ArrayList<Fragment> fragments;
    public CollectionFragmentPageAdapter pagerAdapter;

    @Override
    public int onLayoutView() {
        return R.layout.activity_collection_list_layout_new;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);
        // Must run before initViews, which passes this list to the pager adapter.
        initFragments();
        initViews();
    }

    public final void initFragments() {
        fragments = new ArrayList<Fragment>();
        CollectionArticleFragment articleFragment = new CollectionArticleFragment();
        CollectionVideoFragment videoFragment = new CollectionVideoFragment();
        fragments.add(articleFragment);
        fragments.add(videoFragment);
    }

    public final void initViews() {
        backLayout = findViewById(R.id.activity_back);
        backLayout.setOnClickListener(this);

        titleView = findViewById(R.id.activity_title_name);
        titleView.setText("我的收藏");

        articleTab = findViewById(R.id.tab_article);
        videoTab = findViewById(R.id.tab_video);

        articleTab.setOnClickListener(this);
        videoTab.setOnClickListener(this);

        viewPager = findViewById(R.id.view_pager);
        pagerAdapter = new CollectionFragmentPageAdapter(getSupportFragmentManager(),
                0, fragments);

        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Swaps background drawables and text colors so that the selected side gets its select
     * drawable and white text and the other side gets its unselect drawable and grey text;
     * positions other than 0 and 1 change nothing.
     */
    public final void updateTabStyle(int pos) {
        switch (pos) {
            case 0:
                articleTab.setBackgroundResource(R.drawable.bg_left_tab_select);
                videoTab.setBackgroundResource(R.drawable.bg_right_tab_unselect);
                articleTab.setTextColor(Color.parseColor("#FFFFFF"));
                videoTab.setTextColor(Color.parseColor("#666666"));
                break;
            case 1:
                articleTab.setBackgroundResource(R.drawable.bg_left_tab_unselect);
                videoTab.setBackgroundResource(R.drawable.bg_right_tab_select);
                articleTab.setTextColor(Color.parseColor("#666666"));
                videoTab.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_back:
                finish();
                break;
            case R.id.tab_article:
                // Only moves the pager; the tab restyle follows from onPageSelected, which the
                // ViewPager fires when the page actually changes.
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_video:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
}
