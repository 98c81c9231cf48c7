/*
 * Lets paged-list adapters implement onCreateViewHolder2 and onBindViewHolder2 instead of
 * overriding the RecyclerView methods directly, since the base methods forward their arguments
 * unchanged. The DiffUtil callback passed in goes to PagedListAdapter, which uses it to compare
 * items when a new paged list arrives.
 */
package cn.mivavio.zfz.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 使用 {@link androidx.paging.PagedListAdapter} 基类生成
 *
 * */

public abstract class AbsPageListAdapter<T, VH extends RecyclerView.ViewHolder>
        extends PagedListAdapter<T, VH> {

    public AbsPageListAdapter(@NonNull DiffUtil.ItemCallback<T> callback) {
        super(callback);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder2(parent, viewType);
    }

    public abstract VH onCreateViewHolder2(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder2(holder, position);
    }

    public abstract void onBindViewHolder2(VH holder, int position);
}
