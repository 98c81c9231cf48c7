// Replacement of SpringView's (com.liaoinstan:springview) DefaultFooter, not served by any registry: a line
// of text below the content that says what the pull does (pull, release, loading).
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class DefaultFooter extends BaseFooter {
    private final Context context;
    private TextView text;

    public DefaultFooter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setMinHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        text.setText("上拉加载更多");
        return text;
    }

    @Override
    public void onLimitDes(View rootView, boolean beyond) {
        text.setText(beyond ? "松开加载" : "上拉加载更多");
    }

    @Override
    public void onStartAnim() {
        text.setText("正在加载...");
    }

    @Override
    public void onFinishAnim() {
        text.setText("上拉加载更多");
    }
}
