/*
 * Binds article models to share-list rows with a cover, title, WX and PYQ share text and profit, a
 * profit count and total, and an optional share-date line. Two tap targets each ask ShareHelper
 * for share info, one on the timeline channel and one on the group channel, with the same
 * activity, article type, context data and id. Both taps are gated on the article's canClick
 * value: when sharing is not allowed, a centered toast shows the article's share text instead.
 */
package cn.mivavio.zfz.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.model.ArticleModel;
import cn.mivavio.zfz.widget.JkImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenreren.libcommon.utils.JkToastUtils;

import app.share.ShareHelper;

import java.util.List;

public class ArtListShareAdapter extends BaseQuickAdapter<ArticleModel, BaseViewHolder> {

    /**
     * Host activity passed to ShareHelper for each share request started from a row.
     */
    private final FragmentActivity activity;

    public ArtListShareAdapter(FragmentActivity activity, int layoutResId, List<ArticleModel> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, final ArticleModel article) {

        JkImageView jivCover = helper.getView(R.id.jiv_content_cover);

        JkImageView jivShare = helper.getView(R.id.jiv_content_share);

        ImageView ivHot = helper.getView(R.id.iv_content_hot);

        TextView tvTitle = helper.getView(R.id.tv_content_title);

        TextView tvCashWX = helper.getView(R.id.tv_content_cash_wx);

        TextView tvProfitWX = helper.getView(R.id.tv_content_profit_wx);

        TextView tvCashPYQ = helper.getView(R.id.tv_content_cash_pyq);

        TextView tvProfitPYQ = helper.getView(R.id.tv_content_profit_pyq);

        TextView tvShareProfitNum = helper.getView(R.id.tv_content_share_profit_num);


        TextView tvProfit = helper.getView(R.id.tv_content_share_profit);


        LinearLayout llyShareGroup = helper.getView(R.id.lly_content_share_header);

        LinearLayout llyShareWxPYQ = helper.getView(R.id.lly_store_share_friend_timeline);

        LinearLayout llyLLyCommonWxProfit = helper.getView(R.id.lly_llyCommonWxProfit);

        TextView tvCommonWxTip = helper.getView(R.id.tv_common_wx_tip);


        // Classify 1 shows the hot tip text while classify 2 further down shows the hot icon; the
        // two checks are independent, so at most one of them is visible.
        if (article.getArtClassify() == 1) {

            helper.getView(R.id.tv_article_hot_tip).setVisibility(View.VISIBLE);

        } else {

            helper.getView(R.id.tv_article_hot_tip).setVisibility(View.GONE);

        }


        // The share-date line appears only when the article asks for it, and its text is the
        // article's share date.
        if (article.isShowShareDate()) {
            llyLLyCommonWxProfit.setVisibility(View.VISIBLE);

            tvCommonWxTip.setText(article.getShareDate());

        } else {
            llyLLyCommonWxProfit.setVisibility(View.GONE);
        }
        // Listeners are rebound on each bind so a recycled row acts on the article it currently
        // shows.
        llyShareWxPYQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing runs only for a non-empty value other than "0"; for example "1" shares,
                // while null, "" or "0" shows the toast.
                if (!TextUtils.isEmpty(article.getCanClick()) && !"0".equals(article.getCanClick())) {
                    ShareHelper.instance.requestShareInfo(activity, ShareHelper.instance.getArticleType(), ShareHelper.instance.getTimelineType(), null, article.getCtxData(), article.getArtId());
                } else {
                    // The empty-string prefix turns a null share text into "null" rather than
                    // passing null to the toast.
                    JkToastUtils.showCenterToast("" + article.getShareText());
                }
            }
        });

        llyShareGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(article.getCanClick()) && !"0".equals(article.getCanClick())) {
                    ShareHelper.instance.requestShareInfo(activity, ShareHelper.instance.getArticleType(), ShareHelper.instance.getTimegroupType(), null, article.getCtxData(), article.getArtId());
                } else {
                    JkToastUtils.showCenterToast("" + article.getShareText());
                }
            }
        });
        if (article.getArtClassify() == 2) {
            ivHot.setVisibility(View.VISIBLE);
        } else {
            ivHot.setVisibility(View.GONE);
        }


        // Only the first image URL is used; a null or empty list passes null.
        jivCover.setImageUrl(article.getImageUrl() != null && article.getImageUrl().size() > 0 ? article.getImageUrl().get(0) : null);

        jivShare.setImageUrl(article.getShareImage());

        tvTitle.setText(article.getArtTitle());
        tvCashWX.setText(article.getShareTextWX());

        tvProfitWX.setText(article.getShareProfitWX());

        tvCashPYQ.setText(article.getShareTextWXPYQ());
        tvProfitPYQ.setText(article.getShareProfitPYQ());


        // Profit count and total profit are shown as the article supplies them, with no
        // formatting.
        tvShareProfitNum.setText(article.getProfitNum());

        tvProfit.setText(article.getProfit());


    }
}
