// Replacement of SpringView's (com.liaoinstan:springview) DefaultHeader, not served by any registry: a line
// of text above the content that says what the pull does (pull, release, refreshing).
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class DefaultHeader extends BaseHeader {
    private final Context context;
    private TextView text;

    public DefaultHeader(Context context) {
        this.context = context;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setMinHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        text.setText("下拉刷新");
        return text;
    }

    @Override
    public void onLimitDes(View rootView, boolean beyond) {
        text.setText(beyond ? "松开刷新" : "下拉刷新");
    }

    @Override
    public void onStartAnim() {
        text.setText("正在刷新...");
    }

    @Override
    public void onFinishAnim() {
        text.setText("下拉刷新");
    }
}
