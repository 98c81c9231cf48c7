/*
 * Response model for an article list page: the ArticleModel items under JSON key "artlist" and a
 * descriptive text under "listDesc", alongside the inherited status fields.
 */
package cn.mivavio.zfz.net.response;

import cn.mivavio.zfz.model.ArticleModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 获取文章列表返回
 * @see cn.mivavio.zfz.model.ArticleModel
 */
public class ArtListResponse extends BaseResponseData implements Serializable {

    /**
     * Null rather than empty when nothing sets it, because there is no initializer.
     */
    @SerializedName("artlist")
    public List<ArticleModel> artlist;

    @SerializedName("listDesc")
    public String listDesc;


    public List<ArticleModel> getArtlist() {
        return artlist;
    }

    public String getListDesc() {
        return listDesc;
    }

    public void setArtlist(List<ArticleModel> artlist) {
        this.artlist = artlist;
    }

    public void setListDesc(String listDesc) {
        this.listDesc = listDesc;
    }


}
