// Replacement of NewbieGuide's RelativeGuide (com.app.hubert:NewbieGuide), not served by any registry: a
// layout to show beside a highlighted view, on the side that gravity names, padding pixels away from it;
// onLayoutInflated lets a subclass (the app's MyRelativeGuide) fill the inflated layout.
package com.app.hubert.guide.model;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public class RelativeGuide {
    public final int layout;
    public final int gravity;
    public final int padding;

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    public void onLayoutInflated(View view, Controller controller) {
    }
}
