/*
 * Adds an int limit to BaseResponseData's fields, read through getLimit().
 */
package cn.mivavio.zfz.net.response;

/**
 * 今日还可上传的文章数
 */
public class UploadArticleLimitResponse extends BaseResponseData {
    public int limit;

    public int getLimit() {
        return limit;
    }
}
