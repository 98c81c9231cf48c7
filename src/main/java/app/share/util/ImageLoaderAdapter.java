/*
 * Adapts the media picker's image callback to JkImageLoader's network-image loading.
 */
package app.share.util;

import android.widget.ImageView;

import com.zenreren.libcommon.image.JkImageLoader;

import lib.media.picker.core.ImageEngine;

/**
 * 图片选择器的图片加载，交给 JkImageLoader(Glide)
 */
public class ImageLoaderAdapter implements ImageEngine {

    @Override
    public void loadImage(ImageView imageView, String path) {
        JkImageLoader.getInstance().loadImageNet(imageView, path);
    }
}
