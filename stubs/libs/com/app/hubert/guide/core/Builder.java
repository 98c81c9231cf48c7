// Replacement of NewbieGuide's Builder (com.app.hubert:NewbieGuide), not served by any registry: collects
// the guide's pages; show() puts the first over the activity's content.
package com.app.hubert.guide.core;

import android.app.Activity;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {
    private final Activity activity;
    private final List<GuidePage> pages = new ArrayList<>();

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public Controller show() {
        Controller controller = new Controller(activity, pages);
        controller.show();
        return controller;
    }
}
