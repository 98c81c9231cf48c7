/*
 * Holds a LiveData text value set to a fixed string in the constructor; nothing in this class
 * changes it afterwards.
 */
package cn.mivavio.zfz.ui.shoutu;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ShouTuViewModel extends ViewModel {
    public final MutableLiveData<String> text;

    public ShouTuViewModel() {
        MutableLiveData<String> data = new MutableLiveData<>();
        data.setValue("This is shou tu Fragment");
        this.text = data;
    }
}
