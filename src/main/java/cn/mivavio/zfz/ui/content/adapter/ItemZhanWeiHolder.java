/*
 * Bare view holder that wraps an item view and adds no fields or binding logic.
 */
package cn.mivavio.zfz.ui.content.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemZhanWeiHolder extends RecyclerView.ViewHolder {
    public ItemZhanWeiHolder(@NonNull View itemView) {
        super(itemView);
    }
}
