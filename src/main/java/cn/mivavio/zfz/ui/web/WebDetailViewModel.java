/*
 * Fetches one article's detail over HTTP and publishes it through LiveData. The six request values
 * are fixed at construction, normally through WebDetailViewModelFactory, so each fetchArtDetail
 * call sends the same request. The request is serialized to JSON, signed with RequestSigner, and
 * posted with the signature as the sppid header. A success result is published with the signature
 * attached, any other result code goes to NetActionHelper with the stored activity, and a
 * transport failure is only logged.
 */
package cn.mivavio.zfz.ui.web;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.net.NetActionHelper;
import cn.mivavio.zfz.net.request.ArtDetailRequest;
import cn.mivavio.zfz.net.response.ArtDetailResponse;

import com.zenreren.libnetwork.callback.JkHttpCallback;
import com.zenreren.libnetwork.convert.impl.JsonConvertImpl;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import app.log.LogUtilsKt;
import app.share.util.RequestSigner;

import java.util.WeakHashMap;

public final class WebDetailViewModel extends ViewModel {
    public MutableLiveData<ArtDetailResponse> artDetail;
    /**
     * Passed to NetActionHelper when the server reports a non-success code.
     */
    public Activity activity;
    public final String artId;
    public final int artTypeId;
    public final int artClassify;
    public final String requestId;
    public final String ctxData;

    public final Activity getActivity() {
        return this.activity;
    }

    public final MutableLiveData<ArtDetailResponse> getArtDetail() {
        return this.artDetail;
    }

    /**
     * Results arrive later through the callback, so callers observe getArtDetail to receive them.
     * Nothing is published for a null response, a non-success code or a failed request.
     */
    public final void fetchArtDetail() {

        ArtDetailRequest artDetailRequest = new ArtDetailRequest();
        artDetailRequest.setArtId(artId);
        artDetailRequest.setArtTypeId(artTypeId);
        artDetailRequest.setArtClassify(artClassify);
        artDetailRequest.setRequestId(requestId);
        artDetailRequest.setCtxData(ctxData);


        JsonConvertImpl jsonConvert = new JsonConvertImpl<ArtDetailRequest>();
        String para = jsonConvert.toJson(artDetailRequest);

        // The same signature goes into the header and onto the successful response, so observers
        // can read the value used for this fetch.
        final String sign = RequestSigner.sign(artDetailRequest);
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", sign);
        WeakHashMap<String, String> paras = new WeakHashMap<>();
        paras.put("", para);

        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.ARTICLE_DETAIL_GET, headers, paras, new JkHttpCallback<ArtDetailResponse>() {
            @Override
            public void onReqSuc(ArtDetailResponse artDetailResponse) {
                if (artDetailResponse != null) {
                    // Only "1" counts as success. A code of "0", or a null ret_code, fails this
                    // check and goes to NetActionHelper.
                    if ("1".equals(artDetailResponse.getRet_code())) {
                        artDetailResponse.setSppId(sign);
                        // postValue may be called from any thread; observers receive the value on
                        // the main thread.
                        getArtDetail().postValue(artDetailResponse);


                    } else {
                        NetActionHelper.getInstance().action(activity, artDetailResponse);
                    }
                }
            }

            @Override
            public void onReqFail(String errorMsg) {
                LogUtilsKt.logInfo(WebDetailViewModel.this, "TAG", "文章详情获取失败: " + errorMsg);
            }
        });

    }

    public WebDetailViewModel(Activity activity, String artId, int artTypeId, int artClassify, String requestId, String ctxData) {
        super();
        this.activity = activity;
        this.artId = artId;
        this.artTypeId = artTypeId;
        this.artClassify = artClassify;
        this.requestId = requestId;
        this.ctxData = ctxData;
        this.artDetail = new MutableLiveData<>();
    }

    public static final class WebDetailViewModelFactory implements ViewModelProvider.Factory {
        public final Activity activity;
        public final String artId;
        public final int artTypeId;
        public final int artClassify;
        public final String requestId;
        public final String ctxData;

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T)(new WebDetailViewModel(this.activity, this.artId, this.artTypeId, this.artClassify, this.requestId, this.ctxData));
        }

        public WebDetailViewModelFactory(Activity activity, String artId, int artTypeId, int artClassify, String requestId, String ctxData) {
            super();
            this.activity = activity;
            this.artId = artId;
            this.artTypeId = artTypeId;
            this.artClassify = artClassify;
            this.requestId = requestId;
            this.ctxData = ctxData;
        }
    }
}
