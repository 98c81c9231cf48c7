/*
 * Opens the URL from the intent extra "url" in a web view under a toolbar, and finishes at once if
 * that extra is missing or empty. onCreateAfter wires the toolbar views and calls initWebView.
 * initWebView sets up title updates, link handling through ExceptionWebViewClient, downloads
 * handed to a browser via Navigator, and storage settings. It then loads the URL with sppid, token
 * and sysname headers. The back and close toolbar items both finish the activity.
 */
package cn.mivavio.zfz.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.base.BaseActivity;
import cn.mivavio.zfz.net.AndroidJsUtils;
import cn.mivavio.zfz.net.request.BaseRequestData;

import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import app.share.util.Navigator;
import app.share.util.RequestSigner;
import app.share.util.UserManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ExceptionWebActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Starts empty; getStringExtra gives null when the extra is absent, and onCreateAfter treats
     * null like an empty string.
     */
    public String url;
    public HashMap _$_findViewCache;

    public WebView mWebView;
    public LinearLayout mNavBackView;
    public TextView mNavCloseView;
    public TextView mNavTitleView;

    @Override
    public void onClick(View v) {
        boolean shouldClose;
        if (v != null && v.getId() == R.id.ll_backLayout) {
            shouldClose = true;
        } else if (v != null && v.getId() == R.id.tv_tool_bar_menu2_text) {
            shouldClose = true;
        } else {
            shouldClose = false;
        }

        if (shouldClose) {
            this.finish();
        }
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        this.initStatusBar(android.R.color.transparent);
        if (this.getIntent() != null) {
            Intent intent = this.getIntent();
            this.url = intent.getStringExtra("url");
        }

        this.mNavBackView = this.findViewById(R.id.ll_backLayout);
        this.mNavCloseView = this.findViewById(R.id.tv_tool_bar_menu2_text);
        this.mNavTitleView = this.findViewById(R.id.tv_tool_bar_title);
        this.mWebView = this.findViewById(R.id.exception_web);
        this.mNavBackView.setVisibility(View.VISIBLE);
        this.mNavCloseView.setVisibility(View.VISIBLE);
        this.mNavBackView.setOnClickListener(this);
        this.mNavCloseView.setOnClickListener(this);
        // A missing extra (null) or an empty one closes the screen instead of loading.
        if (this.url != null && !"".equals(this.url))
            this.initWebView();
        else {
            this.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    /**
     * Unlike the fragment version, directories come straight from the activity's own getDir, with
     * no null fallbacks.
     */
    public final void initWebView() {
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Mirrors each page title into the toolbar title.
                ExceptionWebActivity.this.mNavTitleView.setText(title);

            }

        });
        // The client binds its own AndroidJsUtils instance to each URL it is asked about; a
        // separate instance is bound to the starting URL further down.
        mWebView.setWebViewClient(new ExceptionWebViewClient(new AndroidJsUtils(this, this, false)));
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    // Downloads are not handled in the web view. The download URL is opened in a
                    // browser, and any failure there is only printed.
                    Navigator.getInstance().openBrowser(ExceptionWebActivity.this, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
        WebSettings settings = mWebView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setAppCachePath(this.getDir("appcache", Context.MODE_PRIVATE).getPath());
        settings.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(this.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Binds the bridge for the starting URL before loadUrl, because shouldOverrideUrlLoading
        // is not called for a load started with loadUrl.
        AndroidJsUtils.bindTo(mWebView, this.url, new AndroidJsUtils(this, this, false));
        // Same headers as the fragment's loadPage: a signature over a new BaseRequestData, the
        // user token, and the system name.
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("sppid", RequestSigner.sign(new BaseRequestData()));
        headers.put("token", UserManager.getInstance().getToken());
        headers.put("sysname", this.getString(R.string.string_sysname));
        mWebView.loadUrl(String.valueOf(this.url), headers);
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        // Unlike the fragment version, the lookup goes through the activity's findViewById, and
        // the result is stored even when null.
        if (_$_findViewCache == null)
            _$_findViewCache = new HashMap();
        View view = (View)_$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            _$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public int onLayoutView() {
        return R.layout.activity_exception_web;
    }

    /**
     * url starts empty so it is not null before onCreateAfter runs.
     */
    public ExceptionWebActivity() {
        this.url = "";
    }
}
