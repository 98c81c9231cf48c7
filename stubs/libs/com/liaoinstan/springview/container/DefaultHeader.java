// Replacement of SpringView's (com.liaoinstan:springview) DefaultHeader, not served by any registry: a line
// of text above the content that says what the pull does (pull, release, refreshing).
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DefaultHeader extends BaseHeader {
    private final PullText text;

    public DefaultHeader(Context context) {
        text = new PullText(context, "下拉刷新", "松开刷新", "正在刷新...");
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        return text.view();
    }

    @Override
    public void onLimitDes(View rootView, boolean beyond) {
        text.limit(beyond);
    }

    @Override
    public void onStartAnim() {
        text.start();
    }

    @Override
    public void onFinishAnim() {
        text.finish();
    }
}
