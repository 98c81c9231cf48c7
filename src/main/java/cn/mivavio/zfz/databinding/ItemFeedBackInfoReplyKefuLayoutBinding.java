/*
 * Holds two bindable strings, content and create time, for a reply row. The subclass provides the
 * setters and binds the strings to text views.
 */
package cn.mivavio.zfz.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemFeedBackInfoReplyKefuLayoutBinding extends ViewDataBinding {
    @Bindable
    public String mContent;

    @Bindable
    public String mCreateTime;
    public ItemFeedBackInfoReplyKefuLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setContent(@Nullable String Content);

    public abstract void setCreateTime(@Nullable String CreateTime);

}
