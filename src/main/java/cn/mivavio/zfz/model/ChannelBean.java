/*
 * Pairs one channel type from the article-type response with a showClose flag, comparing and
 * hashing on both.
 */
package cn.mivavio.zfz.model;

import cn.mivavio.zfz.net.response.ArticleTypeResponse;

import java.util.Objects;

/**
 * 频道实体类
 */

public class ChannelBean{
    public ArticleTypeResponse.TypesBean typeBean;

    public boolean showClose;

    @Override
    public boolean equals(Object o) {
        if(this == o)
            return true;
        if(o == null || ChannelBean.class != o.getClass())
            return false;
        ChannelBean obj = (ChannelBean)o;
        // Equal only when showClose matches and typeBean.equals agrees; typeBean must be non-null
        // on this side.
        return showClose != obj.showClose ? false : typeBean.equals(obj.typeBean);
    }

    @Override
    public int hashCode() {
        // Reads typeid, classify and typename straight from typeBean, so typeBean must be set
        // before the bean is hashed or put in a hash-based collection.
        return Objects.hash(showClose, typeBean.typeid, typeBean.classify, typeBean.typename);
    }

    public ChannelBean() {
    }

    public ArticleTypeResponse.TypesBean getTypeBean() {
        return typeBean;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void setTypeBean(ArticleTypeResponse.TypesBean typeBean) {
        this.typeBean = typeBean;
    }
}
