package app.share.core.log

import android.app.Activity
import app.log.LogUtilsKt

/** Kotlin 调用的日志扩展，Java 一侧是 [LogUtilsKt] */
fun Activity.logInfo(tag: String, msg: String) = LogUtilsKt.logInfo(this, tag, msg)
