/*
 * Holds a RecyclerView, a ProgressBar and a SpringView for one layout, and inflates that layout
 * into a new binding.
 */
package cn.mivavio.zfz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.liaoinstan.springview.widget.SpringView;

public abstract class FragmentArticleContentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SpringView springView;

  public FragmentArticleContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, ProgressBar progressBar,
      SpringView springView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.springView = springView;
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a
   * container itself; it uses the default binding component.
   */
  @NonNull
  public static FragmentArticleContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentArticleContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The cast holds only if the layout id passed here is the one bound to this type; otherwise it
    // throws ClassCastException.
    return ((FragmentArticleContentBinding) ViewDataBinding.inflateInternal(inflater, 2131427423, null, false, bindingComponent));
  }
}
