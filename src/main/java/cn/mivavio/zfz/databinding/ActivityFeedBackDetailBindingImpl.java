/*
 * Pushes title, createTime and status into the layout. Each setter stores its value, sets its
 * dirty bit, notifies listeners of that property and requests a rebind. executeBindings then
 * copies and clears the bits under the lock and updates only the views whose bits are set. Bit 0x1
 * is title, 0x2 is createTime, 0x4 is status and 0x8 marks everything dirty, so every check masks
 * its own bit together with 0x8.
 */
package cn.mivavio.zfz.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import cn.mivavio.zfz.widget.JkImageView;

import com.google.android.material.button.MaterialButton;

public class ActivityFeedBackDetailBindingImpl extends ActivityFeedBackDetailBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131230949, 4);
        sViewsWithIds.put(2131230950, 5);
        sViewsWithIds.put(2131230951, 6);
        // Slots 4 to 7 are found by these ids. Slots 0 to 3 hold the root, two TextViews and the
        // reply button, and have no entry here.
        sViewsWithIds.put(2131230969, 7);
    }

    // views
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final TextView mboundView1;
    @NonNull
    public final TextView mboundView2;

    public ActivityFeedBackDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public ActivityFeedBackDetailBindingImpl(DataBindingComponent bindingComponent, View root,
                                             Object[] bindings) {
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[3]
                , (JkImageView) bindings[4]
                , (JkImageView) bindings[5]
                , (JkImageView) bindings[6]
                , (RecyclerView) bindings[7]
        );
        // Clears the tags of the button, root and two text views once their references are held.
        this.feedBackInfoReplyBtn.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // These ids must match the ones each setter passes to notifyPropertyChanged: 5 for title,
        // 7 for createTime and 6 for status. An unknown id returns false and changes nothing, and
        // a value of the wrong type throws ClassCastException at the cast.
        if (5 == variableId) {
            setTitle((String) variable);
        } else if (7 == variableId) {
            setCreateTime((String) variable);
        } else if (6 == variableId) {
            setStatus((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setCreateTime(@Nullable String CreateTime) {
        this.createTime = CreateTime;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setStatus(@Nullable Integer Status) {
        this.status = Status;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs after the copy sets its bit
        // again and requests another pass, so no change is lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = this.title;
        java.lang.String createTime = this.createTime;
        java.lang.Integer status = this.status;
        int statusInt = 0;
        boolean statusIntIsTwo = false;
        int viewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0xcL) != 0) {


            // A null status leaves statusInt at 0, so the button stays VISIBLE; this is also the
            // result of the first pass after construction.
            if (status != null) {
                // read status.intValue()
                statusInt = status.intValue();
            }


            // read (status.intValue()) == (2)
            statusIntIsTwo = (statusInt) == (2);
            // Bits 0x20 and 0x10 record which branch of the status test was taken; nothing later
            // in this method reads them.
            if ((dirtyFlags & 0xcL) != 0) {
                if (statusIntIsTwo) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }


            // read (status.intValue()) == (2) ? View.GONE : View.VISIBLE
            viewGONEViewVISIBLE = ((statusIntIsTwo) ? (View.GONE) : (View.VISIBLE));
        }
        // Example: after setStatus(2) the flags are 0x4. Since 0x4 & 0xc is nonzero, the button
        // becomes GONE, while 0x4 & 0x9 and 0x4 & 0xa are both 0, so neither text view is touched.
        if ((dirtyFlags & 0xcL) != 0) {
            this.feedBackInfoReplyBtn.setVisibility(viewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, title);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, createTime);
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
