/*
 * Hosts the forwarding screen: a bar of four function entries configured by the server, a new-user
 * rule button, a feedback button and a container for child fragments. onCreateView inflates the
 * layout and prepares the child fragment list and manager. onViewCreated then requests the top
 * functions, and every outcome ends in bindViews. bindViews looks up the views, routes their
 * clicks to onClick, applies the server titles and visibility, shows tab 0 and requests the
 * new-user rule. That rule request shows or hides the rule button and stores the text the rule
 * dialog displays. Because switchTab relies on setupFragments, the onCreateView step must come
 * before any top-function response is handled.
 */
package cn.mivavio.zfz.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.share.util.AppPreferences;
import app.share.util.Navigator;
import app.share.util.RequestSigner;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.base.BaseFragment;
import cn.mivavio.zfz.dialog.NewUserRuleDialog;
import cn.mivavio.zfz.model.ZfTopFunctionModel;
import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.net.request.BaseRequestData;
import cn.mivavio.zfz.net.response.NewUserRulesResponse;
import cn.mivavio.zfz.net.response.ZfTopFunctionResponse;
import cn.mivavio.zfz.ui.zhuanfa.ZhuanFaFragment;

import com.google.gson.Gson;
import com.zenreren.libcommon.utils.JkLogUtils;
import com.zenreren.libnetwork.callback.JkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 转发页面Fragment
 */
