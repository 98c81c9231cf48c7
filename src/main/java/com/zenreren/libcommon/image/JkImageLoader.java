/*
 * Wraps Glide calls. The ImageView methods tie each request to the view's lifecycle through
 * Glide.with(view). loadImageToBitmap decodes a URL into a Bitmap under the Application and hands
 * it to an IImageLoaderCallback.
 */
package com.zenreren.libcommon.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenreren.libcommon.AppGlobals;

/**
 * 图片加载(Glide)
 */
public class JkImageLoader {

    private static final JkImageLoader INSTANCE = new JkImageLoader();

    public static JkImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImageNet(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }

    public void loadCircleImageNet(ImageView imageView, String url) {
        // circleCrop crops the image to a circle before it is shown.
        Glide.with(imageView).load(url).circleCrop().into(imageView);
    }

    public void loadImageBitmap(ImageView imageView, Bitmap bitmap) {
        Glide.with(imageView).load(bitmap).into(imageView);
    }

    public void loadImageNetBitmap(ImageView imageView, String url) {
        // asBitmap forces a static decode, so an animated GIF shows only its first frame.
        Glide.with(imageView).asBitmap().load(url).into(imageView);
    }

    public void loadImageToBitmap(String url, final IImageLoaderCallback callback) {
        // The request is bound to the Application rather than a screen, so it is not cancelled
        // when an activity closes. The callback can still fire after its caller is gone.
        Glide.with(AppGlobals.Companion.getApplication()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onResourceReady(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onLoadFailed(errorDrawable);
            }

            // Nothing is released here, because the Bitmap is only passed on. The callback gets no
            // notice when Glide clears it.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * onResourceReady receives the decoded Bitmap. onLoadFailed receives Glide's error drawable,
     * which may be null.
     */
    public interface IImageLoaderCallback {
        void onResourceReady(Bitmap resource);

        void onLoadFailed(Drawable errorDrawable);
    }
}
