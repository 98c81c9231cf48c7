/*
 * Single entry point of the SDK. initAppTask stores the user id, system name and channel in fields
 * and in shared preferences, then initialises xUtils and marks the SDK ready. hasTask must come
 * after that. It serialises a base request to JSON, posts it with an sppid header through
 * XzHttpClient, and turns the reply into one yes or no call on the caller's callback. The getters
 * read the in-memory value first and fall back to the stored preference when the field is null.
 */
package com.zenreren.task.core;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.zenreren.task.base.XzTaskBaseRequest;
import com.zenreren.task.callback.IXzTaskGetNumCallback;
import com.zenreren.task.http.XzTaskAppUrl;
import com.zenreren.task.http.callback.XzHttpCallback;
import com.zenreren.task.http.impl.XzHttpClient;
import com.zenreren.task.http.resp.XzTaskNumResp;
import com.zenreren.task.utils.XzTaskSdkConstants;
import com.zenreren.task.utils.XzTaskSdkLogUtils;
import com.zenreren.task.utils.XzTaskSharedPreUtils;
import com.zenreren.task.utils.XzTaskSppIdUtils;
import com.zenreren.task.utils.XzTaskUIHelper;

import java.util.WeakHashMap;

import org.xutils.x;

/**
 * 对外方法
 */
public class XzTaskInit implements IXzTaskInit {
    /**
     * Set only by initHttp; until then hasTask answers no with ERROR_CODE_10001 and sends no
     * request.
     */
    public boolean hasInit = false;
    public String mUserId;
    public String mSysName;
    public String mChannel;

    /**
     * The holder class is initialised on the first get() call, which creates the single instance
     * lazily, and the JVM runs that initialisation only once.
     */
    public static class XzTaskInitHolder {
        public static XzTaskInit HOLDER = new XzTaskInit();
    }

    public static XzTaskInit get() {
        return XzTaskInitHolder.HOLDER;
    }

    private XzTaskInit() {}

    @Override
    public void initAppTask(Application application, String userId, String sysName, String channel) {
        // Each value is written to preferences as well as the field, so the getters can still
        // return it when the field is null.
        mUserId = userId;
        XzTaskSharedPreUtils.setPreferenceString("xz_user_id", mUserId);

        this.mSysName = sysName;
        XzTaskSharedPreUtils.setPreferenceString("xz_sysname", mSysName);

        this.mChannel = channel;
        XzTaskSharedPreUtils.setPreferenceString("xz_channel", mChannel);
        // Runs last, so hasInit becomes true only after all three values have been stored.
        initHttp(application);
    }

    @Override
    public void hasTask(@NonNull IXzTaskGetNumCallback iXzTaskGetNumCallback) {
        //先判断是否已经初始化
        if (hasInit){
            XzTaskBaseRequest xzTaskBaseRequest = new XzTaskBaseRequest();

            String json = new Gson().toJson(xzTaskBaseRequest);

            //取出sppid
            String sppid = XzTaskSppIdUtils.getSppId(xzTaskBaseRequest);

            // The sppid header is derived from the same request object that is serialised above.
            WeakHashMap<String, String> header = new WeakHashMap<>();
            header.put("sppid", sppid);

            WeakHashMap<String, Object> param = new WeakHashMap<>();
            // The empty key makes XzHttpClient.post send this JSON string as the whole request
            // body with content type application/json, rather than as a form field.
            param.put("", json);

            XzHttpClient.get().post(XzTaskAppUrl.CPA_HAS_TASK, header, param, new XzHttpCallback() {
                @Override
                public void onSuccess(String result) {
                    //如果返回的数据为空则失败
                    if (TextUtils.isEmpty(result)){
                        iXzTaskGetNumCallback.no(XzTaskSdkConstants.ERROR_CODE_20001, "数据解析失败");
                    } else {
                        XzTaskNumResp xzTaskNumResp = new Gson().fromJson(result, XzTaskNumResp.class);
                        if (xzTaskNumResp != null){
                            // A ret_code of 1 means the server answered normally; for example,
                            // totalcount 5, gaoecount 2 and ewaicount 1 give yes(5, 2, 1), while
                            // totalcount 0 gives no with ERROR_CODE_30001.
                            if (xzTaskNumResp.getRet_code() == 1) {
                                //假如此时总数量>0,则说明有任务,否则没任务
                                int totalCount = xzTaskNumResp.getTotalcount();
                                int gaoECount = xzTaskNumResp.getGaoecount();
                                int ewaiCount = xzTaskNumResp.getEwaicount();
                                if (totalCount > 0){
                                    iXzTaskGetNumCallback.yes(totalCount, gaoECount, ewaiCount);
                                } else {
                                    iXzTaskGetNumCallback.no(XzTaskSdkConstants.ERROR_CODE_30001, "没有任务了");
                                }
                            } else {
                                // Appending "" turns a null description into the text "null"
                                // instead of passing null.
                                iXzTaskGetNumCallback.no(XzTaskSdkConstants.ERROR_CODE_20002, xzTaskNumResp.getMsg_desc() + "");
                            }
                        } else {
                            iXzTaskGetNumCallback.no(XzTaskSdkConstants.ERROR_CODE_20001, "数据解析失败");
                        }
                    }
                }

                @Override
                public void onError(String errMsg) {
                    // Network failures arrive here, and so do empty bodies, which XzHttpClient
                    // reports through onError as "data is empty".
                    iXzTaskGetNumCallback.no(XzTaskSdkConstants.ERROR_CODE_10002, errMsg + "");
                }
            });

        } else {
            iXzTaskGetNumCallback.no(XzTaskSdkConstants.ERROR_CODE_10001, "请先调用初始化");
        }
    }

    @Override
    public void openTaskListActivity(Activity activity) {
        // A null or finishing activity is not used to open the list; only an error is logged.
        if (activity != null && !activity.isFinishing()){
            XzTaskUIHelper.get().openTaskListActivity(activity);
        } else {
            XzTaskSdkLogUtils.e("不能使用已经销毁的Activity");
        }
    }

    private void initHttp(Application application) {
        x.Ext.init(application);
        hasInit = true;
    }


    /**
     * With mUserId null, returns the stored preference, or "" if nothing was stored; getSysName
     * and getChannel follow the same rule.
     */
    public String getUserId() {
        if (mUserId == null){
            return XzTaskSharedPreUtils.getPreferenceString("xz_user_id", "");
        }else{
            return mUserId;
        }
    }

    public String getSysName() {
        if (mSysName == null){
            return XzTaskSharedPreUtils.getPreferenceString("xz_sysname", "");
        }else{
            return mSysName;
        }
    }

    public String getChannel() {
        if (mChannel == null){
            return XzTaskSharedPreUtils.getPreferenceString("xz_channel", "");
        }else{
            return mChannel;
        }
    }
}
