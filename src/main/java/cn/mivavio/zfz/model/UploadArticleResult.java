/*
 * Holds an upload's status code and server message as given to the constructor; the getters return
 * them unchanged.
 */
package cn.mivavio.zfz.model;

/**
 * 上传文章结果：status 1-上传成功，其他-上传失败；msg 服务端返回的提示
 */
public class UploadArticleResult {
    public int status;
    public String msg;

    public UploadArticleResult(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
