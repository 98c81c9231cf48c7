/*
 * Coroutine exception handler for QR code creation. When a coroutine with it in its context throws
 * an uncaught exception, it logs the message and posts EventCreateQrCodeResult(false) on
 * JkEventBus, so subscribers learn that creation failed.
 */
package cn.mivavio.zfz.ui.inv;

import android.util.Log;

import cn.mivavio.zfz.model.event.EventCreateQrCodeResult;

import com.zenreren.libcommon.utils.JkEventBus;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ActivityQrCodeErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
   /**
    * The coroutine context looks this element up by the key passed here.
    */
   public ActivityQrCodeErrorHandler(CoroutineContext.Key<?> key) {
      super(key);
   }

   // Reports a failed QR code creation when the coroutine throws
   @Override
   public void handleException(CoroutineContext context, Throwable exception) {
      Log.i("TAG", "Throws an exception with message: " + exception.getMessage());
      JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
   }
}
