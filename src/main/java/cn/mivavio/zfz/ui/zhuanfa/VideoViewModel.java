/*
 * Fetches the article type list from the ARTICLE_TYPE_GET endpoint as soon as the model is built,
 * publishes it through typesLiveData, and keeps a JSON copy in the video-type preference slot. A
 * response with ret_code "1" goes through onTypesReceived, which compares its version with the
 * cached copy before choosing what to post. Other ret_codes go to NetActionHelper. A null body or
 * a failed request falls back to the cached copy, so observers get fresh or cached data, and get
 * nothing when the request fails and no cache exists.
 */
package cn.mivavio.zfz.ui.zhuanfa;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.log.LogUtilsKt;
import app.share.util.AppPreferences;
import app.share.util.RequestSigner;

import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.net.NetActionHelper;
import cn.mivavio.zfz.net.request.BaseRequestData;
import cn.mivavio.zfz.net.response.ArticleTypeResponse;

import com.zenreren.libnetwork.callback.JkHttpCallback;
import com.zenreren.libnetwork.convert.impl.JsonConvertImpl;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import org.jetbrains.annotations.NotNull;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.WeakHashMap;

public final class VideoViewModel extends ViewModel {

    /**
     * Held weakly, but the request callback in loadTypes uses the constructor argument captured as
     * a final parameter, not this field.
     */
    public final WeakReference<Activity> activity;

    public VideoViewModel(Activity activity) {
        this.activity = new WeakReference<>(activity);
        LogUtilsKt.logInfo(this, "TAG", "ZhuanFaViewModel..构造");
        // Must be assigned before loadTypes runs, because both callbacks post into it; the field
        // is declared below but is only initialised here.
        typesLiveData = new MutableLiveData<ArticleTypeResponse>();
        // Starting the request here means every instance the factory creates sends one network
        // call; ViewModelProvider reuses an existing instance for the same owner, so a
        // configuration change does not repeat it.
        loadTypes(activity);
    }

    /**
     * 存放類型數據
     */
    public MutableLiveData<ArticleTypeResponse> typesLiveData;

    public MutableLiveData<ArticleTypeResponse> getTypesLiveData() {
        return typesLiveData;
    }

    public void loadTypes(final Activity activity) {
        BaseRequestData baseRequestData = new BaseRequestData();
        // The same request object is serialised as the body and passed to RequestSigner.sign,
        // whose result travels in the sppid header.
        String jsonData = new JsonConvertImpl<BaseRequestData>().toJson(baseRequestData);
        String sppid = RequestSigner.sign(baseRequestData);
        WeakHashMap<String, String> header = new WeakHashMap<>();
        header.put("sppid", sppid);
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("", jsonData);

        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.ARTICLE_TYPE_GET, header, params, new JkHttpCallback<ArticleTypeResponse>() {
            @Override
            public void onReqSuc(ArticleTypeResponse response) {
                // A null body is handled like a failed request: the cached copy is posted if one
                // exists.
                if (response != null) {
                    if ("1".equals(response.getRet_code())) {
                        /**
                         * 将数据返回出去
                         */
                        onTypesReceived(response);
                    } else {
                        // Any ret_code other than "1" is handed to NetActionHelper and nothing is
                        // posted, so observers keep whatever value they had.
                        NetActionHelper.getInstance().action(activity, response);
                    }
                } else {
                    ArticleTypeResponse cacheResponse = loadTypeCache();
                    if (cacheResponse != null) {
                        typesLiveData.postValue(cacheResponse);
                    }
                }
            }

            @Override
            public void onReqFail(String errMsg) {
                // The error is only logged; recovery is the same cache fallback, and with no cache
                // typesLiveData stays unset.
                LogUtilsKt.logInfo(VideoViewModel.this, "TAG", "获取文章分类失败:" + errMsg);
                /**
                 * 将数据返回出去
                 */
                ArticleTypeResponse cacheResponse = loadTypeCache();
                if (cacheResponse != null) {
                    typesLiveData.postValue(cacheResponse);
                }
            }
        });
    }

    /**
     * Chooses which copy to publish by version. With cached version "3" and new "3", the cached
     * object is posted and storage is untouched. With "3" against "4", the new response is saved
     * first and then posted. Objects.equals makes two null versions count as equal.
     */
    public void onTypesReceived(ArticleTypeResponse newTypeResponse) {
        //获取缓存的数据
        ArticleTypeResponse cacheTypeResponse = loadTypeCache();
        if (null == cacheTypeResponse) {
            //说明当前没有缓存数据,直接缓存数据,并且返回新数据
            saveTypeCache(newTypeResponse);
            typesLiveData.postValue(newTypeResponse);
        } else {
            /**
             * 有缓存数据的话,需要判断缓存数据的版本和当前新拉取的版本是否是一致的，
             * 如果一致的话,直接返回缓存数据
             * 如果不一致的话,需要返回新拉取的数据
             */
            String typeVersion = cacheTypeResponse.getVersion();
            String newTypeVersion = newTypeResponse.getVersion();
            if (!Objects.equals(typeVersion, newTypeVersion)) {
                saveTypeCache(newTypeResponse);
                //当前的数据和缓存的数据不一致,需要返回最新的数据，并且存储最新的数据
                typesLiveData.postValue(newTypeResponse);
            } else {
                //数据一致,就返回缓存的数据
                typesLiveData.postValue(cacheTypeResponse);
            }
        }
    }

    /**
     * 存儲當前缓存數据的版本,便于后面的数据版本比较
     */
    public void saveTypeCache(@NotNull ArticleTypeResponse cacheTypeResponse) {
        // Stores the whole response as JSON, not only its version, replacing any earlier value in
        // the video-type slot.
        JsonConvertImpl<ArticleTypeResponse> convert = new JsonConvertImpl<>();
        String json = convert.toJson(cacheTypeResponse);
        AppPreferences.setVideoTypeCache(json);
    }

    /**
     * 对Json数据进行解析
     */

    public ArticleTypeResponse loadTypeCache() {
        String typeCache = AppPreferences.getVideoTypeCache();
        // An empty stored string means no cache and yields null; any other string is parsed back
        // into a response object.
        if (!"".equals(typeCache)) {
            JsonConvertImpl<ArticleTypeResponse> convert = new JsonConvertImpl<>();
            return convert.convert(typeCache, ArticleTypeResponse.class);
        } else {
            return null;
        }
    }

    /**
     * Ignores modelClass and always builds a VideoViewModel, so it must only be asked for that
     * class; the unchecked cast would otherwise surface as a ClassCastException at the caller.
     */
    public static final class VideoViewModelFactory implements ViewModelProvider.Factory {

        /**
         * Kept strongly by the factory and handed to each model it creates.
         */
        public Activity activity;

        public VideoViewModelFactory(Activity activity) {
            this.activity = activity;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new VideoViewModel(activity);
        }
    }

}
