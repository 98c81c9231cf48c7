/*
 * Handles the reply to a share-info request and turns it into at most one share action for the
 * stored activity. A failed request logs and toasts the error. A reply whose ret_code is "1" has
 * its package name and app id decrypted with the stored AES key. It is then dispatched on its
 * numeric share type and on whether its target equals ShareHelper's timegroup type. Any other
 * ret_code is handed to NetActionHelper.
 */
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
    public final String shareType;
    public final FragmentActivity activity;

    /**
     * shareType is compared with ShareHelper's article type on success. The activity goes to every
     * share, dialog and NetActionHelper call except the mini-program share.
     */
    public ShareInfoCallback(String shareType, FragmentActivity activity) {
        this.shareType = shareType;
        this.activity = activity;
    }

    @Override
    public void onReqFail(String errorMsg) {
        // Failure only logs and shows a centred toast with the error appended; no share is
        // attempted and no flag is reset.
        Log.i("TAG", "分享数据请求识别:" + errorMsg);

        JkToastUtils.showCenterToast("获取分享数据失败..." + errorMsg);
    }

    @Override
    public void onReqSuc(ShareInfoResponse response) {
        // A null response is dropped silently, with no toast.
        if (response != null) {
            if (Intrinsics.areEqual("1", response.getRet_code())) {
                // Applies when this request was for the article type:
                // MyApplication.showArticleListGuide is cleared from 1 to 0, and any other value
                // is left as is.
                if (Intrinsics.areEqual(ShareHelper.instance.getArticleType(), shareType) && 1 == MyApplication.showArticleListGuide) {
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

                // Types 0 to 3 follow one pattern. A target equal to the timegroup type takes the
                // session variant. Otherwise a popShareDialog of 1 shows the guide dialog with
                // popShareDialogImage instead of sharing, and anything else takes the timeline
                // variant. Example: type 1, another target and popShareDialog 0 give
                // shareImageUrlToTimeline with just the image URL.
                switch (response.getShareType()) {
                    case 0:
                        if (Intrinsics.areEqual(ShareHelper.instance.getTimegroupType(), response.getShareTarget())) {
                            ShareHelper.shareLinkToSession(ShareHelper.instance, activity, appId, packageName, response.getShareTitle(), response.getShareContent(), response.getShareImageUrl(), response.getShareUrl());
                        }else if (1 == response.getPopShareDialog()){
                            ShareHelper.showPyqGuideDialog(ShareHelper.instance, activity, response.getPopShareDialogImage());
                        } else {
                            ShareHelper.shareLinkToTimeline(ShareHelper.instance, activity, appId, packageName, response.getShareTitle(), response.getShareContent(), response.getShareImageUrl(), response.getShareUrl());
                        }
                        break;
                    case 1:
                        if (Intrinsics.areEqual(ShareHelper.instance.getTimegroupType(), response.getShareTarget())) {
                            ShareHelper.shareImageUrlToSession(ShareHelper.instance, activity, appId, packageName, response.getShareImageUrl());
                        } else if (1 == response.getPopShareDialog()){
                            ShareHelper.showPyqGuideDialog(ShareHelper.instance, activity, response.getPopShareDialogImage());
                        } else {
                            ShareHelper.shareImageUrlToTimeline(ShareHelper.instance, activity, appId, packageName, response.getShareImageUrl());
                        }
                        break;
                    case 2:
                        if (Intrinsics.areEqual(ShareHelper.instance.getTimegroupType(), response.getShareTarget())) {
                            ShareHelper.shareTextToSession(ShareHelper.instance, activity, appId, packageName, response.getShareContent());
                        } else if (1 == response.getPopShareDialog()){
                            ShareHelper.showPyqGuideDialog(ShareHelper.instance, activity, response.getPopShareDialogImage());
                        } else {
                            ShareHelper.shareTextToTimeline(ShareHelper.instance, activity, appId, packageName, response.getShareContent());
                        }
                        break;
                    case 3:
                        if (Intrinsics.areEqual(ShareHelper.instance.getTimegroupType(), response.getShareTarget())) {
                            ShareHelper.shareVideoToSession(ShareHelper.instance, activity, appId, packageName, response.getShareTitle(), response.getShareContent(), response.getShareImageUrl(), response.getShareUrl());
                        } else if (1 == response.getPopShareDialog()){
                            ShareHelper.showPyqGuideDialog(ShareHelper.instance, activity, response.getPopShareDialogImage());
                        } else {
                            ShareHelper.shareVideoToTimeline(ShareHelper.instance, activity, appId, packageName, response.getShareTitle(), response.getShareContent(), response.getShareImageUrl(), response.getShareUrl());
                        }
                        break;
                    case 4: {
                        // This case ignores both the share target and the pop-dialog flag.
                        ShareHelper.shareMiniProgram(ShareHelper.instance, appId, packageName, response.getMiniProgramId(), response.getMiniProgramPath(), response.getShareTitle(), response.getShareContent(), response.getShareImageUrl(), response.getShareUrl());
                        break;
                    }
                    // Type 5 and any value outside 0 to 4 and 6 land here and only toast; placing
                    // default before case 6 does not change which label matches.
                    default:
                        JkToastUtils.showCenterToast("暂不支持的分享类型...");
                        break;
                    // Only the target is checked here; popShareDialog is not consulted, so this
                    // type never shows the guide dialog.
                    case 6:
                        if (Intrinsics.areEqual(ShareHelper.instance.getTimegroupType(), response.getShareTarget())) {
                            ShareHelper.shareArticleImageToSession(ShareHelper.instance, activity, appId, packageName, response.getShareTitle(), response.getShareContent(), response.getShareImageUrl(), response.getShareUrl());
                        } else {
                            ShareHelper.shareArticleImageToTimeline(ShareHelper.instance, activity, appId, packageName, response.getShareTitle(), response.getShareContent(), response.getShareImageUrl(), response.getShareUrl());
                        }
                }
            } else {
                // Any ret_code other than "1" is passed whole, with the activity, to
                // NetActionHelper, and no share happens.
                NetActionHelper.getInstance().action(activity, response);
            }

        }
    }
}
