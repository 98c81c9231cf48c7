/*
 * Adds nothing to the base X5 WebChromeClient; used as the fragment's chrome client.
 */
package cn.mivavio.zfz.ui.shoutu;

import com.tencent.smtt.sdk.WebChromeClient;

public final class ShouTuChromeClient extends WebChromeClient {
}
