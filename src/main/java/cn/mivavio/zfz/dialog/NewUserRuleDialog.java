/*
 * Shows a centered dialog whose text is the HTML passed in the "content" argument, rendered
 * through Html.fromHtml with SizeTagHandler, together with a close image that dismisses it.
 * onCreate reads the argument and onCreateView removes the title bar and stores the dialog.
 * onStart sizes the window, and onViewCreated binds the views and renders the text, so the content
 * must already be read by then.
 */
package cn.mivavio.zfz.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.share.util.SizeTagHandler;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class NewUserRuleDialog extends DialogFragment {
   /**
    * Starts as an empty string; onCreate replaces it with the argument value, which is null when
    * the bundle lacks the key.
    */
   public String content = "";
   public TextView contentView;
   public ImageView closeView;
   public Dialog dialog;
   public HashMap viewCache;

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      if (this.getArguments() != null) {
         Bundle arguments = this.getArguments();
         // The inner null test repeats the outer check, so content becomes either the argument
         // value or null.
         this.content = arguments != null ? arguments.getString("content") : null;
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      this.dialog = this.getDialog();
      // The title bar must be removed before the dialog gets content, so this happens before the
      // layout is inflated.
      if (this.getDialog() != null) {
         Dialog currentDialog = this.dialog;
         if (currentDialog == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      }

      return inflater.inflate(2131427409, container, false);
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
      // Skips sizing when the dialog or window is null; otherwise the window is centered, wraps
      // its width and gets a transparent background from color 0.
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
      View child = view.findViewById(2131231201);
      Intrinsics.checkExpressionValueIsNotNull(child, "view.findViewById(R.id.pop_new_user_rule_content)");
      this.contentView = (TextView)child;
      child = view.findViewById(2131231200);
      Intrinsics.checkExpressionValueIsNotNull(child, "view.findViewById(R.id.pop_new_user_rule_close)");
      this.closeView = (ImageView)child;
      TextView textView = this.contentView;
      if (textView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mContentView");
      }

      // Html.fromHtml passes any tag it does not recognize to the tag handler. With a null image
      // getter, Html uses its default placeholder for img tags.
      textView.setText(Html.fromHtml(String.valueOf(this.content), null, new SizeTagHandler()));
      ImageView closeImage = this.closeView;
      if (closeImage == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mCloseView");
      }

      // Dismisses with state loss allowed, so the close tap still works after the activity has
      // saved its state.
      closeImage.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clickedView) {
            NewUserRuleDialog.this.dismissAllowingStateLoss();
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
