/*
 * Guide overlay that, once its layout is inflated, fills two image views with pictures whose URLs
 * come from static strings on MyApplication.
 */
package cn.mivavio.zfz.widget;

import android.view.View;
import android.widget.ImageView;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.base.MyApplication;

import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.RelativeGuide;
import com.zenreren.libcommon.image.JkImageLoader;

import kotlin.jvm.internal.Intrinsics;

public final class MyRelativeGuide extends RelativeGuide {
    public MyRelativeGuide(int layout, int gravity, int padding) {
        super(layout, gravity, padding);
    }

    @Override
    public void onLayoutInflated(View view, Controller controller) {
        super.onLayoutInflated(view, controller);
        // The superclass handles the inflated layout first, and a null view skips the image setup.
        if (view != null) {
            View topView = view.findViewById(R.id.guide_image_01);
            // The Kotlin runtime check throws if the lookup returned null, so the inflated layout
            // must contain both guide image ids.
            Intrinsics.checkExpressionValueIsNotNull(topView, "it.findViewById(R.id.guide_image_01)");
            ImageView topImage = (ImageView) topView;
            View bottomView = view.findViewById(R.id.guide_image_02);
            Intrinsics.checkExpressionValueIsNotNull(bottomView, "it.findViewById(R.id.guide_image_02)");
            ImageView bottomImage = (ImageView) bottomView;
            // An empty URL is skipped, which leaves that image as the layout defines it.
            if (MyApplication.showArticleListGuideMaskTopPic.length() > 0) {
                JkImageLoader.getInstance().loadImageNet(topImage, MyApplication.showArticleListGuideMaskTopPic);
            }
            if (MyApplication.showArticleListGuideMaskBottomPic.length() > 0) {
                JkImageLoader.getInstance().loadImageNet(bottomImage, MyApplication.showArticleListGuideMaskBottomPic);
            }
        }
    }
}
