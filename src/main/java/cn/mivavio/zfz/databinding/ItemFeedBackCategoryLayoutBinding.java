/*
 * Holds the root layout field and the bindable category model for a feedback category row, and
 * provides static inflate helpers. Both helpers inflate the same layout resource through
 * inflateInternal. That returns a binding whose fields its subclass fills, and which the caller
 * then feeds through setCategory.
 */
package cn.mivavio.zfz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.mivavio.zfz.model.FeedbackCategoryBean;

public abstract class ItemFeedBackCategoryLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Holds the category passed to setCategory and stays null until one is set.
     */
    @Bindable
    public FeedbackCategoryBean mCategory;

    public ItemFeedBackCategoryLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }

    public abstract void setCategory(@Nullable FeedbackCategoryBean category);

    @NonNull
    public static ItemFeedBackCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so callers without one can still inflate. root and
        // attachToRoot follow the usual LayoutInflater rules.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFeedBackCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // Inflates the layout resource with this id and casts the result to this binding type.
        return ViewDataBinding.<ItemFeedBackCategoryLayoutBinding>inflateInternal(inflater, 2131427449, root, attachToRoot, component);
    }
}
