/*
 * Shows one feedback item as a list row: its title and creation time as text, and its status code
 * turned into a label and a text color through StatusLabels. setFeedback stores the item, sets bit
 * 0x1, notifies and requests a rebind. executeBindings snapshots and clears the mask and, if bit
 * 0x1 or the full-refresh bit 0x2 is set, rewrites all three text views together. The constructor
 * takes every view from mapBindings by index and calls invalidateAll so the first pass fills the
 * row.
 */
package cn.mivavio.zfz.databinding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.mivavio.zfz.net.response.FeedbackListResponse;

import app.share.util.StatusLabels;

public class ItemFeedBackLayoutBindingImpl extends ItemFeedBackLayoutBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings fills only the tagged views, which sit in slots 0 to 3 of
        // the four-slot array.
        sViewsWithIds = null;
    }
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final TextView statusView;

    public ItemFeedBackLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemFeedBackLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
        );
        // The superclass has already assigned rootLayout from slot 0, so only its tag is cleared
        // here.
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.timeView = (TextView) bindings[2];
        this.timeView.setTag(null);
        this.statusView = (TextView) bindings[3];
        this.statusView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh, so the 0x3 check in executeBindings passes even if
                // setFeedback was never called.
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
        // Id 11 is the only variable and matches the id setFeedback notifies with; any other id
        // returns false.
        if (11 == variableId) {
            setFeedback((FeedbackListResponse.FeedbackBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeedback(@Nullable FeedbackListResponse.FeedbackBean Feedback) {
        this.mFeedback = Feedback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeedbackListResponse.FeedbackBean feedback = mFeedback;
        java.lang.String feedbackCreatetime = null;
        java.lang.String feedbackTitle = null;
        java.lang.String app_shareUtilStatusLabelsStatusTextFeedbackFdstatus = null;
        int colorParseColorAppShareUtilStatusLabelsStatusColorFeedbackFdstatus = 0;
        int feedbackFdstatus = 0;
        java.lang.String app_shareUtilStatusLabelsStatusColorFeedbackFdstatus = null;

        if ((dirtyFlags & 0x3L) != 0) {
                    // With a null feedback the title and time stay null and are passed to setText
                    // as null, and the status code stays 0, which still goes to StatusLabels.
                    if (feedback != null) {
                        feedbackCreatetime = feedback.getCreatetime();
                        feedbackTitle = feedback.getTitle();
                        feedbackFdstatus = feedback.getFdstatus();
                    }
                    // status label and its color, both derived from the feedback status code
                    app_shareUtilStatusLabelsStatusTextFeedbackFdstatus = StatusLabels.statusText(feedbackFdstatus);
                    app_shareUtilStatusLabelsStatusColorFeedbackFdstatus = StatusLabels.statusColor(feedbackFdstatus);
                    // Color.parseColor throws IllegalArgumentException if the status color string
                    // is not a format it accepts, which ends this pass before any view is updated.
                    colorParseColorAppShareUtilStatusLabelsStatusColorFeedbackFdstatus = Color.parseColor(app_shareUtilStatusLabelsStatusColorFeedbackFdstatus);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, feedbackTitle);
            TextViewBindingAdapter.setText(this.timeView, feedbackCreatetime);
            TextViewBindingAdapter.setText(this.statusView, app_shareUtilStatusLabelsStatusTextFeedbackFdstatus);
            // The parsed int color is applied in the same pass as the label, so the status text
            // and its color change together.
            this.statusView.setTextColor(colorParseColorAppShareUtilStatusLabelsStatusColorFeedbackFdstatus);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feedback
        flag 1 (0x2L): null
    flag mapping end*/
}
