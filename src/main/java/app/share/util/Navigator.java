/*
 * Starts the app's screens with Activity intents. Most targets go through open with no extras.
 * Others add the extras each screen reads by key, such as "loadUrl" for DoWebViewActivity but
 * "url" for ExceptionWebActivity. Navigator is a lazily created singleton, but its methods use no
 * state of their own, so any instance behaves the same.
 */
package app.share.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.mivavio.zfz.MainActivity;
import cn.mivavio.zfz.activity.AboutUsActivity;
import cn.mivavio.zfz.activity.BindPhoneActivity;
import cn.mivavio.zfz.activity.BindTeacherActivity;
import cn.mivavio.zfz.activity.ChangePwdActivity;
import cn.mivavio.zfz.activity.CollectionListNewActivity;
import cn.mivavio.zfz.activity.DoWebViewActivity;
import cn.mivavio.zfz.activity.ForgetPwdActivity;
import cn.mivavio.zfz.activity.LoginActivity;
import cn.mivavio.zfz.activity.MineInfoActivity;
import cn.mivavio.zfz.activity.PhoneLoginActivity;
import cn.mivavio.zfz.activity.QRCodeInviteActivity;
import cn.mivavio.zfz.activity.SettingActivity;
import cn.mivavio.zfz.activity.UploadArticleActivity;
import cn.mivavio.zfz.net.response.UserLoginResponse;
import cn.mivavio.zfz.ui.black.BlackUserActivity;
import cn.mivavio.zfz.ui.feedback.FeedBackActivity;
import cn.mivavio.zfz.ui.feedback.FeedBackDetailActivity;
import cn.mivavio.zfz.ui.feedback.FeedBackPublishActivity;
import cn.mivavio.zfz.ui.web.ExceptionWebActivity;
import cn.mivavio.zfz.ui.web.WebDetailActivity;
import cn.mivavio.zfz.ui.zhuxiao.ZhuXiaoActivity;
import cn.mivavio.zfz.ui.zhuxiao.ZhuXiaoSmsVer;

/**
 * 页面跳转；各页面读取的 extra 见其 getIntent()
 */
public class Navigator {

    private static Navigator instance;

    /**
     * Created on first call with no locking; Navigator holds no fields, so a second instance made
     * by a race would behave identically.
     */
    public static Navigator getInstance() {
        if (instance == null) {
            instance = new Navigator();
        }
        return instance;
    }

    private static void open(Activity activity, Class<? extends Activity> screen) {
        // Plain explicit intent with no flags or extras; the new screen joins the caller's task.
        activity.startActivity(new Intent(activity, screen));
    }

    public void openMain(Activity activity) {
        open(activity, MainActivity.class);
    }

    /** 切到首页的某个tab(MainActivity.onNewIntent 读 tabName)；isFragment: 调用方是否为首页内的页面 */
    public void openMainTab(Activity activity, String tabName, boolean isFragment) {
        // isFragment is not read. CLEAR_TOP with SINGLE_TOP closes screens above an existing
        // MainActivity and hands it this intent through onNewIntent instead of creating a new one.
        activity.startActivity(new Intent(activity, MainActivity.class).putExtra("tabName", tabName)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    public void openLogin(Activity activity) {
        open(activity, LoginActivity.class);
    }

    public void openPhoneLogin(Activity activity) {
        open(activity, PhoneLoginActivity.class);
    }

    public void openForgetPwd(Activity activity) {
        open(activity, ForgetPwdActivity.class);
    }

    public void openChangePwd(Activity activity) {
        open(activity, ChangePwdActivity.class);
    }

    public void openBindPhoneWithType(Activity activity, UserLoginResponse userLoginResponse, int type) {
        // The login response must be Parcelable or Serializable for this putExtra overload to
        // compile.
        activity.startActivity(new Intent(activity, BindPhoneActivity.class)
                .putExtra("userLoginResponse", userLoginResponse).putExtra("type", type));
    }

    public void openBindTeacher(Activity activity) {
        open(activity, BindTeacherActivity.class);
    }

    public void openSetting(Activity activity) {
        open(activity, SettingActivity.class);
    }

    public void openMineInfo(Activity activity) {
        open(activity, MineInfoActivity.class);
    }

    public void openAboutUs(Activity activity) {
        open(activity, AboutUsActivity.class);
    }

    public void openCollectionList(Activity activity) {
        open(activity, CollectionListNewActivity.class);
    }

    public void openUploadArticle(Activity activity) {
        open(activity, UploadArticleActivity.class);
    }

    public void openQRCodeInvite(Activity activity) {
        open(activity, QRCodeInviteActivity.class);
    }

    public void openWebView(Activity activity, String url) {
        // Note the key: DoWebViewActivity reads "loadUrl", whereas ExceptionWebActivity below
        // reads "url".
        activity.startActivity(new Intent(activity, DoWebViewActivity.class).putExtra("loadUrl", url));
    }

    public void openExceptionWeb(Activity activity, String url) {
        activity.startActivity(new Intent(activity, ExceptionWebActivity.class).putExtra("url", url));
    }

    /** 文章详情 */
    public void openWebDetail(Activity activity, String artId, int artTypeId, int artClassify, String requestId, String ctxData) {
        // All five values travel as extras under their parameter names; the ints are put as int
        // extras, so the reader must fetch them with getIntExtra.
        activity.startActivity(new Intent(activity, WebDetailActivity.class).putExtra("artId", artId)
                .putExtra("artTypeId", artTypeId).putExtra("artClassify", artClassify)
                .putExtra("requestId", requestId).putExtra("ctxData", ctxData));
    }

    public void openWebDetailAndFinish(Activity activity, String artId, int artTypeId, int artClassify, String requestId, String ctxData) {
        openWebDetail(activity, artId, artTypeId, artClassify, requestId, ctxData);
        // finish runs after the start request, so the caller is removed from the back stack and
        // back returns to the screen before it.
        activity.finish();
    }

    public void openFeedBack(Activity activity) {
        open(activity, FeedBackActivity.class);
    }

    public void openFeedBackDetail(Activity activity, String pid) {
        activity.startActivity(new Intent(activity, FeedBackDetailActivity.class).putExtra("pid", pid));
    }

    public void openFeedBackPublish(Activity activity, String pid) {
        activity.startActivity(new Intent(activity, FeedBackPublishActivity.class).putExtra("pid", pid));
    }

    public void openBlackUser(Activity activity) {
        open(activity, BlackUserActivity.class);
    }

    /** 页面已关闭时用 Application 启动 */
    public void openBlackUserFromContext(Context context) {
        // A context that is not an Activity can only start an activity with
        // FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(new Intent(context, BlackUserActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void openZhuXiao(Activity activity) {
        open(activity, ZhuXiaoActivity.class);
    }

    public void openZhuXiaoSmsVerForResult(Activity activity, int requestCode) {
        // The result comes back to the calling activity's onActivityResult with this requestCode.
        activity.startActivityForResult(new Intent(activity, ZhuXiaoSmsVer.class), requestCode);
    }

    /** 系统浏览器 */
    public void openBrowser(Activity activity, String url) {
        // Uses an implicit intent; if no app can handle the url, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void openAppByPackage(Activity activity, String packageName) {
        // Returns null when the package is not installed or has no launcher entry; then nothing
        // happens and the caller gets no signal.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            activity.startActivity(launch);
        }
    }
}
