package app.share;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import cn.mivavio.zfz.base.MyApplication;
import cn.mivavio.zfz.net.NetActionHelper;
import cn.mivavio.zfz.net.response.ShareInfoResponse;

import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.JkHttpCallback;

import app.share.util.AesUtil;
import app.share.util.AppPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class ShareInfoCallback extends JkHttpCallback<ShareInfoResponse> {
    public final String shareId;
    public final FragmentActivity activity;

    public ShareInfoCallback(String shareId, FragmentActivity activity) {
        this.shareId = shareId;
        this.activity = activity;
    }

    @Override
    public void onReqFail(String errorMsg) {
        Log.i("TAG", "分享数据请求识别:" + errorMsg);

        JkToastUtils.showCenterToast("获取分享数据失败..." + errorMsg);
    }

    @Override
    public void onReqSuc(ShareInfoResponse response) {
        if (response != null) {
            if (Intrinsics.areEqual("1", response.getRet_code())) {
                if (Intrinsics.areEqual((Object)ShareHelper.instance.getArticleType(), shareId) && 1 == MyApplication.showArticleListGuide) {
                    MyApplication.showArticleListGuide = 0;
                }

                // The package name and app id arrive AES-encrypted
                String packageName = "";
                if (!TextUtils.isEmpty(response.getShareWxPackageName())) {
                    packageName = AesUtil.decryptToString(response.getShareWxPackageName(), AppPreferences.getAesKey());
                }

                String appId = "";
                if (!TextUtils.isEmpty(response.getShareWxAppId())) {
                    appId = AesUtil.decryptToString(response.getShareWxAppId(), AppPreferences.getAesKey());
                }

                switch (response.getShareType()) {
                    case 0:
                        if (Intrinsics.areEqual((Object)ShareHelper.instance.getTimegroupType(), response.getShareTarget())) {
                            ShareHelper helper = ShareHelper.instance;
                            FragmentActivity hostActivity = activity;

                            String shareTitle = response.getShareTitle();

                            String shareContent = response.getShareContent();

                            String shareImageUrl = response.getShareImageUrl();

                            String shareUrl = response.getShareUrl();

                            ShareHelper.shareArticleText(helper, hostActivity, appId, packageName, shareTitle, shareContent, shareImageUrl, shareUrl);
                        }else if (1 == response.getPopShareDialog()){
                            ShareHelper.showPyqGuideDialog(ShareHelper.instance, activity, response.getPopShareDialogImage());
                        } else {
                            ShareHelper helper = ShareHelper.instance;
                            FragmentActivity hostActivity = activity;

                            String shareTitle = response.getShareTitle();

                            String shareContent = response.getShareContent();

                            String shareImageUrl = response.getShareImageUrl();

                            String shareUrl = response.getShareUrl();

                            ShareHelper.shareArticleTextAlt(helper, hostActivity, appId, packageName, shareTitle, shareContent, shareImageUrl, shareUrl);
                        }
                        break;
                    case 1:
                        if (Intrinsics.areEqual((Object)ShareHelper.instance.getTimegroupType(), response.getShareTarget())) {
                            ShareHelper helper = ShareHelper.instance;
                            FragmentActivity hostActivity = activity;

                            String shareImageUrl = response.getShareImageUrl();

                            ShareHelper.shareTextByPlatform(helper, hostActivity, appId, packageName, shareImageUrl);
                        } else if (1 == response.getPopShareDialog()){
                            ShareHelper.showPyqGuideDialog(ShareHelper.instance, activity, response.getPopShareDialogImage());
                        } else {
                            ShareHelper helper = ShareHelper.instance;
                            FragmentActivity hostActivity = activity;

                            String shareImageUrl = response.getShareImageUrl();

                            ShareHelper.shareWebText(helper, hostActivity, appId, packageName, shareImageUrl);
                        }
                        break;
                    case 2:
                        if (Intrinsics.areEqual((Object)ShareHelper.instance.getTimegroupType(), response.getShareTarget())) {
                            ShareHelper helper = ShareHelper.instance;
                            FragmentActivity hostActivity = activity;

                            String shareContent = response.getShareContent();

                            ShareHelper.shareTextMessage(helper, hostActivity, appId, packageName, shareContent);
                        } else if (1 == response.getPopShareDialog()){
                            ShareHelper.showPyqGuideDialog(ShareHelper.instance, activity, response.getPopShareDialogImage());
                        } else {
                            ShareHelper helper = ShareHelper.instance;
                            FragmentActivity hostActivity = activity;

                            String shareContent = response.getShareContent();

                            ShareHelper.shareTextMessageAlt(helper, hostActivity, appId, packageName, shareContent);
                        }
                        break;
                    case 3:
                        if (Intrinsics.areEqual((Object)ShareHelper.instance.getTimegroupType(), response.getShareTarget())) {
                            ShareHelper helper = ShareHelper.instance;
                            FragmentActivity hostActivity = activity;

                            String shareTitle = response.getShareTitle();

                            String shareContent = response.getShareContent();

                            String shareImageUrl = response.getShareImageUrl();

                            String shareUrl = response.getShareUrl();

                            ShareHelper.shareArticleLink(helper, hostActivity, appId, packageName, shareTitle, shareContent, shareImageUrl, shareUrl);
                        } else if (1 == response.getPopShareDialog()){
                            ShareHelper.showPyqGuideDialog(ShareHelper.instance, activity, response.getPopShareDialogImage());
                        } else {
                            ShareHelper helper = ShareHelper.instance;
                            FragmentActivity hostActivity = activity;

                            String shareTitle = response.getShareTitle();

                            String shareContent = response.getShareContent();

                            String shareImageUrl = response.getShareImageUrl();

                            String shareUrl = response.getShareUrl();

                            ShareHelper.shareArticleImage(helper, hostActivity, appId, packageName, shareTitle, shareContent, shareImageUrl, shareUrl);
                        }
                        break;
                    case 4: {
                        ShareHelper helper = ShareHelper.instance;
                        String miniProgramId = response.getMiniProgramId();

                        String miniProgramPath = response.getMiniProgramPath();

                        String shareTitle = response.getShareTitle();

                        String shareContent = response.getShareContent();

                        String shareImageUrl = response.getShareImageUrl();

                        String shareUrl = response.getShareUrl();

                        ShareHelper.shareMiniProgram(helper, appId, packageName, miniProgramId, miniProgramPath, shareTitle, shareContent, shareImageUrl, shareUrl);
                        break;
                    }
                    default:
                        JkToastUtils.showCenterToast("暂不支持的分享类型...");
                        break;
                    case 6:
                        if (Intrinsics.areEqual((Object)ShareHelper.instance.getTimegroupType(), response.getShareTarget())) {
                            ShareHelper helper = ShareHelper.instance;
                            FragmentActivity hostActivity = activity;

                            String shareTitle = response.getShareTitle();

                            String shareContent = response.getShareContent();

                            String shareImageUrl = response.getShareImageUrl();

                            String shareUrl = response.getShareUrl();

                            ShareHelper.createArticleImageViewSafely(helper, hostActivity, appId, packageName, shareTitle, shareContent, shareImageUrl, shareUrl);
                        } else {
                            ShareHelper helper = ShareHelper.instance;
                            FragmentActivity hostActivity = activity;

                            String shareTitle = response.getShareTitle();

                            String shareContent = response.getShareContent();

                            String shareImageUrl = response.getShareImageUrl();

                            String shareUrl = response.getShareUrl();

                            ShareHelper.createArticleImageView(helper, hostActivity, appId, packageName, shareTitle, shareContent, shareImageUrl, shareUrl);
                        }
                }
            } else {
                NetActionHelper actionHelper = NetActionHelper.getInstance();
                FragmentActivity hostActivity = activity;

                actionHelper.action(hostActivity, response);
            }

        }
    }
}
