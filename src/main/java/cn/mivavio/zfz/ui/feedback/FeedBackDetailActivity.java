/*
 * Shows the detail of one feedback item, identified by the "pid" string passed in the launching
 * intent. onCreateAfter binds the layout, wires the back and reply buttons and attaches the reply
 * adapter. Each onResume then re-requests the detail with a signed POST, so the screen refreshes
 * after returning from the reply screen. A response whose ret_code is "1" fills the bound title,
 * time and status, swaps the reply rows and loads up to three images. Other response codes go to
 * NetActionHelper. mReplyList is the same list the adapter holds, so it is updated in place and
 * never reassigned after creation.
 */
package cn.mivavio.zfz.ui.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.base.BaseActivity;
import cn.mivavio.zfz.databinding.ActivityFeedBackDetailBinding;
import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.net.NetActionHelper;
import cn.mivavio.zfz.net.request.FeedbackInfoRequest;
import cn.mivavio.zfz.net.response.FeedbackInfoResponse;
import cn.mivavio.zfz.ui.feedback.adapter.FeedInfoReplyAdapter;
import cn.mivavio.zfz.widget.JkImageView;

import com.google.android.material.button.MaterialButton;
import com.zenreren.libcommon.image.JkImageLoader;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.JkHttpCallback;
import com.zenreren.libnetwork.convert.impl.JsonConvertImpl;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import app.base.common.listener.ClickListener;
import app.log.LogUtilsKt;
import app.share.util.Navigator;
import app.share.util.RequestSigner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 功能描述：意见反馈详情
 */
public final class FeedBackDetailActivity extends BaseActivity {

    public ActivityFeedBackDetailBinding mBinding;

    public TextView mNavTitleView;
    public LinearLayout mNavBackView;
    public JkImageView mImage01, mImage02, mImage03;
    public RecyclerView mReplyListView;
    public MaterialButton mReplyBtn;

    public List<FeedbackInfoResponse.FeedbackReplyBean> mReplyList;
    public FeedInfoReplyAdapter mAdapter;

    /**
     * Placeholder only: onCreateAfter overwrites it with the intent extra, which may be null.
     */
    public String mPid = "0";

    @Override
    public int onLayoutView() {
        // Returns -1 instead of a layout id, because the content view is set through
        // DataBindingUtil in onCreateAfter.
        return -1;
    }

    @Override
    public void onCreateAfter(@Nullable Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);

        mReplyList = new ArrayList<>();

