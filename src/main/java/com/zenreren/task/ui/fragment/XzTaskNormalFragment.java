/*
 * Shows a swipe-to-refresh list of tasks fetched for scene "gaoe" and filters out tasks whose app
 * is already installed, unless that app was installed or updated today. requestListData runs on
 * every resume, whenever the fragment is shown again, on swipe refresh and on a tap of the empty
 * view. A successful reply goes to loadListData, which rebuilds mList and notifies mAdapter.
 * Tapping a row acts on its task state: state 2 claims the reward and removes the row, and state 1
 * checks usage-access permission before opening either the download dialog or the permission
 * dialog. The views, mList and mAdapter are assigned in onViewCreated, and the network callbacks
 * use them without null checks.
 */
package com.zenreren.task.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.task.R;
import com.zenreren.task.base.XzTaskBaseFragment;
import com.zenreren.task.base.XzTaskBaseRequest;
import com.zenreren.task.callback.IXzTaskItemClickListener;
import com.zenreren.task.callback.IXzTaskProfitCallback;
import com.zenreren.task.http.callback.XzHttpCallback;
import com.zenreren.task.http.impl.XzHttpClient;
import com.zenreren.task.http.resp.XzTaskListResp;
import com.zenreren.task.ui.adapter.XzTaskNormalAdapter;
import com.zenreren.task.ui.dialog.XzTaskDownloadDialog;
import com.zenreren.task.ui.dialog.XzTaskOpenAppOpsDialog;
import com.zenreren.task.utils.XzTaskPackageUtils;
import com.zenreren.task.utils.XzTaskReportHelper;
import com.zenreren.task.utils.XzTaskSdkLogUtils;
import com.zenreren.task.utils.XzTaskSppIdUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

/**
 * Every piece of state is a public field, and the view fields and mAdapter stay null until
 * onViewCreated has run.
 */
public class XzTaskNormalFragment extends XzTaskBaseFragment {//高额任务的Fragment

    // 控件变量
    public SwipeRefreshLayout mRefreshLayout; // 刷新控件
    public RecyclerView mRecyclerView; // 列表控件
    public LinearLayout mNoDataLayoutView; // 无数据的布局控件
    public TextView mNoDataTextView; // 无数据的字体提醒控件

    // 下载页面
    public XzTaskDownloadDialog downloadDialog = null; // 下载弹窗

