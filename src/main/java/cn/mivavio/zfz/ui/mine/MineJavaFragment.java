/*
 * Runs the personal-center screen: whenever it resumes or is unhidden it posts a signed request
 * for account data. A response with ret_code "1" is stored in mineInfo and bound into the avatar,
 * phone, code, reward and banner views and the optional task entry. The request methods share one
 * pattern: serialize the request object with Gson, sign that same object with RequestSigner, put
 * the signature in the "sppid" header and send the JSON as the only body entry. All clicks arrive
 * in onClick, which routes by view id to Navigator screens, web pages, cache clearing, the version
 * check or logout, and mineInfo stays null until the first successful response.
 */
package cn.mivavio.zfz.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.mivavio.zfz.MainActivity;
import cn.mivavio.zfz.R;
import cn.mivavio.zfz.activity.LoginActivity;
import cn.mivavio.zfz.base.BaseFragment;
import cn.mivavio.zfz.base.MyApplication;
import cn.mivavio.zfz.dialog.MineGuideDialog;
import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.net.NetActionHelper;
import cn.mivavio.zfz.net.request.BaseRequestData;
import cn.mivavio.zfz.net.request.CheckVersionRequest;
import cn.mivavio.zfz.net.request.UserLogoutRequest;
import cn.mivavio.zfz.net.response.CheckVersionResponse;
import cn.mivavio.zfz.net.response.MineInfoResponse;
import cn.mivavio.zfz.net.response.UserLoginResponse;
import cn.mivavio.zfz.net.response.UserLogoutResponse;

import com.google.gson.Gson;
import com.zenreren.libcommon.image.GlideCacheUtil;
import com.zenreren.libcommon.image.JkImageLoader;
import com.zenreren.libcommon.utils.JkStringUtils;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.IJkHttpCallback;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;
import com.zenreren.task.callback.IXzTaskGetNumCallback;
import com.zenreren.task.core.XzTaskInit;

import app.share.common.dialog.ConfirmDialog;
import app.share.common.dialog.UpdateDialog;
import app.share.util.RequestSigner;
import app.share.util.Navigator;
import app.share.util.AppPreferences;
import app.share.util.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 个人中心界面
 */

public class MineJavaFragment extends BaseFragment implements View.OnClickListener {

    /**
     * View references assigned by initViews from the inflated layout; they stay null until
     * onCreateView has run, and bindInfo writes into them directly.
     */
    public ImageView settingIcon/*设置icon*/, messageIcon  /*消息icon*/ ;
    public CardView bannerCard;
    public BGABanner banner;
    public ImageView avatar, badgeImage;
    public TextView phoneText, userNameText, userCodeText, teacherCodeText;
    public TextView todayRewardDesText, todayRewardText, balanceDesText, balanceText, withdrawTotalDesText, withdrawTotalText, withdrawButton;
    public RelativeLayout clearCacheLayout, aboutLayout, versionLayout;
    public RelativeLayout serviceLayout/*联系客服*/, helpLayout, mailLayout/*邮箱*/, inviteLayout/*邀请好友*/,
            feedbackLayout/*问题反馈*/, policyLayout/*隐私政策*/, taskEntryLayout;
    public TextView cacheSizeText, versionText, logoutText, taskText;

    /**
     * 推广奖励布局
     */
    public LinearLayout rewardLayout;
    /**
     * 清除缓存弹框
     */
    public ConfirmDialog clearCacheDialog;
    /**
     * 个人中心数据
     */
    public MineInfoResponse mineInfo;

