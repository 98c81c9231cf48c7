package cn.mivavio.zfz.databinding;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.model.FeedbackCategoryBean;
import cn.mivavio.zfz.net.response.FeedbackListResponse;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    private <T extends ViewDataBinding> T inflate(int layout, Class<T> impl) {
        T binding = DataBindingUtil.inflate(inflater, layout, null, false);
        assertEquals(impl, binding.getClass());
        return binding;
    }

    @Test
    public void theMapperBindsEveryBoundLayout() {
        inflate(R.layout.item_zhanwei_layout, ItemZhanweiLayoutBindingImpl.class);

        LayoutBaseToolBarViewBinding toolBar = inflate(R.layout.layout_base_tool_bar_view, LayoutBaseToolBarViewBindingImpl.class);
        toolBar.setTitle("反馈");
        toolBar.executePendingBindings();
        assertEquals("反馈", toolBar.titleView.getText().toString());

        FeedbackListResponse.FeedbackBean feedback = new FeedbackListResponse.FeedbackBean();
        feedback.setTitle("无法提现");
        feedback.setCreatetime("2024-05-01 10:00");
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
        assertEquals("客服回复：2024-05-02", kefu.mboundView1.getText().toString());
        assertEquals("已处理", kefu.mboundView2.getText().toString());
    }

    @Test
    public void bindingsInflateThroughTheirOwnInflate() {
        ItemFeedBackCategoryLayoutBinding category = ItemFeedBackCategoryLayoutBinding.inflate(inflater, null, false);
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
    }
}
