/*
 * Fragment that pages through one channel's articles, using the typeid and classify read from its
 * arguments. onLazyLoadData requests page 1 once. After that, the SpringView header asks for page
 * 1 again and the footer asks for pageNo + 1. loadPage posts a signed JSON request, and its
 * callback updates the shared articles list and pageNo. Every outcome then ends in showLoaded,
 * which sets loaded, refreshes the adapter, hides the progress bar and stops the pull animation.
 * The adapter reads both articles and loaded, and each row holder sends clicks to sharing or to
 * the detail page.
 */
package cn.mivavio.zfz.ui.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.share.ShareHelper;
import app.share.util.Navigator;
import app.share.util.RequestSigner;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.base.BaseFragment;
import cn.mivavio.zfz.databinding.FragmentArticleContentBinding;
import cn.mivavio.zfz.databinding.ItemArticleSmallBigFontLayoutBinding;
import cn.mivavio.zfz.model.ArticleModel;
import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.net.NetActionHelper;
import cn.mivavio.zfz.net.request.ArtListRequest;
import cn.mivavio.zfz.net.response.ArtListResponse;
import cn.mivavio.zfz.ui.content.adapter.ItemZhanWeiHolder;

import com.google.gson.Gson;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.zenreren.libcommon.utils.JkLogUtils;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.JkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 一个频道的文章列表：显示时加载第一页，下拉刷新，上拉加载下一页
 */
public class ArticleFragmentContent extends BaseFragment {

    /**
     * Builds instances with typeid and classify in the arguments Bundle, so the values are read
     * back in onCreate, including after the system recreates the fragment.
     */
    public static final Factory factory = new Factory();

    /**
     * Null until onCreateView runs; onLazyLoadData and showLoaded check it before touching views.
     */
    public FragmentArticleContentBinding binding;
    /**
     * Created with the fragment, not the view, so it keeps serving the same articles list when the
     * view is rebuilt.
     */
    public ArticleAdapter adapter = new ArticleAdapter();
    /**
     * Cleared only by a successful page-1 response and appended to by every non-empty page.
     */
    public List<ArticleModel> articles = new ArrayList<>();
    public int typeid;
    public int classify;
    /**
     * Last page that actually returned articles. An empty later page leaves it as it is: with
     * pageNo 3, an empty page 4 keeps it at 3, so the next pull-up asks for page 4 again.
     */
    public int pageNo = 1;
    /**
     * Set by the first response, success or failure. It decides whether a rebuilt view shows the
     * progress bar and whether an empty list shows the placeholder row.
     */
    public boolean loaded = false;

    public static final class Factory {
        public Fragment newInstance(int typeid, int classify) {
            ArticleFragmentContent fragment = new ArticleFragmentContent();
            Bundle bundle = new Bundle();
            bundle.putInt("typeid", typeid);
            bundle.putInt("classify", classify);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, typeid and classify stay 0 and are sent as 0.
        if (getArguments() != null) {
            typeid = getArguments().getInt("typeid");
            classify = getArguments().getInt("classify");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentArticleContentBinding.inflate(inflater);
        binding.springView.setHeader(new DefaultHeader(getActivity()));
        binding.springView.setFooter(new DefaultFooter(getActivity()));
        binding.springView.setType(SpringView.Type.FOLLOW);
        // Give.BOTH lets both the pull-down header and the pull-up footer fire the listener below.
        binding.springView.setGive(SpringView.Give.BOTH);
        binding.springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                loadPage(1);
            }

            @Override
            public void onLoadmore() {
                loadPage(pageNo + 1);
            }
        });
        // A view rebuilt after data has arrived skips the spinner.
        binding.progressBar.setVisibility(loaded ? View.GONE : View.VISIBLE);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    public void onLazyLoadData() {
        // The first-load flag is set before the request, so later lazy-load calls on the same
        // fragment never repeat it; without a view, nothing is loaded yet.
        if (binding != null && !isFirstLoadData()) {
            setFirstLoadData(true);
            loadPage(1);
        }
    }

