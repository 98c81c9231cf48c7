/*
 * Adds nothing to DefaultFooter; it only passes the context on to the parent constructor.
 */
package ui.refresh.widget;

import android.content.Context;

import com.liaoinstan.springview.container.DefaultFooter;

/**
 * 意见反馈列表的上拉加载尾
 */
public class FeedBackFooter extends DefaultFooter {
    public FeedBackFooter(Context context) {
        super(context);
    }
}
