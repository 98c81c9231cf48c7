/*
 * Counts elapsed time since boot, which is unaffected by wall-clock changes. A click is delivered
 * to onSingleClick only when at least MIN_CLICK_DELAY_TIME ms have passed since the last delivered
 * one.
 */
package app.base.common.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击：间隔内的再次点击不响应
 */
public abstract class ClickListener implements View.OnClickListener {

    public static final long MIN_CLICK_DELAY_TIME = 500;

    /**
     * Starting one delay in the past lets the very first click through at once.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
