/*
 * Shares a WeChat mini program card to a chat. Thumbnail bytes are fetched from shareImageUrl on
 * Dispatchers.Default. The mini program object carries the fallback page URL, the program id and
 * the page path, and the message adds title and description. The request is then sent through the
 * app-wide WeChat API. Nothing is kept between calls, so each invoke fetches the thumbnail again.
 */
package app.share2

import cn.mivavio.zfz.base.MyApplication

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareMiniProgramSender(
    private val shareImageUrl: String,
    private val shareUrl: String,
    private val miniProgramId: String,
    private val miniPath: String,
    private val shareTitle: String,
    private val shareContent: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val thumbBytes = withContext(Dispatchers.Default) {
            WxShareHelper.fetchThumbBytes(shareImageUrl)
        }

        val shareWX = WXMiniProgramObject()
        shareWX.webpageUrl = shareUrl        // 兼容低版本的网页链接
        shareWX.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE// 正式版:0，测试版:1，体验版:2
        shareWX.userName = miniProgramId
        shareWX.path = miniPath              //对应小程序中的页面

        // 用 WXMiniProgramObject 对象初始化一个 WXMediaMessage 对象，填写标题，描述
        val msg = WXMediaMessage(shareWX)
        msg.title = shareTitle                    // 标题
        msg.description = shareContent      // 描述

        // 使用压缩的二进制数据来生成 ByteArray，并设置缩略图
        if (thumbBytes.size in 1..32767) {
            msg.thumbData = thumbBytes
        }

        val req = SendMessageToWX.Req()
        req.message = msg
        // The transaction is built from the "miniProgram" tag, unlike the "img" and "webpage" tags
        // used by the other senders here.
        req.transaction = WxShareHelper.withTimestamp("miniProgram")
        // 分享到对话:SendMessageToWX.Req.WXSceneSession
        // 分享到朋友圈:SendMessageToWX.Req.WXSceneTimeline
        // 分享到收藏:SendMessageToWX.Req.WXSceneFavorite
        req.scene = SendMessageToWX.Req.WXSceneSession
        // Only the fetch is wrapped in withContext, so sendReq runs on the caller's coroutine
        // context, not on Dispatchers.Default.
        MyApplication.getWxApi().sendReq(req)
    }
}
