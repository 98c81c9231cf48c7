package cn.mivavio.zfz.ui.web;

import com.tencent.smtt.sdk.WebViewClient;

public final class ExceptionWebViewClient extends WebViewClient {
}
