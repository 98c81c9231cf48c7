/*
 * rootPath is the app's external files directory with "/" appended, computed once when the class
 * first loads.
 */
package app.share.util;

import com.zenreren.libcommon.AppGlobals;

/**
 * 应用保存文件(如分享图片)的目录：应用的外部文件目录，FileProvider 以 external-files-path 共享
 */
public class StoragePaths {

    public static final String rootPath = AppGlobals.Companion.getApplication().getExternalFilesDir(null) + "/";
}
