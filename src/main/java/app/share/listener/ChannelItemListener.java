/*
 * Channel list callbacks; both methods are abstract, so implementers must handle both.
 */
package app.share.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ChannelItemListener {

    void onItemClick(RecyclerView.ViewHolder holder, View view, int position);

    /** 长按频道 */
    void onItemChildClick(RecyclerView.ViewHolder holder, View view, int position);
}