    /**
     * Showing a fragment that a transaction had hidden does not call onResume, so the data is
     * refreshed here as well; the guide dialog is offered again on every unhide while both
     * MyApplication guide conditions hold.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            requestMineInfo();
            if (MyApplication.showArticleListGuide == 1 && !TextUtils.isEmpty(MyApplication.showArticleListGuideUserCenterPop)) {
                showGuideDialog();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Refreshes on every resume, so returning from any screen opened by onClick reloads the
     * balances and banner.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestMineInfo();
    }

    /**
     * Posts the account-info request; results arrive in the callback and nothing is returned.
     * Example: a reply with ret_code "1" fills every view through bindInfo, while a reply with any
     * other code goes to NetActionHelper and leaves the views as they were.
     */
    public final void requestMineInfo() {
        final BaseRequestData mineRequestData = new BaseRequestData();
        // The JSON body and the signature both come from the same request object, so they describe
        // identical field values.
        String bodyJson = new Gson().toJson(mineRequestData);
        final String sign = RequestSigner.sign(mineRequestData);

        WeakHashMap<String, String> headerMap = new WeakHashMap<>();
        headerMap.put("sppid", sign);

        WeakHashMap<String, String> bodyMap = new WeakHashMap<>();
        // The whole JSON string is the single body entry, stored under an empty key.
        bodyMap.put("", bodyJson);

        JkHttpProcessor.getInstance()
                .post(AppUrl.getHOST() + AppUrl.APP_MINE_INFO, headerMap, bodyMap, new IJkHttpCallback() {
                    @Override
                    public void onReqFailed(String errorMsg) {
                        // Failures are only logged; the screen keeps whatever was bound last.
                        Log.e("Constraints", "个人中心onError: ==========================" + errorMsg);
                    }

                    @Override
                    public void onReqSuccess(String responseJson) {
                        Log.e("Constraints", "个人中心onReqSuccess: ================" + responseJson);

                        // Gson returns null for an empty response body, and the null check below
                        // then skips both branches.
                        mineInfo = new Gson().fromJson(responseJson, MineInfoResponse.class);
                        if (mineInfo != null) {
                            if ("1".equals(mineInfo.getRet_code())) {
                                bindInfo();
                            } else {
                                // Codes other than "1" are handed to NetActionHelper with the host
                                // activity, which getActivity() reports as null once the fragment
                                // is detached.
                                NetActionHelper.getInstance().action(getActivity(), mineInfo);
                            }
                        }
                    }
                });
    }

    /**
     * 请求登出
     */
    public final void requestLogout() {
        final UserLogoutRequest logoutRequest = new UserLogoutRequest();
        String bodyJson = new Gson().toJson(logoutRequest);
        final String sign = RequestSigner.sign(logoutRequest);

        WeakHashMap<String, String> headerMap = new WeakHashMap<>();
        headerMap.put("sppid", sign);

        WeakHashMap<String, String> bodyMap = new WeakHashMap<>();
        bodyMap.put("", bodyJson);

        // Built and signed the same way as the info request, sent to the logout endpoint.
        JkHttpProcessor.getInstance()
                .post(AppUrl.getHOST() + AppUrl.APP_USER_LOGOUT, headerMap, bodyMap, new IJkHttpCallback() {
                    @Override
                    public void onReqFailed(String errorMsg) {
                        // A failure shows the error text and leaves the user logged in.
                        JkToastUtils.showCenterToast("退出登录失败:" + errorMsg);
                    }

                    @Override
                    public void onReqSuccess(String responseJson) {

                        UserLogoutResponse response = new Gson().fromJson(responseJson, UserLogoutResponse.class);
                        // Only ret_code "1" logs the user out locally; any other code is dropped
                        // without a message.
                        if ("1".equals(response.getRet_code())) {
                            logoutUser();
                        }
                    }
                });
    }

    /**
     * Clears the stored user before navigating because openLoginOrMain reads UserManager to choose
     * the destination; swapping the calls would decide from the old session.
     */
    public final void logoutUser() {
        UserManager.getInstance().clearUserInfo();
        openLoginOrMain();
    }

