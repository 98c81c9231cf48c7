/*
 * Implements WxSharer by sending WeChat OpenSDK requests for text, images, web pages and mini
 * programs, and by starting QQ and Qzone share intents for bitmaps. Every WeChat entry point first
 * checks that the package in wechatPackage is installed, then stores the given app id and package
 * through saveWxConfig before any request is built; when the app is missing it only shows a toast.
 * The two text shares build and send their request on the spot, while the others launch a
 * main-dispatcher coroutine with a sender block. shareImageToSession does its own download on the
 * IO dispatcher with fetchBitmap and compressBitmap, and withTimestamp names transactions and
 * MediaStore entries.
 */
package app.share2

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.util.Log

import app.share.WxSharer

import cn.mivavio.zfz.base.MyApplication

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.utils.WechatSp
import com.zenreren.libcommon.AppGlobals
import com.zenreren.libcommon.utils.JkPackageUtils
import com.zenreren.libcommon.utils.JkToastUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.URL

/**
 * A single shared instance, so its package fields are shared too: assigning one changes the
 * install check for every later call from any caller.
 */
object WxShareHelper : WxSharer {

    /**
     * Only used for the installed-app check before each WeChat share; it is never put into a
     * request.
     */
    var wechatPackage = "com.tencent.mm"

    /**
     * Read only by shareImageToQq's install check; the intent there names its component package as
     * a literal, so changing this field moves the check but not the target.
     */
    var qqPackage = "com.tencent.mobileqq"

    /**
     * Read only by shareImageToQzone's install check; as with qqPackage, the intent's component
     * uses its own literal package name.
     */
    var qzonePackage = "com.qzone"

    /**
     * 分享网页到朋友圈，带图片
     */
    override fun shareWebpageWithImage(
        shareWxAppId: String,
        shareWxPackageName: String,
        shareTitle: String,
        shareContent: String,
        shareImageUrl: String,
        shareUrl: String
    ) {
        // The check runs first, so nothing is written to the WeChat config when the app is absent.
        if (JkPackageUtils.checkApkExits(wechatPackage)) {
            saveWxConfig(shareWxAppId, shareWxPackageName)
            // launch returns without waiting for the block, so the caller gets no result or error
            // from the share itself; building and sending happen inside ShareWebpageToMoments.
            GlobalScope.launch(
                Dispatchers.Main,
                block = ShareWebpageToMoments(shareImageUrl, shareUrl, shareTitle, shareContent)
            )
        } else {
            JkToastUtils.showCenterToast("没有安装微信!")
        }
    }

    /**
     * 保存微信配置信息
     */
    fun saveWxConfig(appId: String, packageName: String) {
        // Each share call overwrites both values, so the store holds the id and package from the
        // most recent call.
        WechatSp.with(AppGlobals.application).putWxAppIdValue(appId)
        WechatSp.with(AppGlobals.application).putWxAppPkgValue(packageName)
    }

    /**
     * 分享视频到微信朋友圈
     */
    override fun shareWebpage(
        shareWxAppId: String,
        shareWxPackageName: String,
        shareTitle: String,
        shareContent: String,
        shareThumbUrl: String,
        shareUrl: String
    ) {
        if (JkPackageUtils.checkApkExits(wechatPackage)) {
            saveWxConfig(shareWxAppId, shareWxPackageName)
            GlobalScope.launch(
                Dispatchers.Main,
                block = ShareVideoToMoments(shareThumbUrl, shareUrl, shareTitle, shareContent)
            )
        } else {
            JkToastUtils.showCenterToast("没有安装微信!")
        }
    }

    /**
     * 分享视频到微信会话
     */
    override fun shareWebpageThumb(
        shareWxAppId: String,
        shareWxPackageName: String,
        shareTitle: String,
        shareContent: String,
        shareThumbUrl: String,
        shareUrl: String
    ) {
        if (JkPackageUtils.checkApkExits(wechatPackage)) {
            saveWxConfig(shareWxAppId, shareWxPackageName)
            GlobalScope.launch(
                Dispatchers.Main,
                block = ShareVideoToWx(shareThumbUrl, shareUrl, shareTitle, shareContent)
            )
        } else {
            JkToastUtils.showCenterToast("没有安装微信!")
        }
    }

