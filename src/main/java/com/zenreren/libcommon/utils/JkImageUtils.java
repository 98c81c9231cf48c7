/*
 * Draws a View into an ARGB_8888 Bitmap of the view's size. The view can be drawn as already laid
 * out, or first measured without bounds and laid out at that size.
 */
package com.zenreren.libcommon.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class JkImageUtils {

    /**
     * 把已显示的view画成图片
     */
    public static Bitmap getViewBitmap(View view) {
        // A view not yet laid out has zero size, and createBitmap throws on zero width or height,
        // so the method returns null instead.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 先测量、布局(未显示的view)，再画成图片
     */
    public static Bitmap getViewLayoutBitmap(View view) {
        if (view == null) {
            return null;
        }
        // Measuring with UNSPECIFIED and size 0 lets the view choose its own width and height. If
        // that comes out as zero, getViewBitmap still returns null.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return getViewBitmap(view);
    }
}
