/*
 * Binds each ArticleModel into a list row: its title, first cover image, optional read count,
 * WeChat share text, profit text and share image. It also works as a scroll-driven pager, calling
 * the registered LoadMoreListener when the second-to-last row is bound.
 */
package cn.mivavio.zfz.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.model.ArticleModel;
import cn.mivavio.zfz.widget.JkImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenreren.libcommon.image.JkImageLoader;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<ArticleModel,BaseViewHolder> {
    public LoadMoreListener loadMoreListener;

    public VideoListAdapter(Activity activity, int layout, List<ArticleModel> datas){
        super(layout,datas);
    }

    @Override
    public void convert(BaseViewHolder helper, ArticleModel item) {
        ImageView cover = helper.getView(R.id.video_cover);
        TextView title = helper.getView(R.id.tv_name);
        TextView tvCount=helper.getView(R.id.tv_read_count);
        TextView tvShareText=helper.getView(R.id.tv_share_title);
        TextView tvProfit=helper.getView(R.id.tv_share_profit);
        JkImageView shareImage=helper.getView(R.id.img_share_img);
        title.setText(item.getArtTitle());
        // With no image URLs the cover view is left untouched.
        if(item.getImageUrl()!=null&&item.getImageUrl().size()>0){
            JkImageLoader.getInstance().loadImageNetBitmap(cover,item.getImageUrl().get(0));
        }
        // A null read count hides the text view instead of showing an empty value.
        if(item.getReadCount()!=null){
            tvCount.setText(item.getReadCount());
            tvCount.setVisibility(View.VISIBLE);
        }else {
            tvCount.setVisibility(View.GONE);
        }
        tvShareText.setText(item.getShareTextWX());
        tvProfit.setText(item.getShareProfitWX());
        shareImage.setImageUrl(item.getShareImage());

        // Load-more fires only for lists longer than six items, when the item at index size minus
        // 2 is bound; with 10 items that is index 8. It runs on every bind of that item, so the
        // listener may be called more than once for the same page.
        if (getData().size() > 6 && getItemPosition(item) == getData().size()-2) {
            if (loadMoreListener != null)
                loadMoreListener.onLoadMore();
        }
    }
    public interface LoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
