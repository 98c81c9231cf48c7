package app.share.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.mivavio.zfz.net.response.UserLoginResponse;

/**
 * 页面跳转。目标页面以类名启动(cn.mivavio.zfz. 之后的部分)，各页面读取的 extra 见其 getIntent()
 */
public class Navigator {

    private static Navigator instance;

    public static Navigator getInstance() {
        if (instance == null) {
            instance = new Navigator();
        }
        return instance;
    }

    private static Intent intent(Context context, String className) {
        return new Intent().setClassName(context, "cn.mivavio.zfz." + className);
    }

    private static void open(Activity activity, String className) {
        activity.startActivity(intent(activity, className));
    }

    public void openMain(Activity activity) {
        open(activity, "MainActivity");
    }

    /** 切到首页的某个tab(MainActivity.onNewIntent 读 tabName)；isFragment: 调用方是否为首页内的页面 */
    public void openMainTab(Activity activity, String tabName, boolean isFragment) {
        activity.startActivity(intent(activity, "MainActivity").putExtra("tabName", tabName)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    public void openLogin(Activity activity) {
        open(activity, "activity.LoginActivity");
    }

    public void openPhoneLogin(Activity activity) {
        open(activity, "activity.PhoneLoginActivity");
    }

    public void openForgetPwd(Activity activity) {
        open(activity, "activity.ForgetPwdActivity");
    }

    public void openChangePwd(Activity activity) {
        open(activity, "activity.ChangePwdActivity");
    }

    public void openBindPhoneWithType(Activity activity, UserLoginResponse userLoginResponse, int type) {
        activity.startActivity(intent(activity, "activity.BindPhoneActivity")
                .putExtra("userLoginResponse", userLoginResponse).putExtra("type", type));
    }

    public void openBindTeacher(Activity activity) {
        open(activity, "activity.BindTeacherActivity");
    }

    public void openSetting(Activity activity) {
        open(activity, "activity.SettingActivity");
    }

    public void openMineInfo(Activity activity) {
        open(activity, "activity.MineInfoActivity");
    }

    public void openAboutUs(Activity activity) {
        open(activity, "activity.AboutUsActivity");
    }

    public void openCollectionList(Activity activity) {
        open(activity, "activity.CollectionListNewActivity");
    }

    public void openUploadArticle(Activity activity) {
        open(activity, "activity.UploadArticleActivity");
    }

    public void openQRCodeInvite(Activity activity) {
        open(activity, "activity.QRCodeInviteActivity");
    }

    public void openWebView(Activity activity, String url) {
        activity.startActivity(intent(activity, "activity.DoWebViewActivity").putExtra("loadUrl", url));
    }

    public void openExceptionWeb(Activity activity, String url) {
        activity.startActivity(intent(activity, "ui.web.ExceptionWebActivity").putExtra("url", url));
    }

    /** 文章详情 */
    public void openWebDetail(Activity activity, String artId, int artTypeId, int artClassify, String requestId, String ctxData) {
        activity.startActivity(intent(activity, "ui.web.WebDetailActivity").putExtra("artId", artId)
                .putExtra("artTypeId", artTypeId).putExtra("artClassify", artClassify)
                .putExtra("requestId", requestId).putExtra("ctxData", ctxData));
    }

    public void openWebDetailAndFinish(Activity activity, String artId, int artTypeId, int artClassify, String requestId, String ctxData) {
        openWebDetail(activity, artId, artTypeId, artClassify, requestId, ctxData);
        activity.finish();
    }

    public void openFeedBack(Activity activity) {
        open(activity, "ui.feedback.FeedBackActivity");
    }

    public void openFeedBackDetail(Activity activity, String pid) {
        activity.startActivity(intent(activity, "ui.feedback.FeedBackDetailActivity").putExtra("pid", pid));
    }

    public void openFeedBackPublish(Activity activity, String pid) {
        activity.startActivity(intent(activity, "ui.feedback.FeedBackPublishActivity").putExtra("pid", pid));
    }

    public void openBlackUser(Activity activity) {
        open(activity, "ui.black.BlackUserActivity");
    }

    /** 页面已关闭时用 Application 启动 */
    public void openBlackUserFromContext(Context context) {
        context.startActivity(intent(context, "ui.black.BlackUserActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void openZhuXiao(Activity activity) {
        open(activity, "ui.zhuxiao.ZhuXiaoActivity");
    }

    public void openZhuXiaoSmsVerForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(intent(activity, "ui.zhuxiao.ZhuXiaoSmsVer"), requestCode);
    }

    /** 系统浏览器 */
    public void openBrowser(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void openAppByPackage(Activity activity, String packageName) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            activity.startActivity(launch);
        }
    }
}
