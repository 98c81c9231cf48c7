/*
 * Callback activity for the WeChat SDK: handleIntent passes the result to onReq or onResp, and
 * every path ends in finish. An auth response is read as either a rebind or a login, depending on
 * whether a sticky EventRebindWxData is waiting. A rebind posts the code to the bind endpoint and
 * reports success or failure on the event bus. A login posts the code with device details, stores
 * the user and opens the main screen. Both requests go through post, which signs the request into
 * the sppid header and sends it as JSON.
 */
package cn.mivavio.zfz.wxapi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.mivavio.zfz.base.MyApplication;
import cn.mivavio.zfz.model.event.EventBindGetWxCodeFail;
import cn.mivavio.zfz.model.event.EventBindGetWxCodeSuc;
import cn.mivavio.zfz.model.event.EventRebindWxData;
import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.net.NetActionHelper;
import cn.mivavio.zfz.net.request.BaseRequestData;
import cn.mivavio.zfz.net.request.BindGZHRequest;
import cn.mivavio.zfz.net.request.BindWXRequest;
import cn.mivavio.zfz.net.response.BindGZHResponse;
import cn.mivavio.zfz.net.response.UserLoginResponse;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zenreren.jklib.utils.NetUtil;
import com.zenreren.libcommon.utils.JkEventBus;
import com.zenreren.libcommon.utils.JkMacUtil;
import com.zenreren.libcommon.utils.JkPhoneUtils;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.JkHttpCallback;
import com.zenreren.libnetwork.convert.impl.JsonConvertImpl;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import app.share.util.AppPreferences;
import app.share.util.Navigator;
import app.share.util.RequestSigner;
import app.share.util.UserManager;
import device.info.util.DeviceIdHelper;
import device.info.util.SysVersionHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.WeakHashMap;

/**
 * 微信回调：授权登录(/login/wx)，或网页里重新绑定微信(/userinfo/bindGzh，结果发给 DoWebViewActivity)
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intents the SDK does not handle close the activity at once.
        if (!MyApplication.getWxApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests started from WeChat are not handled here; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // The sticky rebind marker is removed on every response, so it applies to this one
        // callback only.
        EventRebindWxData rebind = EventBus.getDefault().removeStickyEvent(EventRebindWxData.class);
        // Only auth responses are processed; share results and other responses just close the
        // activity.
        if (!(resp instanceof SendAuth.Resp)) {
            finish();
        } else if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            // In a rebind the failure code goes to the waiting web page as an event; in a login it
            // appears only as a toast.
            if (rebind != null) {
                JkEventBus.get().postEvent(new EventBindGetWxCodeFail("微信授权失败:" + resp.errCode));
            } else {
                JkToastUtils.showCenterToast("微信授权失败");
            }
            finish();
        } else if (rebind != null) {
            BindGZHRequest request = new BindGZHRequest();
            request.setWxappid(rebind.getWxId());
            // The app id sent with the bind comes from the rebind event, and the code comes from
            // the auth response.
            request.setWxcode(((SendAuth.Resp) resp).code);
            post(AppUrl.APP_BIND_GZH, request, new JkHttpCallback<BindGZHResponse>() {
                @Override
                public void onReqSuc(BindGZHResponse response) {
                    // Only ret_code "1" is a successful bind; otherwise the server's msg_desc is
                    // passed on as the failure reason.
                    if ("1".equals(response.getRet_code())) {
                        JkEventBus.get().postEvent(new EventBindGetWxCodeSuc(response.getBindHeaderImg(), response.getBindUserNick()));
                    } else {
                        JkEventBus.get().postEvent(new EventBindGetWxCodeFail(response.getMsg_desc()));
                    }
                    finish();
                }

                @Override
                public void onReqFail(String errorMsg) {
                    JkEventBus.get().postEvent(new EventBindGetWxCodeFail(errorMsg));
                    finish();
                }
            });
        } else {
            BindWXRequest request = new BindWXRequest();
            // A login sends the auth code together with system version and device, network and SIM
            // details.
            request.setWxcode(((SendAuth.Resp) resp).code);
            request.setSysver(SysVersionHelper.getSysVersion());
            request.setImei(DeviceIdHelper.getImei());
            request.setMac(JkMacUtil.get().getMac());
            request.setAndroidid(JkPhoneUtils.readAndroidId());
            request.setNetworktype(NetUtil.getNetworkState(this));
            request.setOperator(JkPhoneUtils.getSimOperatorName());
            request.setMobilemode(JkPhoneUtils.getMobileModel());
            request.setMobilebrand(JkPhoneUtils.getMobileBrand());
            request.setSim(JkPhoneUtils.getSimOperator());
            post(AppUrl.APP_LOGIN_WX, request, new JkHttpCallback<UserLoginResponse>() {
                @Override
                public void onReqSuc(UserLoginResponse response) {
                    if ("1".equals(response.getRet_code())) {
                        // Guide settings are stored in MyApplication only when isShowGuide equals
                        // 1; the + "" turns each picture field into a String, and a null becomes
                        // "null".
                        if (response.getShareGuideItem() != null && Integer.valueOf(1).equals(response.getShareGuideItem().getIsShowGuide())) {
                            MyApplication.showArticleListGuide = 1;
                            MyApplication.showArticleListGuideMaskTopPic = response.getShareGuideItem().getMaskTopPic() + "";
                            MyApplication.showArticleListGuideMaskBottomPic = response.getShareGuideItem().getMaskBottomPic() + "";
                            MyApplication.showArticleListGuideUserCenterPop = response.getShareGuideItem().getUserCenterPop() + "";
                        }
                        // The user info and share package are saved before the main screen opens.
                        UserManager.getInstance().saveUserInfo(response);
                        AppPreferences.setSharePackage(response.getPackageName());
                        Navigator.getInstance().openMain(WXEntryActivity.this);
                    } else {
                        // A login error code goes to NetActionHelper instead of a toast.
                        NetActionHelper.getInstance().action(WXEntryActivity.this, response);
                    }
                    finish();
                }

                @Override
                public void onReqFail(String errorMsg) {
                    JkToastUtils.showCenterToast("微信登录失败:" + errorMsg);
                    finish();
                }
            });
        }
    }

    /**
     * Signs the request into the sppid header, serializes it to JSON as the body and posts it to
     * the host plus path.
     */
    private void post(String path, BaseRequestData request, JkHttpCallback<?> callback) {
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", RequestSigner.sign(request));
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("", new JsonConvertImpl<BaseRequestData>().toJson(request));
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + path, headers, params, callback);
    }
}