    /**
     * Chooses the login screen when login is required and guest mode is off, and the main screen
     * in every other case.
     */
    public final void openLoginOrMain() {
        if (UserManager.getInstance().isLoginRequired() && !UserManager.getInstance().isGuestMode()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK discards the current task, so Back cannot return
            // to this screen after logout.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Needs a non-null mineInfo and a completed initViews. It first saves the phone and teacher
     * code in UserManager and the withdraw-history URL in AppPreferences, then writes each field
     * into its view, turning possibly null values into text with + "".
     */
    public final void bindInfo() {
        UserManager.getInstance().setUserPhone(mineInfo.getUserPhone());
        UserManager.getInstance().setTeacherCode(mineInfo.getTeacherCode());

        AppPreferences.setWithdrawHistoryUrl(mineInfo.getWithDrawHistoryPageUrl());

        // The badge is hidden on every bind and nothing here shows it again.
        badgeImage.setVisibility(View.GONE);
        // showCpa 是否显示刷任务 1显示 其他不显示
        if(!TextUtils.isEmpty(mineInfo.getShowCpa()) && "1".equals(mineInfo.getShowCpa())){
            // The task SDK is initialized with user id, producer code and channel before hasTask
            // queries it; the entry becomes visible on yes and hidden on no. When showCpa is not
            // "1" the entry keeps its current visibility.
            XzTaskInit.get().initAppTask(MyApplication.getSingleton(), UserManager.getInstance().getUserId(), MyApplication.getSingleton().getResources().getString(R.string.task_producer_code),
                    JkStringUtils.getAppChannel());
            XzTaskInit.get().hasTask(new IXzTaskGetNumCallback() {
                @Override
                public void yes(int code, int num, int limitedNum) {
                    taskEntryLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void no(int code, String errMsg) {
                    taskEntryLayout.setVisibility(View.GONE);
                }
            });
        }

        JkImageLoader.getInstance().loadCircleImageNet(avatar, mineInfo.getUserIcon());
        Log.i("TAG", "个人:" + mineInfo.getUserPhone());
        // An empty phone and one containing "绑定" both show the bind link in color #E4317B. Its
        // click builds a login response from the stored token and user id, where + "" turns a null
        // value into the text "null", and opens phone binding with type 2.
        if (TextUtils.isEmpty(mineInfo.getUserPhone())) {
            phoneText.setText("绑定>>");
            phoneText.setTextColor(Color.parseColor("#E4317B"));
            phoneText.setOnClickListener((View view) -> {
                UserLoginResponse loginResponse = new UserLoginResponse();
                loginResponse.setToken(UserManager.getInstance().getToken() + "");
                loginResponse.setUserid(UserManager.getInstance().getUserId() + "");
                Navigator.getInstance().openBindPhoneWithType(getActivity(), loginResponse, 2);
            });
        } else {
            if (mineInfo.getUserPhone().contains("绑定")) {
                phoneText.setText("绑定>>");
                phoneText.setTextColor(Color.parseColor("#E4317B"));
                phoneText.setOnClickListener((View view) -> {
                    UserLoginResponse loginResponse = new UserLoginResponse();
                    loginResponse.setToken(UserManager.getInstance().getToken() + "");
                    loginResponse.setUserid(UserManager.getInstance().getUserId() + "");
                    Navigator.getInstance().openBindPhoneWithType(getActivity(), loginResponse, 2);
                });
            } else {
                // A real number is shown as plain text in color #333333.
                phoneText.setTextColor(Color.parseColor("#333333"));
                phoneText.setText(mineInfo.getUserPhone() + "");

            }
        }
        userNameText.setText(mineInfo.getUserName());

        userCodeText.setText("我的ID：" + mineInfo.getUserCode());
        // An empty teacher code or "0" counts as none and shows the prompt, the same test onClick
        // applies before opening the bind-teacher screen.
        if (TextUtils.isEmpty(mineInfo.getTeacherCode()) || "0".equals(mineInfo.getTeacherCode())) {
            teacherCodeText.setText("填写邀请码>>");
        } else {
            teacherCodeText.setText("师傅ID：" + mineInfo.getTeacherCode());
        }

        todayRewardDesText.setText(mineInfo.getTodayRewardDes() + "");
        // One UnderlineSpan instance is applied to all three amount strings, each over its full
        // length; if getTodayReward() yields "3.5", the span covers offsets 0 to 3.
        UnderlineSpan underlineSpan = new UnderlineSpan();

        String todayRewardStr = mineInfo.getTodayReward() + "";
        SpannableString todayRewardSpannableString = new SpannableString(todayRewardStr);
        todayRewardSpannableString.setSpan(underlineSpan, 0, todayRewardStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        todayRewardText.setText(todayRewardSpannableString);

        balanceDesText.setText(mineInfo.getBalanceDes() + "");
        String balanceStr = mineInfo.getBalance() + "";
        SpannableString balanceSpannableString = new SpannableString(balanceStr);
        balanceSpannableString.setSpan(underlineSpan, 0, balanceStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        balanceText.setText(balanceSpannableString);

        withdrawTotalDesText.setText(mineInfo.getWithdrawTotalDes() + "");
        String withdrawTotalStr = mineInfo.getWithdrawTotal() + "";
        SpannableString withdrawTotalSpannableString = new SpannableString(withdrawTotalStr);
        withdrawTotalSpannableString.setSpan(underlineSpan, 0, withdrawTotalSpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        withdrawTotalText.setText(withdrawTotalSpannableString);

        // The banner card is shown and filled only when the list has at least one entry; a missing
        // or empty list hides it.
        if (mineInfo != null && mineInfo.getBanner() != null && mineInfo.getBanner().size() > 0) {
            if (bannerCard.getVisibility() != View.VISIBLE) {
                bannerCard.setVisibility(View.VISIBLE);
            }
            initBanner(mineInfo.getBanner());
        } else {
            bannerCard.setVisibility(View.GONE);
        }
    }

    /**
     * Builds parallel lists indexed by banner position: image URLs to display, one empty tip per
     * image so both lists given to setData have the same length, and types and open URLs that the
     * click delegate reads back.
     */
    public final void initBanner(List<MineInfoResponse.BannerBean> bannerBeans) {
        List<String> imageList = new ArrayList<>();
        List<String> tips = new ArrayList<>();
        List<String> typeList = new ArrayList<>();
        List<String> openurlList = new ArrayList<>();
        for (MineInfoResponse.BannerBean bannerBean : bannerBeans) {
            imageList.add(bannerBean.getImage() + "");
            tips.add("");
            typeList.add(bannerBean.getType());
            openurlList.add(bannerBean.getOpenurl() + "");
        }

        // A single image stays still; two or more images rotate automatically.
        if (bannerBeans.size() == 1) {
            banner.setAutoPlayAble(false);
        } else {
            banner.setAutoPlayAble(true);
        }

        banner.setData(imageList, tips);
        // The size checks keep position inside the lists built above before the URL at that index
        // is opened, and the page opens only while the activity exists and is not finishing.
        banner.setDelegate((BGABanner.Delegate<ImageView, String>) (banner, itemView, model, position) -> {
            if (typeList != null && typeList.size() > position)
                if (openurlList != null && openurlList.size() > position)
                    // every banner type opens its url in the web view
                    switch (typeList.get(position)) {
                        default:
                            if (getActivity() != null && !getActivity().isFinishing())
                                Navigator.getInstance().openWebView(getActivity(), openurlList.get(position) + "");
                            break;
                    }
        });
        // Each entry of imageList arrives as model and is loaded as a network image into that
        // page's ImageView.
        banner.setAdapter((BGABanner.Adapter<ImageView, String>) (banner, itemView, model, position) -> {
            JkImageLoader.getInstance().loadImageNet(itemView, model);
        });
    }

    /**
     * Appending "" turns a null type into the string "null", which falls to default like any other
     * unknown value; only "share" and "invite" open their fixed main-tab routes.
     */
    public final void openShareOrInvite(String optType) {
        switch (optType + "") {
            case "share":/*分享赚*/
                Navigator.getInstance().openMainTab(getActivity(), "main/tabs/zhuanfa", true);
                break;
            case "invite":/*邀请好友*/
                Navigator.getInstance().openMainTab(getActivity(), "main/tabs/shoutu", true);
                break;
            default:
                break;
        }
    }

    /**
     * Views are found and wired here before any data exists; their content arrives later from
     * requestMineInfo via onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_userself, container, false);
        initViews(view);
        return view;
    }

    /**
     * Assigns every view field and registers this fragment as the click listener for each tappable
     * view, so every tap ends up in onClick.
     */
    public final void initViews(View view) {

        settingIcon = view.findViewById(R.id.settingIcon);
        settingIcon.setOnClickListener(this);
        messageIcon = view.findViewById(R.id.messageIcon);
        messageIcon.setOnClickListener(this);
        bannerCard = view.findViewById(R.id.bannerCard);
        banner = view.findViewById(R.id.banner);

        avatar = view.findViewById(R.id.avatar);
        phoneText = view.findViewById(R.id.phoneText);
        userNameText = view.findViewById(R.id.userNameText);
        badgeImage = view.findViewById(R.id.badgeImage);
        userCodeText = view.findViewById(R.id.userCodeText);
        teacherCodeText = view.findViewById(R.id.teacherCodeText);
        teacherCodeText.setOnClickListener(this);
        todayRewardDesText = view.findViewById(R.id.todayRewardDesText);
        todayRewardText = view.findViewById(R.id.todayRewardText);
        withdrawButton = view.findViewById(R.id.withdrawButton);
        withdrawButton.setOnClickListener(this);
        balanceDesText = view.findViewById(R.id.balanceDesText);
        balanceText = view.findViewById(R.id.balanceText);
        withdrawTotalDesText = view.findViewById(R.id.withdrawTotalDesText);
        withdrawTotalText = view.findViewById(R.id.withdrawTotalText);
        rewardLayout = view.findViewById(R.id.rewardLayout);
        rewardLayout.setOnClickListener(this);
        clearCacheLayout = view.findViewById(R.id.clearCacheLayout);
        aboutLayout = view.findViewById(R.id.aboutLayout);
        versionLayout = view.findViewById(R.id.versionLayout);
        serviceLayout = view.findViewById(R.id.callServerLayout);
        helpLayout = view.findViewById(R.id.helpLayout);
        inviteLayout = view.findViewById(R.id.inviteLayout);
        mailLayout = view.findViewById(R.id.emailLayout);
        policyLayout = view.findViewById(R.id.policyLayout);
        cacheSizeText = view.findViewById(R.id.cacheSizeText);
        versionText = view.findViewById(R.id.versionText);
        logoutText = view.findViewById(R.id.logoutText);
        feedbackLayout = view.findViewById(R.id.feedbackLayout);
        taskEntryLayout = view.findViewById(R.id.taskEntryLayout);
        taskText = view.findViewById(R.id.taskText);


        // The Glide cache size is measured once when the view is built; the clear-cache action
        // later overwrites this label directly.
        String cacheSize = GlideCacheUtil.getInstance().getCacheSize(getActivity());
        cacheSizeText.setText(cacheSize);

        // The version label is the app channel followed by a fixed suffix.
        versionText.setText(JkStringUtils.getAppChannel() + " -v1.1.6");

        clearCacheLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        mailLayout.setOnClickListener(this);
        policyLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        taskText.setOnClickListener(this);
        view.findViewById(R.id.leftLayout).setOnClickListener(this);
        view.findViewById(R.id.rightLayout).setOnClickListener(this);
        view.findViewById(R.id.callLayout).setOnClickListener(this);

    }

    /**
     * Routes each registered view by id. Handlers that read mineInfo or a stored URL do nothing
     * when it is missing, so such taps before the first successful load have no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rewardLayout: {/*推广奖励*/
                if (mineInfo != null && !TextUtils.isEmpty(mineInfo.getRewardPageUrl())) {
                    Navigator.getInstance().openWebView(getActivity(), mineInfo.getRewardPageUrl());
                }

                break;
            }
            case R.id.withdrawButton: {/*提现*/
                if (mineInfo != null && !TextUtils.isEmpty(mineInfo.getWithDrawPageUrl())) {
                    Navigator.getInstance().openWebView(getActivity(), mineInfo.getWithDrawPageUrl());
                }

                break;
            }
            case R.id.clearCacheLayout: {/*清除缓存*/
                // A new dialog is built on each tap and kept in the field so its own callbacks can
                // dismiss it.
                clearCacheDialog =
                        new ConfirmDialog(getActivity(), "确认清除缓存", "确认", "取消", new ConfirmDialog.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                clearCacheDialog.dismiss();

                                // After clearing, the label is set to "0B" rather than measured
                                // again.
                                GlideCacheUtil.getInstance().clearImageAllCache(getActivity());
                                cacheSizeText.setText("0B");
                                JkToastUtils.showCenterToast("清理缓存成功!");
                            }

                            @Override
                            public void onCancel() {
                                clearCacheDialog.dismiss();
                            }
                        });
                clearCacheDialog.show();
                break;
            }
            case R.id.aboutLayout: {
                Navigator.getInstance().openAboutUs(getActivity());

                break;
            }
            case R.id.versionLayout: {/*检查更新*/
                checkVersion();
                break;
            }
            case R.id.callServerLayout: {/*我的*/
                Navigator.getInstance().openMineInfo(getActivity());

                break;
            }
            case R.id.messageIcon: {/*消息*/

                // Opens the QR-code invite screen only while the activity exists and is not
                // finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Navigator.getInstance().openQRCodeInvite(getActivity());
                }
                break;
            }
            case R.id.settingIcon: {/*设置*/
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Navigator.getInstance().openSetting(getActivity());
                }


                break;
            }
            case R.id.helpLayout: {
                // The help row opens the agreement URL saved in AppPreferences, if one is set.
                String agreementUrl = AppPreferences.getAgreementUrl();
                if (!TextUtils.isEmpty(agreementUrl)) {
                    Navigator.getInstance().openWebView(getActivity(), agreementUrl);
                }

                break;
            }
            case R.id.inviteLayout: {/*修改密码*/
                // Opens the change-password screen.
                Navigator.getInstance().openChangePwd(getActivity());

                break;
            }
            case R.id.emailLayout: {/*邮箱*/
                // This row opens the about-us URL from AppPreferences when one is present.
                String aboutUsUrl = AppPreferences.getAboutUsUrl();
                if (!TextUtils.isEmpty(aboutUsUrl)) {
                    Navigator.getInstance().openWebView(getActivity(), aboutUsUrl);
                }

                break;
            }
            case R.id.policyLayout: {/*隐私政策*/
                // Opens the feedback screen.
                Navigator.getInstance().openFeedBack(getActivity());
                break;
            }
            case R.id.feedbackLayout: {/*问题反馈*/
                // Opens the collection list.
                Navigator.getInstance().openCollectionList(getActivity());
                break;
            }
            case R.id.logoutText: {/*退出登录*/

                // Local state is cleared only after the server confirms, inside requestLogout's
                // callback.
                requestLogout();
                break;
            }
            case R.id.leftLayout: {

                // The left and right cards each carry an action whose optType openShareOrInvite
                // maps to a main tab.
                if (mineInfo != null && mineInfo.getLeftAct() != null) {

                    openShareOrInvite(mineInfo.getLeftAct().getOptType());
                }
                break;
            }
            case R.id.rightLayout: {
                if (mineInfo != null && mineInfo.getRightAct() != null) {

                    openShareOrInvite(mineInfo.getRightAct().getOptType());
                }
                break;
            }
            case R.id.teacherCodeText: {
                // The tap opens teacher binding only while no teacher code is set; once one is
                // bound the tap does nothing.
                if (mineInfo != null && (TextUtils.isEmpty(mineInfo.getTeacherCode()) || "0".equals(mineInfo.getTeacherCode()))) {
                    Navigator.getInstance().openBindTeacher(getActivity());
                }
                break;
            }
            case R.id.callLayout: {
                // Opens the students page URL from mineInfo when it is present and the activity is
                // alive.
                if (mineInfo != null && !TextUtils.isEmpty(mineInfo.getStudentsUrl()) && getActivity() != null && !getActivity().isFinishing()) {
                    Navigator.getInstance().openWebView(getActivity(), mineInfo.getStudentsUrl());
                }
                break;
            }
            case R.id.taskText: {
                // Hands off to the task SDK's own list screen.
                XzTaskInit.get().openTaskListActivity(getActivity());
                break;
            }
            default:
        }
    }

    /**
     * Asks the server whether a newer build exists, with position set to 0, using the same Gson,
     * signature and header pattern as requestMineInfo.
     */
    public final void checkVersion() {
        final CheckVersionRequest requestData = new CheckVersionRequest();
        requestData.setPosition(0);
        String bodyJson = new Gson().toJson(requestData);
        final String sign = RequestSigner.sign(requestData);

        WeakHashMap<String, String> headerMap = new WeakHashMap<>();
        headerMap.put("sppid", sign);

        WeakHashMap<String, String> bodyMap = new WeakHashMap<>();
        bodyMap.put("", bodyJson);

        JkHttpProcessor.getInstance()
                .post(AppUrl.getHOST() + AppUrl.APP_CHECK_VERSION, headerMap, bodyMap, new IJkHttpCallback() {
                    @Override
                    public void onReqFailed(String errorMsg) {
                        JkToastUtils.showCenterToast("检查更新失败:" + errorMsg);
                    }

                    @Override
                    public void onReqSuccess(String responseJson) {

                        CheckVersionResponse response = new Gson().fromJson(responseJson, CheckVersionResponse.class);
                        if ("1".equals(response.getRet_code())) {
                            // An isupdate of 1 builds UpdateDialog from the response and shows it
                            // only if the activity exists and is not finishing; any other value
                            // shows the up-to-date toast. A ret_code other than "1" goes to
                            // NetActionHelper instead.
                            if (response.getIsupdate() == 1) {//有新版本
                                if (getActivity() != null) {
                                    UpdateDialog dialog = new UpdateDialog(getActivity(), response);
                                    if (!getActivity().isFinishing()) {
                                        dialog.show();
                                    }
                                }
                            } else {
                                JkToastUtils.showCenterToast("当前已是最新版本");
                            }

                        } else {
                            NetActionHelper.getInstance().action(getActivity(), response);
                        }
                    }
                });
    }

    /**
     * The guide is offered here on first view creation and on later unhides in onHiddenChanged,
     * under the same two conditions: showArticleListGuide equal to 1 and a non-empty user-center
     * pop value.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (MyApplication.showArticleListGuide == 1 && !TextUtils.isEmpty(MyApplication.showArticleListGuideUserCenterPop)) {
            showGuideDialog();
        }
    }

    /**
     * Adds MineGuideDialog through the child fragment manager. commitAllowingStateLoss lets the
     * add go through even after state is saved, where commit would throw, and every Throwable is
     * caught and printed so a failed display never propagates. Each call adds a new instance under
     * the same tag.
     */
    public final void showGuideDialog() {
        try {
            MineGuideDialog mineGuideDialog = new MineGuideDialog();
            if (getChildFragmentManager() != null) {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.add(mineGuideDialog, "mineGuideDialog");
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