    /**
     * 分享bitmap到微信
     */
    override fun shareBitmapToTimeline(
        shareWxAppId: String,
        shareWxPackageName: String,
        bitmap: Bitmap
    ) {
        if (JkPackageUtils.checkApkExits(wechatPackage)) {
            // The try covers only the config write and the launch call; an exception raised later
            // inside the launched sender block is outside it and shows no toast here.
            try {
                saveWxConfig(shareWxAppId, shareWxPackageName)
                GlobalScope.launch(Dispatchers.Main, block = SharePyqBitmapSender(bitmap))
            } catch (e: java.lang.Exception) {
                JkToastUtils.showCenterToast("分享失败:" + e.message)
            }
        } else {
            JkToastUtils.showCenterToast("没有安装微信!")
        }
    }
    /**
     * 分享bitmap到微信
     */
    override fun shareBitmapToSession(
        shareWxAppId: String,
        shareWxPackageName: String,
        bitmap: Bitmap
    ) {
        if (JkPackageUtils.checkApkExits(wechatPackage)) {
            try {
                saveWxConfig(shareWxAppId, shareWxPackageName)
                GlobalScope.launch(Dispatchers.Main, block = ShareImageToWxSender(bitmap))
            } catch (e: java.lang.Exception) {
                JkToastUtils.showCenterToast("分享失败:" + e.message)
            }
        } else {
            JkToastUtils.showCenterToast("没有安装微信!")
        }
    }




    /**
     * 分享文本到微信朋友圈
     */
    override fun shareTextToTimeline(
        shareWxAppId: String,
        shareWxPackageName: String,
        shareContent: String
    ) {
        if (JkPackageUtils.checkApkExits(wechatPackage)) {
            saveWxConfig(shareWxAppId, shareWxPackageName)
            //初始化一个WXTextObject对象，填写分享的文本内容
            val textObject = WXTextObject()
            textObject.text = shareContent
            //用 WXTextObject 对象初始化一个 WXMediaMessage 对象，填写描述
            val msg = WXMediaMessage()
            msg.mediaObject = textObject
            // The same text fills both the object body and the message description.
            msg.description = shareContent

            //构造一个Req
            val req: SendMessageToWX.Req = SendMessageToWX.Req()
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneTimeline // 朋友圈
            // Sent on the caller's thread right away, without a coroutine, because no image has to
            // be fetched or compressed first.
            MyApplication.getWxApi().sendReq(req)
        } else {
            JkToastUtils.showCenterToast("没有安装微信!")
        }
    }

    /**
     * 分享文本到微信会话
     */
    override fun shareTextToSession(
        shareWxAppId: String,
        shareWxPackageName: String,
        shareContent: String
    ) {
        if (JkPackageUtils.checkApkExits(wechatPackage)) {
            saveWxConfig(shareWxAppId, shareWxPackageName)
            //初始化一个WXTextObject对象，填写分享的文本内容
            val textObject = WXTextObject()
            textObject.text = shareContent
            //用 WXTextObject 对象初始化一个 WXMediaMessage 对象，填写描述
            val msg = WXMediaMessage()
            msg.mediaObject = textObject
            msg.description = shareContent

            //构造一个Req
            val req: SendMessageToWX.Req = SendMessageToWX.Req()
            req.message = msg
            // WXSceneSession is the only difference from shareTextToTimeline, which uses
            // WXSceneTimeline.
            req.scene = SendMessageToWX.Req.WXSceneSession // 会话
            MyApplication.getWxApi().sendReq(req)
        } else {
            JkToastUtils.showCenterToast("没有安装微信!")
        }
    }

    /**
     * 分享图片和链接到微信
     */
    override fun shareImageLink(
        shareWxAppId: String,
        shareWxPackageName: String,
        shareTitle: String,
        shareContent: String,
        shareImageUrl: String,
        shareUrl: String
    ) {
        if (JkPackageUtils.checkApkExits(wechatPackage)) {
            saveWxConfig(shareWxAppId, shareWxPackageName)
            GlobalScope.launch(
                Dispatchers.Main,
                block = ShareWebpageSender(shareImageUrl, shareUrl, shareTitle, shareContent)
            )
        } else {
            JkToastUtils.showCenterToast("没有安装微信!")
        }
    }

