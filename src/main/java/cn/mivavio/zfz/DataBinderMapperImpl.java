package cn.mivavio.zfz;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Field;

/**
 * The app's data-binding mapper: a bound layout, such as item_feed_back_layout, whose root carries the tag
 * "layout/item_feed_back_layout_0", is bound by databinding.ItemFeedBackLayoutBindingImpl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String name = view.getResources().getResourceEntryName(layoutId);
        StringBuilder impl = new StringBuilder("cn.mivavio.zfz.databinding.");
        for (String word : name.split("_")) {
            impl.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        Class<?> implClass;
        try {
            implClass = Class.forName(impl.append("BindingImpl").toString());
        } catch (ClassNotFoundException e) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (!("layout/" + name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        try {
            return (ViewDataBinding) implClass.getConstructor(DataBindingComponent.class, View.class).newInstance(component, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        try {
            return R.layout.class.getField(tag.substring("layout/".length(), tag.lastIndexOf('_'))).getInt(null);
        } catch (RuntimeException | ReflectiveOperationException e) {
            return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        try {
            for (Field field : BR.class.getFields()) {
                if (field.getInt(null) == localId) {
                    return field.getName();
                }
            }
        } catch (IllegalAccessException ignored) {
        }
        return null;
    }
}
