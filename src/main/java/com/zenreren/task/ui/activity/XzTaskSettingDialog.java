/*
 * Shows a tip naming the host app, telling the user to find it in the list and enable usage
 * access, with a confirm button that only closes the activity.
 */
package com.zenreren.task.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenreren.task.R;
import com.zenreren.task.utils.XzTaskPackageUtils;

/**
 * 盖在使用情况访问权限设置页上的引导
 */
public class XzTaskSettingDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xz_task_setting_dialog);
        TextView tipView = findViewById(R.id.xz_task_setting_tip);
        // The host app's label is looked up at runtime, so the tip matches whatever app embeds
        // this code.
        tipView.setText("在列表中找到「" + XzTaskPackageUtils.getHostAppLabelName(this) + "」，打开「允许查看使用情况」后返回做任务");
        findViewById(R.id.xz_task_setting_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
