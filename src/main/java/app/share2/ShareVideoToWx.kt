/*
 * Runs the same video share as the Moments variant but targets a WeChat chat session. The
 * thumbnail is fetched on the IO dispatcher before the message is built and sent through the
 * application's WeChat API.
 */
package app.share2

import cn.mivavio.zfz.base.MyApplication
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareVideoToWx(private val shareThumbUrl: String, private val shareUrl: String,
    private val shareTitle: String, private val shareContent: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bytes = withContext(Dispatchers.IO) {
            WxShareHelper.fetchThumbBytes(shareThumbUrl)
        }
        val video = WXVideoObject().apply { videoUrl = shareUrl }
        val msg = WXMediaMessage(video).apply {
            title = shareTitle
            description = shareContent
            // A thumbnail outside 1..32767 bytes, such as an empty fetch result, is dropped, and
            // the video is still sent without it.
            if (bytes.size in 1..32767) thumbData = bytes
        }
        val req = SendMessageToWX.Req().apply {
            transaction = WxShareHelper.withTimestamp("video")
            message = msg
            scene = SendMessageToWX.Req.WXSceneSession
        }
        MyApplication.getWxApi().sendReq(req)
    }
}
