/*
 * Lists the user's uploaded articles with pull-to-refresh and load-more, leaving the loading to
 * MyUploadLisViewModel. Each gesture sets pageNo and calls loadMyUploads(page, refresh), and
 * results come back through the view model's LiveData. The observer clears the list when the model
 * says isRefresh(), appends the returned articles, then updates the adapter and the empty image.
 * Page 1 is loaded when the view is created and again every time the fragment is shown after being
 * hidden.
 */
package cn.mivavio.zfz.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.adapter.ArtListHotAdapter;
import cn.mivavio.zfz.base.BaseFragment;
import cn.mivavio.zfz.fragment.viewmodel.MyUploadLisViewModel;
import cn.mivavio.zfz.model.ArticleModel;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.zenreren.libcommon.utils.JkToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传文章-已上传文章（审核状态）
 */
public class MyUploadFragment extends BaseFragment {
    public MyUploadLisViewModel viewModel;
    public RecyclerView recyclerView;
    public ImageView emptyImage;
    public SpringView springView;
    public ArtListHotAdapter adapter;
    public List<ArticleModel> articles = new ArrayList<>();
    public int pageNo = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_list, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyImage = view.findViewById(R.id.empty_image);
        springView = view.findViewById(R.id.springView);
        springView.setFooter(new DefaultFooter(getActivity()));
        springView.setHeader(new DefaultHeader(getActivity()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setGive(SpringView.Give.BOTH);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                // Unlike CollectionVideoFragment, nothing is cleared here; the old rows go only
                // when a result with isRefresh() arrives.
                viewModel.loadMyUploads(pageNo, true);
            }

            @Override
            public void onLoadmore() {
                // This fragment never lowers pageNo again, whatever the result of the load.
                pageNo++;
                viewModel.loadMyUploads(pageNo, false);
            }
        });
        adapter = new ArtListHotAdapter(getActivity(), R.layout.item_articles, articles);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Scoped to this fragment through ViewModelProvider(this); the observer is tied to the
        // view's lifecycle, so it stops when the view is destroyed.
        viewModel = new ViewModelProvider(this).get(MyUploadLisViewModel.class);
        viewModel.getListData().observe(getViewLifecycleOwner(), model -> {
            springView.onFinishFreshAndLoad();
            if (model.isRefresh()) {
                articles.clear();
            }
            // A null list shows the no-more toast, even on a refresh; an empty but non-null list
            // adds nothing and shows no toast.
            if (model.getArticleModelList() != null) {
                articles.addAll(model.getArticleModelList());
            } else {
                JkToastUtils.showCenterToast("没有更多了！");
            }
            adapter.notifyDataSetChanged();
            // Checked after the clear and append, so a refresh that returns no rows shows the
            // empty image.
            emptyImage.setVisibility(articles.isEmpty() ? View.VISIBLE : View.GONE);
        });
        viewModel.loadMyUploads(pageNo, true);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view always reloads page 1, which drops any later pages once that
        // result arrives.
        if (!hidden) {
            pageNo = 1;
            viewModel.loadMyUploads(pageNo, true);
        }
    }
}
