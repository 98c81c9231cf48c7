/*
 * Binds article models to store-list rows showing a cover, a share image, a title, and share text
 * and profit for the WX and PYQ columns. The header and the timeline row each start a share
 * through ShareHelper with no gating, the header on the group channel and the timeline row on the
 * timeline channel. Both pass the host activity, the article type, the article's context data and
 * its id.
 */
package cn.mivavio.zfz.adapter;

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

import app.share.ShareHelper;

import java.util.List;

public class ArtListStoreAdapter extends BaseQuickAdapter<ArticleModel, BaseViewHolder> {

    /**
     * Host activity passed to ShareHelper whenever a row's share target is tapped.
     */
    private final FragmentActivity activity;

    public ArtListStoreAdapter(FragmentActivity activity, int layoutResId, List<ArticleModel> data) {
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

        LinearLayout llyShareHeader = helper.getView(R.id.lly_content_share_header);

        LinearLayout llyShareContent = helper.getView(R.id.lly_store_share_friend_timeline);


        // Both listeners are replaced on each bind, so a recycled row captures the article it now
        // shows rather than an earlier one.
        llyShareHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.instance.requestShareInfo(activity, ShareHelper.instance.getArticleType(), ShareHelper.instance.getTimegroupType(), null, article.getCtxData(), article.getArtId());
            }
        });
        llyShareContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.instance.requestShareInfo(activity, ShareHelper.instance.getArticleType(), ShareHelper.instance.getTimelineType(), null, article.getCtxData(), article.getArtId());
            }
        });

        // Only classify value 2 shows the hot icon; the other branch resets rows that were
        // recycled with it visible.
        if (article.getArtClassify() == 2) {
            ivHot.setVisibility(View.VISIBLE);
        } else {
            ivHot.setVisibility(View.GONE);
        }

        // The first image URL becomes the cover, and a null or empty list passes null instead of
        // failing on get(0).
        jivCover.setImageUrl(article.getImageUrl() != null && article.getImageUrl().size() > 0 ? article.getImageUrl().get(0) : null);
        jivShare.setImageUrl(article.getShareImage());
        tvTitle.setText(article.getArtTitle());

        tvCashWX.setText(article.getShareTextWX());
        tvProfitWX.setText(article.getShareProfitWX());

        tvCashPYQ.setText(article.getShareTextWXPYQ());
        tvProfitPYQ.setText(article.getShareProfitPYQ());

    }
}
