/*
 * Loads the article type list when the model is created, sending a signed request to
 * ARTICLE_TYPE_GET and publishing the outcome through typesLiveData. Responses with ret_code "1"
 * pass through onTypesReceived, which keeps the article-type preference copy in step by version.
 * Other codes go to NetActionHelper, and a null body or a failed request republishes the cached
 * copy. Besides that cache, the model reads and writes a second stored list, the add-type cache,
 * which ChannelManagerActivity uses for channels that can still be added. Both caches are JSON
 * strings in AppPreferences.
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

/**
 * 转发圈-ViewModel
 */
public final class ZhuanFaViewModel extends ViewModel {

    /**
     * The request callback captures the constructor's activity parameter directly; it does not
     * read this weak reference.
     */
    public final WeakReference<Activity> activity;

    public ZhuanFaViewModel(Activity activity) {
        this.activity = new WeakReference<>(activity);
        LogUtilsKt.logInfo(this, "TAG", "ZhuanFaViewModel..构造");
        // Created before loadTypes runs so the request callbacks always have a LiveData to post
        // into.
        typesLiveData = new MutableLiveData<>();
        // Any owner that obtains this model through the factory triggers a fresh request,
        // including screens that only read the caches.
        loadTypes(activity);
    }

    /**
     * 存放類型數據
     */
    public MutableLiveData<ArticleTypeResponse> typesLiveData;

    public MutableLiveData<ArticleTypeResponse> getTypesLiveData() {
        return typesLiveData;
    }

    /**
     * Publishes a response directly, bypassing both the cache and the version check; postValue may
     * be called from any thread and delivers on the main thread.
     */
    public void postTypes(@NotNull ArticleTypeResponse typeResponse) {
        typesLiveData.postValue(typeResponse);
    }



    public void loadTypes(final Activity activity) {
        BaseRequestData baseRequestData = new BaseRequestData();
        // The serialised body and the sppid header are both derived from the same BaseRequestData
        // instance.
        String jsonData = new JsonConvertImpl<BaseRequestData>().toJson(baseRequestData);
        String sppid = RequestSigner.sign(baseRequestData);
        WeakHashMap<String, String> header = new WeakHashMap<>();
        header.put("sppid", sppid);
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("", jsonData);

        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.ARTICLE_TYPE_GET, header, params, new JkHttpCallback<ArticleTypeResponse>() {
            @Override
            public void onReqSuc(ArticleTypeResponse response) {
                if (response != null) {
                    if ("1".equals(response.getRet_code())) {
                        onTypesReceived(response);
                    } else {
                        // Non-"1" codes post nothing, so observers keep their previous value.
                        NetActionHelper.getInstance().action(activity, response);
                    }
                } else {
                    // A null body falls back to the cached copy, exactly like onReqFail.
                    ArticleTypeResponse cacheResponse = loadTypeCache();
                    if (cacheResponse != null) {
                        typesLiveData.postValue(cacheResponse);
                    }
                }
            }

            @Override
            public void onReqFail(String errMsg) {
                LogUtilsKt.logInfo(ZhuanFaViewModel.this, "TAG", "获取文章分类失败:" + errMsg);
                // With no cache, a failed request leaves typesLiveData without a value.
                ArticleTypeResponse cacheResponse = loadTypeCache();
                if (cacheResponse != null) {
                    typesLiveData.postValue(cacheResponse);
                }
            }
        });
    }

    /**
     * 获取到版本号，需要查询本地缓存的類型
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
            // A version change such as "5" to "6" overwrites the stored copy and posts the new
            // object; equal versions, including both null, post the cached object instead.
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
     * 存儲類型數據，為了判斷版本是否變化 類型實體
     */
    public void saveTypeCache(@NotNull ArticleTypeResponse newTypeResponse) {
        JsonConvertImpl<ArticleTypeResponse> convert = new JsonConvertImpl<>();
        String json = convert.toJson(newTypeResponse);
        // Writes to the article-type slot, which is separate from both the video-type slot used by
        // VideoViewModel and the add-type slot below.
        AppPreferences.setArtTypeCache(json);
    }

    /**
     * 加載本地的類型數據，返回類型實體
     */
    public ArticleTypeResponse loadTypeCache() {
        String typeCache = AppPreferences.getArtTypeCache();
        // An empty stored string is treated as absent and returns null; anything else is parsed
        // into a response.
        if (!"".equals(typeCache)) {
            JsonConvertImpl<ArticleTypeResponse> convert = new JsonConvertImpl<>();
            return convert.convert(typeCache, ArticleTypeResponse.class);
        } else {
            return null;
        }
    }

    /**
     * 加载添加类型数据，返回添加类型数据实体
     */
    public ArticleTypeResponse loadAddTypeCache() {
        String addTypeCache = AppPreferences.getArtTypeAddCache();
        // Same empty-means-absent rule as loadTypeCache, with the branches written the other way
        // round.
        if ("".equals(addTypeCache)) {
            return null;
        } else {
            JsonConvertImpl<ArticleTypeResponse> convert = new JsonConvertImpl<>();
            return convert.convert(addTypeCache, ArticleTypeResponse.class);
        }
    }

    /**
     * Replaces the whole add-type list; nothing here merges it with the earlier value.
     */
    public void saveAddTypeCache(@NotNull ArticleTypeResponse typeResponse) {
        JsonConvertImpl<ArticleTypeResponse> convert = new JsonConvertImpl<>();
        String json = convert.toJson(typeResponse);
        AppPreferences.setArtTypeAddCache(json);
    }



    /**
     * Always returns a ZhuanFaViewModel whatever class is requested, so callers must ask for that
     * class only.
     */
    public static final class ZhuanFaViewModelFactory implements ViewModelProvider.Factory {

        public final Activity activity;

        public ZhuanFaViewModelFactory(Activity activity) {
            this.activity = activity;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new ZhuanFaViewModel(activity);
        }

    }

}
