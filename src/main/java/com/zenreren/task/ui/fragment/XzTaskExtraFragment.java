/*
 * Lists tasks for the "ewai" scene that the server returns page by page, keeping only those whose
 * package is installed on the device. They appear in a RecyclerView with sticky headers that group
 * rows by finish date. The pageNo field is shared state: onResume, pull-to-refresh and tapping the
 * empty view reset it to 1, and each non-empty successful page advances it. Tapping a row branches
 * on the task state: state 1 checks a permission, starts a usage service and launches the app,
 * state 2 claims the reward and marks the row as state 3, and states 0 and 3 only show a toast.
 * The list mList is created in onViewCreated before the adapter and decoration are given it, and
 * later code changes that same instance in place.
 */
package com.zenreren.task.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liaoinstan.springview.widget.SpringView;
import com.zenreren.task.R;
import com.zenreren.task.base.XzTaskBaseFragment;
import com.zenreren.task.base.XzTaskBaseRequest;
import com.zenreren.task.callback.IXzTaskItemClickListener;
import com.zenreren.task.callback.IXzTaskLaunchAppCallback;
import com.zenreren.task.callback.IXzTaskProfitCallback;
import com.zenreren.task.http.callback.XzHttpCallback;
import com.zenreren.task.http.impl.XzHttpClient;
import com.zenreren.task.http.resp.XzTaskListResp;
import com.zenreren.task.service.XzTaskUsageService;
import com.zenreren.task.ui.adapter.XzTaskExtraAdapter;
import com.zenreren.task.ui.dialog.XzTaskOpenAppOpsDialog;
import com.zenreren.task.utils.XzTaskAppGlobals;
import com.zenreren.task.utils.XzTaskPackageUtils;
import com.zenreren.task.utils.XzTaskReportHelper;
import com.zenreren.task.utils.XzTaskSdkLogUtils;
import com.zenreren.task.utils.XzTaskSppIdUtils;
import com.zenreren.task.utils.XzTaskStringUtils;
import com.zenreren.task.utils.XzTaskUIHelper;
import com.zenreren.task.utils.widget.XzTaskStickyDecoration;
import com.zenreren.task.utils.widget.listener.XzTaskGroupListener;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 额外收益Fragment文件
 */

public class XzTaskExtraFragment extends XzTaskBaseFragment {

    //刷新列表
    public SpringView mRefreshLayout;
    //RecycleView
    public RecyclerView mRecyclerView;
    //默认无数据
    public LinearLayout mNoDataLayoutView;
    //默认无数据
    public TextView mNoDataTextView;

    //分页页码,默认是1
    public int pageNo = 1;
    //分页请求数据
    public List<XzTaskListResp.ListBean> mList = null;

    /**
     * Created in onViewCreated over mList; every change to mList is followed by a notify on this
     * adapter.
     */
    public XzTaskExtraAdapter mAdapter = null;
    /**
     * Keeps the intent of the last started usage service so onDestroyView can stop it with the
     * same intent.
     */
    public Intent usageService = null;

