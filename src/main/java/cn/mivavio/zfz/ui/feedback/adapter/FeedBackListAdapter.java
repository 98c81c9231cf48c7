/*
 * Lists feedback entries in a RecyclerView. Each row is inflated through data binding and given
 * its FeedbackBean. Rows whose fdstatus is not 2 also get a click handler that forwards to the
 * adapter's OnItemClickListener. The adapter keeps the list passed to its constructor by
 * reference, not a copy, so later changes to that list reach the view only after a matching notify
 * call.
 */
package cn.mivavio.zfz.ui.feedback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.mivavio.zfz.databinding.ItemFeedBackLayoutBinding;
import cn.mivavio.zfz.net.response.FeedbackListResponse;

import app.base.common.listener.OnItemClickListener;

import java.util.List;

public final class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackListAdapter.FeedbackHolder> {
   public final LayoutInflater inflater;
   /**
    * Null until setListener is called. bind receives the value current at bind time, so rows bound
    * before a later setListener keep the old listener until they are bound again.
    */
   public OnItemClickListener listener;
   public List<FeedbackListResponse.FeedbackBean> feedbackList;

   public FeedBackListAdapter(Context context, List<FeedbackListResponse.FeedbackBean> list) {
      super();
      this.feedbackList = list;
      this.inflater = LayoutInflater.from(context);
   }

   public final void setListener(OnItemClickListener l) {
      this.listener = l;
   }

   @Override
   public int getItemCount() {
      // size is called directly on the list from the constructor, so that list must not be null.
      return this.feedbackList.size();
   }

   @Override
   public void onBindViewHolder(FeedbackHolder holder, int position) {
      holder.bind(this.feedbackList.get(position), this.listener, position);
   }

   @Override
   public FeedbackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      ItemFeedBackLayoutBinding feedBackLayoutBinding =
              DataBindingUtil.inflate(this.inflater, 2131427452, parent, false);
      View root = feedBackLayoutBinding.getRoot();
      return new FeedbackHolder(root, feedBackLayoutBinding);
   }

   public static final class FeedbackHolder extends RecyclerView.ViewHolder {
      public ItemFeedBackLayoutBinding binding;

      public final void bind(FeedbackListResponse.FeedbackBean feedbackBean, final OnItemClickListener listener, final int position) {
         this.binding.setFeedback(feedbackBean);
         // Items with status 2 get no click listener
         if (2 != feedbackBean.getFdstatus()) {
            this.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public final void onClick(View it) {
                  // No listener may have been set, in which case the click does nothing.
                  OnItemClickListener clickListener = listener;
                  if (clickListener != null) {
                     // position is the adapter position captured when the row was bound.
                     clickListener.onItemClick(FeedbackHolder.this, it, position);
                  }

               }
            });
         } else {
            // Holders are recycled, so clearing the handler stops a row that earlier showed a
            // clickable entry from keeping that entry's click.
            this.binding.rootLayout.setOnClickListener(null);
         }

      }

      public FeedbackHolder(View view, ItemFeedBackLayoutBinding feedBackLayoutBinding) {
         super(view);
         this.binding = feedBackLayoutBinding;
      }
   }
}
