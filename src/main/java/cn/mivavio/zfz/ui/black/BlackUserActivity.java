/*
 * Screen shown with a transparent status bar whose one action is a feedback row. Tapping the row
 * asks the shared navigator to open the feedback screen, with this activity as the context. It
 * also keeps a lazy id-to-view cache that is filled on first lookup and emptied on clear.
 */
package cn.mivavio.zfz.ui.black;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.base.BaseActivity;

import app.base.common.listener.ClickListener;
import app.share.util.Navigator;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class BlackUserActivity extends BaseActivity {

    public HashMap _$_findViewCache;
    public LinearLayout toFeedbackButton;

    @Override
    public int onLayoutView() {
        return R.layout.activity_black_user;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);
        View feedbackView = findViewById(R.id.black_user_to_feedback);
        // A missing view raises an error carrying the lookup expression here, before the cast to
        // LinearLayout can fail.
        Intrinsics.checkExpressionValueIsNotNull(feedbackView, "findViewById(R.id.black_user_to_feedback)");
        this.toFeedbackButton = (LinearLayout) feedbackView;
        LinearLayout feedbackButton = this.toFeedbackButton;
        // This cannot be null right after the assignment above; the branch only raises an
        // uninitialized-property error naming the field.
        if (feedbackButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toFeedbackButton");
            throw null;
        }
        feedbackButton.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View view) {
                Navigator.getInstance().openFeedBack(BlackUserActivity.this);
            }
        });
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // The map is created on the first lookup, so clearing before any lookup does nothing.
        if (_$_findViewCache != null) _$_findViewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) _$_findViewCache = new HashMap<>();
        View view = (View) _$_findViewCache.get(i);
        // A miss or a stored null triggers a fresh findViewById, and its result replaces the cache
        // entry.
        if (view == null) {
            view = findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }
}
