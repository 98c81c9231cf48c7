package com.zenreren.libcommon.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * A MagicIndicator title that changes colour with its page and grows to full size as its page is entered,
 * shrinking to minScale as it is left.
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    private final float minScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        float scale = minScale + (1f - minScale) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        float scale = 1f + (minScale - 1f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }
}
