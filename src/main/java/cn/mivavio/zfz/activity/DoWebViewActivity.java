/*
 * Shows a single web page, passed in through the loadUrl intent extra, inside the Tencent X5
 * WebView, with back, close and title controls around it. On start it registers on the event bus
 * and reads the URL, finishing if there is none. It then shows a withdraw-record link for withdraw
 * pages and configures the WebView before loading the page with signed headers. The AndroidJsUtils
 * bridge is bound for the initial URL, for each overridden navigation and for the page the back
 * button returns to. Event bus messages push Wx bind results into the page through javascript:
 * calls, reload the page, or call its refreshpage function; onDestroy ends the subscription and
 * destroys the WebView.
 */
package cn.mivavio.zfz.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.share.util.AppPreferences;
import app.share.util.Navigator;
import app.share.util.RequestSigner;
import app.share.util.UserManager;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.base.BaseActivity;
import cn.mivavio.zfz.model.event.EventBindGetWxCodeFail;
import cn.mivavio.zfz.model.event.EventBindGetWxCodeSuc;
import cn.mivavio.zfz.model.event.EventRefreshTxBind;
import cn.mivavio.zfz.model.event.EventRefreshWeb;
import cn.mivavio.zfz.net.AndroidJsUtils;
import cn.mivavio.zfz.net.request.BaseRequestData;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zenreren.libcommon.utils.JkEventBus;
import com.zenreren.libcommon.utils.JkLogUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class DoWebViewActivity extends BaseActivity implements View.OnClickListener {

    public WebView webView;

    /**
     * Target page. It is replaced by the intent extra, and a null extra ends the activity before
     * any view setup.
     */
    public String loadUrl = "";

    /**
     * 定义返回按钮
     */
    public LinearLayout backLayout;

    /**
     * 关闭按钮
     */
    public TextView closeView;

    /**
     * 标题
     */
    public TextView titleView;

    /**
     * 提现记录
     */
    public TextView withdrawRecordView;

    @Override
    public int onLayoutView() {
        return R.layout.activity_do_web_view_layout;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);
        // Registered before the null-URL check, so even an activity that finishes at once still
        // passes through onDestroy and unregisters.
        JkEventBus.get().registerEvent(this);

        //获取启动参数
        Intent intent = getIntent();
        if (intent != null) {
            loadUrl = intent.getStringExtra("loadUrl");
            Log.e("info", "onCreateAfter: =========mLoadUrl=" + loadUrl);
        }
        if (loadUrl == null) {
            finish();
            return;
        }

        //左上角按钮图片
        backLayout = findViewById(R.id.activity_back);
        closeView = findViewById(R.id.activity_close);
        backLayout.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
        closeView.setOnClickListener(this);

        //标题
        titleView = findViewById(R.id.activity_title_name);
        webView = findViewById(R.id.do_web_view);


        //提现记录
        if (loadUrl.contains("/withdraw/view")) {
            withdrawRecordView = findViewById(R.id.top_right_tv);
            withdrawRecordView.setVisibility(View.VISIBLE);
            withdrawRecordView.setText("提现记录");
            withdrawRecordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the withdraw history address read from AppPreferences in another web
                    // view screen.
                    Navigator.getInstance().openWebView(DoWebViewActivity.this, AppPreferences.getWithdrawHistoryUrl());
                }
            });
        }

        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Empty titles are ignored, so the bar keeps the previous title.
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText("" + title);
                }
            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                // Falls back to a bundled poster drawable when the base client has no default
                // video poster.
                if (super.getDefaultVideoPoster() != null) {
                    return super.getDefaultVideoPoster();
                } else {
                    return BitmapFactory.decodeResource(getResources(), R.drawable.posterimg);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Binds the bridge for the URL about to load, then keeps the default handling by
                // returning the superclass result.
                AndroidJsUtils.bindTo(webView, url, new AndroidJsUtils(DoWebViewActivity.this, DoWebViewActivity.this, false));
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //支持内容重新布局
        webSettings.setSupportZoom(false); //不支持缩放
        webSettings.setBuiltInZoomControls(false); //隐藏原生的缩放控件
        webSettings.setUseWideViewPort(true); //支持webview使用viewport 解析html
        webSettings.setSupportMultipleWindows(false); //不支持多窗口
        webSettings.setAppCacheEnabled(true); //开启应用缓存 webview缓存
        webSettings.setDomStorageEnabled(true); //开启localstorage功能 Dom缓存
        webSettings.setJavaScriptEnabled(true); //开启JavaScript支持
        webSettings.setGeolocationEnabled(true); //开启定位功能
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE); //设置缓存大小

        // Each path is a private app directory that getDir creates if it does not yet exist.
        webSettings.setAppCachePath(getDir("appcache", Context.MODE_PRIVATE).getPath()); //设置缓存路径
        webSettings.setDatabasePath(getDir("databases", Context.MODE_PRIVATE).getPath()); //设置数据库缓存路径
        webSettings.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).getPath()); //设置位置服务路径

        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Binds for the starting URL here, because shouldOverrideUrlLoading is not called for
        // loads started from code.
        AndroidJsUtils.bindTo(webView, loadUrl, new AndroidJsUtils(this, this, false));

        loadPage();
    }


    /**
     * Each call signs a fresh BaseRequestData and sends the signature, the user token and the
     * sysname string as extra HTTP headers on the page request, so a reload triggered through
     * receiveEventRefreshPage carries current values.
     */
    public final void loadPage() {
        BaseRequestData baseRequestData = new BaseRequestData();
        String sign = RequestSigner.sign(baseRequestData);
        Map<String, String> params = new HashMap<>();
        params.put("sppid", sign);
        params.put("token", UserManager.getInstance().getToken());
        params.put("sysname",getString(R.string.sysname));
        webView.loadUrl(loadUrl, params);
    }

    @Override
    public void onDestroy() {
        JkEventBus.get().unRegisterEvent(this);
        // webView is still null when the activity finished early for a missing URL, because
        // onCreateAfter returned before looking it up.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBindWxCodeSuc(EventBindGetWxCodeSuc event) {
        if (webView != null) {
            String headImg = event.getBindHeaderImg();
            String nickName = event.getBindUserNick();
            // values are quoted as JS string literals so they cannot break out of the call
            webView.loadUrl("javascript:wxAuthBindSuc(" + JSONObject.quote(headImg) + "," + JSONObject.quote(nickName) + ")");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBindWxCodeFail(EventBindGetWxCodeFail event) {
        if (webView != null) {
            String msg = event.getMsg();
            // Passes the failure message to the page's wxAuthBindFai function as one quoted string
            // argument.
            webView.loadUrl("javascript:wxAuthBindFai(" + JSONObject.quote(msg) + ")");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventRefreshPage(EventRefreshWeb event) {
        JkLogUtils.i("TAG", "收到了刷新消息:" + event.getClazzName());
        // Refresh events carry a class name, and only events naming this activity trigger a
        // reload. loadPage requests the URL again, so the headers are rebuilt.
        if (event != null && DoWebViewActivity.class.getName().equals(event.getClazzName())) {
            loadPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPage(EventRefreshTxBind event) {
        if (webView != null) {
            // Asks the page's own refreshpage function to update in place instead of requesting
            // the URL again.
            webView.loadUrl("javascript:refreshpage()");
        }
    }

    @Override
    public void onClick(View v) {
        // Close always leaves the screen, while back first walks the WebView history and finishes
        // only when there is nothing to go back to.
        if (v.getId() == R.id.activity_close) {
            finish();
        }else if(v.getId() == R.id.activity_back){
            if(webView != null){
                if(webView.canGoBack()){
                    // 回到的页面是应用自己的才重新挂上 "android"
                    WebBackForwardList history = webView.copyBackForwardList();
                    // The entry just before the current index is the page goBack will show, so the
                    // bridge is bound for that URL before navigating.
                    AndroidJsUtils.bindTo(webView, history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl(), new AndroidJsUtils(this, this, false));
                    webView.goBack();
                }else{
                    finish();
                }
            }else{
                finish();
            }
        }


    }
}
