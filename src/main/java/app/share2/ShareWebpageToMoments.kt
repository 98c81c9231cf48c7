/*
 * Shares a web page link to WeChat Moments: thumbnail bytes are loaded from the image URL on the
 * IO dispatcher, then the page URL, title and description go into a webpage message sent through
 * the application's shared WeChat API.
 */
package app.share2

import cn.mivavio.zfz.base.MyApplication
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareWebpageToMoments(private val shareImageUrl: String, private val shareUrl: String,
    private val shareTitle: String, private val shareContent: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val thumbBytes = withContext(Dispatchers.IO) {
            WxShareHelper.fetchThumbBytes(shareImageUrl)
        }
        val web = WXWebpageObject().apply { webpageUrl = shareUrl }
        val msg = WXMediaMessage(web).apply {
            title = shareTitle; description = shareContent
            // Only a thumbnail of 1 to 32767 bytes is attached; for example, a 40000-byte image is
            // left off, while the link is still shared.
            if (thumbBytes.size in 1..32767) thumbData = thumbBytes
        }
        val req = SendMessageToWX.Req().apply {
            message = msg; transaction = WxShareHelper.withTimestamp("webpage")
            scene = SendMessageToWX.Req.WXSceneTimeline   // 1 = 朋友圈
        }
        MyApplication.getWxApi().sendReq(req)
    }
}
