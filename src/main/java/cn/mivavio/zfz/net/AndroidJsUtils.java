package cn.mivavio.zfz.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.activity.LoginActivity;
import cn.mivavio.zfz.base.MyApplication;
import cn.mivavio.zfz.model.event.EventRebindWxData;
import cn.mivavio.zfz.model.event.EventRefreshWeb;
import cn.mivavio.zfz.net.response.UserLoginResponse;
import cn.mivavio.zfz.share.ui.ShareDialog;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.utils.WechatSp;
import com.tencent.smtt.sdk.WebView;
import com.zenreren.libcommon.AppGlobals;
import com.zenreren.libcommon.utils.JkEventBus;
import com.zenreren.libcommon.utils.JkLogUtils;
import com.zenreren.libcommon.utils.JkPackageUtils;
import com.zenreren.libcommon.utils.JkToastUtils;

import app.share.ShareHelper;
import app.share.util.AesUtil;
import app.share.util.AppPreferences;
import app.share.util.Navigator;

import java.io.Serializable;

public class AndroidJsUtils implements Serializable {

    public final FragmentActivity mActivity;
    public final String TAG = "AndroidJsUtils";
    /**
     * Read only by checkBottomBar, which forwards it to Navigator.openMainTab.
     */
    public boolean isFragment = false;
    /**
     * Only toLogin uses this context; the other methods start screens from mActivity.
     */
    public Context mContext;

    public AndroidJsUtils(Context context,FragmentActivity fragmentActivity,boolean isFragment) {
        this.mContext = context;
        this.mActivity = fragmentActivity;
        this.isFragment = isFragment;
    }

    /**
     * 只有应用自己的页面(域名与 AppUrl.getDomain() 相同)能调用 "android"：打开或跳到别的网站前把它拿掉
     * @param url 将要加载的页面
     */
    public static void bindTo(WebView webView, String url, AndroidJsUtils bridge) {
        // A null URL, or one with no host such as a bare path, yields a null host and so removes
        // the bridge. Only the host is compared, ignoring case; scheme, port and path are not
        // compared.
        String host = url == null ? null : Uri.parse(url).getHost();
        // If AppUrl.getDomain() has no parsable host, getHost returns null, equalsIgnoreCase
        // returns false, and the bridge is removed for every page.
        if (host != null && host.equalsIgnoreCase(Uri.parse(AppUrl.getDomain()).getHost())) {
            webView.addJavascriptInterface(bridge, "android");
        } else {
            webView.removeJavascriptInterface("android");
        }
    }

    /**
     * web检测包名是否存在
     * @return
     */
    @JavascriptInterface
    public String checkAppinstall(String pkgName){
        // The answer is text, "1" or "0". Null or empty input gives "0" without querying any
        // packages.
        if (pkgName != null && !"".equals(pkgName)){
           return JkPackageUtils.checkApkExits(pkgName) ? "1" : "0";
        }
        return "0";
    }

    /**
     * web点击首页tab图标
     * @param pid 对应BottomBar配置的pid
     */
    @JavascriptInterface
    public void checkBottomBar(String pid){
        // A null or empty pid is ignored silently, and nothing happens once the activity is
        // finishing.
        if (pid != null && !"".equals(pid)){
            if (mActivity != null && !mActivity.isFinishing()) {
                Navigator.getInstance().openMainTab(mActivity,pid,isFragment);
            }
        }
    }

    /**
     * 获取APP版本名称
     * @return
     */
    @JavascriptInterface
    public String getAppVerName(){
        // A literal, not read from the installed package, so it changes only when this line
        // changes; getAppVerCode holds the matching code as a separate literal.
        return "1.1.6";
    }

    /**
     * 获取APP版本code
     * @return
     */
    @JavascriptInterface
    public String getAppVerCode(){
        return String.valueOf(116);
    }

