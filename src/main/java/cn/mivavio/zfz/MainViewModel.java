/*
 * Counts which home popup is showing: index starts at 1, and showNextPopup raises it and posts the
 * new value to popupIndexData observers.
 */
package cn.mivavio.zfz;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 首页弹框的顺序：当前显示的是第几个(从1开始)，关闭后显示下一个
 */
public class MainViewModel extends ViewModel implements LifecycleObserver {
    private final MutableLiveData<Integer> popupIndex = new MutableLiveData<>();
    private int index = 1;

    public LiveData<Integer> popupIndexData() {
        return popupIndex;
    }

    public int currentPopupIndex() {
        return index;
    }

    public void showNextPopup() {
        index++;
        popupIndex.setValue(index);
    }

    /** 重新请求弹框列表时从第一个开始 */
    public void requestData() {
        // Only the counter is reset and nothing is posted, so the next value observers receive is
        // 2.
        index = 1;
    }
}
