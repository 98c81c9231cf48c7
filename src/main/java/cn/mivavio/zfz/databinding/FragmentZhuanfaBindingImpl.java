/*
 * Binds the fragment layout's root LinearLayout, a MagicIndicator, a ViewPager and an ImageView
 * into typed fields, then runs a binding pass that writes nothing. The constructor maps the views,
 * clears the root tag and calls invalidateAll. invalidateAll sets a dirty bit and schedules
 * executeBindings, which only resets the flags because no view takes a bound value. A title can be
 * passed through setVariable or setTitle, but it reaches no view.
 */
package cn.mivavio.zfz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentZhuanfaBindingImpl extends FragmentZhuanfaBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Three view ids fill slots 1 to 3 of the bindings array. Slot 0 is the root, found by its
        // tag, so mapBindings is asked for 4 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131230995, 1);
        sViewsWithIds.put(2131231488, 2);
        sViewsWithIds.put(2131230996, 3);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    // all bits set until the first invalidateAll()
    public long mDirtyFlags = -1L;

    public FragmentZhuanfaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentZhuanfaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is zero because nothing here is observed. The slot order 1, 3, 2
        // must match the table above, or a cast fails or a view lands in the wrong field.
        super(bindingComponent, root, 0
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind. Replacing -1 with it still keeps hasPendingBindings
                // true until the scheduled pass clears it.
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
        if (4 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(@Nullable String Title) {
        // the title is not bound to any view of this layout
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
