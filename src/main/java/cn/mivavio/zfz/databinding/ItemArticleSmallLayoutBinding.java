/*
 * Holds the typed view fields and the bindable article model for the small article item layout. A
 * subclass fills the fields from its slot array and supplies setArticle. The fields are final and
 * set once in the constructor, so each view reference stays fixed for the life of the binding.
 */
package cn.mivavio.zfz.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.mivavio.zfz.model.ArticleModel;
import cn.mivavio.zfz.widget.JkImageView;

public abstract class ItemArticleSmallLayoutBinding extends ViewDataBinding {
    @NonNull
    public final JkImageView shareImageView;

    @NonNull
    public final TextView shareProfitView;

    @NonNull
    public final TextView shareTextView;

    @NonNull
    public final JkImageView articleImageView;

    @NonNull
    public final LinearLayout topLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final TextView titleView;

    /**
     * Holds the last model given to setArticle and stays null until one is set. The subclass's
     * executeBindings reads it when rebinding.
     */
    @Bindable
    public ArticleModel mArticle;

    /**
     * Parameters are stored in the order received, so a subclass must pass each view in the
     * position of its field.
     */
    public ItemArticleSmallLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, JkImageView shareImageView, TextView shareProfitView,
            TextView shareTextView, JkImageView articleImageView, LinearLayout topLayout, LinearLayout bottomLayout, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shareImageView = shareImageView;
        this.shareProfitView = shareProfitView;
        this.shareTextView = shareTextView;
        this.articleImageView = articleImageView;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.titleView = titleView;
    }

    public abstract void setArticle(@Nullable ArticleModel article);
}
