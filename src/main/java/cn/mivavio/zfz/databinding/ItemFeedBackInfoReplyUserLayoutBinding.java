package cn.mivavio.zfz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.mivavio.zfz.widget.JkImageView;

public abstract class ItemFeedBackInfoReplyUserLayoutBinding extends ViewDataBinding {
    @NonNull
    public final JkImageView feedBackInfoUserReplyImage01;

    @NonNull
    public final JkImageView feedBackInfoUserReplyImage02;

    @NonNull
    public final JkImageView feedBackInfoUserReplyImage03;

    @Bindable
    public String mCreateTime;

    @Bindable
    public String mContent;

    public ItemFeedBackInfoReplyUserLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, JkImageView avatarView, JkImageView secondaryImageView,
            JkImageView tertiaryImageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.feedBackInfoUserReplyImage01 = avatarView;
        this.feedBackInfoUserReplyImage02 = secondaryImageView;
        this.feedBackInfoUserReplyImage03 = tertiaryImageView;
    }

    public abstract void setCreateTime(@Nullable String createTime);

    public abstract void setContent(@Nullable String content);
}
