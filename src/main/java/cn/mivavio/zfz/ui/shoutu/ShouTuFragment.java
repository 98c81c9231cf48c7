/*
 * Shows a page in an embedded web view inside a fragment, loading a lazily computed URL with
 * signing, token and system-name headers. onViewCreated takes the views from the data binding and
 * calls initWebView. initWebView installs the clients, configures settings and storage
 * directories, exposes a JavaScript bridge as "android", and then calls loadPage. The view client
 * toggles the progress bar around each page load and binds a bridge on each navigation. An
 * event-bus subscription, registered in onCreate and removed in onDestroy, reloads the page when a
 * matching refresh event arrives while the fragment is visible.
 */
package cn.mivavio.zfz.ui.shoutu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.base.BaseFragment;
import cn.mivavio.zfz.databinding.FragmentShoutuBinding;
import cn.mivavio.zfz.model.event.EventRefreshBottomBar;
import cn.mivavio.zfz.net.AndroidJsUtils;
import cn.mivavio.zfz.net.request.BaseRequestData;

import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zenreren.libcommon.utils.JkEventBus;

import app.share.util.RequestSigner;
import app.share.util.UserManager;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ShouTuFragment extends BaseFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only valid between those two
     * callbacks.
     */
    public FragmentShoutuBinding binding;
    /**
     * View lookup cache keyed by id, created on first use by _$_findCachedViewById and emptied in
     * onDestroyView.
     */
    public HashMap _$_findViewCache;

    /**
     * Taken from the binding in onViewCreated; destroyed and nulled in onDestroyView.
     */
    public WebView mWebView;
    public ProgressBar mProgressBar;
    /**
     * Computed from ApprenticeUrlSupplier on the first getUrl call, then reused for every later
     * load.
     */
    public final Lazy mUrl = LazyKt.lazy(ApprenticeUrlSupplier.INSTANCE);

    /**
     * Forces the lazy value, so the supplier runs at most once per fragment instance.
     */
    public final String getUrl() {
        return (String)mUrl.getValue();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        // Each URL the view asks about gets a fresh AndroidJsUtils bound through bindTo, while the
        // decision itself is left to the base class.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                AndroidJsUtils.bindTo(webView, s, new AndroidJsUtils(ShouTuFragment.this.getContext(), ShouTuFragment.this.getActivity(), true));
                return super.shouldOverrideUrlLoading(webView, s);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                ShouTuFragment.this.mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                ShouTuFragment.this.mProgressBar.setVisibility(View.VISIBLE);
            }
        });
        mWebView.setWebChromeClient(new ShouTuChromeClient());
        WebView webView = mWebView;

        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        // Long.MAX_VALUE passes the largest possible value as the app cache limit.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        Context context = this.getContext();
        String path;
        // Each storage directory is looked up with a fresh getContext call. If the fragment has no
        // context or getDir returns null, that setting receives a null path and configuration
        // carries on. Example: with a context present but a null databases dir, the app-cache and
        // geolocation paths are real and the database path is null.
        if (context != null) {
            File appCacheDir = context.getDir("appcache", Context.MODE_PRIVATE);
            if (appCacheDir != null) {
                path = appCacheDir.getPath();
                settings.setAppCachePath(path);
                context = this.getContext();
                if (context != null) {
                    File databaseDir = context.getDir("databases", Context.MODE_PRIVATE);
                    if (databaseDir != null) {
                        path = databaseDir.getPath();
                        settings.setDatabasePath(path);
                        context = this.getContext();
                        if (context != null) {
                            File geolocationDir = context.getDir("geolocation", Context.MODE_PRIVATE);
                            if (geolocationDir != null) {
                                path = geolocationDir.getPath();
                                settings.setGeolocationDatabasePath(path);
                                settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
                                webView = mWebView;

                                // Exposes the bridge to page scripts under the name "android"; it
                                // is added before loadPage so the first page loaded can see it.
                                webView.addJavascriptInterface(new AndroidJsUtils(this.getContext(), this.getActivity(), true), "android");
                                this.loadPage();
                                return;
                            }
                        }

                        // Reached when the third context lookup or the geolocation dir fails; only
                        // the geolocation path is null.
                        path = null;
                        settings.setGeolocationDatabasePath(path);
                        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
                        webView = mWebView;

                        webView.addJavascriptInterface(new AndroidJsUtils(this.getContext(), this.getActivity(), true), "android");
                        this.loadPage();
                        return;
                    }
                }

                // Reached when the database directory could not be obtained; the geolocation
                // lookup is still attempted.
                path = null;
                settings.setDatabasePath(path);
                context = this.getContext();
                if (context != null) {
                    File geolocationDir = context.getDir("geolocation", Context.MODE_PRIVATE);
                    if (geolocationDir != null) {
                        path = geolocationDir.getPath();
                        settings.setGeolocationDatabasePath(path);
                        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
                        webView = mWebView;

                        webView.addJavascriptInterface(new AndroidJsUtils(this.getContext(), this.getActivity(), true), "android");
                        this.loadPage();
                        return;
                    }
                }

                path = null;
                settings.setGeolocationDatabasePath(path);
                settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
                webView = mWebView;

                webView.addJavascriptInterface(new AndroidJsUtils(this.getContext(), this.getActivity(), true), "android");
                this.loadPage();
                return;
            }
        }

        // Reached when the first lookup gave no context or no app-cache dir; the database and
        // geolocation lookups follow with the same null fallbacks.
        path = null;
        settings.setAppCachePath(path);
        context = this.getContext();
        String nextPath;
        File dir;
        if (context != null) {
            dir = context.getDir("databases", Context.MODE_PRIVATE);
            if (dir != null) {
                nextPath = dir.getPath();
                settings.setDatabasePath(nextPath);
                context = this.getContext();
                if (context != null) {
                    dir = context.getDir("geolocation", Context.MODE_PRIVATE);
                    if (dir != null) {
                        nextPath = dir.getPath();
                        settings.setGeolocationDatabasePath(nextPath);
                        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
                        webView = mWebView;

                        webView.addJavascriptInterface(new AndroidJsUtils(this.getContext(), this.getActivity(), true), "android");
                        this.loadPage();
                        return;
                    }
                }

                nextPath = null;
                settings.setGeolocationDatabasePath(nextPath);
                settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
                webView = mWebView;

                webView.addJavascriptInterface(new AndroidJsUtils(this.getContext(), this.getActivity(), true), "android");
                this.loadPage();
                return;
            }
        }

        nextPath = null;
        settings.setDatabasePath(nextPath);
        context = this.getContext();
        if (context != null) {
            dir = context.getDir("geolocation", Context.MODE_PRIVATE);
            if (dir != null) {
                nextPath = dir.getPath();
                settings.setGeolocationDatabasePath(nextPath);
                settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
                webView = mWebView;

                webView.addJavascriptInterface(new AndroidJsUtils(this.getContext(), this.getActivity(), true), "android");
                this.loadPage();
                return;
            }
        }

        nextPath = null;
        settings.setGeolocationDatabasePath(nextPath);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webView = mWebView;

        webView.addJavascriptInterface(new AndroidJsUtils(this.getContext(), this.getActivity(), true), "android");
        this.loadPage();
    }

    /**
     * Runs on the main thread for each EventRefreshBottomBar posted while registered. It reloads
     * only when getUserVisibleHint is true and the event type equals this class's fully qualified
     * name, e.g. "cn.mivavio.zfz.ui.shoutu.ShouTuFragment". Any other type is ignored.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void eventRefresh(EventRefreshBottomBar event) {
        if (this.getUserVisibleHint())
            try {
                // loadPage dereferences mWebView, which is null after onDestroyView while the
                // subscription lasts until onDestroy. Any exception from this comparison or the
                // reload is caught and ignored.
                if (this.getClass().getName().equals(event.getType()))
                    loadPage();
            } catch (Exception e) {

            }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Balanced by unRegisterEvent in onDestroy, so events can arrive for the whole fragment
        // lifetime, even when no view exists.
        JkEventBus.get().registerEvent(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentShoutuBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView normally runs first and has already destroyed and nulled mWebView, so this
        // check usually skips the call.
        if (mWebView != null) {
            mWebView.destroy();
        }
        JkEventBus.get().unRegisterEvent(this);
    }

    /**
     * Builds fresh headers on each call, so the current token and a new signature are sent on
     * every reload. sppid is RequestSigner.sign over a new BaseRequestData, token comes from
     * UserManager, and sysname comes from a string resource. Requires mWebView to be non-null.
     */
    public final void loadPage() {
        LinkedHashMap headers = new LinkedHashMap();
        headers.put("sppid", RequestSigner.sign(new BaseRequestData()));
        String headerValue = UserManager.getInstance().getToken();
        headers.put("token", headerValue);
        headerValue = this.getString(R.string.string_sysname);
        headers.put("sysname", headerValue);
        mWebView.loadUrl(String.valueOf(this.getUrl()), (Map)headers);
        // loadUrl returns before the page loads, so cookies are synced while the load is still
        // starting.
        CookieSyncManager.createInstance(this.getContext());
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes a fixed title string to the binding's content variable.
        binding.setContent("收徒赚钱");
        mWebView = binding.shoutuWebView;
        mProgressBar = binding.shoutuProgressBar;
        // Both views must be assigned above, since the clients use mProgressBar and the setup uses
        // mWebView.
        initWebView();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null)
            _$_findViewCache = new HashMap();
        View view = (View)_$_findViewCache.get(id);
        if (view == null) {
            view = this.getView();
            if (view != null) {
                view = view.findViewById(id);
                _$_findViewCache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed and nulled, and binding and the view cache are dropped, so a
        // later onCreateView and onViewCreated cycle rebuilds them from scratch.
        super.onDestroyView();
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        binding = null;
        _$_clearFindViewByIdCache();
    }
}
