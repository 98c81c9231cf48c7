/*
 * Request that adds one pid, given to the constructor, to BaseRequestData.
 */
package cn.mivavio.zfz.net.request;

/**
 * 反馈详情请求参数
 */
public class FeedbackInfoRequest extends BaseRequestData {
    public String pid;

    public FeedbackInfoRequest(String pid) {
        this.pid = pid;
    }
}
