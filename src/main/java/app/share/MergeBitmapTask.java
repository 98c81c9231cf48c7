/*
 * Captures the given view as a bitmap when run, reports on the default EventBus whether that
 * worked, and shares the bitmap to a timeline target. An EventHBMergeFinish of 1 follows a
 * non-null bitmap and 0 a null one. When ShareHelper accepts the app id and package name, its
 * timeline share is used; otherwise ShareSystem's shareBitmapPyq receives the bitmap.
 */
package app.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import cn.mivavio.zfz.model.event.EventHBMergeFinish;

import com.zenreren.libcommon.utils.JkImageUtils;

import app.share2.ShareSystem;

import org.greenrobot.eventbus.EventBus;

public final class MergeBitmapTask implements Runnable {
    public final View view;
    public final String appId;
    public final String packageName;
    public final Activity activity;

    @Override
    public final void run() {
        Bitmap bitmap = JkImageUtils.getViewLayoutBitmap(this.view);
        if (bitmap != null){
            // The success event is posted before either share call, so listeners get 1 even if the
            // share that follows does not complete.
            EventHBMergeFinish event = new EventHBMergeFinish(1);
            EventBus.getDefault().post(event);

            if (ShareHelper.isWxAppIdValid(ShareHelper.instance, appId, packageName)) {
                ShareHelper.instance.shareBitmapToTimeline(activity, appId, packageName, bitmap);
            } else {
                ShareSystem.INSTANCE.shareBitmapPyq(activity, bitmap);
            }
        } else {
            EventHBMergeFinish event = new EventHBMergeFinish(0);
            EventBus.getDefault().post(event);
        }
    }

    public MergeBitmapTask(View view, String appId, String packageName, Activity activity) {
        this.view = view;
        this.appId = appId;
        this.packageName = packageName;
        this.activity = activity;
    }
}
