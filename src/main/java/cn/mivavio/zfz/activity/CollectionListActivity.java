/*
 * Shows the user's stored article list with pull-to-refresh and load-more paging. onCreate calls
 * initViews before the first request, and initViews sets up the SpringView, the adapter and the
 * back button; loadArticles then posts a signed request for one page with the scene type "store".
 * The adapter and the network callbacks share the articles list and the pageNo counter. Refresh
 * resets both to page 1, load-more advances the counter, and a failed load-more steps it back.
 * Successful pages are appended, and tapping a row opens the web detail view for that article.
 */
package cn.mivavio.zfz.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.share.util.Navigator;
import app.share.util.RequestSigner;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.adapter.ArtListStoreAdapter;
import cn.mivavio.zfz.base.BaseActivity;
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
import java.util.WeakHashMap;

public class CollectionListActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Both a header and a footer are set, so the view triggers refresh and load-more; each
     * response callback ends its animation with onFinishFreshAndLoad.
     */
    public SpringView springView;

    public RecyclerView recyclerView;

    public LinearLayout backLayout;

    public TextView titleView;

    /**
     * Page number for the next load: it starts at 1, goes up before a load-more request and goes
     * back down when that request fails.
     */
    public int pageNo = 1;

    /**
     * Backing list shared with the adapter by reference, so it is changed in place and then
     * followed by notifyDataSetChanged, never replaced.
     */
    public List<ArticleModel> articles = new ArrayList<>();

    public ImageView emptyImageView;

    public ArtListStoreAdapter adapter;

    @Override
    public int onLayoutView() {
        return R.layout.activity_collect_list_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views and the adapter must exist before the request, because its callbacks use
        // springView, adapter and emptyImageView.
        initViews();

        loadArticles(pageNo);
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
    }

    /**
     * The pageNo parameter shadows the field; the failure callback compares the two to tell
     * whether the response is for the page the screen is still on.
     */
    public final void loadArticles(int pageNo) {
        ArtListRequest request = new ArtListRequest();
        request.setPageNo(pageNo);
        request.setSceneType("store");
        Gson gson = new Gson();
        String json = gson.toJson(request);
        // The signature travels as the sppid header alongside the JSON body.
        String sppid = RequestSigner.sign(request);

        WeakHashMap<String,String> headers = new WeakHashMap<>();
        headers.put("sppid",sppid);

        WeakHashMap<String,String> params = new WeakHashMap<>();
        params.put("", json);

        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.ARTICLE_LIST_GET, headers, params, new IJkHttpCallback() {
            @Override
            public void onReqFailed(String msg) {
                springView.onFinishFreshAndLoad();
                // Only a load-more that is still current is rolled back. If load-more moved pageNo
                // from 2 to 3 and page 3 fails, pageNo returns to 2, so the next pull asks for 3
                // again. A page-1 failure, or one overtaken by a refresh, leaves the counter
                // alone.
                if (pageNo > 1 && pageNo == CollectionListActivity.this.pageNo) {
                    CollectionListActivity.this.pageNo--;
                }
                Log.e("Constraints", "文章列表onError: ==========================" + msg);
            }

            @Override
            public void onReqSuccess(String response) {
                springView.onFinishFreshAndLoad();
                Log.e("Constraints", "文章列表suc: ==========================" + response);
                Gson gson = new Gson();
                ArtListResponse listResponse = gson.fromJson(response, ArtListResponse.class);
                // A ret_code of "1" means success; any other code is handed to NetActionHelper
                // together with this activity.
                if ("1".equals(listResponse.getRet_code())) {
                    if (listResponse.getArtlist() != null && listResponse.getArtlist().size() > 0) {
                        // New pages append to what is already shown; an empty page only shows a
                        // toast and leaves pageNo advanced.
                        articles.addAll(listResponse.getArtlist());
                        adapter.notifyDataSetChanged();
                    } else {
                        JkToastUtils.showCenterToast("没有更多了！");
                    }
                    // Checked after appending, so a first page with no articles shows the empty
                    // image, while an empty later page keeps the earlier rows visible.
                    if (articles == null || articles.size() == 0) {
                        emptyImageView.setVisibility(View.VISIBLE);
                    } else {
                        emptyImageView.setVisibility(View.GONE);
                    }
                } else {
                    NetActionHelper.getInstance().action(CollectionListActivity.this, listResponse);
                }
            }
        });
    }

    public final void initViews() {
        backLayout = findViewById(R.id.activity_back);
        backLayout.setOnClickListener(this);

        titleView = findViewById(R.id.activity_title_name);
        titleView.setText("我的收藏");

        recyclerView = findViewById(R.id.recycle_view);
        emptyImageView = findViewById(R.id.empty_view);

        springView = findViewById(R.id.spring_view);
        springView.setFooter(new DefaultFooter(this));
        springView.setHeader(new DefaultHeader(this));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setGive(SpringView.Give.BOTH);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets to page 1 and empties the list before the request, so rows are
                // not appended a second time.
                pageNo = 1;
                articles.clear();
                adapter.notifyDataSetChanged();
                loadArticles(pageNo);
            }

            @Override
            public void onLoadmore() {
                pageNo++;
                loadArticles(pageNo);
            }
        });

        adapter = new ArtListStoreAdapter(this, R.layout.item_article_new_layout, articles);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a click on a position the list no longer holds, for example right after
                // a refresh has cleared it.
                if(articles.size() > position){
                    Navigator.getInstance().openWebDetail(CollectionListActivity.this, articles.get(position).getArtId(), articles.get(position).getArtTypeId()
                            , articles.get(position).getArtClassify(), articles.get(position).getRequestId(), articles.get(position).getCtxData());
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.activity_back){
            finish();
        }
    }
}
