/*
 * Inflates each data-bound layout with the app theme and checks that DataBindingUtil returns the
 * expected generated Impl class. It then sets variables, runs executePendingBindings and reads the
 * bound views. The first test inflates every layout through DataBindingUtil.inflate; the second
 * uses each binding's own static inflate, including an included tool bar that receives its
 * parent's variable. The id checks confirm that the generated fields point at the right views.
 */
package cn.mivavio.zfz.databinding;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.model.ArticleModel;
import cn.mivavio.zfz.model.FeedbackCategoryBean;
import cn.mivavio.zfz.net.response.FeedbackListResponse;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {
    /**
     * Wrapping the application context in R.style.AppTheme makes the inflated layouts resolve
     * theme attributes against the app theme.
     */
    private final LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    /**
     * Inflates with no parent and without attaching, then asserts the exact class, so a layout
     * mapped to a different binding fails here.
     */
    private <T extends ViewDataBinding> T inflate(int layout, Class<T> impl) {
        T binding = DataBindingUtil.inflate(inflater, layout, null, false);
        assertEquals(impl, binding.getClass());
        return binding;
    }

    @Test
    public void theMapperBindsEveryBoundLayout() {
        inflate(R.layout.item_zhanwei_layout, ItemZhanweiLayoutBindingImpl.class);

        LayoutBaseToolBarViewBinding toolBar = inflate(R.layout.layout_base_tool_bar_view, LayoutBaseToolBarViewBindingImpl.class);
        // Setting a variable only schedules the update; executePendingBindings applies it at once
        // so the view can be read straight away.
        toolBar.setTitle("反馈");
        toolBar.executePendingBindings();
        assertEquals("反馈", toolBar.titleView.getText().toString());

        FeedbackListResponse.FeedbackBean feedback = new FeedbackListResponse.FeedbackBean();
        feedback.setTitle("无法提现");
        feedback.setCreatetime("2024-05-01 10:00");
        // Status 1 binds the replied text and the #FF6A00 color on statusView.
        feedback.setFdstatus(1);
        ItemFeedBackLayoutBindingImpl item = inflate(R.layout.item_feed_back_layout, ItemFeedBackLayoutBindingImpl.class);
        item.setFeedback(feedback);
        item.executePendingBindings();
        assertEquals("无法提现", item.titleView.getText().toString());
        assertEquals("2024-05-01 10:00", item.timeView.getText().toString());
        assertEquals("已回复", item.statusView.getText().toString());
        assertEquals(Color.parseColor("#FF6A00"), item.statusView.getCurrentTextColor());

        ItemFeedBackInfoReplyKefuLayoutBindingImpl kefu = inflate(R.layout.item_feed_back_info_reply_kefu_layout, ItemFeedBackInfoReplyKefuLayoutBindingImpl.class);
        kefu.setContent("已处理");
        kefu.setCreateTime("2024-05-02");
        kefu.executePendingBindings();
        // Both reply layouts put a label before the create time and show the content in a second
        // text view.
        assertEquals("客服回复：2024-05-02", kefu.mboundView1.getText().toString());
        assertEquals("已处理", kefu.mboundView2.getText().toString());

        ItemFeedBackInfoReplyUserLayoutBindingImpl user = inflate(R.layout.item_feed_back_info_reply_user_layout, ItemFeedBackInfoReplyUserLayoutBindingImpl.class);
        user.setContent("还是不行");
        user.setCreateTime("2024-05-03");
        user.executePendingBindings();
        assertEquals("我的反馈：2024-05-03", user.replyUserView.getText().toString());
        assertEquals("还是不行", user.replyContentView.getText().toString());
        assertEquals(R.id.feed_back_info_user_reply_image03, user.feedBackInfoUserReplyImage03.getId());

        ActivityFeedBackDetailBindingImpl detail = inflate(R.layout.activity_feed_back_detail, ActivityFeedBackDetailBindingImpl.class);
        detail.setTitle("无法提现");
        detail.setCreateTime("2024-05-01");
        // Status 2 hides the reply button.
        detail.setStatus(2);
        detail.executePendingBindings();
        assertEquals("无法提现", detail.mboundView1.getText().toString());
        assertEquals("2024-05-01", detail.mboundView2.getText().toString());
        assertEquals(View.GONE, detail.feedBackInfoReplyBtn.getVisibility());
        assertEquals(R.id.feedback_info_reply_list, detail.feedbackInfoReplyList.getId());

        // Layouts without variables are still checked for their fields that hold views with ids.
        ActivityFeedBackBinding list = inflate(R.layout.activity_feed_back, ActivityFeedBackBindingImpl.class);
        assertEquals(R.id.feed_back_spring_view, list.feedBackSpringView.getId());
        assertEquals(R.id.feed_back_list_view, list.feedBackListView.getId());

        ActivityFeedBackPublishBinding publish = inflate(R.layout.activity_feed_back_publish, ActivityFeedBackPublishBindingImpl.class);
        assertEquals(R.id.feed_publish_add_image_01, publish.feedPublishAddImage01.getId());
        assertEquals(R.id.feed_publish_image_03, publish.feedPublishImage03.getId());
        assertEquals(R.id.feed_back_publish_category_content, publish.feedBackPublishCategoryContent.getId());

        ArticleModel article = new ArticleModel();
        article.setArtTitle("好文");
        // Classify 2 with one image URL makes mboundView2 visible. The small layout binds the
        // first share profit, and the big-font layout binds the PYQ text and profit.
        article.setArtClassify(2);
        article.setImageUrl(Collections.singletonList("http://127.0.0.1/a.png"));
        article.setShareText("分享到微信");
        article.setShareProfit("0.1元");
        article.setShareTextWXPYQ("分享到朋友圈");
        article.setShareProfitPYQ("0.2元");
        ItemArticleSmallLayoutBindingImpl small = inflate(R.layout.item_article_small_layout, ItemArticleSmallLayoutBindingImpl.class);
        small.setArticle(article);
        small.executePendingBindings();
        assertEquals("好文", small.titleView.getText().toString());
        assertEquals("0.1元", small.shareProfitView.getText().toString());
        assertEquals(View.VISIBLE, small.mboundView2.getVisibility());
        ItemArticleSmallBigFontLayoutBindingImpl bigFont = inflate(R.layout.item_article_small_big_font_layout, ItemArticleSmallBigFontLayoutBindingImpl.class);
        bigFont.setArticle(article);
        bigFont.executePendingBindings();
        assertEquals("分享到朋友圈", bigFont.shareTextWXPYQView.getText().toString());
        assertEquals("0.2元", bigFont.shareProfitPYQView.getText().toString());
    }

    @Test
    public void bindingsInflateThroughTheirOwnInflate() {
        ItemFeedBackCategoryLayoutBinding category = ItemFeedBackCategoryLayoutBinding.inflate(inflater, null, false);
        // A category with selected set to false shows its name in the first child and makes the
        // second child INVISIBLE.
        category.setCategory(new FeedbackCategoryBean(1, "功能建议", false));
        category.executePendingBindings();
        assertEquals("功能建议", ((TextView) category.rootLayout.getChildAt(0)).getText().toString());
        assertEquals(View.INVISIBLE, category.rootLayout.getChildAt(1).getVisibility());

        // the title reaches the included tool bar's binding
        FragmentShoutuBinding shoutu = FragmentShoutuBinding.inflate(inflater, null, false);
        shoutu.setContent("收徒");
        shoutu.executePendingBindings();
        assertEquals("收徒", ((TextView) shoutu.getRoot().findViewById(R.id.tv_tool_bar_title)).getText().toString());
        assertEquals(R.id.shoutu_web_view, shoutu.shoutuWebView.getId());

        FragmentZhuanfaBinding zhuanfa = FragmentZhuanfaBinding.inflate(inflater, null, false);
        assertEquals(R.id.zhuanfa_magic_indicator, zhuanfa.magicIndicator.getId());
        assertEquals(R.id.zhuanfa_view_pager, zhuanfa.viewPager.getId());
        // This uses the one-argument inflate, unlike the other calls, which pass a parent and an
        // attach flag.
        FragmentArticleContentBinding content = FragmentArticleContentBinding.inflate(inflater);
        assertEquals(R.id.article_content_spring_view, content.springView.getId());
        assertEquals(R.id.article_content_list, content.recyclerView.getId());
    }
}
