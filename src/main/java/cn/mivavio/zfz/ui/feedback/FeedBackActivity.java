package cn.mivavio.zfz.ui.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.base.BaseActivity;
import cn.mivavio.zfz.databinding.ActivityFeedBackBinding;
import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.net.NetActionHelper;
import cn.mivavio.zfz.net.request.BaseRequestData;
import cn.mivavio.zfz.net.response.FeedbackListResponse;
import cn.mivavio.zfz.ui.feedback.adapter.FeedBackListAdapter;

import com.liaoinstan.springview.widget.SpringView;
import com.zenreren.libnetwork.callback.JkHttpCallback;
import com.zenreren.libnetwork.convert.impl.JsonConvertImpl;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import app.base.common.listener.OnItemClickListener;
import app.log.LogUtilsKt;

import app.share.util.Navigator;
import app.share.util.RequestSigner;

import ui.refresh.widget.FeedBackFooter;
import ui.refresh.widget.FeedBackHeader;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

public final class FeedBackActivity extends BaseActivity implements SpringView.OnFreshListener, OnItemClickListener {
    public HashMap _$_findViewCache;
    public LinearLayout backLayout;
    public TextView rightMenu;
    public TextView titleView;
    public ActivityFeedBackBinding feedbackBinding;

    public List<FeedbackListResponse.FeedbackBean> listData;
    public SpringView springView;
    public RecyclerView listView;

    public FeedBackListAdapter adapter;

