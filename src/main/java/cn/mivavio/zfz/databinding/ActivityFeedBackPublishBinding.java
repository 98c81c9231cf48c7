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
  public final TextView feedBackPublishCategoryContent;

  @NonNull
  public final LinearLayout feedBackPublishCategoryLayout;

  @NonNull
  public final MaterialButton feedBackPublishCommitBtn;

  @NonNull
  public final TextView feedBackPublishContentNum;

  @NonNull
  public final EditText feedBackPublishEditContent;

  @NonNull
  public final TextView feedBackPublishImageNum;

  @NonNull
  public final JkImageView feedPublishAddImage01;

  @NonNull
  public final JkImageView feedPublishAddImage02;

  @NonNull
  public final JkImageView feedPublishAddImage03;

  @NonNull
  public final JkImageView feedPublishImage01;

  @NonNull
  public final JkImageView feedPublishImage02;

  @NonNull
  public final JkImageView feedPublishImage03;

  public ActivityFeedBackPublishBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView counterText, LinearLayout containerLayout,
      MaterialButton publishButton, TextView hintText, EditText contentEdit, TextView labelText,
      JkImageView imageView1, JkImageView imageView2, JkImageView imageView3, JkImageView imageView4,
      JkImageView imageView5, JkImageView imageView6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedBackPublishCategoryContent = counterText;
    this.feedBackPublishCategoryLayout = containerLayout;
    this.feedBackPublishCommitBtn = publishButton;
    this.feedBackPublishContentNum = hintText;
    this.feedBackPublishEditContent = contentEdit;
    this.feedBackPublishImageNum = labelText;
    this.feedPublishAddImage01 = imageView1;
    this.feedPublishAddImage02 = imageView2;
    this.feedPublishAddImage03 = imageView3;
    this.feedPublishImage01 = imageView4;
    this.feedPublishImage02 = imageView5;
    this.feedPublishImage03 = imageView6;
  }
}
