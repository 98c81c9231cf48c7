/*
 * Backs the editable list of the user's channels, where each row shows a channel name and,
 * optionally, a delete icon. Rows can be reordered or removed through ItemTouchCallBack.Listener.
 * The adapter holds the caller's list by reference and changes it in place on moves and swipes,
 * then tells RecyclerView what changed, so the owner sees the new order without copying. Taps on
 * the name and on the delete icon both reach the listener's onItemClick and are told apart by the
 * view passed in. A long press on the name reaches onItemChildClick.
 */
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

public final class MyChannelListAdapter extends RecyclerView.Adapter<MyChannelListAdapter.MChannelListHolder> implements ItemTouchCallBack.Listener {
    /**
     * Shared with the caller and changed here by onItemMoved and onItemSwiped. onBindViewHolder
     * also changes it by clearing the close flag of the first item.
     */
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
            View text = this.rootView.findViewById(R.id.item_modify_channel_text);
            Intrinsics.checkExpressionValueIsNotNull(text, "view.findViewById(cn.zfz\u2026item_modify_channel_text)");
            this.channelText = (TextView) text;
            View delete = this.rootView.findViewById(R.id.item_modify_channel_delete);
            Intrinsics.checkExpressionValueIsNotNull(delete, "view.findViewById(cn.zfz\u2026em_modify_channel_delete)");
            this.channelDelete = (ImageView) delete;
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

    /**
     * A null context or list throws at once through the Kotlin runtime checks. The list is stored
     * as given, so the caller and the adapter see the same mutations.
     */
    public MyChannelListAdapter(Context context, List<ChannelBean> list) {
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
    public MChannelListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = this.inflater.inflate(R.layout.item_modify_channel_list, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "mInflater.inflate(\n     \u2026      false\n            )");
        return new MChannelListHolder(view);
    }

    @Override
    public void onBindViewHolder(final MChannelListHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        TextView channelText = holder.getChannelText();
        ArticleTypeResponse.TypesBean typeBean = this.channelList.get(position).getTypeBean();
        Intrinsics.checkExpressionValueIsNotNull(typeBean, "mList[position].typeBean");
        channelText.setText(typeBean.getTypename());
        // The first channel is fixed: highlighted and never deletable
        if (position == 0) {
            // Clearing the flag on the model, not just hiding the icon, makes the isShowClose
            // check below hide it too. The first row therefore never shows a delete icon, whatever
            // its flag was set to before.
            this.channelList.get(position).setShowClose(false);
            holder.getChannelDelete().setVisibility(View.GONE);
            holder.getChannelText().setTextColor(Color.parseColor("#FA464F"));
            holder.getChannelText().setBackgroundResource(R.drawable.channel_select_shape);
        } else {
            // Other rows are given the normal colour and background explicitly, because a recycled
            // holder may still carry the highlight it got at position 0.
            holder.getChannelText().setTextColor(Color.parseColor("#666666"));
            holder.getChannelText().setBackgroundResource(R.drawable.channel_normal_shape);
        }
        // Icon visibility follows each item's showClose flag, so a change to the flag shows only
        // after the row is rebound.
        if (this.channelList.get(position).isShowClose()) {
            holder.getChannelDelete().setVisibility(View.VISIBLE);
        } else {
            holder.getChannelDelete().setVisibility(View.GONE);
        }
        holder.getChannelText().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ChannelItemListener itemListener = MyChannelListAdapter.this.listener;
                // The position is read at click time rather than captured at bind time, so it
                // stays correct after moves. NO_POSITION, which a row can have while it is being
                // removed, is skipped.
                int adapterPosition = holder.getAdapterPosition();
                if (itemListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    itemListener.onItemClick(holder, view, adapterPosition);
                }
            }
        });
        // Reports through onItemClick just like a tap on the text. The listener has to compare the
        // view to tell a delete tap from a select tap.
        holder.getChannelDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ChannelItemListener itemListener = MyChannelListAdapter.this.listener;
                int adapterPosition = holder.getAdapterPosition();
                if (itemListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    itemListener.onItemClick(holder, view, adapterPosition);
                }
            }
        });
        holder.getChannelText().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                ChannelItemListener itemListener = MyChannelListAdapter.this.listener;
                int adapterPosition = holder.getAdapterPosition();
                if (itemListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    itemListener.onItemChildClick(holder, view, adapterPosition);
                }
                // Returning true consumes the long press, so the plain click listener on the same
                // text view does not also fire.
                return true;
            }
        });
    }

    /**
     * Moves one item by swapping neighbours step by step, so every item between the two positions
     * shifts by one. For example, moving from 1 to 4 swaps (1,2), (2,3) and (3,4): the item from
     * index 1 ends at 4, and the old items at 2..4 move to 1..3. Moving from 4 to 1 swaps (4,3),
     * (3,2) and (2,1).
     */
    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            int last = toPosition - 1;
            if (fromPosition <= last) {
                int index = fromPosition;
                while (true) {
                    Collections.swap(this.channelList, index, index + 1);
                    if (index == last) {
                        break;
                    }
                    index++;
                }
            }
        } else {
            // When fromPosition equals toPosition, this branch runs with last one above
            // fromPosition. No swap happens and only the notify below is sent.
            int last = toPosition + 1;
            if (fromPosition >= last) {
                int index = fromPosition;
                while (true) {
                    Collections.swap(this.channelList, index, index - 1);
                    if (index == last) {
                        break;
                    }
                    index--;
                }
            }
        }
        // A single notifyItemMoved describes the net effect of all the swaps, so RecyclerView
        // moves one row instead of being told about each swap.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemSwiped(int position) {
        // The item is removed from the shared list before notifying, so getItemCount already
        // reflects the removal when RecyclerView asks. No position is exempt here, including 0.
        this.channelList.remove(position);
        notifyItemRemoved(position);
    }
}