    // The layout is set through data binding in onCreateAfter
    @Override
    public int onLayoutView() {
        return -1;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initStatusBar(android.R.color.transparent);
        this.listData = new ArrayList<>();
        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_feed_back);
        Intrinsics.checkExpressionValueIsNotNull(binding, "DataBindingUtil.setConte\u2026ivity_feed_back\n        )");
        this.feedbackBinding = (ActivityFeedBackBinding) binding;
        ActivityFeedBackBinding activityFeedBackBinding = this.feedbackBinding;
        if (activityFeedBackBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFeedbackBinding");
            throw null;
        }
        View findViewById = activityFeedBackBinding.getRoot().findViewById(R.id.ll_backLayout);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "mFeedbackBinding.root.fi…wById(R.id.ll_backLayout)");
        this.backLayout = (LinearLayout) findViewById;
        ActivityFeedBackBinding activityFeedBackBinding2 = this.feedbackBinding;
        if (activityFeedBackBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFeedbackBinding");
            throw null;
        }
        View findViewById2 = activityFeedBackBinding2.getRoot().findViewById(R.id.tv_tool_bar_title);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "mFeedbackBinding.root.fi…d(R.id.tv_tool_bar_title)");
        this.titleView = (TextView) findViewById2;
        ActivityFeedBackBinding activityFeedBackBinding3 = this.feedbackBinding;
        if (activityFeedBackBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFeedbackBinding");
            throw null;
        }
        View findViewById3 = activityFeedBackBinding3.getRoot().findViewById(R.id.text_tool_bar_menu2);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "mFeedbackBinding.root.fi…R.id.text_tool_bar_menu2)");
        this.rightMenu = (TextView) findViewById3;
        TextView textView = this.rightMenu;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mNavRightMenu");
            throw null;
        }
        textView.setVisibility(View.VISIBLE);
        TextView textView2 = this.titleView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mNavTitleView");
            throw null;
        }
        textView2.setText("意见反馈");
        TextView textView3 = this.rightMenu;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mNavRightMenu");
            throw null;
        }
        textView3.setText("新建问题");
        LinearLayout linearLayout = this.backLayout;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mNavBackView");
            throw null;
        }
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FeedBackActivity.this.finish();
            }
        });
        TextView textView4 = this.rightMenu;
        if (textView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mNavRightMenu");
            throw null;
        }
        textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Navigator.getInstance().openFeedBackPublish(FeedBackActivity.this, "-1");
            }
        });
        ActivityFeedBackBinding activityFeedBackBinding4 = this.feedbackBinding;
        if (activityFeedBackBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFeedbackBinding");
            throw null;
        }
        SpringView springView2 = activityFeedBackBinding4.feedBackSpringView;
        Intrinsics.checkExpressionValueIsNotNull(springView2, "mFeedbackBinding.feedBackSpringView");
        this.springView = springView2;
        ActivityFeedBackBinding activityFeedBackBinding5 = this.feedbackBinding;
        if (activityFeedBackBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFeedbackBinding");
            throw null;
        }
        RecyclerView recyclerView = activityFeedBackBinding5.feedBackListView;
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "mFeedbackBinding.feedBackListView");
        this.listView = recyclerView;
        SpringView springView3 = this.springView;
        if (springView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSpringView");
            throw null;
        }
        springView3.setFooter(new FeedBackFooter(this));
        springView3.setHeader(new FeedBackHeader(this));
        springView3.setType(SpringView.Type.FOLLOW);
        springView3.setGive(SpringView.Give.TOP);
        springView3.setEnableFooter(false);
        springView3.setListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView2 = this.listView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        recyclerView2.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, 1);
        dividerItemDecoration.setDrawable(getResources().getDrawable(2131165337));
        RecyclerView recyclerView3 = this.listView;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        recyclerView3.addItemDecoration(dividerItemDecoration);
        List<FeedbackListResponse.FeedbackBean> list = this.listData;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mListData");
            throw null;
        }
        this.adapter = new FeedBackListAdapter(this, list);
        FeedBackListAdapter feedBackListAdapter = this.adapter;
        if (feedBackListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        feedBackListAdapter.setListener(this);
        RecyclerView recyclerView4 = this.listView;
        if (recyclerView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        FeedBackListAdapter feedBackListAdapter2 = this.adapter;
        if (feedBackListAdapter2 != null) {
            recyclerView4.setAdapter(feedBackListAdapter2);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int i) {
        List<FeedbackListResponse.FeedbackBean> list = this.listData;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mListData");
            throw null;
        }
        if (list.size() > i) {
            List<FeedbackListResponse.FeedbackBean> list2 = this.listData;
            if (list2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mListData");
                throw null;
            }
            FeedbackListResponse.FeedbackBean bean = list2.get(i);
            Navigator.getInstance().openFeedBackDetail(this, bean.getPid());
        }
    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder viewHolder, View view, int i) {
    }

    @Override
    public void onRefresh() {
        loadFeedbacks();
    }

    @Override
    public void onLoadmore() {
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFeedbacks();
    }

    public final void loadFeedbacks() {
        BaseRequestData baseRequestData = new BaseRequestData();
        JsonConvertImpl jsonConvertImpl = new JsonConvertImpl();
        String json = jsonConvertImpl.toJson(baseRequestData);
        String sign = RequestSigner.sign(baseRequestData);
        WeakHashMap weakHashMap = new WeakHashMap();
        weakHashMap.put("sppid", sign);
        WeakHashMap weakHashMap2 = new WeakHashMap();
        weakHashMap2.put("", json);
        JkHttpCallback baseNetCallBack = new JkHttpCallback<FeedbackListResponse>() {
            @Override
            public void onReqSuc(FeedbackListResponse data) {
                if (data != null) {
                    if (Intrinsics.areEqual((Object) "1", (Object) data.getRet_code())) {
                        if (data.getList() != null) {
                            Collection list = data.getList();
                            Intrinsics.checkExpressionValueIsNotNull(list, "data.list");
                            if (!list.isEmpty()) {
                                FeedBackActivity.getListData(FeedBackActivity.this).clear();
                                List<FeedbackListResponse.FeedbackBean> list2 = data.getList();
                                Intrinsics.checkExpressionValueIsNotNull(list2, "data.list");
                                FeedBackActivity.getListData(FeedBackActivity.this).addAll(list2);
                                FeedBackActivity.getAdapter(FeedBackActivity.this).notifyDataSetChanged();
                            } else {
                                Navigator.getInstance().openFeedBackPublish(FeedBackActivity.this, "-1");
                                FeedBackActivity.this.finish();
                            }
                        } else {
                            Navigator.getInstance().openFeedBackPublish(FeedBackActivity.this, "-1");
                            FeedBackActivity.this.finish();
                        }
                    } else {
                        NetActionHelper.getInstance().action(FeedBackActivity.this, data);
                    }
                }
                FeedBackActivity.getSpringView(FeedBackActivity.this).onFinishFreshAndLoad();
            }

            @Override
            public void onReqFail(String errorMsg) {
                LogUtilsKt.logInfo(FeedBackActivity.this, "TAG", "意见列表返回失败:" + errorMsg);
                FeedBackActivity.getSpringView(FeedBackActivity.this).onFinishFreshAndLoad();
            }
        };
        JkHttpProcessor companion = JkHttpProcessor.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append(AppUrl.getHOST());
        sb.append(AppUrl.FEED_BACK_LIST_URL);
        companion.post(sb.toString(), weakHashMap, weakHashMap2, baseNetCallBack);
    }

    public static final FeedBackListAdapter getAdapter(FeedBackActivity activity) {
        FeedBackListAdapter feedBackListAdapter = activity.adapter;
        if (feedBackListAdapter != null) {
            return feedBackListAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }

    public static final List getListData(FeedBackActivity activity) {
        List<FeedbackListResponse.FeedbackBean> list = activity.listData;
        if (list != null) {
            return list;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mListData");
        throw null;
    }

    public static final SpringView getSpringView(FeedBackActivity activity) {
        SpringView springView2 = activity.springView;
        if (springView2 != null) {
            return springView2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mSpringView");
        throw null;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
