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
  public String content;

  @Bindable
  public Integer type;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final JkImageView imageView1;

  @NonNull
  public final JkImageView imageView2;

  @NonNull
  public final JkImageView imageView3;

  @NonNull
  public final RecyclerView recyclerView;

  public ActivityFeedBackDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton button, JkImageView imageView1, JkImageView imageView2,
      JkImageView imageView3, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.recyclerView = recyclerView;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setContent(@Nullable String content);

  public abstract void setType(@Nullable Integer type);
}