        Intent intent = getIntent();
        mPid = intent != null ? intent.getStringExtra("pid") : null;
        if (mPid == null) {
            JkToastUtils.showCenterToast("获取反馈数据失败:pid = null");
            // finish() only schedules the close, so the setup below still runs with a null pid.
            finish();
        }
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_feed_back_detail);
        mNavBackView = mBinding.getRoot().findViewById(R.id.ll_backLayout);
        mNavTitleView = mBinding.getRoot().findViewById(R.id.tv_tool_bar_title);
        mNavTitleView.setText("问题详情");
        mNavBackView.setOnClickListener(v -> finish());

        mImage01 = mBinding.feedBackInfoUserPrbImage1;
        mImage02 = mBinding.feedBackInfoUserPrbImage2;
        mImage03 = mBinding.feedBackInfoUserPrbImage3;
        mReplyBtn = mBinding.feedBackInfoReplyBtn;
        mReplyListView = mBinding.feedbackInfoReplyList;

        mReplyBtn.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Passes the same pid, so a reply posted there belongs to this feedback; onResume
                // reloads the detail on return.
                Navigator.getInstance().openFeedBackPublish(FeedBackDetailActivity.this, mPid);
            }
        });

        //初始化adapter
        LinearLayoutManager replyLayoutManage = new LinearLayoutManager(this);
        mReplyListView.setLayoutManager(replyLayoutManage);
        // The adapter keeps this list instance, which is why showFeedbackInfo clears and refills
        // it instead of replacing it.
        mAdapter = new FeedInfoReplyAdapter(this, mReplyList);
        mReplyListView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPid == null) {
            // With no pid the request is never built.
            throw new NullPointerException();
        }
        requestFeedbackInfo(mPid);
    }

    /**
     * 描述：根据反馈id查看反馈详情
     *
     * @param pid :反馈id
     */
    public final void requestFeedbackInfo(String pid) {
        FeedbackInfoRequest request = new FeedbackInfoRequest(pid);
        JsonConvertImpl jsonConvert = new JsonConvertImpl();
        String jsonData = jsonConvert.toJson(request);
        // The signature covers the request object and travels in the "sppid" header, separate from
        // the body.
        String sign = RequestSigner.sign(request);
        WeakHashMap<String, Object> head = new WeakHashMap<>();
        head.put("sppid", sign);
        WeakHashMap<String, String> params = new WeakHashMap<>();
        // The whole request JSON is sent as one parameter under an empty key, not as separate
        // fields.
        params.put("", jsonData);
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.FEED_BACK_INFO_URL, head, params, new JkHttpCallback<FeedbackInfoResponse>() {
            @Override
            public void onReqSuc(FeedbackInfoResponse resultData) {
                // A null result is dropped with no message, leaving the screen as it was.
                if (resultData != null) {
                    // Only the string "1" counts as success; any other code, including null, goes
                    // to NetActionHelper.
                    if ("1".equals(resultData.getRet_code())) {
                        showFeedbackInfo(resultData);
                    } else {
                        //error action
                        NetActionHelper.getInstance().action(FeedBackDetailActivity.this, resultData);
                    }
                }
            }

            @Override
            public void onReqFail(String errorMsg) {
                LogUtilsKt.logInfo(FeedBackDetailActivity.this, "TAG", "请求反馈详情失败:" + errorMsg);
                // Transport failures show the message but leave earlier content on screen.
                JkToastUtils.showCenterToast("请求反馈详情失败:" + errorMsg);
            }
        });
    }

    /**
     * 描述：显示详情内容
     *
     * @param data 反馈详情
     */
    public final void showFeedbackInfo(FeedbackInfoResponse data) {
        mBinding.setTitle(data.getTitle());
        mBinding.setCreateTime(data.getCreatetime());
        mBinding.setStatus(data.getFdstatus());

        //回复信息
        mReplyList.clear();
        // Clearing first keeps a reload from appending duplicate replies, since this runs on every
        // resume.
        mReplyList.addAll(data.getReplys());
        mAdapter.notifyDataSetChanged();

        //加载图片
        String images = data.getImages();
        if (images.contains(",")) {
            // The -1 limit keeps trailing empty entries, so "a," gives ["a", ""] and takes the
            // two-image branch. Because this branch needs a comma, the split always yields at
            // least two entries.
            List<String> imageList = Arrays.asList(images.split(",", -1));
            switch (imageList.size()) {
                case 0:
                    mImage01.setVisibility(View.INVISIBLE);
                    mImage02.setVisibility(View.INVISIBLE);
                    mImage03.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    mImage02.setVisibility(View.INVISIBLE);
                    mImage03.setVisibility(View.INVISIBLE);
                    JkImageLoader.getInstance().loadImageNet(mImage01, imageList.get(0));
                    break;
                case 2:
                    mImage03.setVisibility(View.INVISIBLE);
                    JkImageLoader.getInstance().loadImageNet(mImage01, imageList.get(0));
                    JkImageLoader.getInstance().loadImageNet(mImage02, imageList.get(1));
                    break;
                // Entries past the third are ignored: "a,b,c,d" has size 4, and only a, b and c
                // are loaded.
                default:
                    JkImageLoader.getInstance().loadImageNet(mImage01, imageList.get(0));
                    JkImageLoader.getInstance().loadImageNet(mImage02, imageList.get(1));
                    JkImageLoader.getInstance().loadImageNet(mImage03, imageList.get(2));
                    break;
            }
        } else {
            // No comma and an empty string means no images. INVISIBLE keeps their space in the
            // layout, unlike GONE.
            if ("".equals(images)) {
                mImage01.setVisibility(View.INVISIBLE);
                mImage02.setVisibility(View.INVISIBLE);
                mImage03.setVisibility(View.INVISIBLE);
            } else {
                // A non-empty string with no comma is treated as a single image URL for the first
                // slot.
                mImage02.setVisibility(View.INVISIBLE);
                mImage03.setVisibility(View.INVISIBLE);
                JkImageLoader.getInstance().loadImageNet(mImage01, images);
            }
        }

    }

}
