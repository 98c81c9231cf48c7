/*
 * Shows a centered dialog with an image loaded from the "imageUrl" argument and a close image that
 * dismisses it. onCreate reads the URL, and onStart sets the window to 90 percent of the display
 * width with wrapped height. onViewCreated starts the network load and wires the close click.
 */
package cn.mivavio.zfz.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.zenreren.libcommon.image.JkImageLoader;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SharePyqGuideDialog extends DialogFragment {
   /**
    * Replaced in onCreate by the argument value, which is null when the bundle lacks the key.
    */
   public String imageUrl = "";
   public HashMap viewCache;

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      if (this.getArguments() != null) {
         // The saved-state parameter is reused to hold the arguments; the saved state itself is
         // not read again after super.onCreate.
         bundle = this.getArguments();
         if (bundle == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         this.imageUrl = bundle.getString("imageUrl");
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      return inflater.inflate(2131427413, container, false);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this._$_clearFindViewByIdCache();
   }

   @Override
   public void onStart() {
      super.onStart();
      // A null dialog, window or activity ends in a NullPointerException from Intrinsics.throwNpe,
      // so this method needs the fragment to be attached and shown as a dialog.
      Dialog dialog = this.getDialog();
      if (dialog == null) {
         Intrinsics.throwNpe();
         throw null;
      }

      Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog!!");
      Window window = dialog.getWindow();
      if (window == null) {
         Intrinsics.throwNpe();
         throw null;
      }

      WindowManager.LayoutParams attributes = window.getAttributes();
      // Centered, with color 0 as a transparent background so only the layout is drawn.
      attributes.gravity = Gravity.CENTER;
      window.setAttributes(attributes);
      window.setBackgroundDrawable(new ColorDrawable(0));
      DisplayMetrics metrics = new DisplayMetrics();
      Activity activity = this.getActivity();
      if (activity == null) {
         Intrinsics.throwNpe();
         throw null;
      } else {
         Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
         WindowManager windowManager = activity.getWindowManager();
         Intrinsics.checkExpressionValueIsNotNull(windowManager, "activity!!.windowManager");
         // Fills metrics with the default display's size, which sets the width below.
         windowManager.getDefaultDisplay().getMetrics(metrics);
         dialog = this.getDialog();
         if (dialog == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog!!");
         window = dialog.getWindow();
         if (window == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         // Width is 90 percent of the display width, cut to an int: 1080 px gives 972, and 1081 px
         // also gives 972 because 972.9 is truncated. Height wraps the content.
         window.setLayout((int)((double)metrics.widthPixels * 0.9D), WindowManager.LayoutParams.WRAP_CONTENT);
      }
   }

   @Override
   public void onViewCreated(View view, Bundle bundle) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      super.onViewCreated(view, bundle);
      ImageView guideImage = (ImageView)view.findViewById(2131230887);
      ImageView closeImage = (ImageView)view.findViewById(2131230886);
      // JkImageLoader fetches the image from the network into guideImage.
      JkImageLoader.getInstance().loadImageNet(guideImage, String.valueOf(this.imageUrl));
      closeImage.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clickedView) {
            // Dismisses with state loss allowed, so the close tap still works after the activity
            // has saved its state.
            SharePyqGuideDialog.this.dismissAllowingStateLoss();
         }
      });
   }

   @Override
   public void dismissAllowingStateLoss() {
      super.dismissAllowingStateLoss();
   }

   /**
    * Clears the cached views if the map exists; called from onDestroyView.
    */
   public void _$_clearFindViewByIdCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

}
