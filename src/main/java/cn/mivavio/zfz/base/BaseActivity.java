/*
 * Base activity whose onCreate sets the layout from onLayoutView() unless that returns -1, then
 * hands over to onCreateAfter; it also keeps a lazily created id-to-View cache behind
 * _$_findCachedViewById.
 */
package cn.mivavio.zfz.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.HashMap;

public abstract class BaseActivity extends AppCompatActivity {
    public HashMap _$_findViewCache;

    public abstract int onLayoutView();

    public abstract void onCreateAfter(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onLayoutView() is called twice, so it must return the same id both times.
        if (onLayoutView() != -1) {
            setContentView(onLayoutView());
        }
        // Runs after setContentView, so subclasses can find their views here.
        onCreateAfter(savedInstanceState);
    }

    public void initStatusBar(int colorRes) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        // A missing view is cached as null, which reads as a miss, so findViewById runs again on
        // every call for that id.
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