    /**
     * 获取Targetsdk
     * @return
     */
    @JavascriptInterface
    public String getMobileTargetApi(){
        // Returns the device's running API level from Build.VERSION.SDK_INT, as text.
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * 获取手机板型
     * @return
     */
    @JavascriptInterface
    public String getMobileBoard(){
        return Build.BOARD;
    }

    //跳QQ群
    @JavascriptInterface
    public boolean joinQQ(String url) {
        Intent intent = new Intent();
        // The argument is appended without encoding to the end of a fixed deep link, so any
        // characters it holds reach the link unchanged.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + url));
        try {
            mActivity.startActivity(intent);
            return true;
        } catch (Exception e) {
            JkToastUtils.showCenterToast("未安装手Q或安装的版本不支持");
            return false;
        }
    }

    /**
     * 启动其他应用
     * @param pkgName
     */
    @JavascriptInterface
    public void openAppByPkgName(String pkgName){
        if (mActivity != null && !mActivity.isFinishing()) {
            // pkgName itself is not checked here; null or empty values go straight to Navigator.
            Navigator.getInstance().openAppByPackage(mActivity,pkgName);
        }
    }

    /**
     * 打开系统浏览器
     * @param url
     */
    @JavascriptInterface
    public void openSystemBrowser(String url){
        if (mActivity != null && !mActivity.isFinishing() && url != null && !"".equals(url)) {
            Navigator.getInstance().openBrowser(mActivity,url);
        }
    }

    /**
     * 刷新WebView
     */
    @JavascriptInterface
    public void refreshPage() {
        if (mActivity != null && !mActivity.isFinishing()) {
            // The event carries the calling activity's class name, so a receiver can tell which
            // page asked for the reload.
            JkEventBus.get().postEvent(new EventRefreshWeb(mActivity.getClass().getName()));
        }
    }


    @JavascriptInterface
    public void downloadApk(String url) {
    }

    /**
     * 打开登录界面
     */
    @JavascriptInterface
    public void toLogin() {
        Log.e(TAG, "toLogin: ==============");
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 打开webActivity
     * @param url
     */
    @JavascriptInterface
    public void toDoWebViewActivity(String url) {
        if (mActivity != null && !mActivity.isFinishing() && url != null && !"".equals(url)) {
            Navigator.getInstance().openWebView(mActivity,url);
        }
    }

    /**
     * 打开反馈界面
     */
    @JavascriptInterface
    public void toFeedbackActivity() {
        if (mActivity != null && !mActivity.isFinishing()) {
            Navigator.getInstance().openFeedBack(mActivity);
        }
    }

    /**
     * 打开邀请界面
     */
    @JavascriptInterface
    public void toInvCodeImageActivity() {
        if (mActivity != null && !mActivity.isFinishing()) {
            Navigator.getInstance().openQRCodeInvite(mActivity);
        }
    }

    /**
     * 打开详情界面
     * @param data 为"1"时打开后关闭当前界面
     */
    @JavascriptInterface
    public void toWebDetailActivity(String kpost, int itemtype, int istran, String barcode, String station,String data) {
        JkLogUtils.i("TAG","toWebDetailActivity = " + data);
        if (mActivity != null && !mActivity.isFinishing()) {
            // Only the exact string "1" takes the finishing path. Null or any other text opens the
            // detail page and keeps the current one.
            if ("1".equals(data)){
                Navigator.getInstance().openWebDetailAndFinish(mActivity,kpost,itemtype,istran,barcode,station);
            }else {
                Navigator.getInstance().openWebDetail(mActivity,kpost,itemtype,istran,barcode,station);
            }
        }
    }

    /**
     * 分享
     * @param shareImgUrl 图片
     * @param url 详情链接
     * @param title 标题
     * @param desc 内容
     */
    @JavascriptInterface
    public void share(String shareImgUrl, String url, String title, String desc) {
        // There is no activity check here. The fourth argument is passed as null, and the rest are
        // forwarded in order: image, link, title, description.
        ShareHelper.Companion.requestShareInfo(mActivity,shareImgUrl,url,null,title,desc);
    }

    /**
     * 分享
     * @param url 链接 这里是详情链接
     * @param desc 描述
     */
    @JavascriptInterface
    public void shareWithDialog(String url, String desc,String title) {
        try {
            // Dialogs have to be created on the UI thread, and bridge calls arrive on a background
            // thread, so the work is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(() -> {
                // Checked inside the runnable because the activity may finish between posting and
                // running.
                if (mActivity != null && !mActivity.isFinishing()) {
                    ShareDialog dialog = new ShareDialog(mActivity,url,title,desc);
                    dialog.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定手机号
     */
    @JavascriptInterface
    public void toBindPhoneActivity(String token,String userid){

        if (mActivity != null && !mActivity.isFinishing()) {
            JkLogUtils.i("TAG","绑定微信");
            UserLoginResponse bean = new UserLoginResponse();
            // Concatenating with "" turns a null argument into the text "null" rather than null.
            bean.setToken(""+token);
            bean.setUserid(""+userid);
            // Opens the bind-phone screen with type 1, passing the token and user id wrapped in a
            // login response object.
            Navigator.getInstance().openBindPhoneWithType(mActivity,bean,1);
        }
    }


    /**
     * web点击绑定微信按钮
     * @param wxid wxid 加密过的
     */
    @JavascriptInterface
    public void toDoBindWXAuth(String wxid){
        // A null or empty wxid skips decryption and yields an empty string; otherwise the value is
        // decrypted with the key from AppPreferences.AesKey.
        final String finalDecodeWxId = !TextUtils.isEmpty(wxid) ? AesUtil.decryptToString(wxid,AppPreferences.getAesKey()) : "";
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Both values are saved before the install check, so they are written even when no
                // auth request is sent.
                WechatSp.with(AppGlobals.Companion.getApplication()).putString("wechat_share_appid_key",finalDecodeWxId);
                WechatSp.with(AppGlobals.Companion.getApplication()).putString("wechat_share_pkg_key", mActivity.getString(R.string.linksure));
                if (JkPackageUtils.checkApkExits("com.tencent.mm")){
                        // The event carries the original encrypted wxid, not the decrypted value
                        // saved above.
                        JkEventBus.get().postStickyEvent(new EventRebindWxData(wxid));
                        SendAuth.Req req = new SendAuth.Req();
                        // Requests the user-info scope; the state string goes with the request so
                        // the auth response can be matched to this login flow.
                        req.scope = "snsapi_userinfo";
                        req.state = "carjob_wx_login";
                        MyApplication.getWxApi().sendReq(req);
                        JkToastUtils.showToast("正在启动微信...");
                }else {
                    JkToastUtils.showToast("请先安装微信客户端");
                }
            }
        });
    }



}
