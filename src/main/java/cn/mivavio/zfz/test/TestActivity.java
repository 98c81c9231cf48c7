/*
 * Screen that only inflates its test layout and does nothing after creation. It also keeps a
 * lazily created map from view id to view.
 */
package cn.mivavio.zfz.test;

import android.os.Bundle;
import android.view.View;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.base.BaseActivity;

import java.util.HashMap;

public final class TestActivity extends BaseActivity {
    public HashMap _$_findViewCache;

    @Override
    public int onLayoutView() {
        return R.layout.activity_test;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) _$_findViewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int i) {
        // A miss falls through to findViewById and stores the result, so a second call with the
        // same id returns the stored view. A null lookup is stored too, but it reads as a miss
        // again next time.
        if (_$_findViewCache == null) _$_findViewCache = new HashMap<>();
        View view = (View) _$_findViewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }
}
