/*
 * Holds feedback publishing state as LiveData: the entered text length and the current step. Both
 * are pushed with postValue, so they can be set from any thread and reach observers on the main
 * thread.
 */
package cn.mivavio.zfz.ui.feedback.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class FeedbackPublishViewModel extends ViewModel {
   public MutableLiveData<Integer> contentLength = new MutableLiveData<>();
   public MutableLiveData<Integer> stepLiveData = new MutableLiveData<>();
   public int step;

   public final void setContentLength(int length) {
      this.contentLength.postValue(length);
   }

   public final MutableLiveData<Integer> getContentLength() {
      return this.contentLength;
   }

   public final MutableLiveData<Integer> getStepLiveData() {
      return this.stepLiveData;
   }

   // Advances the step, capped at 3
   public final void nextStep() {
      // Starting from 0, repeated calls post 1, 2, 3, 3.
      ++this.step;
      if (this.step >= 3) {
         this.step = 3;
      }

      this.stepLiveData.postValue(this.step);
   }
}
