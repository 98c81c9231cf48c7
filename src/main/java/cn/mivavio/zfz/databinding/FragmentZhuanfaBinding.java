/*
 * Holds a MagicIndicator, a ViewPager and an ImageView for one layout, each set once in the
 * constructor, and inflates that layout into a new binding.
 */
package cn.mivavio.zfz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FragmentZhuanfaBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ImageView imageView;

  public FragmentZhuanfaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator magicIndicator, ViewPager viewPager, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
    this.imageView = imageView;
  }

  @NonNull
  public static FragmentZhuanfaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot false the root is not added to the
    // parent, which only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentZhuanfaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds only if the layout id given is the one bound to this type.
    return ((FragmentZhuanfaBinding) ViewDataBinding.inflateInternal(inflater, 2131427438, root, attachToRoot, bindingComponent));
  }
}
