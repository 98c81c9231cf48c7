/*
 * Binds a layout that includes a toolbar binding and forwards content to that toolbar's title.
 * setContent stores the value, sets bit 0x1 and requests a rebind. executeBindings copies and
 * clears the flags, sets the title when bit 0x1 or the invalidate-all bit 0x2 is set, and then
 * runs the toolbar's own pending bindings. invalidateAll, hasPendingBindings and setLifecycleOwner
 * are each passed on to the included binding so both stay in step.
 */
package cn.mivavio.zfz.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.smtt.sdk.WebView;

public class FragmentShoutuBindingImpl extends FragmentShoutuBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes =
                new ViewDataBinding.IncludedLayouts(4);
        // Slot 0, the root, includes layout_base_tool_bar_view, whose binding mapBindings puts in
        // slot 1. The WebView and ProgressBar are slots 2 and 3, found by id.
        sIncludes.setIncludes(0,
                new String[]{"layout_base_tool_bar_view"},
                new int[]{1},
                new int[]{2131427462});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131231263, 2);
        sViewsWithIds.put(2131231262, 3);
    }

    // views
    @NonNull
    public final LinearLayout mboundView0;
    @Nullable
    public final LayoutBaseToolBarViewBinding layoutBaseToolBar;

    public FragmentShoutuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public FragmentShoutuBindingImpl(DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        super(bindingComponent, root, 0
                , (ProgressBar) bindings[3]
                , (WebView) bindings[2]
        );
        this.layoutBaseToolBar = (LayoutBaseToolBarViewBinding) bindings[1];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.layoutBaseToolBar);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        layoutBaseToolBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending bindings in the included toolbar count as pending here too.
        if (layoutBaseToolBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutBaseToolBar.setLifecycleOwner(lifecycleOwner);
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 4 matches the one setContent passes to notifyPropertyChanged; any other id returns
        // false.
        if (4 == variableId) {
            setContent((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setContent(@Nullable String Content) {
        this.content = Content;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String content = this.content;

        if ((dirtyFlags & 0x3L) != 0) {
            // Example: setContent sets the flags to 0x1, and 0x1 & 0x3 is nonzero, so the toolbar
            // title is updated; a null content is passed on as null.
            this.layoutBaseToolBar.setTitle(content);
        }
        // Runs after setTitle so the toolbar applies the new title in this same pass.
        executeBindingsOn(layoutBaseToolBar);
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): null
      flag mapping end*/
}