    // 任务列表
    public List<XzTaskListResp.ListBean> mList = null; // 数据列表
    public XzTaskNormalAdapter mAdapter = null; // 适配器
    /**
     * Formats only the day, in the default time zone, so two times on the same calendar day give
     * equal strings whatever their hour.
     */
    public SimpleDateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    // 加载列表的数据
    private void loadListData(List<XzTaskListResp.ListBean> dataList) {//加载列表的数据
        // Once mList exists it is cleared in place rather than replaced, so entries from the
        // previous load are dropped before the new ones are added.
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }
        for (int i = 0; i < dataList.size(); i++) {
            String appPackage = dataList.get(i).getApppackage();
            // A task with a null or empty package name is dropped entirely, because there is no
            // package to look up.
            if (TextUtils.isEmpty(appPackage)) {
                continue;
            }
            if (XzTaskPackageUtils.isInstallApp(getContext(), appPackage)) {
                long lastUpdate = XzTaskPackageUtils.getPackageLastUpdateTime(getContext(), appPackage);
                String lastUpdateTime = mSdf.format(new Date(lastUpdate));
                XzTaskSdkLogUtils.i("最后更新时间:" + lastUpdateTime);
                String nowUpdateTime = mSdf.format(new Date());
                XzTaskSdkLogUtils.i("今天时间:" + nowUpdateTime);
                // A day-level string compare, so an app updated late yesterday gives a different
                // string from today and its task is skipped.
                boolean istoday = TextUtils.equals(nowUpdateTime, lastUpdateTime);
                XzTaskSdkLogUtils.i("是否是今天:" + istoday);
                if (istoday) {// 已安装的应用只有今天安装或更新的才保留
                    mList.add(dataList.get(i));
                }
            } else {
                // A task whose app is not installed is always kept.
                mList.add(dataList.get(i));
            }
        }
        XzTaskSdkLogUtils.i("计算完成，真实列表的数据:" + mList.size());
        // The empty view can appear even when the server sent items, for example three tasks whose
        // apps are all installed and none updated today leave size 0.
        showNoDataView(mList.size() == 0);
        mAdapter.notifyDataSetChanged();
    }

    // 领取任务
    private void receiveTask(int position) {//点击任务从这个入口
        // The position is expected to be valid here, because onItemClick checks it against mList
        // before calling.
        if (XzTaskPackageUtils.checkAppOpsPermission(getContext())) {
            XzTaskSdkLogUtils.i("有权限");
            showDownloadTaskDialog(mList.get(position));
        } else {
            XzTaskSdkLogUtils.i("没有权限");
            showOpenAppOpsPermissionDialog();//开启权限
        }
    }

    // 请求列表数据
    private void requestListData() {//请求列表数据
        XzTaskBaseRequest request = new XzTaskBaseRequest();
        request.setScene("gaoe");
        String requestJson = new Gson().toJson(request);
        XzTaskSdkLogUtils.i("请求高额列表：" + requestJson);
        // The sppid header is derived from the same request object that was just serialized into
        // the body.
        String sppId = XzTaskSppIdUtils.getSppId(request);
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("sppid", sppId);
        WeakHashMap<String, Object> bodys = new WeakHashMap<>();
        // The whole JSON string is the single body entry, stored under an empty key.
        bodys.put("", requestJson);
        XzHttpClient.get().post("https://tasks.example/cpa/list", headers, bodys, new XzHttpCallback() {
            @Override
            public void onError(String errorMsg) {
                XzTaskSdkLogUtils.i("请求列表失败:" + errorMsg);
                // On failure only the spinner is stopped, and the current list and empty view stay
                // as they were.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(String respString) {
                XzTaskSdkLogUtils.i("请求列表成功:" + respString);
                XzTaskListResp listResp = new Gson().fromJson(respString, new TypeToken<XzTaskListResp>() {
                }.getType());
                if (listResp != null) {
                    // Only ret_code 1 changes the list, so a null parse or any other code leaves
                    // the rows untouched, although the spinner is still stopped below.
                    if (1 == listResp.getRet_code()) {
                        List<XzTaskListResp.ListBean> list = listResp.getList();
                        if (list != null && list.size() > 0) {
                            loadListData(list);
                        } else {// 列表数据是空
                            // The old rows are cleared and the adapter notified, so stale tasks
                            // vanish when the server returns an empty list.
                            if (mList != null) {
                                mList.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            showNoDataView(true);
                        }
                    }
                }
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    // 下载的Dialog
    private void showDownloadTaskDialog(XzTaskListResp.ListBean bean) {//点击列表出现任务弹窗
        if (getContext() != null) {
            try {
                // Any earlier dialog is dismissed and released first, so at most one download
                // dialog is held at a time.
                if (downloadDialog != null) {
                    if (downloadDialog.isShowing()) {
                        downloadDialog.dismiss();
                    }
                    downloadDialog = null;
                }
                downloadDialog = new XzTaskDownloadDialog(getContext(), getActivity(), bean, "gaoe");
                downloadDialog.show();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    // 没有数据的布局
    private void showNoDataView(boolean isShow) {//显示没有数据显示的图片和文字
        if (isShow) {
            // The empty layout doubles as a retry button, so it must be visible for the user to
            // tap it.
            mNoDataLayoutView.setVisibility(View.VISIBLE);
        } else {
            mNoDataLayoutView.setVisibility(View.GONE);
        }
    }

    // 打开应用使用权限的Dialog
    private void showOpenAppOpsPermissionDialog() {
        try {
            XzTaskOpenAppOpsDialog openAppOpsDialog = new XzTaskOpenAppOpsDialog();
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(openAppOpsDialog, "openAppOpsDialog");
            // commitAllowingStateLoss lets the dialog be added even after the fragment's state was
            // saved, at the cost of it possibly not being restored.
            transaction.commitAllowingStateLoss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 请求领取奖励
    private void taskProfit(final int position, XzTaskListResp.ListBean bean) {
        // The reward is claimed with the task id, package and ctxdata of the tapped bean, and the
        // reply arrives in one of the two callbacks below.
        XzTaskReportHelper.get().profitAction("gaoe", bean.getTaskid(), bean.getApppackage(), bean.getCtxdata(), new IXzTaskProfitCallback() {
            @Override
            public void profitFailed(String errorMsg) {
                // 领取奖励失败
                Toast.makeText(getContext(), "领取奖励失败" + errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void profitSuccess(String profit, String unit) {
                // 成功领取奖励
                try {
                    addProfitView(profit, unit);// 成功领奖励的弹窗
                    // The bean is removed by object equality rather than by index, so a list
                    // reordered by a refresh still loses the right entry.
                    mList.remove(bean);
                    // Notifying the adapter while RecyclerView computes its layout throws
                    // IllegalStateException, so in that case the refresh is posted to run after
                    // the current pass.
                    if (mRecyclerView.isComputingLayout()) {
                        // 布局计算中不能直接刷新，延后到下一帧
                        mRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }

                    // Removing the last task shows the empty view, for example a list of size 1
                    // drops to 0.
                    showNoDataView(mList.size() == 0);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.xz_task_fragment_normal, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is dismissed here because the view it was opened over is being destroyed.
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
            downloadDialog = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The list reloads each time the fragment is shown again through hide and show, not only
        // when it is created.
        if (!hidden) {
            requestListData();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list also reloads on every resume, so returning from an install or the permission
        // screen refreshes task states.
        requestListData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout = view.findViewById(R.id.xz_task_normal_refresh_layout);
        mRecyclerView = view.findViewById(R.id.xz_task_normal_recycler_view);
        mNoDataLayoutView = view.findViewById(R.id.xz_task_normal_no_data_layout);
        mNoDataTextView = view.findViewById(R.id.xz_task_normal_no_data_text);

        mNoDataLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty view is hidden first, and requestListData shows it again if the new
                // result is still empty.
                if (mNoDataLayoutView.getVisibility() != View.GONE) {
                    mNoDataLayoutView.setVisibility(View.GONE);
                }
                requestListData();//重新点击
            }
        });


        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_orange_light, android.R.color.holo_green_light, android.R.color.holo_purple);
        mRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestListData();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        manager.setReverseLayout(false);
        mRecyclerView.setLayoutManager(manager);
        // The divider needs a Context for its drawable, so it is skipped when the fragment is not
        // attached.
        if (getContext() != null) {
            DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            itemDecoration.setDrawable(getResources().getDrawable(R.drawable.xz_task_drawable_divider_shape));
            mRecyclerView.addItemDecoration(itemDecoration);
        }

        // mList must exist before the adapter is built from it, and later loads only clear and
        // refill it.
        mList = new ArrayList<>();
        mAdapter = new XzTaskNormalAdapter(getContext(), mList);
        mAdapter.setIXzTaskItemClickListener(new IXzTaskItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Guards against stale taps after the list has shrunk, for example position 3 with
                // size 3 is rejected and logged.
                if (mList == null || mList.size() <= position) {
                    // 数据有问题
                    Log.e("XzTaskSdkTAG", "获取数据失败[领取任务下标异常]");
                    return;
                }
                XzTaskListResp.ListBean bean = mList.get(position);
                if (bean == null) {// 保护代码
                    Toast.makeText(getContext(), "任务数据异常!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 任务状态 2：可领取奖励，1：可领取任务
                if (2 == bean.getTaskstate()) {
                    taskProfit(position, bean);
                } else if (1 == bean.getTaskstate()) {
                    receiveTask(position);//点击列表请求任务，并显示任务弹窗
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }
}