public class ZFFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Assigned in bindViews and then updated by the rule response, so it is null until the first
     * top-function response has been handled.
     */
    public ImageView ruleButton;
    public RelativeLayout uploadArticleLayout;
    public RelativeLayout signCommentLayout;
    public RelativeLayout qrCodeInviteLayout;
    public RelativeLayout drawMoneyLayout;
    public ImageView feedbackButton;
    /**
     * Holds the rule text only after a successful response with isShowRule equal to 1 and
     * non-empty contents. showNewUserRuleDialog does nothing while it is empty.
     */
    public String newUserRuleContent = null;
    public List<Fragment> fragments = new ArrayList<>();
    public FragmentManager childFragmentManager;
    /**
     * Index into fragments of the child fragment being shown. The value -1 means none has been
     * shown yet, so switchTab has nothing to hide.
     */
    public int currentIndex = -1;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xq_fragment_zf, container, false);

        // Must run before bindViews, because switchTab uses both childFragmentManager and the
        // fragments list.
        setupFragments();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 请求顶部功能
        fetchTopFunctions(view);
    }

    /**
     * 更新顶部功能
     */
    public final void setTopFunctions(View view, List<ZfTopFunctionModel> list) {
        // A null list and an empty list both bind with null, which leaves the layout's default
        // titles and visibility in place.
        if (list == null || list.size() == 0) {
            bindViews(view, null);
        } else {
            bindViews(view, list);
        }
    }

    /**
     * 请求顶部功能
     */
    public final void fetchTopFunctions(View view) {
        BaseRequestData request = new BaseRequestData();
        String json = new Gson().toJson(request);
        String sign = RequestSigner.sign(request);
        WeakHashMap<String, String> header = new WeakHashMap<>();
        header.put("sppid", sign);

        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("", json);

        JkHttpProcessor.getInstance()
                .post(AppUrl.getHOST() + AppUrl.ZF_FUNCTION, header, params, new JkHttpCallback<ZfTopFunctionResponse>() {
                    @Override
                    public void onReqSuc(ZfTopFunctionResponse response) {
                        // A null response, a non-"1" code and a request failure all still call
                        // setTopFunctions. The views are therefore always bound, click handlers
                        // are attached and the rule request is made.
                        if (response != null) {
                            if ("1".equals(response.getRet_code())) {
                                setTopFunctions(view,response.getSceneList());
                            } else {
                                setTopFunctions(view,null);
                            }
                        } else {
                            setTopFunctions(view,null);
                        }
                    }

                    @Override
                    public void onReqFail(String msg) {
                        JkLogUtils.i("TAG", "请求顶部功能失败:" + msg);
                        setTopFunctions(view, null);
                    }
                });
    }


    /**
     * Uses the same signing and posting scheme as fetchTopFunctions. The result only controls the
     * visibility of ruleButton and the stored rule text.
     */
    public final void fetchNewUserRule() {
        BaseRequestData requestData = new BaseRequestData();
        String json = new Gson().toJson(requestData);
        String sign = RequestSigner.sign(requestData);

        WeakHashMap<String, String> header = new WeakHashMap<>();
        header.put("sppid", sign);

        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("", json);

        JkHttpProcessor.getInstance()
                .post(AppUrl.getHOST() + AppUrl.NEW_USER_RULE, header, params, new JkHttpCallback<NewUserRulesResponse>() {
                    @Override
                    public void onReqSuc(NewUserRulesResponse response) {
                        if (response != null) {
                            if ("1".equals(response.getRet_code())) {
                                // The button becomes visible only when ret_code is "1", isShowRule
                                // is 1 and the contents are non-empty. Every other branch,
                                // including failure, hides it.
                                if (response.getIsShowRule() == 1) {
                                    if (!TextUtils.isEmpty(response.getContents())) {
                                        ruleButton.setVisibility(View.VISIBLE);
                                        newUserRuleContent = response.getContents();
                                    } else {
                                        ruleButton.setVisibility(View.GONE);
                                    }
                                } else {
                                    ruleButton.setVisibility(View.GONE);
                                }
                            } else {
                                ruleButton.setVisibility(View.GONE);
                            }
                        } else {
                            ruleButton.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onReqFail(String msg) {
                        JkLogUtils.i("TAG", "新用户规则请求失败 = " + msg);

                        ruleButton.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * The dialog is added through the child fragment manager under a fixed tag.
     * commitAllowingStateLoss lets the transaction commit even after the host's state has been
     * saved. Any Exception, Error or other Throwable is caught and its stack trace printed instead
     * of propagating out of the click handler.
     */
    public final void showNewUserRuleDialog() {
        try {
            if (!TextUtils.isEmpty(newUserRuleContent)) {
                NewUserRuleDialog dialog = new NewUserRuleDialog();
                Bundle bundle = new Bundle();
                bundle.putString("content", newUserRuleContent);
                dialog.setArguments(bundle);
                if (childFragmentManager != null) {
                    FragmentTransaction ft = childFragmentManager.beginTransaction();
                    ft.add(dialog, "newUserRuleDialog");
                    ft.commitAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. The sign-comment and withdraw entries open a web
        // view only when a non-empty URL is stored in AppPreferences. The btn_close id belongs to
        // the feedback button, which opens feedback only while the activity exists and is not
        // finishing.
        switch (v.getId()) {
            case R.id.ruleButton:
                showNewUserRuleDialog();
                break;
            case R.id.btnUploadArticle:
                Navigator.getInstance().openUploadArticle(getActivity());
                break;
            case R.id.btnSignComment:
                String url = AppPreferences.getSignPageUrl();
                if (!TextUtils.isEmpty(url)) {
                    Navigator.getInstance().openWebView(getActivity(), url);
                }
                break;
            case R.id.btnQRCodeInvite:
                Navigator.getInstance().openQRCodeInvite(getActivity());
                break;
            case R.id.btnDrawMoney:
                String withdrawUrl = AppPreferences.getWithdrawUrl();
                if (!TextUtils.isEmpty(withdrawUrl)) {
                    Navigator.getInstance().openWebView(getActivity(), withdrawUrl);
                }
                break;
            case R.id.btn_close:
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Navigator.getInstance().openFeedBack(getActivity());
                }
                break;
        }
    }

    // 绑定顶部功能区控件
    public final void bindViews(View view, List<ZfTopFunctionModel> dataList) {
        // 新用户规则
        ruleButton = view.findViewById(R.id.ruleButton);
        // The rule button starts with whatever visibility the layout gives it, until
        // fetchNewUserRule at the end of this method changes it.
        ruleButton.setOnClickListener(this);
        // 设置发布
        uploadArticleLayout = view.findViewById(R.id.btnUploadArticle);
        // 签到评论
        signCommentLayout = view.findViewById(R.id.btnSignComment);
        // 二维码邀请
        qrCodeInviteLayout = view.findViewById(R.id.btnQRCodeInvite);
        // 提现
        drawMoneyLayout = view.findViewById(R.id.btnDrawMoney);
        //顶部功能区点击事件
        uploadArticleLayout.setOnClickListener(this);
        signCommentLayout.setOnClickListener(this);
        qrCodeInviteLayout.setOnClickListener(this);
        drawMoneyLayout.setOnClickListener(this);

        TextView uploadArticleName = view.findViewById(R.id.uploadProductName);
        TextView signCommentName = view.findViewById(R.id.signCommentName);
        TextView qrCodeInviteName = view.findViewById(R.id.qrCodeInviteName);
        TextView drawMoneyName = view.findViewById(R.id.drawMoneyName);
        FrameLayout frameLayout = view.findViewById(R.id.frameLayout);
        // 服务端下发的功能名称与显示
        TextView[] functionNames = {uploadArticleName, signCommentName, qrCodeInviteName, drawMoneyName};
        RelativeLayout[] functionLayouts = {uploadArticleLayout, signCommentLayout, qrCodeInviteLayout, drawMoneyLayout};
        // Server item i is mapped onto fixed slot i, and the loop stops at the shorter of the list
        // and the four slots. For example, six items fill all four slots and the extra two are
        // ignored. Two items set only the upload and sign slots, and the other two keep their
        // layout defaults. A show value of 1 makes a slot visible; any other value hides it.
        for (int i = 0; dataList != null && i < dataList.size() && i < functionNames.length; i++) {
            functionNames[i].setText(dataList.get(i).getTitle());
            functionLayouts[i].setVisibility(dataList.get(i).getShow() == 1 ? View.VISIBLE : View.GONE);
        }

        // 反馈按钮
        feedbackButton = view.findViewById(R.id.btn_close);
        // After the feedback button is wired, the method shows tab 0 and then requests the
        // new-user rule. Each call to bindViews therefore triggers a fresh rule request.
        feedbackButton.setOnClickListener(this);

        // 设置默认显示哪个功能
        switchTab(0);

        //新用户规则
        fetchNewUserRule();
    }

    /**
     * Only one child fragment is added, so 0 is the only index switchTab can use without going out
     * of range.
     */
    public final void setupFragments() {
        fragments.add(new ZhuanFaFragment());
        childFragmentManager = getChildFragmentManager();
    }

    /**
     * 切换Tab
     */
    public final void switchTab(int index) {
        // When index equals currentIndex, the transaction is begun but nothing is committed. For
        // the first call, switchTab(0) with currentIndex -1 hides nothing, adds and shows fragment
        // 0 in frameLayout, and sets currentIndex to 0. A repeated switchTab(0) then changes
        // nothing.
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        if (currentIndex != index) {
            if (currentIndex != -1) {
                fragmentTransaction.hide(fragments.get(currentIndex));
            }
            // A fragment is added to the container only once. Later switches to it just show it
            // again, and the previously current fragment is hidden rather than removed.
            if (!fragments.get(index).isAdded()) {
                fragmentTransaction.add(R.id.frameLayout, fragments.get(index))
                        .show(fragments.get(index)).commitAllowingStateLoss();
            } else {
                fragmentTransaction.show(fragments.get(index)).commitAllowingStateLoss();
            }
            currentIndex = index;
        }
    }
}
