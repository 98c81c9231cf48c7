/*
 * Groups rows by the name an XzTaskGroupListener returns for each position. It reserves a header
 * band above the first row of each group and an optional divider above the other rows.
 * getItemOffsets makes room for these bands, and onDrawOver paints them over the rows. The header
 * of the topmost visible row stays pinned at the top and is pushed up as the next group's first
 * row arrives. From outside the class, instances come only through the Builder, which sets fields
 * on a single instance before returning it.
 */
package com.zenreren.task.utils.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.task.utils.widget.listener.XzTaskGroupListener;

/**
 * 列表的分组标题：每组第一项上方画组名，最上面的组名吸顶，下一组到来时被顶上去
 */
public class XzTaskStickyDecoration extends RecyclerView.ItemDecoration {

    /**
     * The listener is asked for names on every offset and draw pass. Rows belong to one group when
     * it returns equal strings, and two nulls count as equal.
     */
    private final XzTaskGroupListener mGroupListener;
    private final Paint mGroupPaint = new Paint();
    private final Paint mDividePaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Height in pixels of the band above each group's first row, also used as the pinned header's
     * height.
     */
    private int mGroupHeight = 120;
    /**
     * At 0, rows inside a group get no top inset and no divider is drawn.
     */
    private int mDivideHeight = 0;
    private int mTextSideMargin = 10;

    private XzTaskStickyDecoration(XzTaskGroupListener groupListener) {
        this.mGroupListener = groupListener;
    }

    private String getGroupName(int position) {
        // Negative positions return null without calling the listener.
        return position < 0 ? null : mGroupListener.getGroupName(position);
    }

    private boolean isFirstInGroup(int position) {
        // A row starts a group when it is position 0 or its name differs from the previous row's.
        // For example, names A, A, B make positions 0 and 2 group starts.
        return position == 0 || !TextUtils.equals(getGroupName(position - 1), getGroupName(position));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position and gets no offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Only the top inset is set, so header and divider bands always sit directly above their
        // row.
        outRect.top = isFirstInGroup(position) ? mGroupHeight : mDivideHeight;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Bounds the next-position check below, so the listener is never asked for a position past
        // the last item.
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // Child 0 is the topmost visible row, so its group's header is drawn even when that
            // row is mid-group. Later children draw a header only when they start a group.
            if (i == 0 || isFirstInGroup(position)) {
                // 吸顶的组名在下一组到来时被顶上去
                int bottom = Math.max(mGroupHeight, child.getTop());
                // When the next row starts a new group, the pinned header may not extend below
                // this row's bottom, so it slides up with the row. A bottom of 80 moves the band
                // to -40..80.
                if (i == 0 && position + 1 < itemCount && isFirstInGroup(position + 1)) {
                    bottom = Math.min(bottom, child.getBottom());
                }
                c.drawRect(left, bottom - mGroupHeight, right, bottom, mGroupPaint);
                Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
                // Centres the text vertically in the band. Half of what remains after subtracting
                // the font's full height (bottom minus top) is the gap below the text, and
                // subtracting metrics.bottom lifts the baseline above the descent.
                float baseLine = bottom - (mGroupHeight - (metrics.bottom - metrics.top)) / 2 - metrics.bottom;
                // Concatenating "" draws a null name as the text "null" instead of passing null to
                // drawText.
                c.drawText(getGroupName(position) + "", left + mTextSideMargin, baseLine, mTextPaint);
            } else if (mDivideHeight > 0) {
                // The divider fills the top inset that getItemOffsets left above this row.
                c.drawRect(left, child.getTop() - mDivideHeight, right, child.getTop(), mDividePaint);
            }
        }
    }

    public static class Builder {
        private final XzTaskStickyDecoration mDecoration;

        /**
         * The constructor is private, so decorations are made only through init and build.
         */
        private Builder(XzTaskGroupListener groupListener) {
            mDecoration = new XzTaskStickyDecoration(groupListener);
        }

        public static Builder init(XzTaskGroupListener groupListener) {
            return new Builder(groupListener);
        }

        public Builder setGroupBackground(int color) {
            mDecoration.mGroupPaint.setColor(color);
            return this;
        }

        public Builder setGroupHeight(int height) {
            mDecoration.mGroupHeight = height;
            return this;
        }

        public Builder setDivideColor(int color) {
            mDecoration.mDividePaint.setColor(color);
            return this;
        }

        public Builder setDivideHeight(int height) {
            mDecoration.mDivideHeight = height;
            return this;
        }

        public Builder setGroupTextColor(int color) {
            mDecoration.mTextPaint.setColor(color);
            return this;
        }

        public Builder setGroupTextSize(int textSize) {
            mDecoration.mTextPaint.setTextSize(textSize);
            return this;
        }

        public Builder setTextSideMargin(int margin) {
            mDecoration.mTextSideMargin = margin;
            return this;
        }

        /**
         * Returns the same instance every time, so calling a setter after build also changes a
         * decoration that was already returned.
         */
        public XzTaskStickyDecoration build() {
            return mDecoration;
        }
    }
}
