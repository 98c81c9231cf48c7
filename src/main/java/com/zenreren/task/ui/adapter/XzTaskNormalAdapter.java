/*
 * Binds task list entries to rows showing an icon, name, description, profit and an action button,
 * and forwards row taps to an optional listener with the row's position. The button text comes
 * from getStateText, which a subclass can override to label states differently. The list is stored
 * by reference, so changes to it appear only after the caller notifies the adapter.
 */
package com.zenreren.task.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.task.R;
import com.zenreren.task.callback.IXzTaskItemClickListener;
import com.zenreren.task.http.resp.XzTaskListResp;
import com.zenreren.task.utils.XzTaskImageLoader;

import java.util.List;

/**
 * 高额任务列表的适配器
 */
public class XzTaskNormalAdapter extends RecyclerView.Adapter<XzTaskNormalAdapter.ViewHolder> {

    public Context mContext;
    public List<XzTaskListResp.ListBean> mList;
    public IXzTaskItemClickListener mItemClickListener;

    public XzTaskNormalAdapter(Context context, List<XzTaskListResp.ListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setIXzTaskItemClickListener(IXzTaskItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    // 任务状态对应的按钮文字 2：可领取奖励，1：可领取任务
    public String getStateText(int taskState) {
        // Only state 2 gets the claim label; every other value, unknown ones included, gets the
        // do-task label.
        return 2 == taskState ? "领取奖励" : "去完成";
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with the parent so it gets layout params, but it is not attached,
        // because RecyclerView attaches rows itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.xz_task_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        XzTaskListResp.ListBean bean = mList.get(position);
        // Concatenating "" turns the icon value into a string, so a null icon becomes the text
        // "null" and is never passed as null.
        XzTaskImageLoader.loadUrlImage(holder.iconView, bean.getIcon() + "");
        holder.nameView.setText(bean.getAppname());
        holder.descView.setText(bean.getTaskdesc());
        // A profit of 0.5 is shown as "+0.5".
        holder.profitView.setText("+" + bean.getProfit());
        holder.buttonView.setText(getStateText(bean.getTaskstate()));
        // Each bind sets a new listener, replacing the one left from the row's previous position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The position is read from the holder at click time rather than captured at
                    // bind, so it stays correct after items move. It can be NO_POSITION while the
                    // row is being removed.
                    mItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mList == null ? 0 : mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView descView;
        public TextView profitView;
        public TextView buttonView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.xz_task_item_icon);
            nameView = itemView.findViewById(R.id.xz_task_item_name);
            descView = itemView.findViewById(R.id.xz_task_item_desc);
            profitView = itemView.findViewById(R.id.xz_task_item_profit);
            buttonView = itemView.findViewById(R.id.xz_task_item_button);
        }
    }
}
