/*
 * Holds a ProgressBar, a WebView from com.tencent.smtt.sdk and a bindable content string, which
 * subclasses push to the layout through setContent. It also inflates the layout into a binding.
 */
package cn.mivavio.zfz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.smtt.sdk.WebView;

public abstract class FragmentShoutuBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar shoutuProgressBar;

  @NonNull
  public final WebView shoutuWebView;

  @Bindable
  public String content;

  public FragmentShoutuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shoutuProgressBar = progressBar;
    this.shoutuWebView = webView;
  }

  public abstract void setContent(@Nullable String content);

  /**
   * Passes parent and attachToRoot through; with a parent and attachToRoot false, the parent only
   * supplies layout params and the caller adds the root itself.
   */
  @NonNull
  public static FragmentShoutuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentShoutuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast is to this type, so the layout id must be the one bound to it.
    return ((FragmentShoutuBinding) ViewDataBinding.inflateInternal(inflater, 2131427433, root, attachToRoot, bindingComponent));
  }
}
