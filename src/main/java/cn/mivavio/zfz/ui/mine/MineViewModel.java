/*
 * Holds MineFragment's text LiveData, set to a fixed initial value so a new observer receives it
 * at once.
 */
package cn.mivavio.zfz.ui.mine;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class MineViewModel extends ViewModel {
	public MutableLiveData<String> text;

	public MineViewModel() {
		this.text = new MutableLiveData<>();
		text.setValue("init -value");
	}

	public final MutableLiveData<String> getText() {
		return this.text;
	}
}
