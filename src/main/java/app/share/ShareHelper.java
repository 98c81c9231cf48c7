/*
 * Starts shares and routes them to a share channel. requestShareInfo fills a ShareInfoRequest,
 * signs it into the sppid header, posts it as JSON to the share-info URL and leaves the reply to
 * ShareInfoCallback. The static link, image, text and video methods go to WxShareHelper when an
 * appId is given, and otherwise fall back to ShareSystem. The bitmap and mini-program methods have
 * no such fallback. Article images are built from a downloaded picture plus a QR code, then posted
 * to a merge task on the UI thread.
 */
package app.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.mivavio.zfz.dialog.SharePyqGuideDialog;
import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.net.request.ShareInfoRequest;

import com.zenreren.libcommon.image.JkImageLoader;
import com.zenreren.libcommon.utils.JkQRCodeUtil;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.convert.impl.JsonConvertImpl;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import app.share.util.AesUtil;
import app.share.util.AppPreferences;
import app.share.util.RequestSigner;
import app.share2.ShareSystem;
import app.share2.WxShareHelper;

import java.util.WeakHashMap;

/**
 * 分享：向服务端取分享内容(/share/info，结果交给 ShareInfoCallback)，再按目标交给微信SDK(WxShareHelper)，
 * 没有可用的微信appId时交给系统分享(ShareSystem)
 */
public final class ShareHelper {
    /**
     * instance and Companion point to one object; the class has no instance fields, so every
     * caller shares a stateless helper.
     */
    public static final ShareHelper instance = new ShareHelper();
    /** Kotlin 伴生对象形式的调用(ShareHelper.Companion.xxx) */
    public static final ShareHelper Companion = instance;

    /** 分享分类：文章 */
    public String getArticleType() {
        return "article";
    }

    /** 分享目标：微信好友/群 */
    public String getTimegroupType() {
        return "timegroup";
    }

    /** 分享目标：朋友圈 */
    public String getTimelineType() {
        return "timeline";
    }

    public String getQqType() {
        return "qq";
    }

    public String getQqzoneType() {
        return "qzone";
    }

