/*
 * Builds its buttons from a CheckVersionResponse. The forced flag decides, in one place, whether
 * back or outside taps can close it, whether the cancel button shows, and whether "update" closes
 * it.
 */
package app.share.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.net.response.CheckVersionResponse;

/**
 * 新版本提示：显示 installdesc，"立即更新"在浏览器打开 installurl；isforce 为1时不能关闭
 */
public class UpdateDialog extends Dialog {

    private final Activity activity;
    private final CheckVersionResponse response;

    public UpdateDialog(Activity activity, CheckVersionResponse response) {
        super(activity);
        this.activity = activity;
        this.response = response;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);
        // Only isforce == 1 forces the update; any other value, such as 0 or 2, leaves the dialog
        // optional.
        final boolean force = response.getIsforce() == 1;
        setCancelable(!force);
        ((TextView) findViewById(R.id.update_desc)).setText(response.getInstalldesc());
        View cancel = findViewById(R.id.update_cancel);
        cancel.setVisibility(force ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> dismiss());
        findViewById(R.id.update_ok).setOnClickListener(v -> {
            // An empty install url opens nothing, but an optional dialog still closes. A forced
            // dialog stays open even after the browser starts, so the user cannot get past it.
            if (!TextUtils.isEmpty(response.getInstallurl())) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.getInstallurl())));
            }
            if (!force) {
                dismiss();
            }
        });
    }
}
