/*
 * Shows the activity-notice list. onCreateView builds the list and at once posts a signed request,
 * and a successful response is parsed into noticeResponse, whose active entries become the
 * adapter's rows. noticeResponse is shared between the network callback and the item click
 * handler, which looks up the tapped entry by position and opens its URL in a web view when its
 * open type is inWeb. A response whose ret_code is not "1" is handed to NetActionHelper instead.
 */
package cn.mivavio.zfz.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Constraints;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.share.util.Navigator;
import app.share.util.RequestSigner;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.adapter.ActiveRecyclerAdapter;
import cn.mivavio.zfz.base.BaseFragment;
import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.net.NetActionHelper;
import cn.mivavio.zfz.net.request.BaseRequestData;
import cn.mivavio.zfz.net.response.ActiveNoticeResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zenreren.libnetwork.callback.IJkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 活动通知
 */
public class ActiveFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 通用
     */
    public TextView titleView;

    /**
     * 活动通知
     */
    public RecyclerView recyclerView;
    public ActiveRecyclerAdapter adapter;
    public ActiveNoticeResponse noticeResponse;


    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_active, container, false);

        // initViews must run before the request so that the adapter exists by the time the success
        // callback calls fillAdapter.
        initViews(view);
        requestActiveNotice();

        return view;
    }

    public final void initViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        //title
        titleView.setText("活动通知");

        recyclerView = view.findViewById(2131231207);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts empty; rows appear only once fillAdapter runs.
        adapter = new ActiveRecyclerAdapter(R.layout.item_active_notice);
        //点击
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The size check covers taps that land before any response has arrived; with 2
                // active entries, a tap at position 2 does nothing.
                if (noticeResponse != null && noticeResponse.getActive() != null && noticeResponse.getActive().size() > position) {
                    String openType = noticeResponse.getActive().get(position).getOpenType();
                    // Appending "" turns a null openType into the string "null", so the switch
                    // matches no case instead of throwing; open types other than "inWeb" are
                    // ignored.
                    switch (openType + "") {
                        case "inWeb":
                            Navigator.getInstance().openWebView(getActivity(), noticeResponse.getActive().get(position).getUrl());
                            break;
                    }
                }

            }
        });
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onClick( View v) {

    }


    public final void requestActiveNotice() {
        BaseRequestData request = new BaseRequestData();
        String json = new Gson().toJson(request);
        // The sppid header carries a signature of the same request object that is serialized into
        // the body, so both come from this one instance.
        String sign = RequestSigner.sign(request);
        Map<String, String> header = new WeakHashMap<>();
        header.put("sppid", sign);

        Map<String, String> params = new WeakHashMap<>();
        // The whole JSON request travels as the single params entry.
        params.put("", json);
        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.ACTIVE_NOTICE_LIST, header, params, new IJkHttpCallback() {
            @Override
            public void onReqFailed(String errorMsg) {
                Log.e(Constraints.TAG, "活动onError: ==========================" + errorMsg);
            }

            @Override
            public void onReqSuccess(String result) {
                Log.e(Constraints.TAG, "活动onReqSuccess: =============" + result);
                // noticeResponse is replaced on every parsed success callback, even when ret_code
                // is not "1", and the click handler reads whatever this parse produced.
                noticeResponse = new Gson().fromJson(result, ActiveNoticeResponse.class);
                if (noticeResponse != null) {
                    if ("1".equals(noticeResponse.getRet_code())) {
                        fillAdapter();
                    } else {
                        //统一处理
                        NetActionHelper.getInstance().action(getActivity(), noticeResponse);
                    }
                }
            }
        });
    }

    public final void fillAdapter() {
        // setList replaces the adapter's rows with the active list, so a repeated request shows
        // the newest set rather than adding to the old one.
        adapter.setList(noticeResponse.getActive());

    }


}
