/*
 * Holds the paging and filter parameters of an article list request, together with the common
 * device and user fields inherited from BaseRequestData.
 */
package cn.mivavio.zfz.net.request;

import java.io.Serializable;

/**
 * 文章列表页面请求参数
 */
public class ArtListRequest extends BaseRequestData implements Serializable {
    public String sceneType; //场景
    public int typeid; //类型
    public int classify;
    public String pullAction;
    public int pageSize; // 每页的条数
    public int pageNo; // 页码，从1计算

    /**
     * Defaults ask for page 1 with ten items per page and pullAction "up". typeid and classify
     * stay 0 and sceneType stays null until the caller sets them; loading a further page means
     * raising pageNo, for example from 1 to 2.
     */
    public ArtListRequest() {
        pullAction = "up";
        pageSize = 10;
        pageNo = 1;
    }

    public int getClassify() {
        return classify;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPullAction() {
        return pullAction;
    }

    public String getSceneType() {
        return sceneType;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPullAction(String pullAction) {
        this.pullAction = pullAction;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }
}
