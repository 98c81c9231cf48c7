/*
 * Base binding for a layout that exposes no views or variables, only the root passed to
 * ViewDataBinding.
 */
package cn.mivavio.zfz.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemZhanweiLayoutBinding extends ViewDataBinding {
    public ItemZhanweiLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
