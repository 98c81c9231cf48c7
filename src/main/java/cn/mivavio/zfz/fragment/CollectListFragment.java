/*
 * Shows the user's stored articles as a paged list with pull-to-refresh and pull-up load-more.
 * pageNo and articleList are shared by the SpringView listener, onHiddenChanged and the network
 * callbacks: a refresh or a re-show resets pageNo to 1 and empties the list, a load-more
 * increments pageNo, and each successful response appends its articles. Each request asks for
 * scene type "store", is signed into the sppid header, and a ret_code other than "1" is passed to
 * NetActionHelper. Tapping a row opens the article detail with that row's ids and context data.
 */
package cn.mivavio.zfz.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Constraints;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.share.util.Navigator;
import app.share.util.RequestSigner;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.adapter.ArtListStoreAdapter;
import cn.mivavio.zfz.model.ArticleModel;
import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.net.NetActionHelper;
import cn.mivavio.zfz.net.request.ArtListRequest;
import cn.mivavio.zfz.net.response.ArtListResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.liaoinstan.springview.widget.SpringView;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.IJkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 我的-我的收藏二级列表——文章
 */
public class CollectListFragment extends Fragment {

    /**
     * 通用
     */
    public SpringView springView;

    /**
     * 文章
     */
    public RecyclerView recyclerView;
    public ArtListStoreAdapter adapter;
    public ImageView emptyView;
    public List<ArticleModel> articleList = new ArrayList<>();
    /**
     * Next page to request; after a failed load-more it is stepped back so the same page is asked
     * for again.
     */
    public int pageNo = 1;//默认是1


    /**
     * 获取收藏列表
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect_list, container, false);

        // initViews must come first, since the callbacks of requestArticles touch springView,
        // adapter and emptyView.
        initViews(view);
        //文章列表
        requestArticles(pageNo);


        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when a hide or show changes this fragment's state; each time it becomes visible the
        // list is rebuilt from page 1, and clearing and notifying first keeps page 1 from being
        // appended to old rows.
        if (!isHidden()) {
            pageNo = 1;
            articleList.clear();
            adapter.notifyDataSetChanged();
            requestArticles(pageNo);
        }
    }

    public final void initViews(View view) {
        recyclerView = view.findViewById(R.id.r_recyclerview);
        emptyView = view.findViewById(R.id.im_empty);
        springView = view.findViewById(R.id.refreshView);

        springView.setFooter(new DefaultFooter(getActivity()));//加载更多底部
        springView.setHeader(new DefaultHeader(getActivity()));//下拉刷新头部
        //设置主题
        springView.setType(SpringView.Type.FOLLOW);
        //设置支持上拉下拉，BOTH为两者都支持。
        springView.setGive(SpringView.Give.BOTH);
        //设置监听器
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;

                // The list is emptied before the page 1 request because the success path only ever
                // appends.
                articleList.clear();
                adapter.notifyDataSetChanged();
                requestArticles(pageNo);

            }

            @Override
            public void onLoadmore() {
                //加载更多
                pageNo++;
                requestArticles(pageNo);
            }
        });

        //文章
        adapter = new ArtListStoreAdapter(getActivity(), R.layout.item_favor_article, articleList);
        //点击
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Skips a tap whose position is no longer in the list, for example right after a
                // refresh cleared it.
                if (articleList.size() > position) {
                    Navigator.getInstance().openWebDetail(
                            getActivity(),
                            articleList.get(position).getArtId(),
                            articleList.get(position).getArtTypeId(),
                            articleList.get(position).getArtClassify(),
                            articleList.get(position).getRequestId(),
                            articleList.get(position).getCtxData());
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }


    /**
     * 文章列表
     */
    public final void requestArticles(int pageNo) {
        ArtListRequest request = new ArtListRequest();
        request.setPageNo(pageNo);
        request.setSceneType("store");
        String json = new Gson().toJson(request);
        String sign = RequestSigner.sign(request);
        Map<String, String> header = new WeakHashMap<>();
        header.put("sppid", sign);

        Map<String, String> params = new WeakHashMap<>();
        params.put("", json);
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.ARTICLE_LIST_GET, header, params, new IJkHttpCallback() {
            @Override
            public void onReqFailed(String errorMsg) {
                springView.onFinishFreshAndLoad();
                // The parameter pageNo shadows the field. The rollback happens only if this failed
                // request is for the page the field still holds: field at 3, page 3 fails, the
                // field becomes 2 and the next pull-up asks for 3 again. If a refresh has reset
                // the field to 1 in between, a late page-3 failure changes nothing, and page 1 is
                // never stepped back to 0.
                if (pageNo > 1 && pageNo == CollectListFragment.this.pageNo) {
                    CollectListFragment.this.pageNo--;
                }
                Log.e(Constraints.TAG, "文章列表onError: ==========================" + errorMsg);
            }

            @Override
            public void onReqSuccess(String result) {
                // The header or footer is released on success and on failure alike, so the view
                // does not stay in its loading state.
                springView.onFinishFreshAndLoad();
                Log.e(Constraints.TAG, "文章列表suc: ==========================" + result);
                ArtListResponse artListResponse = new Gson().fromJson(result, ArtListResponse.class);
                if ("1".equals(artListResponse.getRet_code())) {
                    //判断，如果返回不空，则添加，如果返回空则提示没有更多了！
                    if (artListResponse.getArtlist() != null && artListResponse.getArtlist().size() > 0) {
                        articleList.addAll(artListResponse.getArtlist());
                        adapter.notifyDataSetChanged();
                    } else {
                        JkToastUtils.showCenterToast("没有更多了！");
                    }
                    //条件式判断，无则为空提示
                    if (articleList == null || articleList.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    //统一处理
                    NetActionHelper.getInstance().action(getActivity(), artListResponse);
                }
            }
        });
    }

}
