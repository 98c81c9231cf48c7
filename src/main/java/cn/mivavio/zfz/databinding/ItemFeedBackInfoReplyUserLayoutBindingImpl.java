/*
 * Binds a reply row's create-time and content strings to two text views, tracking changed inputs
 * in a bit mask. Each setter stores its value, sets its bit under the lock, fires a
 * property-change notice and requests a rebind. executeBindings then snapshots and clears the mask
 * and rewrites only the views whose bits are set. Bit 0x4 is a full refresh, set by invalidateAll,
 * which the constructor calls so the first pass fills both views.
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

import cn.mivavio.zfz.widget.JkImageView;

public class ItemFeedBackInfoReplyUserLayoutBindingImpl extends ItemFeedBackInfoReplyUserLayoutBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps three view ids to slots 3, 4 and 5 of the array mapBindings fills; the second
        // constructor hands those three views to the superclass as JkImageView, while slots 0 to 2
        // hold the root and the two text views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131230952, 3);
        sViewsWithIds.put(2131230953, 4);
        sViewsWithIds.put(2131230954, 5);
    }
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView replyUserView;
    @NonNull
    public final TextView replyContentView;

    public ItemFeedBackInfoReplyUserLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ItemFeedBackInfoReplyUserLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (JkImageView) bindings[3]
            , (JkImageView) bindings[4]
            , (JkImageView) bindings[5]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.replyUserView = (TextView) bindings[1];
        this.replyUserView.setTag(null);
        this.replyContentView = (TextView) bindings[2];
        this.replyContentView.setTag(null);
        setRootTag(root);
        // Field initializers have already run by this point, so invalidateAll replaces the
        // all-ones initial mask with just the full-refresh bit, and the first executeBindings
        // fills both text views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 2 goes to setCreateTime and id 9 to setContent, the same ids those setters pass to
        // notifyPropertyChanged; a value that is not a String throws ClassCastException, and any
        // other id returns false.
        if (2 == variableId) {
            setCreateTime((String) variable);
        }
        else if (9 == variableId) {
            setContent((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCreateTime(@Nullable String CreateTime) {
        this.mCreateTime = CreateTime;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setContent(@Nullable String Content) {
        this.mContent = Content;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the mask in one locked step means a setter running meanwhile
            // either lands in this pass or leaves its bit set for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            java.lang.CharSequence replyUserLabelCreateTime = null;
        java.lang.String replyUserLabel = null;
        java.lang.String createTime = null;
        java.lang.String content = null;

            createTime = mCreateTime;
            content = this.mContent;

        // Mask 0x5 joins the create-time bit and the full-refresh bit; setContent alone sets 0x2,
        // and 0x2 & 0x5 is 0, so the label text is neither rebuilt nor reset.
        if ((dirtyFlags & 0x5L) != 0) {
                    // the reply-user label from resources, followed by the create time
                    replyUserLabel = replyUserView.getResources().getString(2131689558);
                    replyUserLabelCreateTime = replyUserLabel + createTime;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.replyUserView, replyUserLabelCreateTime);
        }
        // Mask 0x6 joins the content bit and the full-refresh bit, so after setCreateTime alone
        // (0x1) the content view is left as it is.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.replyContentView, content);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): createTime
        flag 1 (0x2L): content
        flag 2 (0x4L): null
    flag mapping end*/
}