    public final void loadPage(final int page) {
        ArtListRequest request = new ArtListRequest();
        request.setSceneType("list");
        request.setTypeid(typeid);
        request.setClassify(classify);
        request.setPageNo(page);
        WeakHashMap<String, String> header = new WeakHashMap<>();
        // The sppid header is produced from the same request object that is serialized into the
        // body below, so both must describe the same fields.
        header.put("sppid", RequestSigner.sign(request));
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("", new Gson().toJson(request));

        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.ARTICLE_LIST_GET, header, params, new JkHttpCallback<ArtListResponse>() {
            @Override
            public void onReqSuc(ArtListResponse response) {
                // Only ret_code "1" counts as success; any other non-null response goes to
                // NetActionHelper.
                if (response != null && "1".equals(response.getRet_code())) {
                    // The list is cleared only after a successful refresh, so a failed pull-down
                    // leaves the old articles showing.
                    if (page == 1) {
                        articles.clear();
                    }
                    if (response.getArtlist() != null && response.getArtlist().size() > 0) {
                        articles.addAll(response.getArtlist());
                        pageNo = page;
                    } else if (page > 1) {
                        JkToastUtils.showCenterToast("没有更多了！");
                    }
                } else if (response != null) {
                    NetActionHelper.getInstance().action(getActivity(), response);
                }
                // Runs for success, error codes and a null response alike, so the spinner and the
                // pull animation always stop.
                showLoaded();
            }

            @Override
            public void onReqFail(String errorMsg) {
                // A network failure also ends loading, with the list and pageNo unchanged.
                showLoaded();
                JkLogUtils.i("TAG", "文章列表请求失败:" + errorMsg);
            }
        });
    }

    public final void showLoaded() {
        loaded = true;
        adapter.notifyDataSetChanged();
        // Guards the window before onCreateView, when a response can still arrive but no view
        // exists.
        if (binding != null) {
            binding.progressBar.setVisibility(View.GONE);
            // Releases the header or footer that triggered the load.
            binding.springView.onFinishFreshAndLoad();
        }
    }

    /**
     * 文章条目；没有文章时显示一个占位条目(空页面)
     */
    public final class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // Before any response this gives 0 rows, so only the progress bar shows. Once loaded,
            // an empty list gives 1 placeholder row; otherwise there is one row per article.
            return articles.isEmpty() && loaded ? 1 : articles.size();
        }

        @Override
        public int getItemViewType(int position) {
            // While the list is empty, every position is the placeholder type 1; otherwise all
            // rows are articles.
            return articles.isEmpty() ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 1) {
                return new ItemZhanWeiHolder(DataBindingUtil.inflate(inflater, R.layout.item_zhanwei_layout, parent, false).getRoot());
            }
            return new ArticleHolder(DataBindingUtil.inflate(inflater, R.layout.item_article_small_big_font_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Placeholder rows have nothing to bind.
            if (holder instanceof ArticleHolder) {
                ArticleHolder articleHolder = (ArticleHolder) holder;
                // The holder keeps its article so onClick acts on the row that is currently bound.
                articleHolder.article = articles.get(position);
                articleHolder.binding.setArticle(articleHolder.article);
                // Applies the new article at once, so a recycled row does not briefly show the
                // previous article.
                articleHolder.binding.executePendingBindings();
            }
        }
    }

    /**
     * A single listener serves three views, and onClick tells them apart by identity against the
     * binding's views.
     */
    public final class ArticleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ItemArticleSmallBigFontLayoutBinding binding;
        public ArticleModel article;

        public ArticleHolder(ItemArticleSmallBigFontLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.rootLayout.setOnClickListener(this);
            binding.shareWXLayout.setOnClickListener(this);
            binding.sharePYQLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            ShareHelper share = ShareHelper.instance;
            if (v == binding.shareWXLayout) {
                // The WeChat share button requests share info with the timegroup type.
                share.requestShareInfo(getActivity(), share.getArticleType(), share.getTimegroupType(), null, article.getCtxData(), article.getArtId());
            } else if (v == binding.sharePYQLayout) {
                // The moments button makes the same request with the timeline type.
                share.requestShareInfo(getActivity(), share.getArticleType(), share.getTimelineType(), null, article.getCtxData(), article.getArtId());
            } else {
                // Any other click, which here means the root layout, opens the detail page with
                // the article's identifiers and ctxData.
                Navigator.getInstance().openWebDetail(getActivity(), article.getArtId(), article.getArtTypeId(), article.getArtClassify(), article.getRequestId(), article.getCtxData());
            }
        }
    }
}
