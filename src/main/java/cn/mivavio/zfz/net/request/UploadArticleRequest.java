/*
 * Common request fields plus one article URL, which is supplied at construction.
 */
package cn.mivavio.zfz.net.request;

import java.io.Serializable;

public class UploadArticleRequest extends BaseRequestData implements Serializable {
    public String arturl;

    public UploadArticleRequest(String arturl) {
        this.arturl = arturl;
    }
}
