/*
 * Shows small-video articles in a two-column grid, loaded page by page over HTTP, with
 * pull-to-refresh and load-more. The articles list is shared with the adapter, so loadPage appends
 * each page's results to it and the grid is notified. pageNo is advanced before a load-more
 * request and rolled back when that request fails. Tapping an item opens the detail screen and
 * posts a sticky event carrying the list and the tapped position. While the fragment is registered
 * on the event bus, it scrolls the grid when a scroll-position event arrives.
 */
package cn.mivavio.zfz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.share.util.RequestSigner;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.activity.VideoDetailActivity;
import cn.mivavio.zfz.adapter.VideoListAdapter;
import cn.mivavio.zfz.base.BaseFragment;
import cn.mivavio.zfz.model.ArticleModel;
import cn.mivavio.zfz.model.event.EventScrollSmallVideoPosition;
import cn.mivavio.zfz.model.event.EventSmallVideoDetailListData;
import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.net.NetActionHelper;
import cn.mivavio.zfz.net.request.ArtListRequest;
import cn.mivavio.zfz.net.response.ArtListResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.liaoinstan.springview.widget.SpringView;
import com.zenreren.libcommon.utils.JkEventBus;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.IJkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 小视频列表
 */
public class VideoListFragment extends BaseFragment implements View.OnClickListener {
    public TextView titleView;
    public SpringView springView;
    public RecyclerView recyclerView;
    /**
     * The same list instance is handed to the adapter in initViews, so clear and addAll followed
     * by notifyDataSetChanged are how the grid changes; assigning a new list would leave the
     * adapter showing the old one.
     */
    public List<ArticleModel> articles = new ArrayList<>();
    public VideoListAdapter adapter;
    /**
     * Page number of the most recent request, starting at 1. A refresh resets it to 1, a load-more
     * increments it first, and a failed load-more request decrements it.
     */
    public int pageNo = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xq_fragment_video_list, container, false);
        initViews(view);
        // a view made again shows the pages already loaded
        if (articles.isEmpty()) {
            loadPage(pageNo);
        }
        // Registration here is paired with the unregister in onDestroy, so the fragment receives
        // scroll events for as long as it exists.
        JkEventBus.get().registerEvent(this);
        return view;
    }


    @Override
    public void onDestroy() {
        JkEventBus.get().unRegisterEvent(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Delivered on the main thread because it touches the RecyclerView. The null check covers an
     * event that arrives before initViews has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scrollSmallVideoPosition(EventScrollSmallVideoPosition event) {
        int position = event.getPosition();
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    public final void initViews(View view) {
        titleView = view.findViewById(R.id.t_title);
        titleView.setText("视频列表");
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new VideoListAdapter(getActivity(), R.layout.xq_item_caseinfo_list, articles);
        recyclerView.setAdapter(adapter);

        springView = view.findViewById(R.id.spring_view);
        springView.setFooter(new DefaultFooter(getActivity()));
        springView.setHeader(new DefaultHeader(getActivity()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setGive(SpringView.Give.BOTH);
        springView.setListener(new SpringView.OnFreshListener() {// 刷新和加载更多
            @Override
            public void onRefresh() {
                // The list is emptied and the grid notified before the request, so the old items
                // disappear at once and page 1 is then appended to an empty list.
                pageNo = 1;
                articles.clear();
                adapter.notifyDataSetChanged();
                loadPage(pageNo);
            }

            @Override
            public void onLoadmore() {
                // The spring footer and the adapter's own load-more listener both advance pageNo
                // and load the same way.
                pageNo++;
                loadPage(pageNo);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                startActivity(intent);
                // The event is sticky, so the detail activity started on the line above still
                // receives the list and position when it subscribes later.
                EventBus.getDefault().postSticky(new EventSmallVideoDetailListData(articles, position));

            }
        });
        adapter.setLoadMoreListener(new VideoListAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNo++;
                loadPage(pageNo);
            }
        });
    }

    /**
     * Builds a request for classify 1, page pno and scene "list". It serializes the request to
     * JSON, signs the request object into a header value, and posts both to the article-list URL.
     */
    public final void loadPage(int pno) {
        ArtListRequest request = new ArtListRequest();
        request.setClassify(1);
        request.setPageNo(pno);
        request.setSceneType("list");
        String json = new Gson().toJson(request);
        String sign = RequestSigner.sign(request);
        WeakHashMap<String, String> header = new WeakHashMap<>();
        header.put("sppid", sign);
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("", json);

        JkHttpProcessor.getInstance()
                .post(AppUrl.getHOST() + AppUrl.ARTICLE_LIST_GET, header, params, new IJkHttpCallback() {
                    @Override
                    public void onReqFailed(String msg) {
                        springView.onFinishFreshAndLoad();
                        // Rolls back only a load-more page that is still the newest request. For
                        // example, if page 3 fails while pageNo is still 3, pageNo drops to 2, so
                        // the next load-more asks for page 3 again. If a refresh has meanwhile
                        // reset pageNo to 1, it is left alone.
                        if (pno > 1 && pno == pageNo) {
                            pageNo--;
                        }
                        Log.e("Constraints", "小视频列表onError: ==========================" + msg);

                    }

                    @Override
                    public void onReqSuccess(String res) {
                        // Stops both the header and footer animations, whichever gesture started
                        // the request.
                        springView.onFinishFreshAndLoad();
                        Log.e("Constraints", "小视频列表suc: ==========================" + res);

                        ArtListResponse response = new Gson().fromJson(res, ArtListResponse.class);
                        // A ret_code of "1" means success. Any other code is handed to
                        // NetActionHelper together with the host activity.
                        if ("1".equals(response.getRet_code())) {
                            // An empty or missing page only shows a "no more" toast. pageNo keeps
                            // its advanced value, so the next load-more requests the page after
                            // it.
                            if (response.getArtlist() != null && response.getArtlist().size() > 0) {
                                articles.addAll(response.getArtlist());
                                adapter.notifyDataSetChanged();
                            } else {
                                JkToastUtils.showCenterToast("没有更多了！");
                            }

                        } else {
                            NetActionHelper.getInstance().action(getActivity(), response);
                        }

                    }

                });
    }
}
