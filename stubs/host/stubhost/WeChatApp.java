/*
 * Stand-in for the WeChat app (package com.tencent.mm), a host program on the phone that is not rebuilt.
 * The phone installs it into the package manager, where the WeChat SDK and the app look for it. It takes the
 * requests that the SDK sends to WeChat's entry (com.tencent.mm.plugin.base.stub.WXEntryActivity), as WeChat does:
 * a login request (SendAuth.Req) is answered, as if the user agreed, with a code that the replacement server
 * issued for the WeChat user `openid`, delivered to the app's <package>.wxapi.WXEntryActivity in the form the
 * SDK's handleIntent reads; a share request (SendMessageToWX.Req) is taken and recorded in `shares` and `taken`.
 */
package stubhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.AppServer;

public class WeChatApp {
    public static final String PACKAGE = "com.tencent.mm";
    private static final int VERSION = 0x28000000;

    private final Application app;
    private final AppServer server;
    /** The WeChat user who is signed in to WeChat and agrees to the app's login. */
    public String openid = "wxuser";
    /** The share requests taken, and one line a request taken, for dump. */
    public final List<SendMessageToWX.Req> shares = new ArrayList<>();
    public final List<String> taken = new ArrayList<>();

    public WeChatApp(Application app, AppServer server) {
        this.app = app;
        this.server = server;
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Takes an intent sent to WeChat's SDK entry; false for any other intent. */
    public boolean take(Intent intent) {
        if (intent.getComponent() == null || !PACKAGE.equals(intent.getComponent().getPackageName())
                || !"com.tencent.mm.plugin.base.stub.WXEntryActivity".equals(intent.getComponent().getClassName())) {
            return false;
        }
        Bundle extras = intent.getExtras();
        String caller = extras.getString("_mmessage_appPackage");
        String content = extras.getString("_mmessage_content");
        String appId = content.substring(content.indexOf("appid=") + 6);
        int type = extras.getInt("_wxapi_command_type");
        if (type == 1) {
            SendAuth.Req req = new SendAuth.Req(extras);
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = server.issueWxCode(openid);
            resp.state = req.state;
            resp.transaction = req.transaction;
            Bundle answer = new Bundle();
            resp.toBundle(answer);
            String answerContent = "weixin://sendresp?appid=" + appId;
            taken.add("login of " + caller + " (appid " + appId + ", scope " + req.scope + ") answered with code " + resp.code);
            app.startActivity(new Intent().setClassName(caller, caller + ".wxapi.WXEntryActivity").putExtras(answer)
                    .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                    .putExtra("_mmessage_content", answerContent)
                    .putExtra("_mmessage_sdkVersion", VERSION)
                    .putExtra("_mmessage_appPackage", PACKAGE)
                    .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(answerContent, VERSION, PACKAGE))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (type == 2) {
            SendMessageToWX.Req req = new SendMessageToWX.Req(extras);
            shares.add(req);
            WXMediaMessage m = req.message;
            WXMediaMessage.IMediaObject o = m.mediaObject;
            String what = o instanceof WXWebpageObject ? "url " + ((WXWebpageObject) o).webpageUrl
                    : o instanceof WXVideoObject ? "video " + ((WXVideoObject) o).videoUrl
                    : o instanceof WXTextObject ? "text " + ((WXTextObject) o).text
                    : o instanceof WXImageObject ? "image " + (((WXImageObject) o).imageData == null ? 0 : ((WXImageObject) o).imageData.length) + " bytes"
                    : o instanceof WXMiniProgramObject ? "mini program " + ((WXMiniProgramObject) o).userName + " " + ((WXMiniProgramObject) o).path
                    : String.valueOf(o);
            taken.add("share of " + caller + " (appid " + appId + ") to "
                    + (req.scene == SendMessageToWX.Req.WXSceneTimeline ? "moments" : "chat")
                    + ": title \"" + m.title + "\" description \"" + m.description + "\" " + what
                    + " thumb " + (m.thumbData == null ? 0 : m.thumbData.length) + " bytes");
        } else {
            taken.add("request type " + type + " of " + caller);
        }
        System.out.println("[wechat] " + taken.get(taken.size() - 1));
        return true;
    }
}
