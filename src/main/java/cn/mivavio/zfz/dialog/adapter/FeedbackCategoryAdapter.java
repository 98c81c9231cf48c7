/*
 * Binds a list of feedback categories into RecyclerView rows built from a data-binding layout, and
 * forwards row taps to a single OnItemClickListener. The adapter keeps the list it was given and a
 * LayoutInflater from the context. onCreateViewHolder inflates the binding. onBindViewHolder
 * passes the item, its position and the current listener to the holder, which sets the category
 * variable and installs the click handler.
 */
package cn.mivavio.zfz.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.mivavio.zfz.databinding.ItemFeedBackCategoryLayoutBinding;
import cn.mivavio.zfz.model.FeedbackCategoryBean;

import app.base.common.listener.ClickListener;
import app.base.common.listener.OnItemClickListener;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class FeedbackCategoryAdapter extends RecyclerView.Adapter<FeedbackCategoryAdapter.FeedbackCategoryHolder> {

    /**
     * Holds the list reference passed to the constructor; after changing that list, call the
     * adapter's notify methods so the rows update.
     */
    public List<FeedbackCategoryBean> items;

    public LayoutInflater inflater;

    public OnItemClickListener itemClickListener;

    public FeedbackCategoryAdapter(Context context, List<FeedbackCategoryBean> list) {
        super();
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        // Rows read the listener when they are bound, so rows already on screen keep the previous
        // listener until they are bound again.
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list from the constructor.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NotNull FeedbackCategoryHolder holder, int i) {
        holder.bind(this.items.get(i), i, itemClickListener);
    }

    @NotNull
    @Override
    public FeedbackCategoryHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        final ItemFeedBackCategoryLayoutBinding binding = ItemFeedBackCategoryLayoutBinding.inflate(this.inflater, viewGroup, false);
        final View view = binding.getRoot();
        // The holder keeps the binding so bind can reuse it instead of looking up views again.
        return new FeedbackCategoryHolder(view, binding);
    }

    public static final class FeedbackCategoryHolder extends RecyclerView.ViewHolder {

        public ItemFeedBackCategoryLayoutBinding binding;

        public FeedbackCategoryHolder(@NotNull View view, ItemFeedBackCategoryLayoutBinding binding) {
            super(view);
            this.binding = binding;
        }

        public final void bind(FeedbackCategoryBean mBean, int position, OnItemClickListener listener) {
            binding.setCategory(mBean);
            // The listener and position are captured at bind time; e.g. a row bound at position 3
            // reports 3 until it is bound again, and a null listener makes taps do nothing.
            binding.rootLayout.setOnClickListener(new ClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(FeedbackCategoryHolder.this, v, position);
                    }
                }
            });


        }

    }


}
