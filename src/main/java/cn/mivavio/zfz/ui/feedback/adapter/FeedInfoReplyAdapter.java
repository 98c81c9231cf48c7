/*
 * Shows the replies of one feedback thread in a RecyclerView using two row kinds. Replies with
 * contenttype 0 use the user layout and FeedbackUserHolder, and all others use the kefu layout and
 * FeedbackKeFuHolder. getItemViewType picks the kind, onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder dispatches on the holder class so each holder fills only its own
 * binding. User rows also show up to three images, parsed from a comma separated string and loaded
 * through JkImageLoader into three fixed slots. The replies list is kept by reference, not copied.
 */
package cn.mivavio.zfz.ui.feedback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.mivavio.zfz.databinding.ItemFeedBackInfoReplyKefuLayoutBinding;
import cn.mivavio.zfz.databinding.ItemFeedBackInfoReplyUserLayoutBinding;
import cn.mivavio.zfz.net.response.FeedbackInfoResponse;

import com.zenreren.libcommon.image.JkImageLoader;

import kotlin.text.StringsKt;

import java.util.List;

public final class FeedInfoReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public final LayoutInflater inflater;
   /**
    * Never assigned here, so it keeps Java's default of 0. Together with kefuViewType 1, the
    * adapter uses exactly two view type values.
    */
   public int userViewType;
   public final int kefuViewType = 1;
   public final List<FeedbackInfoResponse.FeedbackReplyBean> replies;

   public FeedInfoReplyAdapter(Context context, List<FeedbackInfoResponse.FeedbackReplyBean> list) {
      super();
      this.replies = list;
      this.inflater = LayoutInflater.from(context);
   }

   @Override
   public int getItemCount() {
      return this.replies.size();
   }

   @Override
   public int getItemViewType(int position) {
      int type;
      // Content type 0 is a user reply, anything else a support reply
      if (this.replies.get(position).getContenttype() == 0) {
         type = this.userViewType;
      } else {
         type = this.kefuViewType;
      }

      return type;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Dispatches by holder class rather than view type, so a reply is only ever bound into the
      // layout its holder was created with.
      if (holder instanceof FeedbackUserHolder) {
         ((FeedbackUserHolder)holder).bind(this.replies.get(position));
      } else if (holder instanceof FeedbackKeFuHolder) {
         ((FeedbackKeFuHolder)holder).bind(this.replies.get(position));
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      RecyclerView.ViewHolder holder;
      // Any view type other than userViewType gets the kefu layout, which matches getItemViewType
      // returning only 0 or 1.
      if (viewType == this.userViewType) {
         ViewDataBinding binding = DataBindingUtil.inflate(this.inflater, 2131427451, parent, false);
         View root = binding.getRoot();
         holder = new FeedbackUserHolder(root, binding);
      } else {
         ViewDataBinding binding = DataBindingUtil.inflate(this.inflater, 2131427450, parent, false);
         View root = binding.getRoot();
         holder = new FeedbackKeFuHolder(root, binding);
      }

      return holder;
   }

   public static final class FeedbackKeFuHolder extends RecyclerView.ViewHolder {
      /**
       * Typed as the generic ViewDataBinding, so bind checks the concrete binding class before
       * casting.
       */
      public final ViewDataBinding binding;

      public FeedbackKeFuHolder(View view, ViewDataBinding dataBinding) {
         super(view);
         this.binding = dataBinding;
      }

      public final void bind(FeedbackInfoResponse.FeedbackReplyBean feedbackReplyBean) {
         ViewDataBinding currentBinding = this.binding;
         // If the holder was built with any other layout, the instanceof check skips binding
         // entirely instead of failing a cast.
         if (currentBinding instanceof ItemFeedBackInfoReplyKefuLayoutBinding) {
            ((ItemFeedBackInfoReplyKefuLayoutBinding)currentBinding).setContent(feedbackReplyBean.getContent());
            ((ItemFeedBackInfoReplyKefuLayoutBinding)this.binding).setCreateTime(feedbackReplyBean.getCreatetime());
         }

      }
   }

   public static final class FeedbackUserHolder extends RecyclerView.ViewHolder {
      public final ViewDataBinding binding;

      public final void bind(FeedbackInfoResponse.FeedbackReplyBean feedbackReplyBean) {
         ViewDataBinding currentBinding = this.binding;
         // As in the kefu holder, binding only happens when the concrete user binding is present.
         if (currentBinding instanceof ItemFeedBackInfoReplyUserLayoutBinding) {
            ((ItemFeedBackInfoReplyUserLayoutBinding)currentBinding).setContent(feedbackReplyBean.getContent());
            ((ItemFeedBackInfoReplyUserLayoutBinding)this.binding).setCreateTime(feedbackReplyBean.getCreatetime());
            // Holds an empty string, a single URL, or several URLs joined by commas. The branches
            // below decide which slots show and what they load.
            String images = feedbackReplyBean.getImages();
            // A recycled holder may have hidden images of an earlier reply
            ((ItemFeedBackInfoReplyUserLayoutBinding)this.binding).feedBackInfoUserReplyImage01.setVisibility(View.VISIBLE);
            ((ItemFeedBackInfoReplyUserLayoutBinding)this.binding).feedBackInfoUserReplyImage02.setVisibility(View.VISIBLE);
            ((ItemFeedBackInfoReplyUserLayoutBinding)this.binding).feedBackInfoUserReplyImage03.setVisibility(View.VISIBLE);
            // Images come as a comma separated list of URLs
            if (StringsKt.contains(images, ",", false)) {
               // The separator is matched case-sensitively and limit 0 means no limit on pieces.
               // For example, "a,b" yields two URLs and "a,b,c" yields three.
               List list = StringsKt.split(images, new String[]{","}, false, 0);
               // Each case hides the slots beyond the URL count and loads URLs into slots in
               // order. With two URLs, slot 3 is hidden and slots 1 and 2 load list items 0 and 1.
               switch(list.size()) {
               case 0:
                  ImageView imageView = ((ItemFeedBackInfoReplyUserLayoutBinding)this.binding).feedBackInfoUserReplyImage01;
                  imageView.setVisibility(View.INVISIBLE);
                  imageView = ((ItemFeedBackInfoReplyUserLayoutBinding)this.binding).feedBackInfoUserReplyImage02;
                  imageView.setVisibility(View.INVISIBLE);
                  imageView = ((ItemFeedBackInfoReplyUserLayoutBinding)this.binding).feedBackInfoUserReplyImage03;
                  imageView.setVisibility(View.INVISIBLE);
                  break;
               case 1:
                  ((ItemFeedBackInfoReplyUserLayoutBinding)this.binding).feedBackInfoUserReplyImage02.setVisibility(View.INVISIBLE);
                  ((ItemFeedBackInfoReplyUserLayoutBinding)this.binding).feedBackInfoUserReplyImage03.setVisibility(View.INVISIBLE);
                  JkImageLoader.getInstance().loadImageNet(((ItemFeedBackInfoReplyUserLayoutBinding)this.binding).feedBackInfoUserReplyImage01, (String)list.get(0));
                  // return and break both end bind here, since nothing follows the switch.
                  return;
               case 2:
                  ((ItemFeedBackInfoReplyUserLayoutBinding)this.binding).feedBackInfoUserReplyImage03.setVisibility(View.INVISIBLE);
                  JkImageLoader.getInstance().loadImageNet(((ItemFeedBackInfoReplyUserLayoutBinding)this.binding).feedBackInfoUserReplyImage01, (String)list.get(0));
                  JkImageLoader.getInstance().loadImageNet(((ItemFeedBackInfoReplyUserLayoutBinding)this.binding).feedBackInfoUserReplyImage02, (String)list.get(1));
                  break;
               // With three URLs, all slots stay visible as set above and each slot loads its own
               // URL.
               case 3:
                  JkImageLoader.getInstance().loadImageNet(((ItemFeedBackInfoReplyUserLayoutBinding)this.binding).feedBackInfoUserReplyImage01, (String)list.get(0));
                  JkImageLoader.getInstance().loadImageNet(((ItemFeedBackInfoReplyUserLayoutBinding)this.binding).feedBackInfoUserReplyImage02, (String)list.get(1));
                  JkImageLoader.getInstance().loadImageNet(((ItemFeedBackInfoReplyUserLayoutBinding)this.binding).feedBackInfoUserReplyImage03, (String)list.get(2));
               }
            } else if ("".equals(images)) {
               ImageView emptyImageView = ((ItemFeedBackInfoReplyUserLayoutBinding)this.binding).feedBackInfoUserReplyImage01;
               emptyImageView.setVisibility(View.INVISIBLE);
               emptyImageView = ((ItemFeedBackInfoReplyUserLayoutBinding)this.binding).feedBackInfoUserReplyImage02;
               emptyImageView.setVisibility(View.INVISIBLE);
               emptyImageView = ((ItemFeedBackInfoReplyUserLayoutBinding)this.binding).feedBackInfoUserReplyImage03;
               emptyImageView.setVisibility(View.INVISIBLE);
            } else {
               ImageView hiddenImageView = ((ItemFeedBackInfoReplyUserLayoutBinding)this.binding).feedBackInfoUserReplyImage02;
               hiddenImageView.setVisibility(View.INVISIBLE);
               hiddenImageView = ((ItemFeedBackInfoReplyUserLayoutBinding)this.binding).feedBackInfoUserReplyImage03;
               hiddenImageView.setVisibility(View.INVISIBLE);
               JkImageLoader.getInstance().loadImageNet(((ItemFeedBackInfoReplyUserLayoutBinding)this.binding).feedBackInfoUserReplyImage01, images);
            }
         }

      }

      public FeedbackUserHolder(View view, ViewDataBinding dataBinding) {
         super(view);
         this.binding = dataBinding;
      }
   }
}
