/*
 * Configures drag and swipe for RecyclerView items through ItemTouchHelper and hands the results
 * to a Listener. getMovementFlags chooses the allowed gestures from the layout manager. Grid and
 * staggered grid layouts may drag in four directions and never swipe. Any other layout may drag up
 * or down and swipe right. onMove and onSwiped turn ViewHolders into adapter positions and pass
 * them to the listener. setListener must be called before any gesture reaches them, since both
 * call the listener directly.
 */
package cn.mivavio.zfz.callback;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zenreren.libcommon.utils.JkLogUtils;

public class ItemTouchCallBack extends ItemTouchHelper.Callback {

    public Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Returning false means a long press never starts a drag, so a drag must be begun by
        // calling ItemTouchHelper.startDrag.
        return false;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        JkLogUtils.i("ItemTouchCallBack", "clearView");
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        JkLogUtils.i("ItemTouchCallBack", "getMovementFlags");
        // StaggeredGridLayoutManager does not extend GridLayoutManager, so both checks are needed
        // for every grid layout to get four-way drag. A swipe flag of 0 means grid items can never
        // be swiped, so onSwiped is reached only in list mode.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager || recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            // grid 表格模式：允许向上、向下、向左、向右拖动
            return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        } else {
            // 列表模式：允许向上、向下拖动，向右侧滑
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.RIGHT);
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // 是否允许标签侧滑
        return super.isItemViewSwipeEnabled();
    }

    @Override
    public void onChildDraw(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        JkLogUtils.i("ItemTouchCallBack", "onMove");
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // Swap current with target object's
        listener.onItemMoved(fromPosition, toPosition);
        // Returning true tells ItemTouchHelper the item now sits at the target's position;
        // dragging the item at 3 over the one at 1 reports onItemMoved(3, 1).
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        JkLogUtils.i("ItemTouchCallBack", "onSelectedChanged actionState = " + actionState);
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        JkLogUtils.i("ItemTouchCallBack", "onSwiped");
        int fromPosition = viewHolder.getAdapterPosition();
        // The direction is not read; in list mode RIGHT is the only swipe allowed.
        listener.onItemSwiped(fromPosition);
    }

    public interface Listener {
        void onItemMoved(int fromPosition, int toPosition);

        void onItemSwiped(int fromPosition);
    }

}
