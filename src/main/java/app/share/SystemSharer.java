/*
 * Contract for sharing text, an image given by URL, or a Bitmap from an Activity.
 */
package app.share;

import android.app.Activity;
import android.graphics.Bitmap;

public interface SystemSharer {
    void shareText(Activity activity, String shareContent);

    void shareImage(Activity activity, String shareImageUrl);

    void shareBitmap(Activity activity, Bitmap bitmap);
}
