/*
 * Builds the binding from the inflated tree. mapBindings fills four slots, the constructor casts
 * them to the three views plus the root FrameLayout, and the binding is marked dirty. With no
 * variables, executeBindings only clears the flags.
 */
package cn.mivavio.zfz.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.liaoinstan.springview.widget.SpringView;

public class FragmentArticleContentBindingImpl extends FragmentArticleContentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231280, 1);
        sViewsWithIds.put(2131230795, 2);
        // Slots 1 to 3 are found by these ids; slot 0 is the root.
        sViewsWithIds.put(2131230796, 3);
    }

    // views
    @NonNull
    public final FrameLayout mboundView0;

    public FragmentArticleContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public FragmentArticleContentBindingImpl(DataBindingComponent bindingComponent, View root,
                                             Object[] bindings) {
        // Slot 2 is the RecyclerView, 3 the ProgressBar and 1 the SpringView, passed in the
        // parent's argument order rather than slot order.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[2]
                , (ProgressBar) bindings[3]
                , (SpringView) bindings[1]
        );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones value that the field initializer gave mDirtyFlags with 0x1 and
        // schedules the first, empty, binding pass.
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
     * Accepts every id and stores nothing.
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
