/*
 * Shows an article inside a WebView that fills the whole screen, with JavaScript and DOM storage
 * turned on. A view model is built from the intent's artId, artTypeId, artClassify, requestId and
 * ctxData extras, and fetchArtDetail is called once observation is in place. Every detail the view
 * model emits binds AndroidJsUtils to the WebView and loads the returned openUrl with the sppid,
 * token and sysname headers. The WebView is destroyed with the activity.
 */
package cn.mivavio.zfz.ui.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.net.AndroidJsUtils;
import cn.mivavio.zfz.net.response.ArtDetailResponse;

import com.tencent.smtt.sdk.WebView;

import app.share.util.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 文章详情：WebDetailViewModel 取 /article/detail，页面加载其 openUrl
 */
public class WebDetailActivity extends AppCompatActivity {
    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // DOM storage is enabled together with JavaScript for the loaded page.
        webView.getSettings().setDomStorageEnabled(true);

        Intent intent = getIntent();
        WebDetailViewModel viewModel = new ViewModelProvider(this, new WebDetailViewModel.WebDetailViewModelFactory(this,
                intent.getStringExtra("artId"), intent.getIntExtra("artTypeId", 0), intent.getIntExtra("artClassify", 0),
                intent.getStringExtra("requestId"), intent.getStringExtra("ctxData"))).get(WebDetailViewModel.class);
        // a model kept across a turn of the screen answers this screen, not the destroyed one
        viewModel.activity = this;
        viewModel.getArtDetail().observe(this, new Observer<ArtDetailResponse>() {
            @Override
            public void onChanged(ArtDetailResponse detail) {
                Map<String, String> headers = new HashMap<>();
                // sppid comes from the detail response itself, while token and sysname come from
                // the user session and app resources.
                headers.put("sppid", detail.getSppId());
                headers.put("token", UserManager.getInstance().getToken());
                headers.put("sysname", getString(R.string.sysname));
                // The binding is made first, then the page is loaded.
                AndroidJsUtils.bindTo(webView, detail.getOpenUrl(), new AndroidJsUtils(WebDetailActivity.this, WebDetailActivity.this, false));
                webView.loadUrl(detail.getOpenUrl(), headers);
            }
        });
        // Called after observe is set up, so the observer is already registered when the detail is
        // posted.
        viewModel.fetchArtDetail();
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy.
        webView.destroy();
        super.onDestroy();
    }
}
