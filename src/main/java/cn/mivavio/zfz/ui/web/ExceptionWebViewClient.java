/*
 * For each URL load it is asked about, calls AndroidJsUtils.bindTo with the single bridge fixed at
 * construction, then leaves the override decision to the base class.
 */
package cn.mivavio.zfz.ui.web;

import cn.mivavio.zfz.net.AndroidJsUtils;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public final class ExceptionWebViewClient extends WebViewClient {
    public final AndroidJsUtils bridge;

    public ExceptionWebViewClient(AndroidJsUtils bridge) {
        this.bridge = bridge;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        AndroidJsUtils.bindTo(webView, url, bridge);
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
