/*
 * Shares text, remote images and bitmaps with an activity in a fixed external package via
 * ACTION_SEND, and falls back to a system chooser when the direct launch fails. For image URLs,
 * JkImageLoader loads a bitmap and hands it to one of the two nested callbacks. shareBitmap and
 * both callbacks write the bitmap to disk through saveBitmap on the IO dispatcher. They then
 * return to the Main dispatcher, turn the file into a URI and start the share activity. Because
 * saveBitmap always writes to the same file name, a later share overwrites the image an earlier
 * one pointed to.
 */
package app.share2

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.content.FileProvider
import app.share.SystemSharer
import app.share.util.StoragePaths
import com.zenreren.libcommon.AppGlobals
import com.zenreren.libcommon.image.JkImageLoader
import com.zenreren.libcommon.utils.JkLogUtils
import com.zenreren.libcommon.utils.JkPackageUtils
import com.zenreren.libcommon.utils.JkToastUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Singleton implementing SystemSharer; its only mutable state is wechatPackage, so callers share
 * one instance and one install check target.
 */
object ShareSystem : SystemSharer {


    /**
     * Read only by shareText's install check; the ComponentName literals below do not use it, so
     * changing it alters the check but not the launched package.
     */
    var wechatPackage = "com.tencent.mm"



    /**
     * 分享朋友圈图片
     * @param shareImageUrl
     */
    fun shareImagePyq(activity: Activity, shareImageUrl: String) {
        // Returns at once; the share happens later in ShareTimelineCallback.onResourceReady, and a
        // failed load does nothing because onLoadFailed is empty.
        JkImageLoader.getInstance().loadImageToBitmap(shareImageUrl, ShareTimelineCallback(activity))
    }


    /**
     * 分享文本
     * @param shareContent
     */
    override fun shareText(activity: Activity, shareContent: String) {
        try {
            // Chooses the route: an explicit component when the package is reported installed,
            // otherwise a generic chooser.
            if (JkPackageUtils.checkApkExits(wechatPackage)) {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                // An explicit component skips the chooser; if that activity cannot be started,
                // startActivity throws and the outer catch shows a toast with the exception
                // message.
                intent.component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, shareContent)
                activity.startActivity(intent)
            } else {
                // This inner catch only prints the stack trace, so a chooser failure produces no
                // toast.
                try {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_TEXT, shareContent)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(Intent.createChooser(intent, "分享"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            JkToastUtils.showCenterToast("分享失败!" + e.message)
        }
    }

    /**
     * 分享图片
     * @param shareImageUrl
     */
    override fun shareImage(activity: Activity, shareImageUrl: String) {
        // Same asynchronous pattern as shareImagePyq, but the bitmap goes to ShareImageCallback.
        JkImageLoader.getInstance().loadImageToBitmap(shareImageUrl, ShareImageCallback(activity))
    }


    /**
     * 分享bitmap
     * @param bitmap
     */
    fun shareBitmapPyq(activity: Activity, bitmap: Bitmap?) {

        try {
            // A null bitmap ends the call without any share or toast.
            bitmap?.let {
                // The try only covers starting the coroutine; exceptions thrown inside the
                // launched block do not reach this catch.
                GlobalScope.launch(Dispatchers.Main, block = ShareImagePyqCoroutine(it, activity))
            }

        } catch (e: Exception) {
            JkToastUtils.showCenterToast("分享失败!" + e.message)
        }
    }

    /**
     * 分享图片
     * @param bitmap
     */
    override fun shareBitmap(activity: Activity, bitmap: Bitmap?) {

        try {
            bitmap?.let {
                // Runs on Main, but withContext moves the JPEG write to the IO dispatcher, and the
                // rest of the block resumes on Main where startActivity is called.
                GlobalScope.launch(Dispatchers.Main) {
                    val data = withContext(Dispatchers.IO){
                        saveBitmap(it)
                    }
                    Log.i("TAG", "data = ${data?.path}")
                    // saveBitmap returns null on any write failure, in which case nothing is
                    // shared.
                    data?.let {inputFile ->
                        val outputUri =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                FileProvider.getUriForFile(
                                    AppGlobals.application,
                                    "cn.mivavio.zfz.ykkd_file_provider",
                                    inputFile
                                )
                            } else {
                                Uri.fromFile(inputFile)
                            }
                        // The block has resumed on the Main dispatcher here, so the logged name is
                        // the main thread's.
                        val currentThread = Thread.currentThread()
                        val threadName = currentThread.name
                        Log.d("AA", "协程测试 开始执行，线程：$threadName")
                        try {
                            // Built the same way as outputUri; this copy feeds the direct launch,
                            // while outputUri feeds the chooser fallback.
                            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                FileProvider.getUriForFile(
                                    AppGlobals.application,
                                    "cn.mivavio.zfz.ykkd_file_provider",
                                    inputFile
                                )
                            } else {
                                Uri.fromFile(inputFile)
                            }
                            JkLogUtils.i("TAG", "uri = $uri")
                            val intent = Intent()
                            intent.type = "image/*"
                            // The explicit target skips the chooser; if it cannot be launched, the
                            // catch below opens a chooser with the same file.
                            intent.component =
                                ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
                            intent.action = Intent.ACTION_SEND
                            intent.putExtra(Intent.EXTRA_STREAM, uri)
                            activity.startActivity(intent)
                        } catch (e: Exception) {
                            JkLogUtils.i("TAG", "error : ${e.message}")
                            val intent = Intent(Intent.ACTION_SEND)
                            intent.type = "image/*"
                            intent.putExtra(Intent.EXTRA_STREAM, outputUri)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            activity.startActivity(Intent.createChooser(intent, "分享"))
                        }
                    }

                }

            }

        } catch (e: Exception) {
            JkToastUtils.showCenterToast("分享失败!" + e.message)
        }
    }


