/*
 * Bottom dialog that shares a page link: the two buttons in ykkd_share_dialog each call
 * WxShareHelper with the same app id, package name, title, description and url, then dismiss the
 * dialog. The share_wx_layout button uses shareImageLink, while share_pyq_layout uses
 * shareWebpageWithImage. The title, desc and url are fixed at construction and read only when a
 * button is tapped.
 */
package cn.mivavio.zfz.share.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import cn.mivavio.zfz.R;

import app.share2.WxShareHelper;

/**
 * 网页分享弹起框：把链接分享到微信好友或朋友圈
 */
public final class ShareDialog extends AlertDialog {
    public final String url;
    public final String title;
    public final String desc;

    public ShareDialog(Context context, String url, String title, String desc) {
        super(context);
        this.url = url;
        this.title = title;
        this.desc = desc;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before any content is set, so it runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.ykkd_share_dialog, null);
        // Both values come from string resources, read once per onCreate and shared by the two
        // click handlers.
        final String appId = getContext().getString(R.string.wechat_share_appid);
        final String packageName = getContext().getString(R.string.wechat_share_pkg);
        view.findViewById(R.id.share_wx_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.valueOf turns a null title, desc or url into the text "null" rather than
                // throwing; the image argument is always passed empty.
                WxShareHelper.INSTANCE.shareImageLink(appId, packageName, String.valueOf(title), String.valueOf(desc), "", String.valueOf(url));
                dismiss();
            }
        });
        view.findViewById(R.id.share_pyq_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WxShareHelper.INSTANCE.shareWebpageWithImage(appId, packageName, String.valueOf(title), String.valueOf(desc), "", String.valueOf(url));
                dismiss();
            }
        });
        setContentView(view);
        // Window settings follow setContentView: the dialog sits at the bottom, spans the full
        // width and is as tall as its content, over a transparent background.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