    /**
     * 分享网络图片到朋友圈
     */
    override fun shareImageByUrl(shareWxAppId: String, shareWxPackageName: String, shareImageUrl: String) {
        if (JkPackageUtils.checkApkExits(wechatPackage)) {
            saveWxConfig(shareWxAppId, shareWxPackageName)
            GlobalScope.launch(Dispatchers.Main, block = SharePyqImageSender(shareImageUrl))
        } else {
            JkToastUtils.showCenterToast("没有安装微信!")
        }
    }



    /**
     * 分享图片到会话
     */
    override fun shareImageToSession(shareWxAppId: String, shareWxPackageName: String, shareImageUrl: String) {
        if (JkPackageUtils.checkApkExits(wechatPackage)) {
            saveWxConfig(shareWxAppId, shareWxPackageName)
            // Runs on the main dispatcher and moves only the download and the compression to IO,
            // so the message is built and sent back on the main thread.
            GlobalScope.launch(Dispatchers.Main) {
                //现根据imgUrl请求图像的原始Bitmap
                val bitmap = withContext(Dispatchers.IO) {
                    // A failed connection or an undecodable image gives null, and the coroutine
                    // then ends with no request and no toast.
                    fetchBitmap(shareImageUrl)
                } ?: return@launch

                //根据原始的bitmap压缩，生成thumb
                val thumbBytes = withContext(Dispatchers.IO) {
                    // autoRecycle is false because the full bitmap is still needed for
                    // WXImageObject below; recycling here would leave it unusable.
                    compressBitmap(bitmap, false)
                }
                Log.i("TAG", "协程测试:themData=$thumbBytes")
                val imgObj = WXImageObject(bitmap)
                val msg = WXMediaMessage()
                //填写thumimg
                if (thumbBytes.size in 1..32767) {
                    msg.thumbData = thumbBytes
                }
                msg.mediaObject = imgObj
                val req = SendMessageToWX.Req()
                // Gives this request a transaction of "img" followed by the current milliseconds.
                req.transaction = withTimestamp("img")
                // Recycled only after both the thumb and the image object have been made from it;
                // moving this earlier would hand a recycled bitmap to those steps.
                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                }
                req.message = msg
                req.scene = SendMessageToWX.Req.WXSceneSession
                MyApplication.getWxApi().sendReq(req)
            }
        } else {
            JkToastUtils.showCenterToast("没有安装微信!")
        }
    }



    /**
     * 分享小程序
     */
    override fun shareMiniProgram(
        shareWxAppId: String,
        shareWxPackageName: String,
        miniProgramId: String,
        miniPath: String,
        shareTitle: String,
        shareContent: String,
        shareImageUrl: String,
        shareUrl: String
    ) {
        if (JkPackageUtils.checkApkExits(wechatPackage)) {
            saveWxConfig(shareWxAppId, shareWxPackageName)
            GlobalScope.launch(
                Dispatchers.Main,
                block = ShareMiniProgramSender(
                    shareImageUrl,
                    shareUrl,
                    miniProgramId,
                    miniPath,
                    shareTitle,
                    shareContent
                )
            )
        } else {
            JkToastUtils.showCenterToast("没有安装微信!")
        }
    }


    /**
     * 分享图片到QQ
     */
    override fun shareImageToQq(activity: Activity, bitmap: Bitmap) {
        if (JkPackageUtils.checkApkExits(qqPackage)) {
            try {
                // The bitmap is saved into the shared image store with a timestamped title, and
                // the returned content string becomes the stream URI; any exception from saving,
                // parsing or starting the activity ends in the failure toast.
                val uri = Uri.parse(
                    MediaStore.Images.Media.insertImage(
                        activity.contentResolver,
                        bitmap, withTimestamp("img"), "分享"
                    )
                )
                val shareIntent = Intent()
                shareIntent.setAction(Intent.ACTION_SEND)
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                shareIntent.setType("image/*")
                // Aims the intent at one named activity instead of any app that accepts images.
                shareIntent.setComponent(
                    ComponentName(
                        "com.tencent.mobileqq",
                        "com.tencent.mobileqq.activity.JumpActivity"
                    )
                )
                // Started through a chooser with NEW_TASK set on the inner intent.
                activity.startActivity(Intent.createChooser(shareIntent, "Share"))
            } catch (e: java.lang.Exception) {
                JkToastUtils.showCenterToast("分享图片到QQ失败")
            }
        } else {
            JkToastUtils.showCenterToast("没有安装QQ!")
        }
    }


    /**
     * 分享图片到QQ空间
     */
    override fun shareImageToQzone(activity: Activity, bitmap: Bitmap) {
        if (JkPackageUtils.checkApkExits(qzonePackage)) {
            try {
                val uri = Uri.parse(
                    MediaStore.Images.Media.insertImage(
                        activity.contentResolver,
                        bitmap, withTimestamp("img"), "分享"
                    )
                )
                val shareIntent = Intent()
                shareIntent.setAction(Intent.ACTION_SEND)
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                shareIntent.setType("image/*")
                shareIntent.setComponent(
                    ComponentName(
                        "com.qzone",
                        "com.qzonex.module.operation.ui.QZonePublishMoodActivity"
                    )
                )
                activity.startActivity(Intent.createChooser(shareIntent, "Share"))
            } catch (e: java.lang.Exception) {
                JkToastUtils.showCenterToast("分享图片到QQ空间失败")
            }
        } else {
            JkToastUtils.showCenterToast("没有安装QQ空间!")
        }
    }



    /**
     * A null prefix gives just the current milliseconds; otherwise the prefix is prepended, e.g.
     * "img" plus the milliseconds. Two calls in the same millisecond return the same string.
     */
    fun withTimestamp(prefix: String?): String {
        return if (prefix == null) {
            System.currentTimeMillis().toString() + ""
        } else {
            prefix + System.currentTimeMillis()
        }
    }

    /**
     * bitmap 压缩
     */
    fun compressBitmap(bitmap: Bitmap, autoRecycle: Boolean): ByteArray {
        return try {
            // 缩略图边长不超过150，压缩后才在微信的32K以内
            val scale = minOf(1f, 150f / maxOf(bitmap.width, bitmap.height))
            // Scales the longer side down to 150 px and never up: 600x300 gives scale 0.25 and a
            // 150x75 thumb, 100x80 keeps scale 1. maxOf(1, …) keeps each side at least 1 px, so
            // 3000x10 becomes 150x1 instead of 150x0.
            val thumb = Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
            // 关闭输出流失败时重新压缩
            while (true) {
                // The loop repeats only if close throws; ByteArrayOutputStream's close does
                // nothing, so in practice the first pass returns.
                val baos = ByteArrayOutputStream()
                // Fixed JPEG quality 30 with no retry at lower quality, so the result size depends
                // only on the 150 px limit and the image content.
                thumb.compress(Bitmap.CompressFormat.JPEG, 30, baos)
                // Recycles the source only after the scaled thumb exists and has been compressed;
                // the thumb itself is never recycled here.
                if (autoRecycle) {
                    bitmap.recycle()
                }
                val arrayOfByte = baos.toByteArray()
                try {
                    baos.close()
                    return arrayOfByte
                } catch (e: Exception) {
                }
            }
            @Suppress("UNREACHABLE_CODE")
            ByteArray(0)
        } catch (e: Exception) {
            // Any failure, including on a recycled source, yields an empty array, which callers
            // treat as having no thumb.
            ByteArray(0)
        }
    }

    /**
     * Returns null when the URL is invalid, the connection fails or the data cannot be decoded;
     * errors are printed, not thrown, and the stream is closed in finally whenever it was opened.
     */
    fun fetchBitmap(imgUrl: String): Bitmap? {
        var `is`: InputStream? = null
        var bitmap: Bitmap? = null
        try {
            val url = URL(imgUrl)
            val conn = url.openConnection()
            `is` = conn.getInputStream()
            bitmap = BitmapFactory.decodeStream(`is`)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (`is` != null) {
                `is`.close()
            }
        }
        return bitmap
    }

    /**
     * Downloads and compresses in one call and recycles the decoded bitmap, so the caller gets
     * only bytes; every failure path returns an empty array, including an image that cannot be
     * decoded.
     */
    fun fetchThumbBytes(imgUrl: String): ByteArray {
        var `is`: InputStream? = null
        try {
            val url = URL(imgUrl)
            val conn = url.openConnection()
            `is` = conn.getInputStream()
            val bitmap = BitmapFactory.decodeStream(`is`)
            val thumbByte = compressBitmap(bitmap, true)
            // Accepts only thumbs under 32768 bytes; a larger result falls through to the empty
            // array at the end, the same limit shareImageToSession applies.
            if (thumbByte.size < 32768) {
                return thumbByte
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (`is` != null) {
                `is`.close()
            }
        }
        return ByteArray(0)
    }

}
