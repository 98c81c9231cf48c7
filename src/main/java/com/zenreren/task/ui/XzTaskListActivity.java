/*
 * Shows one of two fragments in a shared container and switches between them through two tab text
 * views. The fragments are added once under the tags "normal" and "extra". When the activity is
 * recreated they are found again by tag, and the previously visible tab is restored from the first
 * fragment's hidden state.
 */
package com.zenreren.task.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenreren.task.R;
import com.zenreren.task.ui.fragment.XzTaskExtraFragment;
import com.zenreren.task.ui.fragment.XzTaskNormalFragment;

/**
 * 任务列表：高额任务与额外收益两个标签页
 */
public class XzTaskListActivity extends AppCompatActivity {

    /**
     * Index 0 holds the normal fragment and index 1 the extra one. mTabViews uses the same order,
     * and showTab relies on that pairing.
     */
    public Fragment[] mFragments = new Fragment[2];
    public TextView[] mTabViews = new TextView[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xz_task_activity_list);
        mTabViews[0] = findViewById(R.id.xz_task_list_tab_normal);
        mTabViews[1] = findViewById(R.id.xz_task_list_tab_extra);

        mFragments[0] = getSupportFragmentManager().findFragmentByTag("normal");
        mFragments[1] = getSupportFragmentManager().findFragmentByTag("extra");
        // Both fragments are added in one transaction, so finding the first one means the second
        // exists too.
        if (mFragments[0] == null) {
            mFragments[0] = new XzTaskNormalFragment();
            mFragments[1] = new XzTaskExtraFragment();
            // commitNow applies the adds synchronously, so the isHidden check below reads a real
            // fragment.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.xz_task_list_container, mFragments[0], "normal")
                    .add(R.id.xz_task_list_container, mFragments[1], "extra")
                    .commitNow();
        }
        for (int i = 0; i < mTabViews.length; i++) {
            final int index = i;
            mTabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        // After recreation, a hidden first fragment means the second tab was showing. On a fresh
        // start neither fragment is hidden, so tab 0 is shown.
        showTab(mFragments[0].isHidden() ? 1 : 0);
    }

    // 切换标签页：显示选中的Fragment，隐藏另一个
    public void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            mTabViews[i].setSelected(i == index);
            // The selected tab uses the colorPrimary resource; the other uses a fixed opaque dark
            // grey.
            mTabViews[i].setTextColor(i == index ? getResources().getColor(R.color.colorPrimary) : 0xFF333333);
            if (i == index) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
        }
        // Allowing state loss lets a tap that arrives after onSaveInstanceState still switch tabs
        // instead of throwing.
        transaction.commitAllowingStateLoss();
    }
}
