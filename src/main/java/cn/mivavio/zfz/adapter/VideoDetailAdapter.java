/*
 * Shows a vertical list of article videos, and for each bound row fetches the article detail from
 * the server before filling in the player, share buttons and collect button. onBindViewHolder
 * builds a signed POST from the row's ArticleModel. The success callback writes into the holder
 * only if the holder still sits at the same adapter position, because RecyclerView reuses holders
 * while requests are in flight. The collect button sends its own signed request and updates both
 * the cached detail response and the icon. The autoPlay flag is shared by all rows, so only the
 * first applied detail response starts playback.
 */
package cn.mivavio.zfz.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.share.ShareHelper;
import app.share.util.RequestSigner;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.model.ArticleModel;
import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.net.request.ArtDetailRequest;
import cn.mivavio.zfz.net.request.CollectArtRequest;
import cn.mivavio.zfz.net.response.ArtDetailResponse;
import cn.mivavio.zfz.net.response.CollectArtResponse;
import cn.mivavio.zfz.widget.exo.view.FullScreenPlayerView;

import com.google.gson.Gson;
import com.zenreren.libcommon.image.JkImageLoader;
import com.zenreren.libnetwork.callback.IJkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class VideoDetailAdapter extends RecyclerView.Adapter<VideoDetailAdapter.ExoSmallVideoDetailHolder> {
    public FragmentActivity activity;
    public List<ArticleModel> articles;
    public LayoutInflater inflater;
    /**
     * Starts true and is cleared by the first row whose detail response is applied, so onActive is
     * called from this class at most once per adapter, for whichever response arrives first rather
     * than necessarily for position 0.
     */
    public boolean autoPlay = true;

    public VideoDetailAdapter(FragmentActivity activity, List<ArticleModel> articles) {
        this.activity = activity;
        this.articles = articles;
        this.inflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public ExoSmallVideoDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder inflates item_video_detail without attaching it, leaving RecyclerView to add
        // it to the parent itself.
        return new ExoSmallVideoDetailHolder(inflater.inflate(R.layout.item_video_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ExoSmallVideoDetailHolder holder, int position) {
        // The title is set at once from the list item; everything else waits for the detail
        // response.
        final ArticleModel model = articles.get(position);
        holder.titleView.setText(model.getArtTitle());
        if(model!=null){
            ArtDetailRequest request = new ArtDetailRequest();
            request.setArtId(model.getArtId());
            request.setArtTypeId(model.getArtTypeId());
            request.setArtClassify(model.getArtClassify());
            request.setRequestId(model.getRequestId());
            request.setCtxData(model.getCtxData());

            Gson gson=new Gson();
            // The request is serialized once here and the same object is signed below; its art id
            // is reused later by the share click handlers.
            final String json=gson.toJson(request);
            String sign = RequestSigner.sign(request);
            Map<String, String> headers = new WeakHashMap<>();
            // The signature goes in the "sppid" header, and the serialized JSON body is the only
            // entry in params.
            headers.put("sppid", sign);//添加head
            Map<String, String> params = new WeakHashMap<>();
            params.put("",json); //添加参数
            JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.ARTICLE_DETAIL_GET, headers, params, new IJkHttpCallback() {

                @Override
                public void onReqSuccess(String response) {
                    Log.e("Constraints", "小视频详情suc: =========================="+response);
                    ArtDetailResponse artDetailResponse=gson.fromJson(response,ArtDetailResponse.class);
                    // A response is applied only when ret_code is "1" and the holder still shows
                    // this position. For example, if the holder was rebound to position 7 before
                    // the reply for position 3 arrived, that reply is dropped so it cannot
                    // overwrite row 7. Any other ret_code leaves the holder unchanged.
                    if("1".equals(artDetailResponse.getRet_code()) && holder.getAdapterPosition() == position){
                        String thumb="";
                        // The thumbnail is the article's first image URL, or an empty string when
                        // the model has no images.
                        if(model.getImageUrl()!=null&&model.getImageUrl().size()>0){
                            thumb=model.getImageUrl().get(0);
                        }
                        holder.playerView.bindData("list",720,1080,""+thumb,""+artDetailResponse.getVideoUrl());
                        if (autoPlay){
                            autoPlay = false;
                            holder.playerView.onActive();
                        }
                        // Both share entries are hidden first because a recycled holder may still
                        // show them from an earlier row; only targets present in this response
                        // make them visible again.
                        holder.timegroupLayout.setVisibility(View.GONE);
                        holder.timelineLayout.setVisibility(View.GONE);
                        if(artDetailResponse.getShareModels()!=null&&artDetailResponse.getShareModels().size()>0){
                            for (int i = 0; i <artDetailResponse.getShareModels().size() ; i++) {
                                // If several share models carry the same target, the later one
                                // wins and replaces the image and click listener set by the
                                // earlier one.
                                if("timegroup".equals(artDetailResponse.getShareModels().get(i).getShareTarget())){
                                    holder.timegroupLayout.setVisibility(View.VISIBLE);
                                    JkImageLoader.getInstance().loadImageNetBitmap(holder.timegroupImage,artDetailResponse.getShareModels().get(i).getModelImg());
                                    holder.timegroupImage.setVisibility(View.VISIBLE);
                                    holder.timegroupLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A click asks ShareHelper for share info of the
                                            // article type with the timegroup target, passing the
                                            // detail response's ctxData and the art id from the
                                            // original request.
                                            ShareHelper.Companion.requestShareInfo(activity, ShareHelper.Companion
                                                    .getArticleType(), ShareHelper.Companion.getTimegroupType(), null, artDetailResponse.getCtxData(), request.getArtId());
                                        }
                                    });
                                }else if("timeline".equals(artDetailResponse.getShareModels().get(i).getShareTarget())){
                                    holder.timelineLayout.setVisibility(View.VISIBLE);
                                    JkImageLoader.getInstance().loadImageNetBitmap(holder.timelineImage,artDetailResponse.getShareModels().get(i).getModelImg());
                                    holder.timelineLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ShareHelper.Companion.requestShareInfo(activity, ShareHelper.Companion
                                                    .getArticleType(), ShareHelper.Companion.getTimelineType(), null, artDetailResponse.getCtxData(), request.getArtId());

                                        }
                                    });
                                }
                            }
                        }

                        // A store value of 1 means collected and shows collect_icon; any other
                        // value shows collection_icon.
                        if(1 == artDetailResponse.getStore()){
                            //已收藏
                            holder.collectIcon.setImageResource(R.mipmap.collect_icon);
                        }else {
                            //未收藏
                            holder.collectIcon.setImageResource(R.mipmap.collection_icon);
                        }
                        // The listener is set anew on each applied response, so it closes over
                        // that response and model.
                        holder.collectLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CollectArtRequest collectRequest = new CollectArtRequest();
                                collectRequest.setArtId(artDetailResponse.getArtId());
                                collectRequest.setArtTypeId(model.getArtTypeId());
                                collectRequest.setArtClassify(model.getArtClassify());
                                // The requested state flips the cached one: store 1 sends 0 to
                                // remove the collection, and store 0 sends 1 to add it.
                                collectRequest.setStore(1 - artDetailResponse.getStore());
                                collectRequest.setCtxData(artDetailResponse.getCtxData());

                                Gson collectGson=new Gson();
                                String json=collectGson.toJson(collectRequest);
                                Log.e("Constraints", "onClick: ==========josn="+json);
                                String sign = RequestSigner.sign(collectRequest);
                                Map<String, String> headers = new WeakHashMap<>();
                                headers.put("sppid", sign);//添加head
                                Map<String, String> params = new WeakHashMap<>();
                                params.put("",json); //添加参数
                                JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.ART_COLLECTION, headers, params, new IJkHttpCallback() {
                                    @Override
                                    public void onReqSuccess(String response) {
                                        Log.e("Constraints", "小视频收藏onReqSuccess: =========================="+response);
                                        CollectArtResponse collectArtResponse=gson.fromJson(response,CollectArtResponse.class);
                                        if("1".equals(collectArtResponse.getRet_code())){
                                            // The cached store is updated before the position
                                            // check, so a later tap through this same listener
                                            // toggles from the server's reported state even if the
                                            // holder has moved. Only the icon update depends on
                                            // the holder still showing this row.
                                            artDetailResponse.setStore(collectArtResponse.getStore());
                                            if (holder.getAdapterPosition() != position) {
                                                return;
                                            }
                                            if(1 == collectArtResponse.getStore()){
                                                //已收藏
                                                holder.collectIcon.setImageResource(R.mipmap.collect_icon);
                                            }else {
                                                //未收藏
                                                holder.collectIcon.setImageResource(R.mipmap.collection_icon);
                                            }

                                        }
                                    }

                                    @Override
                                    public void onReqFailed(String errorMsg) {
                                        // A failed collect request is only logged, and the icon
                                        // and cached store keep their previous values.
                                        Log.e("Constraints", "小视频收藏onError: =========================="+errorMsg);
                                    }
                                });
                            }
                        });
                    }

                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A failed detail request is only logged, and the player, share and collect
                    // views stay as they were before this bind.
                    Log.e("Constraints", "小视频详情onError: =========================="+errorMsg);
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return articles != null ? articles.size() : 0;
    }

    /**
     * Holds the views of one item_video_detail row, looked up once by id at creation so that binds
     * and callbacks can reach them directly.
     */
    public static class ExoSmallVideoDetailHolder extends RecyclerView.ViewHolder {
        public FullScreenPlayerView playerView;
        public TextView titleView;
        public LinearLayout timegroupLayout;
        public LinearLayout timelineLayout;
        public LinearLayout collectLayout;
        public ImageView timegroupImage;
        public ImageView timelineImage;
        public ImageView collectIcon;
        public ExoSmallVideoDetailHolder(@NonNull View itemView) {
            super(itemView);
            playerView = itemView.findViewById(R.id.player);
            titleView = itemView.findViewById(R.id.tv_title);
            timegroupLayout=itemView.findViewById(R.id.lay_item_timegroup);
            timelineLayout=itemView.findViewById(R.id.lay_item_timeline);
            collectLayout=itemView.findViewById(R.id.lay_item_collect);
            timegroupImage=itemView.findViewById(R.id.img_item_timegroup);
            timelineImage=itemView.findViewById(R.id.img_item_timeline);
            collectIcon=itemView.findViewById(R.id.img_item_collect);

        }
    }
}
