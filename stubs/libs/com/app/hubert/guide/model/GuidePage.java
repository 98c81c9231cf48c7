// Replacement of NewbieGuide's GuidePage (com.app.hubert:NewbieGuide), not served by any registry: one page
// of a guide, its highlighted views each with the guide layout shown beside it.
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    public final List<View> highLights = new ArrayList<>();
    public final List<RelativeGuide> guides = new ArrayList<>();

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, RelativeGuide relativeGuide) {
        highLights.add(view);
        guides.add(relativeGuide);
        return this;
    }
}
