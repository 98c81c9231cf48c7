/*
 * Binds one article list item from an ArticleModel: the article's first image, its title, a share
 * image and four share texts and profits. setArticle, or setVariable with id 8, stores the model,
 * sets dirty bit 0x1, notifies listeners and schedules a rebind; invalidateAll sets bit 0x2
 * instead. executeBindings takes and clears the flags under the lock. If either bit was set, it
 * reads every value from the model once and writes all of them to the views together. A null model
 * leaves every value null or zero, so the texts and images get null and the extra image is hidden.
 */
package cn.mivavio.zfz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemArticleSmallBigFontLayoutBindingImpl extends ItemArticleSmallBigFontLayoutBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Four ids are mapped into slots 9 to 12. Slots 0 to 8 come from view tags, which gives
        // the 13 slots passed to mapBindings.
        sViewsWithIds.put(2131231100, 9);
        sViewsWithIds.put(2131231099, 10);
        sViewsWithIds.put(2131231102, 11);
        sViewsWithIds.put(2131231077, 12);
    }
    // all bits set until the first invalidateAll()
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.ImageView mboundView2;

    public ItemArticleSmallBigFontLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public ItemArticleSmallBigFontLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers must match the base class parameter order: slot 1 is the article image,
        // slot 0 the root layout, slot 3 the title, and so on. A mismatch casts the wrong view or
        // fails.
        super(bindingComponent, root, 0
            , (cn.mivavio.zfz.widget.JkImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (cn.mivavio.zfz.widget.JkImageView) bindings[4]
            , (cn.mivavio.zfz.widget.JkImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        // Tags are cleared on the nine views that come from tagged slots 0 to 8. The id-mapped
        // views in slots 9 to 12 are left as they are.
        this.articleImageView.setTag(null);
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.shareImageView.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.shareTextWXView.setTag(null);
        this.shareTextWXPYQView.setTag(null);
        this.shareProfitWXView.setTag(null);
        this.shareProfitPYQView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setArticle((cn.mivavio.zfz.model.ArticleModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setArticle(@Nullable cn.mivavio.zfz.model.ArticleModel Article) {
        this.mArticle = Article;
        synchronized(this) {
            // Bit 0x1 records a model change. The OR keeps a pending 0x2 from invalidateAll, so
            // both are served by the same pass.
            mDirtyFlags |= 0x1L;
        }
        // Id 8 is the bindable id that setVariable checks. Listeners on that property hear of the
        // change before the views are rebound.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a setArticle that arrives during this
            // pass sets a fresh bit and schedules another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.mivavio.zfz.model.ArticleModel article = mArticle;
        java.lang.String articleGetShareTextPYQ = null;
        java.lang.String articleGetShareTextWX = null;
        java.util.List<java.lang.String> articleImageUrlList = null;
        java.lang.String articleImageUrl = null;
        java.lang.String articleGetShareProfitPYQ = null;
        java.lang.String articleArticleTitle = null;
        int viewVISIBLEViewGONE = 0;
        int articleArtClassify = 0;
        boolean articleArtClassifyIsTwo = false;
        java.lang.String articleGetShareImage = null;
        java.lang.String articleGetShareProfitWX = null;

        // Mask 0x3 covers a model change (0x1) or a full invalidate (0x2). With neither bit set,
        // no getter runs and no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model, every string and the list stay null and classify stays 0,
                // which the next step treats as not 2.
                if (article != null) {
                    articleGetShareImage = article.getShareImage();
                    articleArticleTitle = article.getArtTitle();
                    articleArtClassify = article.getArtClassify();
                    articleGetShareTextPYQ = article.getShareTextWXPYQ();
                    articleGetShareProfitPYQ = article.getShareProfitPYQ();
                    articleGetShareProfitWX = article.getShareProfitWX();
                    articleGetShareTextWX = article.getShareTextWX();
                    articleImageUrlList = article.getImageUrl();
                }

                // the image at position 2 is only shown for classify 2
                articleArtClassifyIsTwo = articleArtClassify == 2;
            if((dirtyFlags & 0x3L) != 0) {
                if(articleArtClassifyIsTwo) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // A null list skips the lookup. getFromList returns null for an index past the
                // end, so an empty list also gives a null first image.
                if (articleImageUrlList != null) {
                    // first image of the article
                    articleImageUrl = androidx.databinding.ViewDataBinding.getFromList(articleImageUrlList, 0);
                }

            // Example: classify 2 gives VISIBLE. Classify 1, or a null model read as 0, gives
            // GONE, which hides the image and frees its space.
            viewVISIBLEViewGONE = ((articleArtClassifyIsTwo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Every target is written under the same mask, so any model change rewrites all eight
        // views, even those whose value is unchanged.
        if ((dirtyFlags & 0x3L) != 0) {

            cn.mivavio.zfz.widget.JkImageView.setImageUrl(this.articleImageView, articleImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, articleArticleTitle);
            cn.mivavio.zfz.widget.JkImageView.setImageUrl(this.shareImageView, articleGetShareImage);
            this.mboundView2.setVisibility(viewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shareTextWXView, articleGetShareTextWX);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shareTextWXPYQView, articleGetShareTextPYQ);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shareProfitWXView, articleGetShareProfitWX);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shareProfitPYQView, articleGetShareProfitPYQ);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
