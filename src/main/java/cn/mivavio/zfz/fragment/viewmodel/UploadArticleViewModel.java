/*
 * Fetches how many articles the user may upload and submits an article's HTML, each through a
 * signed POST whose result goes to its own LiveData. Both methods follow the same steps: build a
 * request object, serialise it to JSON, sign it into the sppid header, send it with the shared
 * HTTP processor and map the callback to a value. fetchUploadLimit feeds uploadLimitData and
 * uploadArticle feeds uploadResultData; the two calls share no other state and can run in any
 * order.
 */
package cn.mivavio.zfz.fragment.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.mivavio.zfz.model.UploadArticleResult;
import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.net.request.BaseRequestData;
import cn.mivavio.zfz.net.request.UploadArticleRequest;
import cn.mivavio.zfz.net.response.BaseResponseData;
import cn.mivavio.zfz.net.response.UploadArticleLimitResponse;

import com.zenreren.libcommon.utils.JkLogUtils;
import com.zenreren.libnetwork.callback.JkHttpCallback;
import com.zenreren.libnetwork.convert.impl.JsonConvertImpl;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import app.share.util.RequestSigner;

import java.util.WeakHashMap;

public class UploadArticleViewModel extends ViewModel {

    public MutableLiveData<Integer> uploadLimitData = new MutableLiveData<>();
    public MutableLiveData<UploadArticleResult> uploadResultData = new MutableLiveData<>();

    public MutableLiveData<Integer> getUploadLimitData() {
        return uploadLimitData;
    }

    public MutableLiveData<UploadArticleResult> getUploadResultData() {
        return uploadResultData;
    }

    /**
     * The request carries only the BaseRequestData defaults; no field is set here.
     */
    public void fetchUploadLimit() {
        //获取上传限制
        BaseRequestData data = new BaseRequestData();


        String jsonRequest = new JsonConvertImpl<BaseRequestData>().toJson(data);
        String sign = RequestSigner.sign(data);
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", sign);
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("", jsonRequest);

        JkHttpProcessor.getInstance()
                .post(AppUrl.getHOST() + AppUrl.UPLOAD_ARTICLE_LIMIT, headers, params, new JkHttpCallback<UploadArticleLimitResponse>() {
                    @Override
                    public void onReqSuc(UploadArticleLimitResponse response) {
                        if (response != null) {
                            //接口调用成功
                            if ("1".equals(response.getRet_code())) {
                                //请求成功
                                uploadLimitData.postValue(response.getLimit());
                                JkLogUtils.i("TAG", "获取文章上传最大数量:" + response.getLimit());
                            } else {
                                // Any outcome other than ret_code "1", here and in the two
                                // branches below, posts 1, so the observer still gets a limit; a
                                // network error, for example, yields 1.
                                uploadLimitData.postValue(1);
                            }
                        } else {
                            uploadLimitData.postValue(1);
                        }
                    }

                    @Override
                    public void onReqFail(String error) {
                        JkLogUtils.i("TAG", "获取文章上传最大数量失败:" + error);
                        uploadLimitData.postValue(1);
                    }
                });
    }

    /**
     * Concatenating with "" gives a non-null String, so a null artHtml is sent as the text "null".
     */
    public void uploadArticle(String artHtml) {
        //上传文章
        UploadArticleRequest data = new UploadArticleRequest("" + artHtml);


        String jsonRequest = new JsonConvertImpl<UploadArticleRequest>().toJson(data);
        String sign = RequestSigner.sign(data);
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", sign);
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("", jsonRequest);

        JkHttpProcessor.getInstance()
                .post(AppUrl.getHOST() + AppUrl.UPLOAD_ARTICLE, headers, params, new JkHttpCallback<BaseResponseData>() {
                    @Override
                    public void onReqSuc(BaseResponseData response) {
                        // The server's ret_code is passed on as an int and its message forced to a
                        // String, so the observer judges success from that code; ret_code must be
                        // numeric for Integer.parseInt to return.
                        if (response != null) {
                            //接口调用成功
                            UploadArticleResult uploadArticleResult = new UploadArticleResult(Integer.parseInt(response.getRet_code()), response.getMsg_desc() + "");
                            uploadResultData.postValue(uploadArticleResult);
                        } else {
                            // Code 0 marks a local failure, used here for a null response and
                            // below for a transport error, where the error text becomes the
                            // message.
                            UploadArticleResult uploadArticleResult = new UploadArticleResult(0, "解析上传数据失败");
                            uploadResultData.postValue(uploadArticleResult);
                        }
                    }

                    @Override
                    public void onReqFail(String error) {
                        UploadArticleResult uploadArticleResult = new UploadArticleResult(0, error + "");
                        uploadResultData.postValue(uploadArticleResult);
                    }
                });

    }

}
