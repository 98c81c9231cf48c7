/*
 * Requests one page of the user's uploaded articles and publishes the outcome through a LiveData
 * that a screen observes. loadMyUploads builds a paged request with the fixed scene value, signs
 * it and posts it through the shared HTTP processor. Each callback branch turns the response or
 * failure into one MyUploadListModel posted to listData, carrying the caller's fresh flag
 * unchanged.
 */
package cn.mivavio.zfz.fragment.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.mivavio.zfz.model.MyUploadListModel;
import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.net.request.ArtListRequest;
import cn.mivavio.zfz.net.response.ArtListResponse;

import com.zenreren.libnetwork.callback.JkHttpCallback;
import com.zenreren.libnetwork.convert.impl.JsonConvertImpl;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import app.share.util.RequestSigner;

import java.util.WeakHashMap;

public class MyUploadLisViewModel extends ViewModel {

    /**
     * Exposed both as a public field and through getListData; both give the same instance.
     */
    public MutableLiveData<MyUploadListModel> listData = new MutableLiveData<>();

    public MutableLiveData<MyUploadListModel> getListData() {
        return listData;
    }

    /**
     * pageNow is copied into the request with no bounds check, so page numbering is whatever the
     * server accepts.
     */
    public void loadMyUploads(int pageNow, final Boolean fresh) {
        //传入分页参数
        ArtListRequest data = new ArtListRequest();
        data.setPageNo(pageNow);
        //uplist 上传文章列表
        data.setSceneType("uplist");//请求上传文章 接口传参固定"uplist"


        String jsonRequest = new JsonConvertImpl<ArtListRequest>().toJson(data);
        // The JSON body and the signature in the sppid header are both taken from data at this
        // point, so data must be fully set before these two lines.
        String sign = RequestSigner.sign(data);
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", sign);
        WeakHashMap<String, String> params = new WeakHashMap<>();
        // The whole serialised request is the single entry of params.
        params.put("", jsonRequest);

        JkHttpProcessor.getInstance()
                .post(AppUrl.getHOST() + AppUrl.ARTICLE_LIST_GET, headers, params, new JkHttpCallback<ArtListResponse>() {
                    @Override
                    public void onReqSuc(ArtListResponse response) {
                        if (response != null) {
                            //接口调用成功
                            if ("1".equals(response.getRet_code())) {
                                //请求成功
                                if (response.getArtlist() != null && response.getArtlist().size() > 0) {
                                    //拿到数据
                                    MyUploadListModel myUploadListModel = new MyUploadListModel(response.getArtlist(), fresh);
                                    // postValue may be called from any thread; if several loads
                                    // post before the main thread dispatches, observers receive
                                    // only the last model.
                                    listData.postValue(myUploadListModel);
                                } else {
                                    //无数据
                                    MyUploadListModel myUploadListModel = new MyUploadListModel(null, fresh);
                                    // An empty page posts a null list, the same shape as a failure
                                    // below, so the observer cannot tell an empty page from an
                                    // error by the list alone.
                                    listData.postValue(myUploadListModel);
                                }
                            } else {
                                //请求失败
                                MyUploadListModel myUploadListModel = new MyUploadListModel(null, fresh);
                                // A ret_code other than "1", including a null one, ends in the
                                // same null-list model, as does a null response.
                                listData.postValue(myUploadListModel);
                            }
                        } else {
                            MyUploadListModel myUploadListModel = new MyUploadListModel(null, fresh);
                            listData.postValue(myUploadListModel);
                        }
                    }

                    @Override
                    public void onReqFail(String error) {
                        // Transport failures also post a model, so a call that reaches either
                        // callback yields one emission.
                        MyUploadListModel myUploadListModel = new MyUploadListModel(null, fresh);
                        listData.postValue(myUploadListModel);
                    }
                });
    }
}
