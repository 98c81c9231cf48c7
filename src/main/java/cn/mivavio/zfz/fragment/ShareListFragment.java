/*
 * Shows a paged list of share-scene articles fetched over HTTP and kept in one list that the
 * adapter displays. bindViews sets up the pull container, the adapter, a header tip view and item
 * clicks, and must run before loadPage because the request callbacks use springView, adapter and
 * the tip views. First creation, refresh and re-showing the fragment all reset pageNo to 1 and
 * clear the list, while load-more raises pageNo before requesting. A successful response adds its
 * articles, marks which rows show a date heading and toggles the empty image.
 */
package cn.mivavio.zfz.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.adapter.ArtListShareAdapter;
import cn.mivavio.zfz.model.ArticleModel;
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

import app.share.util.RequestSigner;
import app.share.util.Navigator;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class ShareListFragment extends Fragment {

    public RecyclerView recyclerView;

    public ArtListShareAdapter adapter;

    public ImageView emptyImage;
    public SpringView springView;

    public View tipView;
    public TextView tipText;

    /**
     * Page of the most recent request, starting at 1; load-more raises it before requesting and a
     * failed request can lower it again.
     */
    public int pageNo =1;
    /**
     * Handed to the adapter by reference, so each clear or add here followed by
     * notifyDataSetChanged is exactly what the list shows.
     */
    public List<ArticleModel> articles=new ArrayList<>();

    public ShareListFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_share_list, container, false);
        bindViews(view);
        loadPage(pageNo);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Runs only when the fragment becomes visible again. The list is cleared and the adapter
        // notified before the request, so old rows do not stay on screen while page 1 loads.
        if(!isHidden()){
            pageNo=1;
            articles.clear();
            adapter.notifyDataSetChanged();
            loadPage(pageNo);


        }
    }

    public final void showTipView(String tip){
        tipView.setVisibility(View.VISIBLE);
        tipText.setText(tip);
    }

    public final void hideTipView(){
        tipView.setVisibility(View.GONE);
    }

    /**
     * The callbacks below read this parameter, which shadows the pageNo field, so they judge the
     * page that was requested rather than whatever the field holds when the response arrives.
     */
    public final void loadPage(int pageNo){
        ArtListRequest artListRequest= new ArtListRequest();
        artListRequest.setPageNo(pageNo);
        artListRequest.setSceneType("share");
        String json = new Gson().toJson(artListRequest);
        String sppid = RequestSigner.sign(artListRequest);

        WeakHashMap requestHeader = new WeakHashMap();
        requestHeader.put("sppid", sppid );

        WeakHashMap body = new WeakHashMap();
        body.put("", json);

        JkHttpProcessor.getInstance().post(AppUrl.getHOST()+AppUrl.ARTICLE_LIST_GET, requestHeader, body,new IJkHttpCallback(){

            @Override
            public void onReqFailed(String errorMsg) {
                springView.onFinishFreshAndLoad();
                // Undoes the load-more increment so the next pull retries the same page: if
                // load-more moved the field from 2 to 3 and page 3 fails, the field returns to 2.
                // The equality check skips the rollback when a refresh has reset the field in the
                // meantime, and page 1 is never rolled back.
                if(pageNo >1 && pageNo == ShareListFragment.this.pageNo){
                    ShareListFragment.this.pageNo--;
                }
                Log.e("Constraints", "文章列表onError: =========================="+errorMsg );
            }

            @Override
            public void onReqSuccess(String result) {
                springView.onFinishFreshAndLoad();
                Log.e("Constraints", "文章列表suc: =========================="+result );
                ArtListResponse response = new Gson().fromJson(result, ArtListResponse.class);
                // Only a ret_code of "1" is read as list data; any other code hands the whole
                // response and the hosting activity to NetActionHelper.
                if("1".equals(response.getRet_code())){

                    if(!TextUtils.isEmpty(response.getListDesc())){
                        showTipView(response.getListDesc());
                    }else {
                        hideTipView();
                    }
                    if(response.getArtlist() !=null && response.getArtlist().size() >0){
                        // Page 1 replaces the list and later pages append. A missing or empty
                        // artlist leaves the list unchanged and only shows a toast, and the pageNo
                        // field is not changed in that case.
                        if(pageNo == 1){
                            articles.clear();
                        }
                        articles.addAll(response.getArtlist());
                        markShareDates();
                        adapter.notifyDataSetChanged();
                    }else {
                        JkToastUtils.showCenterToast("没有更多了！");
                    }

                    // Depends on the accumulated list rather than this page, so an empty page 3
                    // still leaves earlier rows visible with the image hidden.
                    if(articles!=null&& articles.size()!=0){
                        emptyImage.setVisibility(View.GONE);
                    }else {
                        emptyImage.setVisibility(View.VISIBLE);
                    }
                }else {
                    NetActionHelper.getInstance().action(getActivity(), response);
                }
            }
        });



    }

    /**
     * Flags the first article with a non-empty shareDate, and each later one whose non-empty
     * shareDate differs from the previous article's. Dates A, A, B, B, C mark positions 0, 2 and
     * 4, so a run of articles with the same date shows one heading. Flags are only ever set to
     * true, and the whole list is rescanned after each added page.
     */
    public final void markShareDates() {
        if(articles!=null&&articles.size()!=0){
            for (int i = 0; i < articles.size() ; i++) {
                if(i == 0){
                   if(!TextUtils.isEmpty(articles.get(0).getShareDate())){
                       articles.get(0).setShowShareDate(true);
                   }
                }else {
                    if(!TextUtils.isEmpty(articles.get(i).getShareDate())&&!articles.get(i).getShareDate().equals(articles.get(i-1).getShareDate())){
                        articles.get(i).setShowShareDate(true);
                    }
                }
            }
        }
    }

    public final void bindViews(View view) {

        recyclerView=view.findViewById(R.id.recyclerView);
        emptyImage = view.findViewById(R.id.empty_image);

        springView=view.findViewById(R.id.springView);

        springView.setFooter(new DefaultFooter(getActivity()));
        springView.setHeader(new DefaultHeader(getActivity()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setGive(SpringView.Give.BOTH);
        springView.setListener(new SpringView.OnFreshListener() {
                                   @Override
                                   public void onLoadmore() {

                                       // Raised before the request; onReqFailed lowers it again if
                                       // this page fails.
                                       pageNo++;
                                       loadPage(pageNo);
                                   }

                                   @Override
                                   public void onRefresh() {

                                       pageNo=1;
                                       articles.clear();
                                       adapter.notifyDataSetChanged();
                                       loadPage(pageNo);

                                   }

                               }
        );



        adapter = new ArtListShareAdapter(getActivity(), R.layout.item_articles, articles);


        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Skips positions past the end of the list, for example just after a refresh has
                // cleared it.
                if(articles.size()>position){
                    // Only an article whose canClick is "1" opens the detail page with its ids and
                    // context data; any other value shows a toast instead.
                    if(!TextUtils.isEmpty(articles.get(position).getCanClick()) && "1".equals(articles.get(position).getCanClick())){
                        Navigator.getInstance().openWebDetail(getActivity(), articles.get(position).getArtId(),articles.get(position).getArtTypeId(),articles.get(position).getArtClassify(),articles.get(position).getRequestId(),articles.get(position).getCtxData());
                    }else{
                        JkToastUtils.showCenterToast("暂不支持观看，请到视频列表查看");
                    }

                }

            }
        });


        // Added as the adapter's header and hidden until a response supplies a non-empty listDesc.
        tipView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tip_list,null,false);
        tipText=tipView.findViewById(R.id.tip_text);
        adapter.addHeaderView(tipView);
        tipView.setVisibility(View.GONE);




        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.setAdapter(adapter);




    }







}
