/*
 * Declares the toolbar binding, which exposes a title text view and a bindable title string;
 * subclasses implement setTitle to store the text and rebind.
 */
package cn.mivavio.zfz.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutBaseToolBarViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    /**
     * Holds the last value given to setTitle, and is null until then.
     */
    @Bindable
    public String mTitle;
    public LayoutBaseToolBarViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }
    public abstract void setTitle(@Nullable String Title);
}
