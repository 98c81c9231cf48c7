/*
 * Holds twelve view references for a form: a category row with its text, an EditText with a count
 * label, an image count label, three add-image and three image JkImageView views, and a commit
 * button. Each is set once in the constructor from the views its subclass finds in the inflated
 * tree.
 */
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

  /**
   * Arguments are assigned in order to the fields below. The six JkImageView arguments share one
   * type, so mixing up add-image and image views compiles and casts without error but binds the
   * wrong view to each field.
   */
  public ActivityFeedBackPublishBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView categoryContentText, LinearLayout categoryLayout,
      MaterialButton commitButton, TextView contentNumText, EditText contentEdit, TextView imageNumText,
      JkImageView addImage01, JkImageView addImage02, JkImageView addImage03, JkImageView image01,
      JkImageView image02, JkImageView image03) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedBackPublishCategoryContent = categoryContentText;
    this.feedBackPublishCategoryLayout = categoryLayout;
    this.feedBackPublishCommitBtn = commitButton;
    this.feedBackPublishContentNum = contentNumText;
    this.feedBackPublishEditContent = contentEdit;
    this.feedBackPublishImageNum = imageNumText;
    this.feedPublishAddImage01 = addImage01;
    this.feedPublishAddImage02 = addImage02;
    this.feedPublishAddImage03 = addImage03;
    this.feedPublishImage01 = image01;
    this.feedPublishImage02 = image02;
    this.feedPublishImage03 = image03;
  }
}
