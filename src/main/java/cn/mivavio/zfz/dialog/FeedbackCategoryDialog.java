/*
 * Shows a dialog anchored to the screen bottom that lists six fixed feedback categories, lets the
 * user mark one, and on confirmation posts the chosen category's id and title on the app event
 * bus. onCreate builds the list and, when the "selectPos" argument carries an id, pre-marks the
 * matching entry. onViewCreated wires the list, adapter and finish button, and onStart places and
 * sizes the window. The field selectedPos is shared by both click handlers and holds a category
 * id, not a list index; the handlers turn it into an index by subtracting one.
 */
package cn.mivavio.zfz.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.common.listener.ClickListener;
import app.base.common.listener.OnItemClickListener;
import app.log.LogUtilsKt;
import cn.mivavio.zfz.dialog.adapter.FeedbackCategoryAdapter;
import cn.mivavio.zfz.model.FeedbackCategoryBean;
import cn.mivavio.zfz.model.event.EventFeedbackCategorySelectResult;

import com.google.android.material.button.MaterialButton;
import com.zenreren.libcommon.utils.JkEventBus;
import com.zenreren.libcommon.utils.JkPixUtils;
import com.zenreren.libcommon.utils.JkToastUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class FeedbackCategoryDialog extends DialogFragment {
   /**
    * Id of the marked category, or -1 when nothing is marked; set from the arguments, changed by
    * item clicks and read by the finish button.
    */
   public int selectedPos = -1;
   /**
    * Backing list handed to the adapter; changes to an entry's selection flag here appear on
    * screen after notifyItemChanged.
    */
   public List<FeedbackCategoryBean> categoryList;
   public RecyclerView listView;
   public FeedbackCategoryAdapter adapter;
   public MaterialButton finishButton;
   /**
    * Only cleared, in onDestroyView, when it is non-null.
    */
   public HashMap viewCache;

   /**
    * Static accessors used by the anonymous listeners; each throws
    * UninitializedPropertyAccessException through Intrinsics while its field is still null, for
    * example an adapter read before onViewCreated has run.
    */
   public static final FeedbackCategoryAdapter getAdapter(FeedbackCategoryDialog dialog) {
      FeedbackCategoryAdapter adapter = dialog.adapter;
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
      }

      return adapter;
   }

   public static final List<FeedbackCategoryBean> getList(FeedbackCategoryDialog dialog) {
      List<FeedbackCategoryBean> list = dialog.categoryList;
      if (list == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mList");
      }

      return list;
   }

   public static final int getSelectedPos(FeedbackCategoryDialog dialog) {
      return dialog.selectedPos;
   }

   public static final void setSelectedPos(FeedbackCategoryDialog dialog, int selectedPos) {
      dialog.selectedPos = selectedPos;
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // With no arguments selectedPos stays -1, so nothing starts marked.
      if (this.getArguments() != null) {
         Bundle arguments = this.getArguments();
         if (arguments == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         // The value is a category id, so 3 pre-marks the third entry; a missing key gives -1.
         this.selectedPos = arguments.getInt("selectPos", -1);
      }

      // Ids 1 to 6 are added in this order, so the entry with id n sits at index n - 1. The click
      // and finish handlers index the list with selectedPos - 1 and depend on that match between
      // ids and order.
      this.categoryList = new ArrayList<>();
      FeedbackCategoryBean withdrawalBean = new FeedbackCategoryBean(1, "提现问题", false);
      FeedbackCategoryBean apprenticeBean = new FeedbackCategoryBean(2, "收徒问题", false);
      FeedbackCategoryBean suggestionBean = new FeedbackCategoryBean(3, "产品意见", false);
      FeedbackCategoryBean verificationBean = new FeedbackCategoryBean(4, "实名认证问题", false);
      FeedbackCategoryBean bannedBean = new FeedbackCategoryBean(5, "封号问题", false);
      FeedbackCategoryBean otherBean = new FeedbackCategoryBean(6, "其他问题", false);
      List<FeedbackCategoryBean> list = this.categoryList;
      // The list was assigned just above, so none of these repeated null guards can fire here.
      if (list == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mList");
      }

      list.add(withdrawalBean);
      list = this.categoryList;
      if (list == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mList");
      }

      list.add(apprenticeBean);
      list = this.categoryList;
      if (list == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mList");
      }

      list.add(suggestionBean);
      list = this.categoryList;
      if (list == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mList");
      }

      list.add(verificationBean);
      list = this.categoryList;
      if (list == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mList");
      }

      list.add(bannedBean);
      list = this.categoryList;
      if (list == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mList");
      }

      list.add(otherBean);
      // Matching is by id over the whole list, so an id outside 1 to 6 marks nothing while
      // selectedPos keeps that value.
      if (-1 != this.selectedPos) {
         list = this.categoryList;
         if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mList");
         }

         Iterator<FeedbackCategoryBean> iterator = list.iterator();

         while(iterator.hasNext()) {
            FeedbackCategoryBean bean = iterator.next();
            if (this.selectedPos == bean.getId()) {
               LogUtilsKt.logInfo(this, "TAG", "要选中:" + this.selectedPos);
               bean.setSelect(true);
            }
         }
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      // Inflates the layout without attaching it to the container; the fragment attaches the
      // returned view.
      return inflater.inflate(2131427406, container, false);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Drops cached view lookups so that no view from the destroyed hierarchy is kept.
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
      // Bottom gravity anchors the window to the screen bottom, and the style resource sets its
      // show and hide animations.
      attributes.gravity = Gravity.BOTTOM;
      attributes.windowAnimations = 2131755226;
      window.setAttributes(attributes);
      // Color 0 is fully transparent, so only the layout's own background is drawn.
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

         // Full width, and half of the screen height reported by JkPixUtils: a 1920 px tall screen
         // gives a 960 px window.
         window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, JkPixUtils.getScreenHeight() / 2);
      }
   }

   @Override
   public void onViewCreated(View view, Bundle bundle) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      super.onViewCreated(view, bundle);
      // Each lookup is checked for null before the cast, so a layout lacking either id fails here
      // with an exception.
      View child = view.findViewById(2131230946);
      Intrinsics.checkExpressionValueIsNotNull(child, "view.findViewById(R.id.f…back_category_finish_btn)");
      this.finishButton = (MaterialButton)child;
      child = view.findViewById(2131230947);
      Intrinsics.checkExpressionValueIsNotNull(child, "view.findViewById(R.id.f…_back_category_list_view)");
      this.listView = (RecyclerView)child;
      LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
      RecyclerView recyclerView = this.listView;
      if (recyclerView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mListView");
      }

      recyclerView.setLayoutManager(layoutManager);
      // Adds a vertical divider between rows, drawn with the drawable resource loaded on the next
      // line.
      DividerItemDecoration decoration = new DividerItemDecoration(this.getContext(), DividerItemDecoration.VERTICAL);
      Drawable divider = this.getResources().getDrawable(2131165337);
      decoration.setDrawable(divider);
      recyclerView = this.listView;
      if (recyclerView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mListView");
      }

      recyclerView.addItemDecoration(decoration);
      Context context = this.getContext();
      if (context == null) {
         Intrinsics.throwNpe();
         throw null;
      } else {
         Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
         List<FeedbackCategoryBean> list = this.categoryList;
         if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mList");
         }

         // The adapter gets the same list object filled in onCreate, so a pre-marked entry already
         // shows as marked on the first bind.
         this.adapter = new FeedbackCategoryAdapter(context, list);
         FeedbackCategoryAdapter categoryAdapter = this.adapter;
         if (categoryAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
         }

         // Moves the mark: it clears the entry of the old id, records the clicked entry's id and
         // marks that entry. Example: with selectedPos 3, a tap at position 0 clears index 2, sets
         // selectedPos to 1 and marks index 0. Tapping the entry that is already marked clears it
         // and then marks it again, so it stays marked.
         categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(RecyclerView.ViewHolder holder, View itemView, int position) {
               LogUtilsKt.logInfo(FeedbackCategoryDialog.this, "TAG", "select : " + FeedbackCategoryDialog.this.selectedPos + " 点击的位置:" + position + " , data = " + FeedbackCategoryDialog.getList(FeedbackCategoryDialog.this).get(position));

               try {
                  // Subtracting one turns the stored id into the old entry's index. Only the upper
                  // bound is compared with the list size.
                  if (-1 != FeedbackCategoryDialog.this.selectedPos && FeedbackCategoryDialog.getList(FeedbackCategoryDialog.this) != null && FeedbackCategoryDialog.getList(FeedbackCategoryDialog.this).size() > FeedbackCategoryDialog.this.selectedPos - 1) {
                     FeedbackCategoryDialog.getList(FeedbackCategoryDialog.this).get(FeedbackCategoryDialog.this.selectedPos - 1).setSelect(false);
                     FeedbackCategoryDialog.getAdapter(FeedbackCategoryDialog.this).notifyItemChanged(FeedbackCategoryDialog.this.selectedPos - 1);
                  }

                  // selectedPos takes the clicked entry's id before the bounds check below is
                  // made.
                  FeedbackCategoryDialog.this.selectedPos = FeedbackCategoryDialog.getList(FeedbackCategoryDialog.this).get(position).getId();
                  if (FeedbackCategoryDialog.getList(FeedbackCategoryDialog.this) != null && FeedbackCategoryDialog.getList(FeedbackCategoryDialog.this).size() > position) {
                     FeedbackCategoryDialog.getList(FeedbackCategoryDialog.this).get(position).setSelect(true);
                     Iterator<FeedbackCategoryBean> iterator = FeedbackCategoryDialog.getList(FeedbackCategoryDialog.this).iterator();

                     // Logs each entry's state after the change; the list is not modified.
                     while(iterator.hasNext()) {
                        FeedbackCategoryBean bean = iterator.next();
                        LogUtilsKt.logInfo(FeedbackCategoryDialog.this, "TAG", "点击遍历:" + bean);
                     }

                     FeedbackCategoryDialog.getAdapter(FeedbackCategoryDialog.this).notifyItemChanged(position);
                  } else {
                     LogUtilsKt.logInfo(FeedbackCategoryDialog.this, "TAG", "《？》");
                  }
               } catch (Exception exception) {
                  exception.printStackTrace();
               }

            }
         });
         recyclerView = this.listView;
         if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mListView");
         }

         categoryAdapter = this.adapter;
         if (categoryAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
         }

         recyclerView.setAdapter(categoryAdapter);
         Button button = this.finishButton;
         if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFinishBtn");
         }

         // With nothing marked, a toast appears and the dialog stays open. Otherwise the entry at
         // index id - 1 is posted as an EventFeedbackCategorySelectResult with its id and title.
         // Example: selectedPos 5 reads index 4 and posts id 5.
         button.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View clickedView) {
               if (FeedbackCategoryDialog.this.selectedPos == -1) {
                  JkToastUtils.showCenterToast("还没有选择分类");
               } else {
                  // An index at or beyond the list size, such as id 9 with six entries, shows an
                  // error toast instead of posting; the dialog is dismissed in both cases.
                  if (FeedbackCategoryDialog.getList(FeedbackCategoryDialog.this).size() > FeedbackCategoryDialog.this.selectedPos - 1) {
                     FeedbackCategoryBean bean = FeedbackCategoryDialog.getList(FeedbackCategoryDialog.this).get(FeedbackCategoryDialog.this.selectedPos - 1);
                     if (bean != null) {
                        JkEventBus.get().postEvent(new EventFeedbackCategorySelectResult(bean.getId(), bean.getTitle()));
                     }
                  } else {
                     JkToastUtils.showCenterToast("选中的数据异常...请重试");
                  }

                  // Dismissing with state loss allowed closes the dialog even after the activity
                  // has saved its state, where a plain dismiss would throw.
                  FeedbackCategoryDialog.this.dismissAllowingStateLoss();
               }

            }
         });

      }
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
