/*
 * Binds a reply row with two text views: one shows a resource prefix followed by the create time,
 * and the other shows the content. Each setter sets its own dirty bit (content 0x1, create time
 * 0x2), notifies listeners and schedules a rebind; invalidateAll sets 0x4. executeBindings
 * snapshots and clears the bits, then updates each text view only when its own bit or 0x4 is set.
 * A change to one string therefore leaves the other view alone.
 */
package cn.mivavio.zfz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemFeedBackInfoReplyKefuLayoutBindingImpl extends ItemFeedBackInfoReplyKefuLayoutBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id. Slots 0 to 2 come from view tags.
        sViewsWithIds = null;
    }
    // all bits set until the first invalidateAll()
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;
    @NonNull
    public final android.widget.TextView mboundView2;

    public ItemFeedBackInfoReplyKefuLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemFeedBackInfoReplyKefuLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit here, because 0x1 and 0x2 belong to the two
                // variables.
                mDirtyFlags = 0x4L;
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
        // Id 1 routes to content and id 3 to create time. Any other id returns false and leaves
        // this binding unchanged.
        if (1 == variableId) {
            setContent((java.lang.String) variable);
        }
        else if (3 == variableId) {
            setCreateTime((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContent(@Nullable java.lang.String Content) {
        this.mContent = Content;
        synchronized(this) {
            // Only the content bit is set, so the create time view is not recomputed for this
            // change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setCreateTime(@Nullable java.lang.String CreateTime) {
        this.mCreateTime = CreateTime;
        synchronized(this) {
            // Only the create time bit is set, so the content view is not rewritten for this
            // change.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so a setter called during the pass schedules a
            // new one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String Content = mContent;
        java.lang.String CreateTime = mCreateTime;
        java.lang.String mboundView1Text = null;

        // Mask 0x6 means create time changed or everything was invalidated. Example: after
        // setCreateTime alone, the flags are 0x2, 0x2 & 0x6 is nonzero, and the text is rebuilt.
        if ((dirtyFlags & 0x6L) != 0) {
                // resource prefix followed by the create time
                mboundView1Text = mboundView1.getResources().getString(2131689557) + CreateTime;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mboundView1Text);
        }
        // Mask 0x5 means content changed or everything was invalidated. Example: after
        // setCreateTime alone, 0x2 & 0x5 is 0, so this view keeps its text.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, Content);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
