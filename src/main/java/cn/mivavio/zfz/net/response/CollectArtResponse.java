/*
 * Response model for a store action, carrying the resulting store state as an int beside the
 * inherited status fields.
 */
package cn.mivavio.zfz.net.response;

import java.io.Serializable;

public class CollectArtResponse extends BaseResponseData implements Serializable {
    /**
     * 是否已收藏
     */
    public int store;

    public int getStore() {
        return store;
    }

    public void setStore(int store) {
        this.store = store;
    }
}
