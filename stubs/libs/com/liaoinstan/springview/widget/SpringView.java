// Replacement of SpringView (com.liaoinstan:springview), not served by any registry: a layout around one
// scrolling child. A pull down where the child is at its top shows the header and calls onRefresh, a pull up
// where it is at its end shows the footer and calls onLoadmore; onFinishFreshAndLoad hides them again.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SpringView extends FrameLayout {

    /** Which ends call the listener, and so can be pulled. */
    public enum Give { BOTH, TOP, BOTTOM, NONE }

    /** FOLLOW: the content moves with the pull; OVERLAP: the header or footer slides over the content. */
    public enum Type { OVERLAP, FOLLOW }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** A header or footer: its view, told when a pull passes its height and when loading starts and ends. */
    public interface DragHander {
        View getView(LayoutInflater inflater, ViewGroup viewGroup);

        /** The pull went past the view's height (beyond: releasing now loads) or back under it. */
        default void onLimitDes(View rootView, boolean beyond) {
        }

        default void onStartAnim() {
        }

        default void onFinishAnim() {
        }
    }

    private Give give = Give.BOTH;
    private Type type = Type.FOLLOW;
    private OnFreshListener listener;
    private DragHander header;
    private DragHander footer;
    private View headerView;
    private View footerView;
    private boolean enableFooter = true;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private float offset; // > 0: the header is pulled out by this much; < 0: the footer
    private boolean dragging;
    private boolean pullDown;
    private boolean beyond;
    private boolean loading;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeader(DragHander header) {
        removeView(headerView);
        this.header = header;
        headerView = add(header, Gravity.TOP);
    }

    public void setFooter(DragHander footer) {
        removeView(footerView);
        this.footer = footer;
        footerView = add(footer, Gravity.BOTTOM);
    }

    private View add(DragHander hander, int gravity) {
        View view = hander.getView(LayoutInflater.from(getContext()), this);
        view.setVisibility(INVISIBLE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setGive(Give give) {
        this.give = give;
    }

    public void setEnableFooter(boolean enableFooter) {
        this.enableFooter = enableFooter;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh or a load: hides the header or footer. */
    public void onFinishFreshAndLoad() {
        if (loading) {
            loading = false;
            (offset > 0 ? header : footer).onFinishAnim();
        }
        move(0);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private boolean canPull(boolean down) {
        View content = content();
        if (down) {
            return headerView != null && (give == Give.BOTH || give == Give.TOP)
                    && (content == null || !content.canScrollVertically(-1));
        }
        return footerView != null && enableFooter && (give == Give.BOTH || give == Give.BOTTOM)
                && (content == null || !content.canScrollVertically(1));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                if (!dragging && !loading && Math.abs(y - downY) > touchSlop && canPull(y > downY)) {
                    dragging = true;
                    pullDown = y > downY;
                    lastY = y;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel); // the content lets go of this touch
                    cancel.recycle();
                }
                if (dragging) {
                    float next = offset + (y - lastY) / 2; // the pull follows the finger at half its pace
                    lastY = y;
                    move(pullDown ? Math.max(0, next) : Math.min(0, next));
                    View view = pullDown ? headerView : footerView;
                    boolean now = Math.abs(offset) >= Math.max(view.getHeight(), touchSlop);
                    if (now != beyond) {
                        beyond = now;
                        (pullDown ? header : footer).onLimitDes(view, now);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void release() {
        View view = pullDown ? headerView : footerView;
        if (!beyond) {
            move(0);
            return;
        }
        beyond = false;
        loading = true;
        move(pullDown ? view.getHeight() : -view.getHeight());
        (pullDown ? header : footer).onStartAnim();
        if (listener != null) {
            if (pullDown) {
                listener.onRefresh();
            } else {
                listener.onLoadmore();
            }
        }
    }

    private void move(float to) {
        offset = to;
        View content = content();
        if (content != null) {
            content.setTranslationY(type == Type.FOLLOW ? offset : 0);
        }
        if (headerView != null) {
            headerView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            headerView.setTranslationY(offset - headerView.getHeight());
        }
        if (footerView != null) {
            footerView.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
            footerView.setTranslationY(offset + footerView.getHeight());
        }
    }
}
