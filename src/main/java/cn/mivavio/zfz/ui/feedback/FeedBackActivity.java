/*
 * Lists the user's feedback entries and lets them open one or start a new one. onCreateAfter wires
 * the toolbar, a pull-to-refresh container and a RecyclerView whose adapter shares the listData
 * list. loadFeedbacks runs on every resume and every pull-down: it posts a signed request and, on
 * success, refills that same list in place. A non-empty result redraws the rows, while a null or
 * empty list sends the user to the publish screen and closes this one. The static accessors let
 * the request callback reach the adapter, list and spring view, and they throw if those fields
 * were never assigned.
 */
package cn.mivavio.zfz.ui.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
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

/**
 * Acts as its own refresh listener and row click listener, so both the spring view and the adapter
 * call back into the methods below.
 */
public final class FeedBackActivity extends BaseActivity implements SpringView.OnFreshListener, OnItemClickListener {
    public HashMap _$_findViewCache;
    public LinearLayout backLayout;
    public TextView rightMenu;
    public TextView titleView;
    public ActivityFeedBackBinding feedbackBinding;

    /**
     * The one list instance handed to the adapter. It is assigned only in onCreateAfter and later
     * cleared and refilled, never swapped, so the adapter always reads the current rows.
     */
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
        // This list must exist before the adapter is built further down, because the adapter
        // receives this very list.
        this.listData = new ArrayList<>();
        // The binding's root becomes the content view, and the toolbar views below are looked up
        // inside that root rather than on the activity.
        ActivityFeedBackBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_feed_back);
        Intrinsics.checkExpressionValueIsNotNull(binding, "DataBindingUtil.setConte\u2026ivity_feed_back\n        )");
        this.feedbackBinding = binding;
        ActivityFeedBackBinding activityFeedBackBinding = this.feedbackBinding;
        // Every null check that follows an assignment cannot fire; it only raises an
        // uninitialized-property error naming the field.
        if (activityFeedBackBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFeedbackBinding");
            throw null;
        }
        View findViewById = activityFeedBackBinding.getRoot().findViewById(R.id.ll_backLayout);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "mFeedbackBinding.root.fi…wById(R.id.ll_backLayout)");
        this.backLayout = (LinearLayout) findViewById;
        activityFeedBackBinding = this.feedbackBinding;
        if (activityFeedBackBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFeedbackBinding");
            throw null;
        }
        findViewById = activityFeedBackBinding.getRoot().findViewById(R.id.tv_tool_bar_title);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "mFeedbackBinding.root.fi…d(R.id.tv_tool_bar_title)");
        this.titleView = (TextView) findViewById;
        activityFeedBackBinding = this.feedbackBinding;
        if (activityFeedBackBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFeedbackBinding");
            throw null;
        }
        findViewById = activityFeedBackBinding.getRoot().findViewById(R.id.text_tool_bar_menu2);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "mFeedbackBinding.root.fi…R.id.text_tool_bar_menu2)");
        this.rightMenu = (TextView) findViewById;
        TextView textView = this.rightMenu;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mNavRightMenu");
            throw null;
        }
        // The second menu slot of the toolbar is hidden unless made visible here; it becomes the
        // entry point for a new feedback item.
        textView.setVisibility(View.VISIBLE);
        textView = this.titleView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mNavTitleView");
            throw null;
        }
        textView.setText("意见反馈");
        textView = this.rightMenu;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mNavRightMenu");
            throw null;
        }
        textView.setText("新建问题");
        LinearLayout linearLayout = this.backLayout;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mNavBackView");
            throw null;
        }
        // The back row only closes this screen and does not pass any result.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FeedBackActivity.this.finish();
            }
        });
        textView = this.rightMenu;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mNavRightMenu");
            throw null;
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The "-1" argument goes to the publish screen unchanged; the request callback
                // uses the same value when no feedback exists.
                Navigator.getInstance().openFeedBackPublish(FeedBackActivity.this, "-1");
            }
        });
        activityFeedBackBinding = this.feedbackBinding;
        if (activityFeedBackBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFeedbackBinding");
            throw null;
        }
        SpringView springView = activityFeedBackBinding.feedBackSpringView;
        Intrinsics.checkExpressionValueIsNotNull(springView, "mFeedbackBinding.feedBackSpringView");
        this.springView = springView;
        activityFeedBackBinding = this.feedbackBinding;
        if (activityFeedBackBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFeedbackBinding");
            throw null;
        }
        RecyclerView recyclerView = activityFeedBackBinding.feedBackListView;
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "mFeedbackBinding.feedBackListView");
        this.listView = recyclerView;
        springView = this.springView;
        if (springView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSpringView");
            throw null;
        }
        springView.setFooter(new FeedBackFooter(this));
        springView.setHeader(new FeedBackHeader(this));
        // The header follows the finger, only top pulls are given to the content, and the footer
        // is disabled, so only pull-down refresh reaches onRefresh and onLoadmore is left empty.
        springView.setType(SpringView.Type.FOLLOW);
        springView.setGive(SpringView.Give.TOP);
        springView.setEnableFooter(false);
        // onRefresh on this activity becomes the refresh handler; the animation is ended later by
        // the request callback.
        springView.setListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView = this.listView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        recyclerView.setLayoutManager(linearLayoutManager);
        // The divider is vertical to match the vertical LinearLayoutManager, so a line is drawn
        // between stacked rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(2131165337));
        recyclerView = this.listView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        recyclerView.addItemDecoration(dividerItemDecoration);
        List<FeedbackListResponse.FeedbackBean> list = this.listData;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mListData");
            throw null;
        }
        // The adapter gets the listData list itself, the same object the request callback later
        // clears and refills.
        this.adapter = new FeedBackListAdapter(this, list);
        FeedBackListAdapter feedBackListAdapter = this.adapter;
        if (feedBackListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        // Routes row taps to onItemClick; long presses land in an empty handler.
        feedBackListAdapter.setListener(this);
        recyclerView = this.listView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        feedBackListAdapter = this.adapter;
        if (feedBackListAdapter != null) {
            recyclerView.setAdapter(feedBackListAdapter);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
        List<FeedbackListResponse.FeedbackBean> list = this.listData;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mListData");
            throw null;
        }
        // Taps are acted on only for positions inside the current list. For example, with 3
        // entries a position of 3 does nothing, which covers a tap that arrives after the list
        // shrank.
        if (list.size() > position) {
            list = this.listData;
            if (list == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mListData");
                throw null;
            }
            FeedbackListResponse.FeedbackBean bean = list.get(position);
            // The detail screen is opened with the entry's pid, read from the list at the tapped
            // position.
            Navigator.getInstance().openFeedBackDetail(this, bean.getPid());
        }
    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
    }

    @Override
    public void onRefresh() {
        // A pull-down reloads the whole list; the spring view's refresh state is ended in the
        // request callback, not here.
        loadFeedbacks();
    }

    @Override
    public void onLoadmore() {
    }

    @Override
    public void onResume() {
        // Reloading on every resume refreshes the rows each time the user comes back from another
        // screen, such as publish or detail.
        super.onResume();
        loadFeedbacks();
    }

    /**
     * Sends one request for the feedback list and handles the reply asynchronously. Callbacks use
     * the static accessors, so onCreateAfter must already have set the list, adapter and spring
     * view.
     */
    public final void loadFeedbacks() {
        // The same request object is serialized as JSON for the body and passed to RequestSigner;
        // the signature travels in the sppid header.
        BaseRequestData baseRequestData = new BaseRequestData();
        JsonConvertImpl jsonConvertImpl = new JsonConvertImpl();
        String json = jsonConvertImpl.toJson(baseRequestData);
        String sign = RequestSigner.sign(baseRequestData);
        WeakHashMap headers = new WeakHashMap();
        headers.put("sppid", sign);
        WeakHashMap params = new WeakHashMap();
        params.put("", json);
        JkHttpCallback baseNetCallBack = new JkHttpCallback<FeedbackListResponse>() {
            @Override
            public void onReqSuc(FeedbackListResponse data) {
                if (data != null) {
                    // Only a ret_code of "1" counts as success; any other code hands the whole
                    // response to NetActionHelper, and the rows stay unchanged.
                    if (Intrinsics.areEqual("1", data.getRet_code())) {
                        if (data.getList() != null) {
                            Collection list = data.getList();
                            Intrinsics.checkExpressionValueIsNotNull(list, "data.list");
                            // A non-empty list replaces the rows in place: clear, addAll, then a
                            // full adapter redraw, since positions are not tracked individually.
                            if (!list.isEmpty()) {
                                FeedBackActivity.getListData(FeedBackActivity.this).clear();
                                List<FeedbackListResponse.FeedbackBean> feedbacks = data.getList();
                                Intrinsics.checkExpressionValueIsNotNull(feedbacks, "data.list");
                                FeedBackActivity.getListData(FeedBackActivity.this).addAll(feedbacks);
                                FeedBackActivity.getAdapter(FeedBackActivity.this).notifyDataSetChanged();
                            } else {
                                // No feedback exists yet, so the user goes straight to creating
                                // one and this screen is closed instead of showing an empty list.
                                Navigator.getInstance().openFeedBackPublish(FeedBackActivity.this, "-1");
                                FeedBackActivity.this.finish();
                            }
                        } else {
                            // A null list is treated exactly like an empty one.
                            Navigator.getInstance().openFeedBackPublish(FeedBackActivity.this, "-1");
                            FeedBackActivity.this.finish();
                        }
                    } else {
                        NetActionHelper.getInstance().action(FeedBackActivity.this, data);
                    }
                }
                // Runs on every success path, including null data and after finish(), so the
                // refresh indicator stops whatever the reply held.
                FeedBackActivity.getSpringView(FeedBackActivity.this).onFinishFreshAndLoad();
            }

            @Override
            public void onReqFail(String errorMsg) {
                // Failures are only logged; the current rows stay as they were, and the indicator
                // is still stopped below.
                LogUtilsKt.logInfo(FeedBackActivity.this, "TAG", "意见列表返回失败:" + errorMsg);
                FeedBackActivity.getSpringView(FeedBackActivity.this).onFinishFreshAndLoad();
            }
        };
        JkHttpProcessor processor = JkHttpProcessor.getInstance();
        StringBuilder sb = new StringBuilder();
        // The URL is the configured host followed by the feedback-list path.
        sb.append(AppUrl.getHOST());
        sb.append(AppUrl.FEED_BACK_LIST_URL);
        processor.post(sb.toString(), headers, params, baseNetCallBack);
    }

    /**
     * Lets the request callback reach the adapter; it throws an uninitialized-property exception
     * if onCreateAfter has not assigned it.
     */
    public static final FeedBackListAdapter getAdapter(FeedBackActivity activity) {
        FeedBackListAdapter feedBackListAdapter = activity.adapter;
        if (feedBackListAdapter != null) {
            return feedBackListAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }

    /**
     * Returns the shared row list itself, so clear and addAll through it change what the adapter
     * shows.
     */
    public static final List getListData(FeedBackActivity activity) {
        List<FeedbackListResponse.FeedbackBean> list = activity.listData;
        if (list != null) {
            return list;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mListData");
        throw null;
    }

    /**
     * Needed by both callback branches to end the refresh; it throws the same way if the spring
     * view was never assigned.
     */
    public static final SpringView getSpringView(FeedBackActivity activity) {
        SpringView springView = activity.springView;
        if (springView != null) {
            return springView;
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
        // The map is created on the first lookup only; ids are boxed as Integer keys.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        // A cached non-null view is returned directly. A miss or a stored null falls through to a
        // fresh findViewById, and its result overwrites the entry.
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
