/*
 * Builds the sppid header by joining six base request fields, in fixed order and with no
 * separators, plus a constant suffix, then passing the result to XzMD5Util.processEncode.
 */
package app.share.util;

import com.zenreren.jklib.utils.XzMD5Util;

import cn.mivavio.zfz.net.request.BaseRequestData;

/**
 * 请求头 sppid：与任务模块的 XzTaskSppIdUtils 同一算法
 */
public class RequestSigner {

    public static String sign(BaseRequestData req) {
        return XzMD5Util.processEncode(req.getSysname()
                + req.getUserid()
                + req.getAppversioncode()
                + req.getChannel()
                + req.getIp()
                + req.getOptime()
                + "YOUR_SPPID_SALT");
    }
}
