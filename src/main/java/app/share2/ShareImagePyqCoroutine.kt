/*
 * Shares a bitmap as an image to one fixed external screen, and falls back to the system share
 * chooser if that fails. It runs as a suspend function that takes a scope. It first writes the
 * bitmap to a file off the calling thread, then turns that file into a URI. It then launches an
 * explicit ACTION_SEND intent, and if launching throws, it shows a chooser with the same URI.
 */
package app.share2

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.content.FileProvider
import com.zenreren.libcommon.AppGlobals
import com.zenreren.libcommon.utils.JkLogUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareImagePyqCoroutine(val bitmap: Bitmap, val activity: Activity) : suspend (CoroutineScope) -> Unit {


    override suspend fun invoke(scope: CoroutineScope) {
        // saveBitmap runs on Dispatchers.Default, and withContext then resumes on the caller's
        // dispatcher, so the activity launches below run there. A null result skips all sharing
        // and leaves only a log line.
        val data: File? = withContext(Dispatchers.Default) {
            ShareSystem.saveBitmap(bitmap)
        }
        Log.i("TAG", "data = ${data?.path}")

        if (data != null) {
            // From API 24 (N), a content URI from the FileProvider authority is used, and older
            // versions use a plain file URI. The fallback in the catch block uses this outer
            // value.
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(
                    AppGlobals.application, "cn.mivavio.zfz.ykkd_file_provider", data
                )
            } else {
                Uri.fromFile(data)
            }
            val thread = Thread.currentThread()
            Log.d("AA", "协程测试 开始执行，线程：${thread.name}")
            try {
                val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(
                        AppGlobals.application, "cn.mivavio.zfz.ykkd_file_provider", data
                    )
                } else {
                    Uri.fromFile(data)
                }
                JkLogUtils.i("TAG", "uri = $uri")

                val intent = Intent()
                val comp = ComponentName(
                    "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"
                )
                intent.setComponent(comp)
                intent.action = Intent.ACTION_SEND
                intent.type = "image/*"
                // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI
                // passed through EXTRA_STREAM.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                // Throws if the named component is missing or cannot be started, which hands
                // control to the catch block.
                activity.startActivity(intent)

            } catch (e: Exception) {
                // Moments screen not reachable: fall back to the system share chooser
                JkLogUtils.i("TAG", "error : ${e.message}")
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "image/*"
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(
                    Intent.createChooser(
                        intent, "分享"
                    )
                )
            }


        }

    }
}
