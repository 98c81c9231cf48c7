/*
 * Downloads an image from a URL and posts it to the WeChat timeline. fetchBitmap and
 * compressBitmap each run on Dispatchers.Default. The message and request are then built as in the
 * bitmap senders, the downloaded bitmap is recycled and the request is sent.
 */
package app.share2

import android.util.Log

import cn.mivavio.zfz.base.MyApplication

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SharePyqImageSender(private val shareImageUrl: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // When fetchBitmap returns null, the elvis return ends invoke at once, so no thumbnail is
        // made and no request is sent.
        val bmp = withContext(Dispatchers.Default) {
            WxShareHelper.fetchBitmap(shareImageUrl)
        } ?: return
        val thumbBytes = withContext(Dispatchers.Default) {
            WxShareHelper.compressBitmap(bmp, false)
        }
        Log.i("TAG", "协程测试:themData=$thumbBytes")

        val imageObject = WXImageObject(bmp)
        val msg = WXMediaMessage()
        // 使用压缩的二进制数据来生成 ByteArray，并设置缩略图
        if (thumbBytes.size in 1..32767) {
            msg.thumbData = thumbBytes
        }


        msg.mediaObject = imageObject

        val req = SendMessageToWX.Req()
        req.transaction = WxShareHelper.withTimestamp("img")

        // This bitmap comes from fetchBitmap, not from the caller. Recycling it must still follow
        // compressBitmap and WXImageObject.
        if (!bmp.isRecycled) {
            bmp.recycle()
        }

        req.message = msg
        // 分享到对话:SendMessageToWX.Req.WXSceneSession
        // 分享到朋友圈:SendMessageToWX.Req.WXSceneTimeline
        // 分享到收藏:SendMessageToWX.Req.WXSceneFavorite
        req.scene = SendMessageToWX.Req.WXSceneTimeline
        MyApplication.getWxApi().sendReq(req)

    }
}
