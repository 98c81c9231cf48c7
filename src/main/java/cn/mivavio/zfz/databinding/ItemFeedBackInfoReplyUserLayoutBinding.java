package cn.mivavio.zfz.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.mivavio.zfz.widget.JkImageView;

public abstract class ItemFeedBackInfoReplyUserLayoutBinding extends ViewDataBinding {
    @NonNull
    public final JkImageView avatarView;

    @NonNull
    public final JkImageView secondaryImageView;

    @NonNull
    public final JkImageView tertiaryImageView;

    @Bindable
    public String mNickname;

    @Bindable
    public String mAvatarUrl;

    public ItemFeedBackInfoReplyUserLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, JkImageView avatarView, JkImageView secondaryImageView,
            JkImageView tertiaryImageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.secondaryImageView = secondaryImageView;
        this.tertiaryImageView = tertiaryImageView;
    }

    public abstract void setNickname(@Nullable String nickname);

    public abstract void setAvatarUrl(@Nullable String avatarUrl);
}
