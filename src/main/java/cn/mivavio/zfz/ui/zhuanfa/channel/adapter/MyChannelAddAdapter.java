/*
 * Feeds a RecyclerView with one text row per channel, showing the type name from each
 * ChannelBean's TypesBean. The list passed in is kept by reference, so the item count and the
 * bound text follow changes made to it elsewhere once the owner calls the adapter's notify
 * methods. Taps on a row's text go to a ChannelItemListener set through setListener. Until a
 * listener is set, taps do nothing.
 */
package cn.mivavio.zfz.ui.zhuanfa.channel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.share.listener.ChannelItemListener;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.model.ChannelBean;
import cn.mivavio.zfz.net.response.ArticleTypeResponse;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MyChannelAddAdapter extends RecyclerView.Adapter<MyChannelAddAdapter.MyChannelAddHolder> {
    /**
     * Held by reference and not copied. getItemCount and onBindViewHolder read it directly.
     */
    public List<ChannelBean> channelList;
    public LayoutInflater inflater;
    public ChannelItemListener listener;

    public MyChannelAddAdapter(Context context, List<ChannelBean> list) {
        // The Kotlin runtime checks throw at once on a null context or list, so a bad argument
        // fails in the constructor rather than later at bind time.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(list, "list");
        LayoutInflater from = LayoutInflater.from(context);
        Intrinsics.checkExpressionValueIsNotNull(from, "LayoutInflater.from(context)");
        this.inflater = from;
        this.channelList = list;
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
    public MyChannelAddHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = this.inflater.inflate(R.layout.item_modify_channel_add, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "mInflater.inflate(\n     \u2026      false\n            )");
        return new MyChannelAddHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyChannelAddHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        TextView channelAddText = holder.getChannelAddText();
        // Every item must have a non-null type bean. The check below throws otherwise, before
        // setText runs.
        ArticleTypeResponse.TypesBean typeBean = this.channelList.get(position).getTypeBean();
        Intrinsics.checkExpressionValueIsNotNull(typeBean, "mList[position].typeBean");
        channelAddText.setText(typeBean.getTypename());
        // The listener field is read at click time, not at bind time, so a listener set after
        // binding still gets taps. The position reported is the one this row was bound at.
        holder.getChannelAddText().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ChannelItemListener itemListener = MyChannelAddAdapter.this.listener;
                if (itemListener != null) {
                    itemListener.onItemClick(holder, view, position);
                }
            }
        });
    }

    public final class MyChannelAddHolder extends RecyclerView.ViewHolder {
        public TextView channelAddText;

        public MyChannelAddHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            View addText = view.findViewById(R.id.id_modify_channel_add_text);
            Intrinsics.checkExpressionValueIsNotNull(addText, "view.findViewById(R.id.i\u2026_modify_channel_add_text)");
            this.channelAddText = (TextView) addText;
        }

        /**
         * Throws an uninitialized-property exception if the field is null. The constructor assigns
         * it a checked non-null view, so this can only happen if the public field is cleared
         * afterwards.
         */
        public final TextView getChannelAddText() {
            TextView textView = this.channelAddText;
            if (textView != null) {
                return textView;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mChannelAddText");
            throw null;
        }
    }
}
