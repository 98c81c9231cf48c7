/*
 * Binds a feedback category row: the title text plus a check image that is visible only when the
 * category is selected. setCategory, or setVariable with id 10, stores the bean, sets bit 0x1 and
 * schedules a rebind; invalidateAll sets bit 0x2. executeBindings snapshots and clears the bits,
 * reads the title and the select state, and writes both views. A null category gives a null title
 * and an invisible check image.
 */
package cn.mivavio.zfz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemFeedBackCategoryLayoutBindingImpl extends ItemFeedBackCategoryLayoutBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id. All three slots come from view tags, so mapBindings needs 3
        // slots.
        sViewsWithIds = null;
    }
    // all bits set until the first invalidateAll()
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.ImageView mboundView2;

    public ItemFeedBackCategoryLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemFeedBackCategoryLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        // Slot 0 is the root layout passed up to the base class. Slots 1 and 2 are held here as
        // the title and the check image.
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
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
        if (10 == variableId) {
            setCategory((cn.mivavio.zfz.model.FeedbackCategoryBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategory(@Nullable cn.mivavio.zfz.model.FeedbackCategoryBean Category) {
        this.mCategory = Category;
        synchronized(this) {
            // The OR keeps a pending full-rebind bit 0x2 alongside the model bit 0x1.
            mDirtyFlags |= 0x1L;
        }
        // Id 10 is the bindable id setVariable checks, so listeners on it see the new category.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so a setCategory during the pass schedules
            // another one instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.mivavio.zfz.model.FeedbackCategoryBean category = mCategory;
        java.lang.String categoryTitle = null;
        int viewVISIBLEViewINVISIBLE = 0;
        boolean categorySelect = false;

        // Either bit 0x1 (category set) or 0x2 (invalidateAll) triggers the read and the write.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null category, the title stays null and select stays false, which hides
                // the check mark.
                if (category != null) {
                    categoryTitle = category.getTitle();
                    categorySelect = category.isSelect();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(categorySelect) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

            // the check mark is only visible for the selected category
            viewVISIBLEViewINVISIBLE = ((categorySelect) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, categoryTitle);
            // INVISIBLE rather than GONE keeps the image's space in the row, whether or not the
            // row is selected.
            this.mboundView2.setVisibility(viewVISIBLEViewINVISIBLE);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
