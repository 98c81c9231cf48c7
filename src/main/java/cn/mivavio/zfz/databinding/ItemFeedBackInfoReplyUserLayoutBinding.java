/*
 * Holds three image view fields and two bindable strings, create time and content, for a user
 * reply row. A subclass supplies the setters and passes the three image views to the constructor.
 */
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

    /**
     * Images are stored in parameter order: replyImage01 becomes feedBackInfoUserReplyImage01, and
     * so on. A subclass must pass the views in that order.
     */
    public ItemFeedBackInfoReplyUserLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, JkImageView replyImage01, JkImageView replyImage02,
            JkImageView replyImage03) {
        super(_bindingComponent, _root, _localFieldCount);
        this.feedBackInfoUserReplyImage01 = replyImage01;
        this.feedBackInfoUserReplyImage02 = replyImage02;
        this.feedBackInfoUserReplyImage03 = replyImage03;
    }

    public abstract void setCreateTime(@Nullable String createTime);

    public abstract void setContent(@Nullable String content);
}
