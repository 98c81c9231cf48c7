/*
 * Abstract binding for one article item: it holds the item's views as final public fields plus a
 * bindable ArticleModel, and leaves setArticle to a subclass. The constructor passes the binding
 * component, root view and local field count to ViewDataBinding and keeps each view it is given,
 * so the views stay fixed for the binding's life while only mArticle can change.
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

public abstract class ItemArticleSmallBigFontLayoutBinding extends ViewDataBinding {
    @NonNull
    public final JkImageView articleImageView;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final JkImageView shareImageView;

    @NonNull
    public final JkImageView sharePYQImageView;

    @NonNull
    public final LinearLayout shareWXLayout;

    @NonNull
    public final LinearLayout topLayout;

    @NonNull
    public final LinearLayout sharePYQLayout;

    @NonNull
    public final TextView shareTextWXView;

    @NonNull
    public final TextView shareTextWXPYQView;

    @NonNull
    public final TextView shareProfitWXView;

    @NonNull
    public final TextView shareProfitPYQView;

    @Bindable
    public ArticleModel mArticle;

    /**
     * Views are taken purely by position, so callers must keep this order; swapping two arguments
     * of one type, such as the two share text views, would still compile but fill the wrong
     * fields.
     */
    public ItemArticleSmallBigFontLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, JkImageView articleImageView,
            LinearLayout rootLayout, TextView titleView, JkImageView shareImageView, JkImageView sharePYQImageView, LinearLayout shareWXLayout,
            LinearLayout topLayout, LinearLayout sharePYQLayout, TextView shareTextWXView, TextView shareTextWXPYQView,
            TextView shareProfitWXView, TextView shareProfitPYQView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.articleImageView = articleImageView;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.shareImageView = shareImageView;
        this.sharePYQImageView = sharePYQImageView;
        this.shareWXLayout = shareWXLayout;
        this.topLayout = topLayout;
        this.sharePYQLayout = sharePYQLayout;
        this.shareTextWXView = shareTextWXView;
        this.shareTextWXPYQView = shareTextWXPYQView;
        this.shareProfitWXView = shareProfitWXView;
        this.shareProfitPYQView = shareProfitPYQView;
    }

    /**
     * Accepts null, as its annotation states; what is done with the article is up to the subclass.
     */
    public abstract void setArticle(@Nullable ArticleModel article);
}