    /**
     * 关于该方法参数的说明：
     *
     * @param isRefresh 是否是刷新
     * @param data      是请求下来需要加载的数据
     */
    private void loadListData(boolean isRefresh, List<XzTaskListResp.ListBean> data) {
        // The page counter advances before filtering, so a page whose apps are all uninstalled
        // still moves on. For example, a refresh loads page 1 and sets pageNo to 2, so the next
        // load-more asks for page 2.
        pageNo++;
        //是刷新
        if (isRefresh) {
            // A refresh reuses the existing list instance, clearing it instead of replacing it,
            // because the adapter and decoration were built around this object.
            if (mList == null) {
                mList = new ArrayList<>();
            } else {
                mList.clear();
            }
        }
        for (int i = 0; i < data.size(); i++) {
            XzTaskListResp.ListBean item = data.get(i);
            // Rows for apps that are not installed are dropped, so a page can add fewer rows than
            // the server returned, or none at all.
            if (XzTaskPackageUtils.isInstallApp(getContext(), item.getApppackage())) {
                mList.add(item);
            }
        }
        // The empty view is updated only on refresh; appending a page with load-more never shows
        // or hides it.
        if (isRefresh) {
            showNoDataView(mList.size() == 0);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 领取任务
     */
    private void receiveTask(XzTaskListResp.ListBean bean) {
        // Without the permission the task is not started; the dialog is shown and the user must
        // tap the row again.
        if (XzTaskPackageUtils.checkAppOpsPermission(getContext())) {
            XzTaskSdkLogUtils.i("有权限");
            startUseApp(bean);
        } else {
            XzTaskSdkLogUtils.i("没有权限");
            //打开权限弹窗
            showOpenAppOpsPermissionDialog();
        }
    }

    /**
     * 请求列表数据
     *
     * @param isRefresh : 是刷新
     */
    private void requestListData(boolean isRefresh) {
        XzTaskBaseRequest reqData = new XzTaskBaseRequest();
        reqData.setScene("ewai");
        // The caller resets pageNo to 1 before a refresh; load-more sends the value left by the
        // last successful page.
        reqData.setPageno(pageNo);

        Gson gson = new Gson();
        String reqJsonData = gson.toJson(reqData);

        XzTaskSdkLogUtils.i("请求高额列表：" + reqJsonData);

        // The sppid header is computed from reqData after its scene and page number have been set.
        String sppid = XzTaskSppIdUtils.getSppId(reqData);

        WeakHashMap<String, String> header = new WeakHashMap<>();
        header.put("sppid", sppid);

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // The whole JSON request is sent as one parameter under an empty key.
        params.put("", reqJsonData);
        XzHttpClient.get().post("https://app.taskhost.example/cpa/list", header, params, new XzHttpCallback() {
            @Override
            public void onError(String msg) {
                XzTaskSdkLogUtils.i("额外列表失败:" + msg);
                // Finishing the spring view on failure stops its spinner; the list and pageNo stay
                // as they were.
                mRefreshLayout.onFinishFreshAndLoad();
            }

            @Override
            public void onSuccess(String resp) {
                XzTaskSdkLogUtils.i("额外列表成功:" + resp);
                // The spring view is finished before parsing, so the early return for a null
                // response still ends the refresh or load animation.
                mRefreshLayout.onFinishFreshAndLoad();

                Gson gson = new Gson();

                XzTaskListResp respData = gson.fromJson(resp,
                        new TypeToken<XzTaskListResp>() {
                        }.getType());

                if (respData == null) {
                    return;
                }

                // A ret_code of 1 counts as success; any other code is silently ignored and leaves
                // the list unchanged.
                if (1 == respData.getRet_code()) {
                    List<XzTaskListResp.ListBean> dataList = respData.getList();
                    if (dataList != null && dataList.size() > 0) {
                        loadListData(isRefresh, dataList);
                    } else {
                        // An empty page after load-more changes nothing and leaves pageNo as it
                        // was, so the next load-more asks for the same page. An empty page after
                        // refresh clears the rows and shows the empty view.
                        if (isRefresh) {
                            if (mList != null) {
                                mList.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            showNoDataView(true);
                        }
                    }
                }
            }
        });
    }


    /**
     * 显示无数据信息View
     */
    private void showNoDataView(boolean isShow) {
        if (isShow) {
            //显示
            mNoDataLayoutView.setVisibility(View.VISIBLE);
        } else {
            //隐藏
            mNoDataLayoutView.setVisibility(View.GONE);
        }
    }

    /**
     * 打开权限弹窗
     */
    private void showOpenAppOpsPermissionDialog() {
        // The dialog is added through the child fragment manager and committed allowing state
        // loss; any exception is caught and printed so the tap cannot crash the screen.
        try {
            XzTaskOpenAppOpsDialog dialog = new XzTaskOpenAppOpsDialog();
            FragmentManager fragmentMgr = getChildFragmentManager();
            FragmentTransaction transaction = fragmentMgr.beginTransaction();
            transaction.add(dialog, "openAppOpsDialog");
            transaction.commitAllowingStateLoss();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 开始使用app
     */
    private void startUseApp(XzTaskListResp.ListBean bean) {

        // A detached fragment has no context, so nothing is reported, started or launched.
        if (getContext() == null) {
            return;
        }

        // The openApp action is reported before the service starts and the app is launched.
        XzTaskReportHelper.get().reportAction("ewai", "" + bean.getTaskid(), "openApp", "" + bean.getApppackage(), "" + bean.getCtxdata());

        // The extras carry the task fields to the service; string fields are prefixed with "" so a
        // null value goes over as the text "null".
        usageService = new Intent(getActivity(), XzTaskUsageService.class);
        usageService.putExtra("taskId", bean.getTaskid());
        usageService.putExtra("ctxData", "" + bean.getCtxdata());
        usageService.putExtra("scene", "ewai");
        usageService.putExtra("packageName", "" + bean.getApppackage());
        usageService.putExtra("appName", "" + bean.getAppname());
        usageService.putExtra("finishTime", bean.getFinishtime());
        usageService.putExtra("openTips", "" + bean.getOpenapptext());
        // On API 28 and above the service is started as a foreground service; on lower levels it
        // is started as a plain service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getContext().startForegroundService(usageService);
        } else {
            getContext().startService(usageService);
        }

        XzTaskSdkLogUtils.i("即将打开app:" + bean.getApppackage());

        // The app is launched with the global application context. Only a failure calls back, and
        // it shows a toast with the reason.
        XzTaskUIHelper.get().launchApp(XzTaskAppGlobals.get(), "" + bean.getApppackage(), new IXzTaskLaunchAppCallback() {
            @Override
            public void launchFailed(String msg) {
                XzTaskSdkLogUtils.i("threadName = " + Thread.currentThread().getName());
                Toast.makeText(getContext(), "启动失败:[" + msg + "]", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 任务完成，上传给服务器
     */
    private void taskProfit(int position, XzTaskListResp.ListBean bean) {

        // The task is reported with the same scene, task id, package and context data that were
        // used when it was opened.
        XzTaskReportHelper.get().profitAction("ewai", bean.getTaskid(), bean.getApppackage(), bean.getCtxdata(), new IXzTaskProfitCallback() {
            @Override
            public void profitSuccess(String profit, String unit) {
                try {
                    //收益提示Dialog
                    addProfitView(profit, unit);

                    // Checks that the clicked position is still inside the list, because a refresh
                    // can clear or shrink mList before this callback arrives.
                    if (mList != null && mList.size() > position) {
                        // The row stays in the list and is changed to state 3, so a later tap
                        // shows the completed toast instead of claiming again.
                        bean.setTaskstate(3);
                        // Calling notifyDataSetChanged while RecyclerView is computing a layout
                        // throws, so in that case the call is posted to run after the layout pass.
                        if (!mRecyclerView.isComputingLayout()) {
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                        showNoDataView(mList.size() == 0);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void profitFailed(String msg) {
                // On failure the row keeps state 2, so tapping it again retries the claim.
                Toast.makeText(getContext(), "领取奖励失败" + msg, Toast.LENGTH_SHORT).show();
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
        return inflater.inflate(R.layout.xz_task_fragment_extra, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            // The service is stopped only if this fragment started one and it is still running.
            if (getContext() != null && usageService != null) {
                if (XzTaskPackageUtils.isServiceWork(getContext(), XzTaskUsageService.class.getName())) {
                    getContext().stopService(usageService);
                }
                // Clearing the field means a later onDestroyView does not try to stop the service
                // again.
                usageService = null;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //重置请求页码
        pageNo = 1;
        // Every resume, including a return from a launched app, reloads from page 1 so the task
        // states shown are current.
        requestListData(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list is created before the adapter and the decoration's group callback, both of
        // which read from it.
        mList = new ArrayList<>();

        mRefreshLayout = view.findViewById(R.id.xz_task_extra_refresh_layout);
        mRecyclerView = view.findViewById(R.id.xz_task_extra_recycler_view);
        mNoDataLayoutView = view.findViewById(R.id.xz_task_extra_no_data_layout);
        mNoDataTextView = view.findViewById(R.id.xz_task_extra_no_data_text);

        mNoDataLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view hides it and retries a refresh from page 1.
                if (mNoDataLayoutView.getVisibility() != View.GONE) {
                    mNoDataLayoutView.setVisibility(View.GONE);
                }
                pageNo = 1;
                requestListData(true);
            }
        });

        mRefreshLayout.setHeader(new DefaultHeader(getContext()));
        mRefreshLayout.setFooter(new DefaultFooter(getContext()));
        // BOTH turns on pull-down refresh and pull-up load-more; onLoadmore requests the next page
        // without resetting pageNo.
        mRefreshLayout.setGive(SpringView.Give.BOTH);
        mRefreshLayout.setType(SpringView.Type.FOLLOW);
        //监听
        mRefreshLayout.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                requestListData(true);
            }

            @Override
            public void onLoadmore() {
                requestListData(false);
            }
        });

        //创建默认的线性LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setReverseLayout(false);
        mRecyclerView.setLayoutManager(layoutManager);

        // Consecutive rows whose finish dates are equal share one sticky header 35 dp high, and
        // rows are split by 1 px dividers.
        XzTaskStickyDecoration decoration = XzTaskStickyDecoration.Builder
                .init(new XzTaskGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        //获取组名，用于判断是否是同一组
                        return mList.get(position).getFinishdate();
                    }
                })
                .setGroupBackground(Color.parseColor("#fff0f0f0"))
                .setGroupHeight(XzTaskStringUtils.dp2px(35))
                .setDivideColor(Color.parseColor("#ffeeeeee"))
                .setDivideHeight(1)
                .setGroupTextColor(Color.BLACK)
                .setGroupTextSize(XzTaskStringUtils.dp2px(15))
                .setTextSideMargin(XzTaskStringUtils.dp2px(10))
                .build();
        mRecyclerView.addItemDecoration(decoration);

        // The adapter is given the same mList that the requests later clear and refill in place.
        mAdapter = new XzTaskExtraAdapter(getContext(), mList);
        mAdapter.setIXzTaskItemClickListener(new IXzTaskItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {
                // Taps on positions outside the current list are ignored.
                if (mList != null && mList.size() > position) {
                    XzTaskListResp.ListBean bean = mList.get(position);
                    if (bean != null) {
                        // State 0 shows "not started", 1 starts the task, 2 claims the reward, and
                        // 3 shows "completed"; any other value does nothing.
                        if (0 == bean.getTaskstate()) {
                            Toast.makeText(getContext(), "任务未开始", Toast.LENGTH_SHORT).show();
                        } else if (1 == bean.getTaskstate()) {
                            receiveTask(bean);
                        } else if (2 == bean.getTaskstate()) {
                            taskProfit(position, bean);
                        } else if (3 == bean.getTaskstate()) {
                            Toast.makeText(getContext(), "任务已完成", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A null row only shows a data-error toast.
                        Toast.makeText(getContext(), "任务数据异常!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        //设置适配器
        mRecyclerView.setAdapter(mAdapter);
    }
}
