/*
 * Declares the feedback list row binding, which exposes its root layout and a bindable feedback
 * item; subclasses implement the setter.
 */
package cn.mivavio.zfz.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.mivavio.zfz.net.response.FeedbackListResponse;

public abstract class ItemFeedBackLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Holds the item last passed to setFeedback, which may be null.
     */
    @Bindable
    public FeedbackListResponse.FeedbackBean mFeedback;
    public ItemFeedBackLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
    public abstract void setFeedback(@Nullable FeedbackListResponse.FeedbackBean Feedback);
}
