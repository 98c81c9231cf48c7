/*
 * EditText that shows a clear icon in the right compound-drawable slot while it holds text.
 * Lifting a touch over that right-hand area empties the text. onTextChanged keeps the icon in step
 * with the text, and onTouchEvent clears only while the slot is filled.
 */
package com.zenreren.libcommon.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 有内容时右侧显示清除按钮，点击清空
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setCompoundDrawables needs explicit bounds, so the icon is sized to the text size in
        // pixels. For example, 16sp at a scale of 3 gives a 48x48 icon.
        mClearDrawable = context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) getTextSize();
        mClearDrawable.setBounds(0, 0, size, size);
        showClear(length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The superclass constructor can call this before mClearDrawable is assigned, which is why
        // showClear returns early on null.
        showClear(text.length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void showClear(boolean show) {
        if (mClearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }
}
