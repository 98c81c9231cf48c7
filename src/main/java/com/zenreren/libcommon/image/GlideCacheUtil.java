/*
 * Reports and clears Glide's image caches. getCacheSize walks Glide's photo cache directory
 * recursively and formats the byte total. clearImageAllCache empties the memory cache on the
 * calling thread and the disk cache on a new thread.
 */
package com.zenreren.libcommon.image;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * Glide缓存大小与清理
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    public String getCacheSize(Context context) {
        double size = sizeOf(Glide.getPhotoCacheDir(context));
        String[] units = {"B", "KB", "MB", "GB"};
        int i = 0;
        // Divides by 1024 until the value is below 1024 or GB is reached. For example, 3,500,000
        // bytes becomes 3.34MB, and anything larger than GB stays in GB.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        // Below 1024 bytes the whole count is shown, e.g. 512B. Otherwise the value has two
        // decimals and no space, e.g. 3.34MB.
        return i == 0 ? (long) size + "B" : String.format(Locale.US, "%.2f%s", size, units[i]);
    }

    public void clearImageAllCache(Context context) {
        final Glide glide = Glide.get(context);
        glide.clearMemory();
        // Glide requires clearMemory on the main thread and clearDiskCache off it, so the disk
        // clear gets its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        }).start();
    }

    private long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles returns null for a plain file or on an I/O error, so the file's own length is
        // counted instead.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
