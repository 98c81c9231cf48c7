/*
 * Base for fragments that load their data lazily once they become visible to the user. It also
 * provides a helper that sizes a status-bar spacer and a per-fragment cache of views found by id.
 * setUserVisibleHint decides whether to schedule onLazyLoadData, and isFirstLoadData is what stops
 * that from happening again.
 */
package cn.mivavio.zfz.base;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenreren.libcommon.utils.StatusBarUtils;

import app.log.LogUtilsKt;

import java.util.HashMap;

public abstract class BaseFragment extends Fragment {
    public boolean isFragmentVisUser;
    /**
     * While this is false, every visible hint schedules a lazy load; after setFirstLoadData(true),
     * later hints only clear isFragmentVisUser.
     */
    public boolean isFirstLoadData;

    public final boolean isFirstLoadData() {
        return this.isFirstLoadData;
    }

    public final void setFirstLoadData(boolean firstLoadData) {
        this.isFirstLoadData = firstLoadData;
    }

    public final void setStatusBar(View view) {
        ViewGroup.LayoutParams layoutParams = null;
        if (view != null) {
            layoutParams = view.getLayoutParams();
        }
        if (layoutParams != null) {
            // A width of -1 is MATCH_PARENT, so the view spans its parent and is exactly as tall
            // as the status bar; a null view makes the method do nothing.
            layoutParams.width = -1;
        }
        if (layoutParams != null) {
            layoutParams.height = StatusBarUtils.getStatusBarHeight();
        }
        if (view != null) {
            view.setLayoutParams(layoutParams);
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !this.isFirstLoadData) {
            this.isFragmentVisUser = true;
            LogUtilsKt.logInfo(this, "BaseFragment", "可以懒加载");
            // The load runs 50 ms later through a Handler on the calling thread's Looper, not
            // inside the hint callback.
            new Handler().postDelayed(new Runnable() {
                public final void run() {
                    BaseFragment.this.onLazyLoadData();
                }
            }, 50);
            return;
        }
        this.isFragmentVisUser = false;
        LogUtilsKt.logInfo(this, "BaseFragment", "不可以懒加载");
    }

    public void onLazyLoadData() {
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Checks the cache first and then the fragment's root view, caching what it finds; it returns
     * null while the fragment has no view.
     */
    public View _$_findCachedViewById(int i) {
        View findViewById;
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            findViewById = rootView.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared along with the view hierarchy so that a recreated view is not
        // handed views from the destroyed one.
        _$_clearFindViewByIdCache();
    }

    public HashMap _$_findViewCache;
}
