/*
 * Builds the publish form binding from the inflated tree. mapBindings fills a thirteen-slot array,
 * the constructor casts each slot to its view type and passes it to the parent, and the binding is
 * marked dirty. With no variables, executeBindings only clears the dirty flags.
 */
package cn.mivavio.zfz.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.mivavio.zfz.widget.JkImageView;

import com.google.android.material.button.MaterialButton;

public class ActivityFeedBackPublishBindingImpl extends ActivityFeedBackPublishBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131230957, 1);
        sViewsWithIds.put(2131230956, 2);
        sViewsWithIds.put(2131230959, 3);
        sViewsWithIds.put(2131230960, 4);
        sViewsWithIds.put(2131230961, 5);
        sViewsWithIds.put(2131230966, 6);
        sViewsWithIds.put(2131230963, 7);
        sViewsWithIds.put(2131230967, 8);
        sViewsWithIds.put(2131230964, 9);
        sViewsWithIds.put(2131230968, 10);
        sViewsWithIds.put(2131230965, 11);
        // Twelve ids map to slots 1 to 12; slot 0 is the root LinearLayout, which has no entry.
        sViewsWithIds.put(2131230958, 12);
    }

    // views
    @NonNull
    public final LinearLayout mboundView0;

    public ActivityFeedBackPublishBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    public ActivityFeedBackPublishBindingImpl(DataBindingComponent bindingComponent, View root,
                                              Object[] bindings) {
        // Slots reach the parent in field order, not slot order: category text 2, category layout
        // 1, commit button 12, content count 3, edit 4, image count 5, add-image views 7, 9 and
        // 11, and image views 6, 8 and 10. Changing an id's slot above means changing the matching
        // index here, or else a cast fails or the wrong view is bound.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (LinearLayout) bindings[1]
                , (MaterialButton) bindings[12]
                , (TextView) bindings[3]
                , (EditText) bindings[4]
                , (TextView) bindings[5]
                , (JkImageView) bindings[7]
                , (JkImageView) bindings[9]
                , (JkImageView) bindings[11]
                , (JkImageView) bindings[6]
                , (JkImageView) bindings[8]
                , (JkImageView) bindings[10]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts every id and stores nothing, as this binding has no variables.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
