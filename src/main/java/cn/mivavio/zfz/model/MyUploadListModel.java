/*
 * Pairs a list of ArticleModel items with a refresh flag so both travel as one Serializable value.
 * The constructor and the setters keep the caller's list reference rather than a copy.
 */
package cn.mivavio.zfz.model;

import java.io.Serializable;
import java.util.List;

public class MyUploadListModel implements Serializable {
    public List<ArticleModel> articleModelList;
    public boolean refresh;

    public MyUploadListModel(List<ArticleModel> articleModelList, boolean refresh) {
        this.articleModelList = articleModelList;
        this.refresh = refresh;
    }

    public List<ArticleModel> getArticleModelList() {
        return articleModelList;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setArticleModelList(List<ArticleModel> articleModelList) {
        this.articleModelList = articleModelList;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    @Override
    public String toString() {
        // String concatenation calls the list's own toString, so each ArticleModel prints through
        // its toString; a null list prints as "null".
        return "MyUploadListModel{" +
                "articleModelList=" + articleModelList +
                ", refresh=" + refresh +
                '}';
    }
}
