/*
 * Adds nothing to DefaultHeader; it only passes the context on to the parent constructor.
 */
package ui.refresh.widget;

import android.content.Context;

import com.liaoinstan.springview.container.DefaultHeader;

/**
 * 意见反馈列表的下拉刷新头
 */
public class FeedBackHeader extends DefaultHeader {
    public FeedBackHeader(Context context) {
        super(context);
    }
}
