// Part of the replacement of SpringView (com.liaoinstan:springview), not served by any registry: the line of
// text that DefaultHeader and DefaultFooter show, saying what the pull does.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

final class PullText {
    private final Context context;
    private final String pull, release, working;
    private TextView text;

    PullText(Context context, String pull, String release, String working) {
        this.context = context;
        this.pull = pull;
        this.release = release;
        this.working = working;
    }

    View view() {
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setMinHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        text.setText(pull);
        return text;
    }

    void limit(boolean beyond) {
        text.setText(beyond ? release : pull);
    }

    void start() {
        text.setText(working);
    }

    void finish() {
        text.setText(pull);
    }
}
