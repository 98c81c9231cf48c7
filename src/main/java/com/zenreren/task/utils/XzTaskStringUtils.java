/*
 * Static helpers that hand MD5 encoding to XzMD5Util and dp-to-pixel conversion to JkPixUtils.
 */
package com.zenreren.task.utils;

import com.zenreren.jklib.utils.XzMD5Util;
import com.zenreren.libcommon.utils.JkPixUtils;

public class XzTaskStringUtils {

    public static String getMD5(String str) {
        return XzMD5Util.processEncode(str);
    }

    public static int dp2px(int dp) {
        return JkPixUtils.dp2px(dp);
    }
}
