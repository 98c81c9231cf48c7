/*
 * Contract for sharing content through a messaging app: web pages, bitmaps, text, images by URL
 * and mini-program links, plus two bitmap shares that take an Activity. Most methods take an app
 * id and a package name first, so an implementation can target the app on each call.
 */
package app.share;

import android.app.Activity;
import android.graphics.Bitmap;

public interface WxSharer {
    void shareWebpageWithImage(String shareWxAppId, String shareWxPackageName, String shareTitle, String shareContent, String shareImageUrl, String shareUrl);

    void shareWebpage(String shareWxAppId, String shareWxPackageName, String shareTitle, String shareContent, String shareThumbUrl, String shareUrl);

    void shareWebpageThumb(String shareWxAppId, String shareWxPackageName, String shareTitle, String shareContent, String shareThumbUrl, String shareUrl);

    /**
     * Both bitmap methods take the same arguments, and the method chosen alone picks the
     * destination.
     */
    void shareBitmapToTimeline(String shareWxAppId, String shareWxPackageName, Bitmap bitmap);

    void shareBitmapToSession(String shareWxAppId, String shareWxPackageName, Bitmap bitmap);

    void shareTextToTimeline(String shareWxAppId, String shareWxPackageName, String shareContent);

    void shareTextToSession(String shareWxAppId, String shareWxPackageName, String shareContent);

    void shareImageLink(String shareWxAppId, String shareWxPackageName, String shareTitle, String shareContent, String shareImageUrl, String shareUrl);

    void shareImageByUrl(String shareWxAppId, String shareWxPackageName, String shareImageUrl);

    void shareImageToSession(String shareWxAppId, String shareWxPackageName, String shareImageUrl);

    void shareMiniProgram(String shareWxAppId, String shareWxPackageName, String miniProgramId, String miniPath, String shareTitle, String shareContent, String shareImageUrl, String shareUrl);

    /**
     * Unlike the methods above, these two take an Activity instead of an app id and package name.
     */
    void shareImageToQq(Activity activity, Bitmap bitmap);

    void shareImageToQzone(Activity activity, Bitmap bitmap);
}
