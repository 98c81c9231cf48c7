// Replacement of lib.media.picker's image engine, not served by any registry: what the picker loads its
// images with, handed in by the app (setImageEngine).
package lib.media.picker.core;

import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(ImageView imageView, String path);
}
