/*
 * Holds a reply button, three JkImageView views, a reply RecyclerView and three bindable values:
 * title, createTime and status. Subclasses must store these values through the abstract setters so
 * the layout updates.
 */
package cn.mivavio.zfz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.mivavio.zfz.widget.JkImageView;

import com.google.android.material.button.MaterialButton;

public abstract class ActivityFeedBackDetailBinding extends ViewDataBinding {
  @Bindable
  public String title;

  @Bindable
  public String createTime;

  /**
   * In the implementation a null status counts as 0, and only the value 2 hides the reply button.
   */
  @Bindable
  public Integer status;

  @NonNull
  public final MaterialButton feedBackInfoReplyBtn;

  @NonNull
  public final JkImageView feedBackInfoUserPrbImage1;

  @NonNull
  public final JkImageView feedBackInfoUserPrbImage2;

  @NonNull
  public final JkImageView feedBackInfoUserPrbImage3;

  @NonNull
  public final RecyclerView feedbackInfoReplyList;

  /**
   * Arguments are assigned by position, and the three JkImageView arguments share a type, so
   * passing them in the wrong order still compiles.
   */
  public ActivityFeedBackDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton button, JkImageView imageView1, JkImageView imageView2,
      JkImageView imageView3, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedBackInfoReplyBtn = button;
    this.feedBackInfoUserPrbImage1 = imageView1;
    this.feedBackInfoUserPrbImage2 = imageView2;
    this.feedBackInfoUserPrbImage3 = imageView3;
    this.feedbackInfoReplyList = recyclerView;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setCreateTime(@Nullable String createTime);

  public abstract void setStatus(@Nullable Integer status);
}
