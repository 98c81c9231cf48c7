/*
 * Sets up the app's shared services once per process. attachBaseContext stops the finalizer
 * watchdog first. onCreate then stores the singleton, installs the HTTP processor and initializes
 * JkCore, the X5 web core, the WeChat API, Umeng analytics and Bugly crash reporting. Last, it
 * requests device identifiers whose callbacks fill oaid and the stored Shumeng id.
 */
package cn.mivavio.zfz.base;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zenreren.jklib.JkCore;
import com.zenreren.jklib.callback.SZLMDataIdCallback;
import com.zenreren.jklib.utils.DevicesUtil;
import com.zenreren.libcommon.AppGlobals;
import com.zenreren.libcommon.utils.JkLogUtils;
import com.zenreren.libcommon.utils.JkStringUtils;
import com.zenreren.libnetwork.XUtilsHttpPorcessor;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import app.share.util.AppPreferences;
import app.share.util.UserManager;

import cn.mivavio.zfz.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MyApplication extends MultiDexApplication {
    /**
     * Set at the start of onCreate and null before that.
     */
    public static MyApplication singleton;
    public static IWXAPI mWxApi;
    public static int showArticleListGuide=0;
    public static String showArticleListGuideUserCenterPop="";
    public static String showArticleListGuideMaskTopPic="";
    public static String showArticleListGuideMaskBottomPic="";
    /**
     * Stays empty until the MSA id callback reports a non-null id.
     */
    public static String oaid = "";


    public static MyApplication getSingleton() {
        return singleton;
    }
    public static IWXAPI getWxApi() {
        return mWxApi;
    }

    @Override
    public void attachBaseContext(Context base) {

        super.attachBaseContext(base);
        // Runs right after the base context is attached, which is the earliest hook in the
        // application's lifecycle.
        fix();

    }

    public static void fix() {
        try {
            // Reflectively finds the runtime's FinalizerWatchdogDaemon, reads its INSTANCE field
            // and invokes stop() declared on its superclass, so long-running finalizers are no
            // longer timed by the watchdog. Any failure, such as a missing class or member on a
            // given runtime, is printed and ignored.
            Class clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");

            Method method = clazz.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);

            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);

            method.invoke(field.get(null));

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        singleton = this;
        JkLogUtils.init(false);

        // Installed before the other setup steps so that any later JkHttpProcessor.post has a
        // processor to delegate to.
        JkHttpProcessor.getInstance().setHttpProcessor(new XUtilsHttpPorcessor(this));

        try {
            // Both Exceptions and Errors from JkCore init are caught and printed, so a failing
            // init does not stop the setup steps below it.
            JkCore.JkMain.init(this, JkStringUtils.getAppChannel(), UserManager.getInstance().getAccountId(), getString(R.string.JkAppKey));
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }


        initX5();
        initWeChat();
        initUmeng();
        initCrashReport();
        // UnsatisfiedLinkError has to be caught before Error, its superclass, or the later catch
        // would make it unreachable and fail to compile. All three catches only print, so a failed
        // id lookup does not abort onCreate.
        try {
            DevicesUtil.initMsaDevicesId(this, new SZLMDataIdCallback() {
                @Override
                public void getIdSuc(String id) {
                    if (id != null) {
                        oaid = id;
                    }
                }

                @Override
                public void getIdFail() {

                }
            });
            DevicesUtil.getSZLMDataId(AppGlobals.Companion.getApplication(),JkStringUtils.getAppChannel(), UserManager.getInstance().getAccountId(), new SZLMDataIdCallback() {
                @Override
                public void getIdFail() {
                    JkLogUtils.i("TAG","获取数盟ID失败");
                }
                @Override
                public void getIdSuc(String id) {
                    JkLogUtils.i("TAG","获取数盟ID:"+id);
                    // Only a non-empty id is saved, so a previously stored id is kept when the
                    // lookup returns nothing.
                    if(id != null && !"".equals(id)) {
                        AppPreferences.setShumengId(id);
                    }
                }
            });
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    private void initWeChat() {
        mWxApi = WXAPIFactory.createWXAPI(this, getString(R.string.WeChat_AppID), false);
        mWxApi.registerApp(getString(R.string.WeChat_AppID));
    }

    private void initUmeng() {
        UMConfigure.init(this, null, null, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(false);
        // In manual mode Umeng records pages only where the app reports them itself.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
    }

    private void initCrashReport() {
        CrashReport.initCrashReport(this, getString(R.string.Bugly_AppID), false);
        // Concatenating with "" passes the user id as a String whatever its type.
        CrashReport.setUserId(this, UserManager.getInstance().getUserId() + "");
    }

    private void initX5() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                // The X5 init result is only logged, and startup continues either way.
                Log.d("app", " onViewInitFinished is " + b);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }
}
