package cn.mivavio.zfz.ui.zhuanfa.channel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.share.listener.ChannelItemListener;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.callback.ItemTouchCallBack;
import cn.mivavio.zfz.model.ChannelBean;
import cn.mivavio.zfz.net.response.ArticleTypeResponse;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.List;

public final class MyChannelListAdapter extends RecyclerView.Adapter<MyChannelListAdapter.MChannelListHolder> implements ItemTouchCallBack.Listener2 {
    public List<ChannelBean> channelList;
    public LayoutInflater inflater;
    public ChannelItemListener listener;

    public final class MChannelListHolder extends RecyclerView.ViewHolder {
        public ImageView channelDelete;
        public TextView channelText;
        public final View rootView;

        public MChannelListHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            this.rootView = view;
            View findViewById = this.rootView.findViewById(R.id.item_modify_channel_text);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(cn.zfz\u2026item_modify_channel_text)");
            this.channelText = (TextView) findViewById;
            View findViewById2 = this.rootView.findViewById(R.id.item_modify_channel_delete);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(cn.zfz\u2026em_modify_channel_delete)");
            this.channelDelete = (ImageView) findViewById2;
        }

        public final ImageView getChannelDelete() {
            ImageView imageView = this.channelDelete;
            if (imageView != null) {
                return imageView;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mChannelDelete");
            throw null;
        }

        public final TextView getChannelText() {
            TextView textView = this.channelText;
            if (textView != null) {
                return textView;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mChannelText");
            throw null;
        }
    }

    public MyChannelListAdapter(Context context, List<ChannelBean> list2) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(list2, "list");
        LayoutInflater from = LayoutInflater.from(context);
        Intrinsics.checkExpressionValueIsNotNull(from, "LayoutInflater.from(context)");
        this.inflater = from;
        this.channelList = list2;
    }

    @Override
    public int getItemCount() {
        return this.channelList.size();
    }

    public final void setListener(ChannelItemListener itemListener) {
        Intrinsics.checkParameterIsNotNull(itemListener, "listener");
        this.listener = itemListener;
    }

    @Override
    public MChannelListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        View inflate = this.inflater.inflate(R.layout.item_modify_channel_list, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "mInflater.inflate(\n     \u2026      false\n            )");
        return new MChannelListHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final MChannelListHolder mChannelListHolder, final int i) {
        Intrinsics.checkParameterIsNotNull(mChannelListHolder, "holder");
        TextView channelText = mChannelListHolder.getChannelText();
        ArticleTypeResponse.TypesBean typeBean = this.channelList.get(i).getTypeBean();
        Intrinsics.checkExpressionValueIsNotNull(typeBean, "mList[position].typeBean");
        channelText.setText(typeBean.getTypename());
        // The first channel is fixed: highlighted and never deletable
        if (i == 0) {
            this.channelList.get(i).setShowClose(false);
            mChannelListHolder.getChannelDelete().setVisibility(8);
            mChannelListHolder.getChannelText().setTextColor(Color.parseColor("#FA464F"));
            mChannelListHolder.getChannelText().setBackgroundResource(R.drawable.channel_select_shape);
        } else {
            mChannelListHolder.getChannelText().setTextColor(Color.parseColor("#666666"));
            mChannelListHolder.getChannelText().setBackgroundResource(R.drawable.channel_normal_shape);
        }
        if (this.channelList.get(i).isShowClose()) {
            mChannelListHolder.getChannelDelete().setVisibility(0);
        } else {
            mChannelListHolder.getChannelDelete().setVisibility(8);
        }
        mChannelListHolder.getChannelText().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ChannelItemListener itemListener = MyChannelListAdapter.this.listener;
                int position = mChannelListHolder.getAdapterPosition();
                if (itemListener != null && position != RecyclerView.NO_POSITION) {
                    itemListener.onItemClick(mChannelListHolder, view, position);
                }
            }
        });
        mChannelListHolder.getChannelDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ChannelItemListener itemListener = MyChannelListAdapter.this.listener;
                int position = mChannelListHolder.getAdapterPosition();
                if (itemListener != null && position != RecyclerView.NO_POSITION) {
                    itemListener.onItemClick(mChannelListHolder, view, position);
                }
            }
        });
        mChannelListHolder.getChannelText().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                ChannelItemListener itemListener = MyChannelListAdapter.this.listener;
                int position = mChannelListHolder.getAdapterPosition();
                if (itemListener != null && position != RecyclerView.NO_POSITION) {
                    itemListener.onItemChildClick(mChannelListHolder, view, position);
                }
                return true;
            }
        });
    }

    @Override
    public void onItemMoved(int i, int i2) {
        if (i < i2) {
            int i3 = i2 - 1;
            if (i <= i3) {
                int i4 = i;
                while (true) {
                    Collections.swap(this.channelList, i4, i4 + 1);
                    if (i4 == i3) {
                        break;
                    }
                    i4++;
                }
            }
        } else {
            int i5 = i2 + 1;
            if (i >= i5) {
                int i6 = i;
                while (true) {
                    Collections.swap(this.channelList, i6, i6 - 1);
                    if (i6 == i5) {
                        break;
                    }
                    i6--;
                }
            }
        }
        notifyItemMoved(i, i2);
    }

    @Override
    public void onItemSwiped(int i) {
        this.channelList.remove(i);
        notifyItemRemoved(i);
    }
}
