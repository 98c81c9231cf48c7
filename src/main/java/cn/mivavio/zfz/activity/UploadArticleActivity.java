/*
 * Shows three pages in one screen, switched by a row of three tabs that each have a label and an
 * underline indicator. onCreate builds the list of pages first and then wires up the views.
 * initViews ends by selecting the first tab, so a page is showing before any click. Every tab
 * click goes through updateTabStyle, which resets all three tabs, highlights and animates the
 * chosen one, and passes a zero-based page index to switchFragment. switchFragment hides and shows
 * pages rather than replacing them, so each page keeps its state; currentTab records which page is
 * visible.
 */
package cn.mivavio.zfz.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.base.BaseActivity;
import cn.mivavio.zfz.fragment.MyUploadFragment;
import cn.mivavio.zfz.fragment.ShareListFragment;
import cn.mivavio.zfz.fragment.UploadFragment;

import java.util.ArrayList;
import java.util.List;

public class UploadArticleActivity  extends BaseActivity implements View.OnClickListener {

    public LinearLayout backLayout;              //返回
    public TextView titleView;                //标题

    public RelativeLayout uploadTab;             //上传文章
    public RelativeLayout myUploadTab;           //已上传文章
    public RelativeLayout shareTab;              //已分享文章
    public ImageView uploadIndicator;         //上传文章下划线
    public ImageView myUploadIndicator;          //已上传文章下划线
    public ImageView shareIndicator;          //已分享文章下划线
    public TextView uploadText;               //上传文章
    public TextView myUploadText;                //已上传文章
    public TextView shareText;                //已分享文章
    /**
     * The order must match the tabs: index 0, 1 and 2 are shown for tabs 1, 2 and 3 in
     * updateTabStyle. Each page is created once and reused for the life of the activity.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public FragmentManager fragmentManager;
    /**
     * Zero-based index of the visible page, or -1 before any page has been shown; switchFragment
     * uses it to know which page to hide.
     */
    public int currentTab = -1;

    @Override
    public int onLayoutView() {
        return R.layout.activity_upload_article;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // the tabs' pages are made anew below: the manager restores none of the old ones beside them
        super.onCreate(null);
        // Must run before initViews, because initViews ends with updateTabStyle(1), which needs
        // both the page list and fragmentManager.
        initFragments();
        initViews();
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
    }

    public final void initFragments() {
        fragments.add(new UploadFragment());
        fragments.add(new MyUploadFragment());
        fragments.add(new ShareListFragment());

        fragmentManager = getSupportFragmentManager();
    }

    public final void initViews() {
        backLayout = findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);

        titleView = findViewById(R.id.title_text);
        titleView.setText("上传文章");

        uploadTab = findViewById(R.id.upload_layout);
        myUploadTab = findViewById(R.id.my_upload_layout);
        shareTab = findViewById(R.id.share_layout);

        uploadIndicator = findViewById(R.id.upload_indicator);
        myUploadIndicator = findViewById(R.id.my_upload_indicator);
        shareIndicator = findViewById(R.id.share_indicator);

        uploadText = findViewById(R.id.upload_text);
        myUploadText = findViewById(R.id.my_upload_text);
        shareText = findViewById(R.id.share_text);

        uploadTab.setOnClickListener(this);
        myUploadTab.setOnClickListener(this);
        shareTab.setOnClickListener(this);

        // Selects the first tab at startup. Because currentTab is still -1, nothing is hidden and
        // UploadFragment is added.
        updateTabStyle(1);
    }
    @Override
    public void onClick(View v) {
        // Maps each tab's id to the 1-based tab number that updateTabStyle expects; the back row
        // closes the screen and any other id is ignored.
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.my_upload_layout:
                updateTabStyle(2);
                break;
            case R.id.share_layout:
                updateTabStyle(3);
                break;
            case R.id.upload_layout:
                updateTabStyle(1);
                break;
        }
    }

    /**
     * index is 1-based (1 to 3). Any other value leaves all three tabs in the reset style and
     * switches no page.
     */
    public final void updateTabStyle(int index) {
        uploadText.setTextSize(12);
        myUploadText.setTextSize(12);
        shareText.setTextSize(12);

        uploadText.getPaint().setFakeBoldText(false);
        myUploadText.getPaint().setFakeBoldText(false);
        shareText.getPaint().setFakeBoldText(false);

        uploadText.setTextColor(Color.parseColor("#333333"));
        myUploadText.setTextColor(Color.parseColor("#333333"));
        shareText.setTextColor(Color.parseColor("#333333"));

        // Clearing drops the scale that fillAfter kept, so a previously selected indicator returns
        // to its normal size before the new one grows.
        resetAnimation(uploadIndicator);
        resetAnimation(myUploadIndicator);
        resetAnimation(shareIndicator);

        switch (index) {
            case 1:
                uploadText.setTextSize(14);
                uploadText.getPaint().setFakeBoldText(true);
                uploadText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                startScaleAnimation(uploadIndicator);

                switchFragment(0);
                break;
            case 2:
                myUploadText.setTextSize(14);
                myUploadText.getPaint().setFakeBoldText(true);
                myUploadText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                startScaleAnimation(myUploadIndicator);

                switchFragment(1);
                break;
            case 3:
                shareText.setTextSize(14);
                shareText.getPaint().setFakeBoldText(true);
                shareText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                startScaleAnimation(shareIndicator);

                switchFragment(2);
                break;
        }
    }

    public final void resetAnimation(View view) {
        view.clearAnimation();
    }

    /**
     * Example: moving from tab 1 (currentTab 0) to tab 3 hides page 0, adds page 2 because it is
     * not yet added, commits, and sets currentTab to 2. Going back to tab 1 hides page 2 and only
     * shows page 0, since it is already added. The same index begins a transaction but changes
     * nothing.
     */
    public final void switchFragment(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentTab != index) {
            if (currentTab != -1) {
                transaction.hide(fragments.get(currentTab));
            }

            if (!fragments.get(index).isAdded()) {
                // commitAllowingStateLoss lets the switch go through even after the activity's
                // state has been saved; in that case the change may not survive a restore.
                transaction.add(R.id.fragment_layout, fragments.get(index)).show(fragments.get(index)).commitAllowingStateLoss();
            } else {
                transaction.show(fragments.get(index)).commitAllowingStateLoss();
            }
            currentTab = index;
        }
    }

    /**
     * Grows the view from 1x to 1.2x on both axes around its centre over 500 ms. fillAfter on both
     * the animation and the set holds it at 1.2x until clearAnimation is called.
     */
    public final void startScaleAnimation(View view) {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation animation = new ScaleAnimation(1, 1.2f, 1, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        animationSet.addAnimation(animation);
        animationSet.setFillAfter(true);
        view.clearAnimation();
        view.startAnimation(animationSet);
    }
}
