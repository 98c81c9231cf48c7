/*
 * Shows a centered guide image with a transparent background; its URL comes from a static field on
 * MyApplication. Tapping the image opens the main tab "main/tabs/zhuanfa" through Navigator and
 * closes the dialog. onCreateView removes the title bar and stores the dialog reference that
 * onStart later uses to adjust the window.
 */
package cn.mivavio.zfz.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import app.share.util.Navigator;
import cn.mivavio.zfz.base.MyApplication;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.xutils.x;

public final class MineGuideDialog extends DialogFragment {
   public Dialog dialog;
   public HashMap viewCache;

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.getArguments();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      // requestWindowFeature must run before the dialog receives content, so it is called here
      // rather than in onStart. If the stored reference is null, onStart skips all window changes.
      this.dialog = this.getDialog();
      if (this.getDialog() != null) {
         Dialog currentDialog = this.dialog;
         if (currentDialog == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      }

      return inflater.inflate(2131427407, container, false);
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
      // Here a missing dialog or window only skips the changes; otherwise the window is centered,
      // wraps its width and gets a transparent background.
      Dialog currentDialog = this.dialog;
      if (currentDialog != null) {
         Window window = currentDialog.getWindow();
         if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            window.setBackgroundDrawable(new ColorDrawable(0));
         }
      }

   }

   @Override
   public void onViewCreated(View view, Bundle bundle) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      super.onViewCreated(view, bundle);
      ImageView guideImage = (ImageView)view.findViewById(2131231140);
      CharSequence guideImageUrl = MyApplication.showArticleListGuideUserCenterPop;
      Intrinsics.checkExpressionValueIsNotNull(guideImageUrl, "MyApplication.showArticleListGuideUserCenterPop");
      // An empty URL skips loading; a non-empty one is bound into the view through the xUtils
      // image loader.
      if (guideImageUrl.length() > 0) {
         x.image().bind(guideImage, String.valueOf(MyApplication.showArticleListGuideUserCenterPop));
      }

      guideImage.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clickedView) {
            // Opens the tab from the hosting activity, then dismisses with state loss allowed so
            // the dialog also closes after the activity has saved its state.
            Navigator.getInstance().openMainTab(MineGuideDialog.this.getActivity(), "main/tabs/zhuanfa", true);
            MineGuideDialog.this.dismissAllowingStateLoss();
         }
      });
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
