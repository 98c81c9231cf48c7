/*
 * Callbacks for a tapped list row; implementers may leave long clicks unhandled.
 */
package app.base.common.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener {

    void onItemClick(RecyclerView.ViewHolder holder, View view, int position);

    default void onItemLongClick(RecyclerView.ViewHolder holder, View view, int position) {
    }
}
