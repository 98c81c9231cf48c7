// Replacement of NewbieGuide's Controller (com.app.hubert:NewbieGuide), not served by any registry: shows a
// guide's pages one after another as an overlay on the activity's content: a dimmed layer with the page's
// highlighted views cut out and each RelativeGuide's layout inflated beside its view. A tap shows the next
// page, or ends the guide after the last; remove() ends it at once.
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.RelativeGuide;

import java.util.ArrayList;
import java.util.List;

public class Controller {
    private final Activity activity;
    private final List<GuidePage> pages;
    private int current = -1;
    private GuideLayout layout;

    public Controller(Activity activity, List<GuidePage> pages) {
        this.activity = activity;
        this.pages = pages;
    }

    public void show() {
        showPage(0);
    }

    public void showPage(int index) {
        remove();
        if (index >= pages.size()) {
            return;
        }
        current = index;
        layout = new GuideLayout(activity, pages.get(index));
        layout.setOnClickListener(v -> showPage(current + 1));
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GuidePage page = pages.get(index);
        for (int i = 0; i < page.guides.size(); i++) {
            RelativeGuide guide = page.guides.get(i);
            View view = LayoutInflater.from(activity).inflate(guide.layout, layout, false);
            layout.addView(view);
            layout.guideViews.add(view);
            guide.onLayoutInflated(view, this);
        }
    }

    public void remove() {
        if (layout != null && layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        layout = null;
    }

    @SuppressLint("ViewConstructor")
    private static final class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final List<View> guideViews = new ArrayList<>();
        private final Paint clear = new Paint();

        GuideLayout(Activity activity, GuidePage page) {
            super(activity);
            this.page = page;
            setWillNotDraw(false);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        private Rect rectOf(View view) {
            int[] at = new int[2];
            int[] self = new int[2];
            view.getLocationInWindow(at);
            getLocationInWindow(self);
            int left = at[0] - self[0];
            int top = at[1] - self[1];
            return new Rect(left, top, left + view.getWidth(), top + view.getHeight());
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            for (int i = 0; i < guideViews.size(); i++) {
                View view = guideViews.get(i);
                RelativeGuide guide = page.guides.get(i);
                Rect r = rectOf(page.highLights.get(i));
                int w = view.getMeasuredWidth();
                int h = view.getMeasuredHeight();
                int x = r.left;
                int y = r.bottom + guide.padding;
                if (guide.gravity == Gravity.TOP) {
                    y = r.top - guide.padding - h;
                } else if (guide.gravity == Gravity.LEFT) {
                    x = r.left - guide.padding - w;
                    y = r.top;
                } else if (guide.gravity == Gravity.RIGHT) {
                    x = r.right + guide.padding;
                    y = r.top;
                }
                view.layout(x, y, x + w, y + h);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(0xb2000000);
            for (View view : page.highLights) {
                canvas.drawRect(rectOf(view), clear);
            }
            canvas.restoreToCount(saved);
        }
    }
}