    /**
     * Writes the bitmap as a JPEG at quality 100 to shareImg.jpg under StoragePaths.rootPath and
     * returns that file, or null on any exception. It does blocking disk I/O, so callers run it on
     * Dispatchers.IO.
     */
    fun saveBitmap(bitmap: Bitmap) : File?{
        var dataFile : File? = null
        try {

            val root = "${StoragePaths.rootPath}"
            Log.i("TAG", "filePath = $root")
            val saveFile = File(root)
            // The mkdirs result is not checked; if the directory still cannot be used,
            // FileOutputStream throws and the catch returns null.
            if (!saveFile.exists()) {
                saveFile.mkdirs()
            }
            // The fixed name means each call replaces the previous image.
            dataFile = File(saveFile, "shareImg.jpg")
            val stream = BufferedOutputStream(FileOutputStream(dataFile))
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)

            stream.flush()
            stream.close()

        } catch (e: Exception) {
            // Reset so that a partially written file is never returned.
            dataFile = null
        }
        return dataFile
    }


    /**
     * Image-loader callback for shareImage: saves the delivered bitmap and sends it to the fixed
     * share activity, with one URI used by both the direct and the chooser route.
     */
    class ShareImageCallback(private val activity: Activity) : JkImageLoader.IImageLoaderCallback {
        override fun onResourceReady(resource: Bitmap?) {
            GlobalScope.launch(Dispatchers.Main) {
                val data = withContext(Dispatchers.IO){
                    saveBitmap(resource!!)
                }
                Log.i("TAG", "data = ${data?.path}")
                data?.let {inputFile ->
                    val outputUri =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            FileProvider.getUriForFile(
                                AppGlobals.application,
                                "cn.mivavio.zfz.ykkd_file_provider",
                                inputFile
                            )
                        } else {
                            Uri.fromFile(inputFile)
                        }
                    // Logging only; the block is on the Main dispatcher after withContext returns.
                    val currentThread = Thread.currentThread()
                    val threadName = currentThread.name
                    Log.d("AA", "协程测试 开始执行，线程：$threadName")
                    // A failure to start the explicit component falls through to a generic chooser
                    // for the same image.
                    try {
                        val intent = Intent()
                        intent.type = "image/*"
                        intent.component =
                            ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
                        intent.action = Intent.ACTION_SEND
                        intent.putExtra(Intent.EXTRA_STREAM, outputUri)
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "image/*"
                        intent.putExtra(Intent.EXTRA_STREAM, outputUri)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        activity.startActivity(Intent.createChooser(intent, "分享"))
                    }
                }

            }
        }

        /**
         * Left empty, so a failed image load ends silently with no toast.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
        }

    }

    /**
     * Image-loader callback for shareImagePyq: same save-then-send flow as ShareImageCallback, but
     * it targets ShareToTimeLineUI in the fixed package.
     */
    class ShareTimelineCallback(private val activity: Activity) : JkImageLoader.IImageLoaderCallback {
        override fun onResourceReady(resource: Bitmap?) {
            GlobalScope.launch(Dispatchers.Main) {
                val data = withContext(Dispatchers.IO){
                    saveBitmap(resource!!)
                }
                Log.i("TAG", "data = ${data?.path}")
                data?.let {inputFile ->
                    val outputUri =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            FileProvider.getUriForFile(
                                AppGlobals.application,
                                "cn.mivavio.zfz.ykkd_file_provider",
                                inputFile
                            )
                        } else {
                            Uri.fromFile(inputFile)
                        }
                    val currentThread = Thread.currentThread()
                    val threadName = currentThread.name
                    Log.d("AA", "协程测试 开始执行，线程：$threadName")
                    try {
                        val intent = Intent()
                        intent.component =
                            ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI")
                        intent.action = Intent.ACTION_SEND
                        intent.type = "image/*"
                        // NEW_TASK plus a read grant lets the receiving activity open the content
                        // URI; the chooser fallback below sets only NEW_TASK.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                        intent.putExtra(Intent.EXTRA_STREAM, outputUri)
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "image/*"
                        intent.putExtra(Intent.EXTRA_STREAM, outputUri)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        activity.startActivity(Intent.createChooser(intent, "分享"))
                    }
                }

            }
        }

        /**
         * Empty, so a load failure produces no share and no message.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
        }

    }

}
