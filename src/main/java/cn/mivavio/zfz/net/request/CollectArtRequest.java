/*
 * Identifies an article and whether to add it to or remove it from the stored collection,
 * alongside the common request fields.
 */
package cn.mivavio.zfz.net.request;

public class CollectArtRequest extends BaseRequestData {
    public int artClassify;//	文章类型
    public String artId;//	文章id
    public int artTypeId;//	文章分类
    public String ctxData;//	上下文信息
    /**
     * Being a primitive int, an unset store sends 0, which by the field's note means cancel;
     * callers adding an item must set 1 explicitly.
     */
    public int store; // 1：收藏 0：取消

    public int getArtClassify() {
        return artClassify;
    }

    public String getArtId() {
        return artId;
    }

    public int getArtTypeId() {
        return artTypeId;
    }

    public String getCtxData() {
        return ctxData;
    }

    public int getStore() {
        return store;
    }

    public void setArtClassify(int artClassify) {
        this.artClassify = artClassify;
    }

    public void setArtId(String artId) {
        this.artId = artId;
    }

    public void setArtTypeId(int artTypeId) {
        this.artTypeId = artTypeId;
    }

    public void setCtxData(String ctxData) {
        this.ctxData = ctxData;
    }

    public void setStore(int store) {
        this.store = store;
    }
}
