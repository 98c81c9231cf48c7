/*
 * Holds a RecyclerView and a SpringView for one layout, each set once in the constructor from the
 * views its subclass finds in the inflated tree.
 */
package cn.mivavio.zfz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.liaoinstan.springview.widget.SpringView;

public abstract class ActivityFeedBackBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView feedBackListView;

  @NonNull
  public final SpringView feedBackSpringView;

  public ActivityFeedBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SpringView springView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedBackListView = recyclerView;
    this.feedBackSpringView = springView;
  }
}
