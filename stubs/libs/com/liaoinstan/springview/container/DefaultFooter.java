// Replacement of SpringView's (com.liaoinstan:springview) DefaultFooter, not served by any registry: a line
// of text below the content that says what the pull does (pull, release, loading).
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DefaultFooter extends BaseFooter {
    private final PullText text;

    public DefaultFooter(Context context) {
        text = new PullText(context, "上拉加载更多", "松开加载", "正在加载...");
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