    /**
     * 拉取分享数据
     * @param sharePackage 为空时用本机已安装的分享包名(加密)
     */
    public void requestShareInfo(FragmentActivity activity, String shareType, String shareTarget, String sharePackage, String shareExtra, String shareArtId) {
        // Only the share fields are set here; whatever base fields the request carries come from
        // ShareInfoRequest itself.
        ShareInfoRequest request = new ShareInfoRequest();
        request.setShareType(shareType);
        request.setShareTarget(shareTarget);
        request.setShareExtra(shareExtra);
        request.setShareArtId(shareArtId);
        String localSharePackageName = AppPreferences.getLocalSharePackageName();
        // Only null triggers the fallback; a caller's empty string is sent as is. With no stored
        // local package, an empty value is sent. Otherwise the plain name is AES-encrypted with
        // the stored key as hex, and encryptToHex also yields "" if encryption throws.
        if (sharePackage == null) {
            sharePackage = TextUtils.isEmpty(localSharePackageName) ? "" : AesUtil.encryptToHex(localSharePackageName, AppPreferences.getAesKey());
        }
        request.setSharePackage(sharePackage);

        // RequestSigner reads only the base request fields, so shareType, shareTarget and the
        // other share fields set above do not affect the sppid value.
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", RequestSigner.sign(request));
        WeakHashMap<String, String> params = new WeakHashMap<>();
        // The whole request travels as one JSON string in a single form parameter.
        params.put("", new JsonConvertImpl<ShareInfoRequest>().toJson(request));
        // The call returns before the reply; ShareInfoCallback receives the shareType and activity
        // to handle the result later.
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.SHARE_INFO_GET, headers, params, new ShareInfoCallback(shareType, activity));
    }

    /** 微信appId可用时走微信SDK，否则走系统分享 */
    public static boolean isWxAppIdValid(ShareHelper helper, String appId, String packageName) {
        // Only appId decides: null or "" gives false, which sends every caller below to
        // ShareSystem. helper and packageName are not read.
        return !TextUtils.isEmpty(appId);
    }

    /** 图片分享到朋友圈 */
    public void shareBitmapToTimeline(Activity activity, String appId, String packageName, Bitmap bitmap) {
        // Bitmap shares skip the appId check and have no system fallback; the activity argument is
        // not passed on for WeChat targets.
        WxShareHelper.INSTANCE.shareBitmapToTimeline(appId, packageName, bitmap);
    }

    /** 图片分享到微信好友 */
    public void shareBitmapToSession(Activity activity, String appId, String packageName, Bitmap bitmap) {
        WxShareHelper.INSTANCE.shareBitmapToSession(appId, packageName, bitmap);
    }

    public void shareBitmapToQq(Activity activity, Bitmap bitmap) {
        // QQ and QQ zone shares pass the activity and need no appId.
        WxShareHelper.INSTANCE.shareImageToQq(activity, bitmap);
    }

    /** 图片分享到QQ空间 */
    public void shareBitmapToQzone(Activity activity, Bitmap bitmap) {
        WxShareHelper.INSTANCE.shareImageToQzone(activity, bitmap);
    }

    /** 链接分享到微信好友 */
    public static void shareLinkToSession(ShareHelper helper, FragmentActivity activity, String appId, String packageName, String title, String content, String imageUrl, String url) {
        // On fallback only "title\nurl" is shared as text; content and imageUrl are dropped.
        if (isWxAppIdValid(helper, appId, packageName)) {
            WxShareHelper.INSTANCE.shareImageLink(appId, packageName, title, content, imageUrl, url);
        } else {
            ShareSystem.INSTANCE.shareText(activity, title + "\n" + url);
        }
    }

    /** 链接分享到朋友圈 */
    public static void shareLinkToTimeline(ShareHelper helper, FragmentActivity activity, String appId, String packageName, String title, String content, String imageUrl, String url) {
        if (isWxAppIdValid(helper, appId, packageName)) {
            // Timeline uses shareWebpageWithImage while the friend share above uses
            // shareImageLink, with the same six arguments.
            WxShareHelper.INSTANCE.shareWebpageWithImage(appId, packageName, title, content, imageUrl, url);
        } else {
            ShareSystem.INSTANCE.shareText(activity, title + "\n" + url);
        }
    }

    /** 网络图片分享到微信好友 */
    public static void shareImageUrlToSession(ShareHelper helper, FragmentActivity activity, String appId, String packageName, String imageUrl) {
        if (isWxAppIdValid(helper, appId, packageName)) {
            WxShareHelper.INSTANCE.shareImageToSession(appId, packageName, imageUrl);
        } else {
            // The image fallbacks differ by target: shareImage for friends, shareImagePyq for the
            // timeline.
            ShareSystem.INSTANCE.shareImage(activity, imageUrl);
        }
    }

    /** 网络图片分享到朋友圈 */
    public static void shareImageUrlToTimeline(ShareHelper helper, FragmentActivity activity, String appId, String packageName, String imageUrl) {
        if (isWxAppIdValid(helper, appId, packageName)) {
            WxShareHelper.INSTANCE.shareImageByUrl(appId, packageName, imageUrl);
        } else {
            ShareSystem.INSTANCE.shareImagePyq(activity, imageUrl);
        }
    }

    /** 文本分享到微信好友 */
    public static void shareTextToSession(ShareHelper helper, FragmentActivity activity, String appId, String packageName, String content) {
        if (isWxAppIdValid(helper, appId, packageName)) {
            WxShareHelper.INSTANCE.shareTextToSession(appId, packageName, content);
        } else {
            ShareSystem.INSTANCE.shareText(activity, content);
        }
    }

    /** 文本分享到朋友圈 */
    public static void shareTextToTimeline(ShareHelper helper, FragmentActivity activity, String appId, String packageName, String content) {
        if (isWxAppIdValid(helper, appId, packageName)) {
            WxShareHelper.INSTANCE.shareTextToTimeline(appId, packageName, content);
        } else {
            ShareSystem.INSTANCE.shareText(activity, content);
        }
    }

    /** 视频分享到微信好友 */
    public static void shareVideoToSession(ShareHelper helper, FragmentActivity activity, String appId, String packageName, String title, String content, String imageUrl, String url) {
        if (isWxAppIdValid(helper, appId, packageName)) {
            // Videos go out as webpages; the fallback text matches the link shares, title then url
            // on a new line.
            WxShareHelper.INSTANCE.shareWebpageThumb(appId, packageName, title, content, imageUrl, url);
        } else {
            ShareSystem.INSTANCE.shareText(activity, title + "\n" + url);
        }
    }

    /** 视频分享到朋友圈 */
    public static void shareVideoToTimeline(ShareHelper helper, FragmentActivity activity, String appId, String packageName, String title, String content, String imageUrl, String url) {
        if (isWxAppIdValid(helper, appId, packageName)) {
            WxShareHelper.INSTANCE.shareWebpage(appId, packageName, title, content, imageUrl, url);
        } else {
            ShareSystem.INSTANCE.shareText(activity, title + "\n" + url);
        }
    }

    public static void shareMiniProgram(ShareHelper helper, String appId, String packageName, String miniProgramId, String miniProgramPath, String title, String content, String imageUrl, String url) {
        // No appId check and no fallback: a mini program can only be shared through WxShareHelper.
        WxShareHelper.INSTANCE.shareMiniProgram(appId, packageName, miniProgramId, miniProgramPath, title, content, imageUrl, url);
    }

    /** 朋友圈分享引导 */
    public static void showPyqGuideDialog(ShareHelper helper, FragmentActivity activity, String imageUrl) {
        SharePyqGuideDialog dialog = new SharePyqGuideDialog();
        // The dialog reads the image through the "imageUrl" argument; the fragment tag is the
        // class name.
        Bundle args = new Bundle();
        args.putString("imageUrl", imageUrl);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "SharePyqGuideDialog");
    }

    /** 文章图(标题、图片、内容、链接二维码)分享到朋友圈 */
    public static void shareArticleImageToTimeline(ShareHelper helper, FragmentActivity activity, String appId, String packageName, String title, String content, String imageUrl, String url) {
        // The only difference between the two article shares is this flag: false targets the
        // timeline, true the friend session.
        helper.mergeArticleImage(activity, appId, packageName, title, content, imageUrl, url, false);
    }

    /** 文章图分享到微信好友 */
    public static void shareArticleImageToSession(ShareHelper helper, FragmentActivity activity, String appId, String packageName, String title, String content, String imageUrl, String url) {
        helper.mergeArticleImage(activity, appId, packageName, title, content, imageUrl, url, true);
    }

    private void mergeArticleImage(final FragmentActivity activity, final String appId, final String packageName, final String title,
                                   final String content, String imageUrl, final String url, final boolean toSession) {
        // Loading is asynchronous, so nothing is shared until the picture arrives. On failure only
        // a toast is shown and no share is attempted.
        JkImageLoader.getInstance().loadImageToBitmap(imageUrl, new JkImageLoader.IImageLoaderCallback() {
            @Override
            public void onResourceReady(Bitmap resource) {
                // Stacks four children from top to bottom on white: title, loaded picture, content
                // text and the QR code.
                LinearLayout view = new LinearLayout(activity);
                view.setOrientation(LinearLayout.VERTICAL);
                view.setBackgroundColor(Color.WHITE);
                TextView titleView = new TextView(activity);
                titleView.setText(title);
                view.addView(titleView);
                ImageView imageView = new ImageView(activity);
                imageView.setImageBitmap(resource);
                view.addView(imageView);
                TextView contentView = new TextView(activity);
                contentView.setText(content);
                view.addView(contentView);
                ImageView codeView = new ImageView(activity);
                // The QR code encodes the share url, with 200 passed as both width and height.
                codeView.setImageBitmap(JkQRCodeUtil.createQRCodeBitmap(url, 200, 200));
                view.addView(codeView);
                // toSession picks MergeBitmapTaskAlt, otherwise MergeBitmapTask. runOnUiThread
                // runs the task at once if already on the UI thread, or else posts it there.
                activity.runOnUiThread(toSession ? new MergeBitmapTaskAlt(view, appId, packageName, activity)
                        : new MergeBitmapTask(view, appId, packageName, activity));
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                JkToastUtils.showCenterToast("分享失败:获取图片失败");
            }
        });
    }
}
