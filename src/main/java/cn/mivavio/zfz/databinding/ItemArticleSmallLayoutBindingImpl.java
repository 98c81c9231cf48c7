/*
 * Binds the small article item from an ArticleModel: first image, title, one share image, one
 * share text and one share profit, plus an extra image shown only for classify 2. Both setArticle
 * and invalidateAll set a dirty bit (0x1 and 0x2) and schedule executeBindings. That pass
 * snapshots and clears the bits, reads the model once if either was set, and then writes all six
 * targets. A null model blanks the texts and images and hides the extra image.
 */
package cn.mivavio.zfz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemArticleSmallLayoutBindingImpl extends ItemArticleSmallLayoutBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the bottom layout is found by view id, into slot 7. Slots 0 to 6 come from tags,
        // which gives the 8 slots passed to mapBindings.
        sViewsWithIds.put(2131231038, 7);
    }
    // all bits set until the first invalidateAll()
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.ImageView mboundView2;

    public ItemArticleSmallLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ItemArticleSmallLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the base constructor: share image 4, share profit 6, share text 5,
        // article image 1, top layout 0, bottom layout 7, title 3. Slot 2 stays here as
        // mboundView2.
        super(bindingComponent, root, 0
            , (cn.mivavio.zfz.widget.JkImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (cn.mivavio.zfz.widget.JkImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // Tags are cleared on the tagged views only. The id-mapped bottom layout in slot 7 is not
        // touched.
        this.shareImageView.setTag(null);
        this.shareProfitView.setTag(null);
        this.shareTextView.setTag(null);
        this.articleImageView.setTag(null);
        this.topLayout.setTag(null);
        this.titleView.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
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
            // Bit 0x1 marks a model change. ORing it in keeps a pending full-rebind bit 0x2.
            mDirtyFlags |= 0x1L;
        }
        // Listeners on bindable id 8, the same id setVariable accepts, are told before the views
        // are rebound.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under the lock lets a setArticle during this pass set a
            // new bit for a later pass.
            mDirtyFlags = 0;
        }
        cn.mivavio.zfz.model.ArticleModel article = mArticle;
        java.lang.String articleGetShareText = null;
        int viewVISIBLEViewGONE = 0;
        java.lang.String articleGetShareProfit = null;
        java.util.List<java.lang.String> articleImageUrlList = null;
        java.lang.String articleImageUrl = null;
        java.lang.String articleArticleTitle = null;
        int articleArtClassify = 0;
        boolean articleArtClassifyIsTwo = false;
        java.lang.String articleGetShareImage = null;

        // This runs only when the model changed or everything was invalidated, that is, when bit
        // 0x1 or 0x2 is set.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model, classify stays 0 and every string and the list stay null.
                if (article != null) {
                    articleArtClassify = article.getArtClassify();
                    articleGetShareImage = article.getShareImage();
                    articleGetShareText = article.getShareText();
                    articleArticleTitle = article.getArtTitle();
                    articleImageUrlList = article.getImageUrl();
                    articleGetShareProfit = article.getShareProfit();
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

                // A null list skips the lookup. An empty list yields null, because getFromList
                // returns null for an index outside the list.
                if (articleImageUrlList != null) {
                    // first image of the article
                    articleImageUrl = androidx.databinding.ViewDataBinding.getFromList(articleImageUrlList, 0);
                }

            // Example: classify 2 shows the image. Any other value, including the 0 from a null
            // model, sets GONE and frees its space.
            viewVISIBLEViewGONE = ((articleArtClassifyIsTwo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Each target shares one mask, so a single change rewrites all six views.
        if ((dirtyFlags & 0x3L) != 0) {

            cn.mivavio.zfz.widget.JkImageView.setImageUrl(this.shareImageView, articleGetShareImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shareProfitView, articleGetShareProfit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shareTextView, articleGetShareText);
            cn.mivavio.zfz.widget.JkImageView.setImageUrl(this.articleImageView, articleImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, articleArticleTitle);
            this.mboundView2.setVisibility(viewVISIBLEViewGONE);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
