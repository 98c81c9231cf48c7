/*
 * Shows the user's stored video list in a two-column grid with pull-to-refresh and load-more.
 * onCreateView inflates the layout, initViews wires the SpringView, adapter and click handler, and
 * then page 1 is requested. Every request goes through requestVideos, whose callback appends the
 * returned page to videoList and toggles the empty image. The field pageNo tracks the last page
 * asked for: refresh resets it to 1 and clears the list, load-more raises it, and a failed
 * load-more lowers it again. Tapping an item opens the detail screen and hands over the list and
 * position through a sticky event.
 */
package cn.mivavio.zfz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.share.util.RequestSigner;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.activity.VideoDetailActivity;
import cn.mivavio.zfz.adapter.VideoListAdapter;
import cn.mivavio.zfz.base.BaseFragment;
import cn.mivavio.zfz.model.ArticleModel;
import cn.mivavio.zfz.model.event.EventSmallVideoDetailListData;
import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.net.NetActionHelper;
import cn.mivavio.zfz.net.request.ArtListRequest;
import cn.mivavio.zfz.net.response.ArtListResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.IJkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 我的-我的收藏二级列表——视频
 */
public class CollectionVideoFragment extends BaseFragment {
    public SpringView springView;
    public RecyclerView recyclerView;
    public VideoListAdapter adapter;
    public ImageView emptyView;
    public List<ArticleModel> videoList = new ArrayList<>();
    /**
     * Last page requested, starting at 1; changed by the refresh and load-more callbacks and by a
     * failed later page.
     */
    public int pageNo = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection_article, container, false);
        initViews(view);
        // initViews must run first, because it creates springView, adapter and emptyView, which
        // the request callback uses.
        requestVideos(pageNo);
        return view;
    }

    public final void initViews(View view) {
        recyclerView = view.findViewById(R.id.r_recyclerview);
        emptyView = view.findViewById(R.id.im_empty);
        springView = view.findViewById(R.id.refreshView);
        springView.setFooter(new DefaultFooter(getActivity()));
        springView.setHeader(new DefaultHeader(getActivity()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setGive(SpringView.Give.BOTH);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Clearing before the request makes page 1 replace the old rows instead of being
                // appended after them; the adapter is told at once so no stale rows stay on
                // screen.
                pageNo = 1;
                videoList.clear();
                adapter.notifyDataSetChanged();
                requestVideos(pageNo);
            }

            @Override
            public void onLoadmore() {
                // Raised before the request; onReqFailed undoes it, but a successful empty page
                // leaves it raised.
                pageNo++;
                requestVideos(pageNo);
            }
        });

        adapter = new VideoListAdapter(getActivity(), R.layout.xq_item_caseinfo_list, videoList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(getActivity(), VideoDetailActivity.class));
                // Posted as sticky, so EventBus keeps it for subscribers that register after it
                // was posted.
                EventBus.getDefault().postSticky(new EventSmallVideoDetailListData(videoList, position));
            }
        });
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 视频收藏列表
     */
    public final void requestVideos(int pageNo) {
        // The parameter pageNo shadows the field; the callback compares the two to tell whether a
        // failed page is still the current one.
        ArtListRequest request = new ArtListRequest();
        request.setPageNo(pageNo);
        request.setSceneType("store");
        request.setClassify(1);
        WeakHashMap<String, String> header = new WeakHashMap<>();
        // Signed after every field is set, so the header is computed from the same request that is
        // serialized below.
        header.put("sppid", RequestSigner.sign(request));
        WeakHashMap<String, String> params = new WeakHashMap<>();
        // The body is the whole request as one Gson JSON string held in params.
        params.put("", new Gson().toJson(request));
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.ARTICLE_LIST_GET, header, params, new IJkHttpCallback() {
            @Override
            public void onReqFailed(String errorMsg) {
                // The refresh and load indicator stops on failure just as on success.
                springView.onFinishFreshAndLoad();
                // Only a failed later page that is still current is rolled back: load-more to page
                // 3 failing puts pageNo back to 2, so the next load-more asks for 3 again; if a
                // refresh already reset pageNo to 1, a late failure for page 3 changes nothing.
                if (pageNo > 1 && pageNo == CollectionVideoFragment.this.pageNo) {
                    CollectionVideoFragment.this.pageNo--;
                }
                Log.e("Constraints", "视频收藏列表onError: ==========================" + errorMsg);
            }

            @Override
            public void onReqSuccess(String result) {
                springView.onFinishFreshAndLoad();
                ArtListResponse response = new Gson().fromJson(result, ArtListResponse.class);
                // ret_code "1" is treated as success; any other code is passed to NetActionHelper
                // with the parsed response.
                if ("1".equals(response.getRet_code())) {
                    if (response.getArtlist() != null && response.getArtlist().size() > 0) {
                        // Rows are appended, so a refreshed page 1 relies on the clear done in
                        // onRefresh.
                        videoList.addAll(response.getArtlist());
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page only shows a toast; the list and pageNo stay as they are.
                        JkToastUtils.showCenterToast("没有更多了！");
                    }
                    // Runs after both branches, so the empty image appears whenever no rows are
                    // held, including a first page that came back empty.
                    emptyView.setVisibility(videoList.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    NetActionHelper.getInstance().action(getActivity(), response);
                }
            }
        });
    }
}
