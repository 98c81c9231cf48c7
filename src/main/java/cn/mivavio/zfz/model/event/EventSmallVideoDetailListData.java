/*
 * Bundles a list of ArticleModel items with the index of the selected item, so a receiver gets
 * both in one event.
 */
package cn.mivavio.zfz.model.event;

import cn.mivavio.zfz.model.ArticleModel;

import java.io.Serializable;
import java.util.List;

public class EventSmallVideoDetailListData implements Serializable {

    public List<ArticleModel> mListData ;
    public int selectPosition;

    public EventSmallVideoDetailListData(List<ArticleModel> mListData, int selectPosition) {
        this.mListData = mListData;
        // The index is not checked against the list. A position outside 0 to size minus one, or a
        // null list, is passed on as is.
        this.selectPosition = selectPosition;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public List<ArticleModel> getmListData() {
        return mListData;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setmListData(List<ArticleModel> mListData) {
        this.mListData = mListData;
    }
}
