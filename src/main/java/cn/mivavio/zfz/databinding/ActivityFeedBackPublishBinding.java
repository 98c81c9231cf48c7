package cn.mivavio.zfz.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.mivavio.zfz.widget.JkImageView;

import com.google.android.material.button.MaterialButton;

public abstract class ActivityFeedBackPublishBinding extends ViewDataBinding {
  @NonNull
  public final TextView counterText;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final MaterialButton publishButton;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final EditText contentEdit;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final JkImageView imageView1;

  @NonNull
  public final JkImageView imageView2;

  @NonNull
  public final JkImageView imageView3;

  @NonNull
  public final JkImageView imageView4;

  @NonNull
  public final JkImageView imageView5;

  @NonNull
  public final JkImageView imageView6;

  public ActivityFeedBackPublishBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView counterText, LinearLayout containerLayout,
      MaterialButton publishButton, TextView hintText, EditText contentEdit, TextView labelText,
      JkImageView imageView1, JkImageView imageView2, JkImageView imageView3, JkImageView imageView4,
      JkImageView imageView5, JkImageView imageView6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.counterText = counterText;
    this.containerLayout = containerLayout;
    this.publishButton = publishButton;
    this.hintText = hintText;
    this.contentEdit = contentEdit;
    this.labelText = labelText;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
  }
}
