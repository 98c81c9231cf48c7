/*
 * Carries the parameters of an article detail request on top of the common fields that
 * BaseRequestData fills. Each value is available both as a public field and through a getter and
 * setter. Being Serializable, an instance can be passed wherever Java serialization is used.
 */
package cn.mivavio.zfz.net.request;

import java.io.Serializable;

/**
 * 文章详情页面请求参数
 */
public class ArtDetailRequest extends BaseRequestData implements Serializable {
    /**
     * Boxed Integer rather than int, so the classify and type id stay null until set instead of
     * defaulting to 0.
     */
    public Integer artClassify;
    public Integer artTypeId;
    public String artId;
    public String ctxData;
    public String requestId; // 请求参数ID

    public ArtDetailRequest() {
    }

    public Integer getArtClassify() {
        return artClassify;
    }

    public String getArtId() {
        return artId;
    }

    public Integer getArtTypeId() {
        return artTypeId;
    }

    public String getCtxData() {
        return ctxData;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setArtClassify(Integer artClassify) {
        this.artClassify = artClassify;
    }

    public void setArtId(String artId) {
        this.artId = artId;
    }

    public void setArtTypeId(Integer artTypeId) {
        this.artTypeId = artTypeId;
    }

    public void setCtxData(String ctxData) {
        this.ctxData = ctxData;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
