/*
 * Fetches the list of invite QR code designs from the server when the view is created, shows each
 * design as a tab and a ViewPager page, and shares a snapshot of the visible page to QQ or Qzone.
 * initViews registers on the event bus, binds the views and calls fetchShareQrCodes. A successful
 * response fills invCodeList and calls setupTabs, which builds the pager adapter over that same
 * list. shareQrCode and uploadShareTarget both read the pager's current item and the adapter, so
 * they only work once setupTabs has run. EventCreateQrCodeResult events, posted from the network
 * callback and from the adapter, enable or disable the share button.
 */
package cn.mivavio.zfz.ui.inv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.base.BaseFragment;
import cn.mivavio.zfz.model.InvCodeModel;
import cn.mivavio.zfz.model.event.EventCreateQrCodeResult;
import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.net.NetActionHelper;
import cn.mivavio.zfz.net.request.ShareInfoRequest;
import cn.mivavio.zfz.net.request.ShareInvCodeUploadRequest;
import cn.mivavio.zfz.net.response.ShareSTCodeResponse;
import cn.mivavio.zfz.share.ui.ShareQQDialogWithCallback;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.zenreren.libcommon.image.JkImageLoader;
import com.zenreren.libcommon.utils.JkEventBus;
import com.zenreren.libcommon.utils.JkImageUtils;
import com.zenreren.libcommon.utils.JkLogUtils;
import com.zenreren.libcommon.utils.JkPixUtils;
import com.zenreren.libcommon.utils.JkQRCodeUtil;
import com.zenreren.libcommon.utils.JkToastUtils;
import com.zenreren.libnetwork.callback.JkHttpCallback;
import com.zenreren.libnetwork.convert.impl.JsonConvertImpl;
import com.zenreren.libnetwork.processor.impl.JkHttpProcessor;

import app.log.LogUtilsKt;
import app.share.ShareHelper;
import app.share.util.AesUtil;
import app.share.util.AppPreferences;
import app.share.util.RequestSigner;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the invite QR code images that can be shared to QQ.
 */
public final class InvImageCodeQQFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Maps a view id to the View found for it under this fragment's root; it is created lazily by
     * _$_findCachedViewById and emptied when the view is destroyed.
     */
    public HashMap _$_findViewCache;
    public ImageView leftArrowView;
    public ImageView rightArrowView;
    /**
     * Shown while the code list is being fetched and hidden by both network callbacks, whether the
     * request succeeded or failed.
     */
    public ProgressBar loadingBar;
    public TabLayout tabLayout;
    public MaterialButton shareButton;
    public ViewPager viewPager;
    /**
     * Starts as an empty list in initViews and is appended to from the server response; the pager
     * adapter is given this same list object, so fragment and adapter index into one shared list.
     */
    public List<InvCodeModel> invCodeList;
    //适配器
    public InvCodePagerAdapter pagerAdapter;

    /**
     * Runs on the main thread for every EventCreateQrCodeResult posted on the bus, including the
     * failure events posted by this fragment's own fetch callback and by the pager adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void createQrCodeResult(EventCreateQrCodeResult event) {
        // A null event is ignored; otherwise the share button is enabled exactly when the event
        // reports success, so any failure event disables sharing.
        if (event != null) {
            MaterialButton btn = this.shareButton;
            if (btn != null) {
                btn.setEnabled(event.isCreateCodeSuccess());
                return;
            }
            // Throws Kotlin's UninitializedPropertyAccessException if an event arrives before
            // initViews has bound the button.
            Intrinsics.throwUninitializedPropertyAccessException("mShareButton");
            throw null;
        }
    }

    /**
     * Handles the three views given this listener in initViews: the two arrows page through the
     * codes and the share button starts the share flow.
     */
    @Override
    public void onClick(View v) {
        // A null view gives a null id, which matches none of the branches, so the click does
        // nothing.
        Integer id = v != null ? v.getId() : null;
        if (id != null && id == R.id.inv_code_arrow_left) {
            if (invCodeList != null && invCodeList.size() > 0) {
                ViewPager pager = this.viewPager;
                if (pager != null) {
                    int currentItem = pager.getCurrentItem();
                    // Pages back only when a previous page exists; on the first page (index 0) the
                    // click is ignored rather than wrapping around.
                    if (currentItem - 1 >= 0) {
                        pager = this.viewPager;
                        if (pager != null) {
                            pager.setCurrentItem(currentItem - 1, true);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
                        throw null;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
                throw null;
            }
        } else if (id != null && id == R.id.inv_code_arrow_right) {
            if (invCodeList != null && invCodeList.size() > 0) {
                ViewPager pager = this.viewPager;
                if (pager != null) {
                    // Pages forward only while a next page exists; with three codes and page 2
                    // showing, nextItem is 3, which is not below the size 3, so nothing happens.
                    int nextItem = pager.getCurrentItem() + 1;
                    if (invCodeList == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    if (nextItem < invCodeList.size()) {
                        pager = this.viewPager;
                        if (pager != null) {
                            pager.setCurrentItem(nextItem, true);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
                        throw null;
                    }

                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
                    throw null;
                }
            }
        } else if (id != null && id == R.id.inv_code_share_btn) {
            // The share button is disabled until setupTabs runs, which is what keeps this call
            // from reaching shareQrCode before the adapter exists.
            this.shareQrCode();
        }

    }

    /**
     * Inflates the layout without attaching it and hands the root to initViews, which also starts
     * the network fetch, so each view creation triggers a new request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_inv_image_code, container, false);
        initViews(view);
        return view;
    }

    /**
     * Undoes the event bus registration made in initViews so events stop reaching a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        JkEventBus.get().unRegisterEvent(this);
    }

    /**
     * Snapshots the page currently shown into a bitmap and shares it, choosing QQ, Qzone or a
     * picker dialog from the current model's share target. Each failure point shows its own toast,
     * so the suffix number tells which check failed. A missing adapter or pager throws instead of
     * toasting.
     */
    public final void shareQrCode() {
        InvCodePagerAdapter adapter = this.pagerAdapter;
        if (adapter != null) {
            ViewPager pager = this.viewPager;
            if (pager != null) {
                // The adapter records a content layout for a position only when that page was
                // filled without an exception, so a page whose colour or data failed to load
                // cannot be shared and shows toast 3.
                if (adapter.getContentLayout(pager.getCurrentItem()) != null) {
                    InvCodePagerAdapter currentAdapter = this.pagerAdapter;
                    if (currentAdapter != null) {
                        // Uses the adapter's current view, which setPrimaryItem updates, rather
                        // than looking the page up by index; the whole page view is rendered into
                        // the bitmap.
                        final Bitmap shareBitmap = JkImageUtils.getViewBitmap(currentAdapter.getCurrentView());
                        if (shareBitmap != null) {
                            pager = this.viewPager;
                            if (pager != null) {
                                int currentItem = pager.getCurrentItem();
                                // Guards against a current item beyond the list, which shows toast
                                // 1 instead of throwing on get.
                                if (invCodeList != null && invCodeList.size() > currentItem) {

                                    InvCodeModel currentModel = this.invCodeList.get(currentItem);
                                    String currentTarget = currentModel.getShareTarget();
                                    String qqType = ShareHelper.instance.getQqType();
                                    // A model whose share target equals the QQ type goes straight
                                    // to QQ; the usage report is sent first and is sent even when
                                    // the activity is gone and no share happens.
                                    if (Intrinsics.areEqual(currentTarget, qqType)) {
                                        this.uploadShareTarget(ShareHelper.instance.getQqType());
                                        FragmentActivity activity = this.getActivity();
                                        if (activity != null) {
                                            Intrinsics.checkExpressionValueIsNotNull(activity, "it");
                                            ShareHelper.instance.shareBitmapToQq(activity, shareBitmap);
                                        }
                                        return;
                                    }
                                    String qqzoneType = ShareHelper.instance.getQqzoneType();
                                    // A Qzone target goes straight to Qzone in the same way; any
                                    // other target, null included, falls through to the picker
                                    // dialog.
                                    if (Intrinsics.areEqual(currentTarget, qqzoneType)) {
                                        this.uploadShareTarget(ShareHelper.instance.getQqzoneType());
                                        FragmentActivity activity = this.getActivity();
                                        if (activity != null) {
                                            Intrinsics.checkExpressionValueIsNotNull(activity, "it");
                                            ShareHelper.instance.shareBitmapToQzone(activity, shareBitmap);
                                        }
                                        return;
                                    }
                                    // Any exception while building or showing the dialog is
                                    // swallowed, so a failure here shows nothing to the user.
                                    try {
                                        FragmentActivity activity = this.getActivity();
                                        if (activity != null) {
                                            Intrinsics.checkExpressionValueIsNotNull(activity, "it");
                                            if (!activity.isFinishing()) {
                                                // The dialog is only shown while the activity is not
                                                // finishing; both callbacks use the bitmap captured
                                                // at click time, not a fresh snapshot of the page.
                                                ShareQQDialogWithCallback shareQQDialog = new ShareQQDialogWithCallback(activity, new ShareQQDialogWithCallback.Callback() {
                                                    @Override
                                                    public void onFirstOptionClick() {
                                                        // First option shares to Qzone, after reporting the
                                                        // Qzone target for the page current at that moment.
                                                        InvImageCodeQQFragment.this.uploadShareTarget(ShareHelper.instance.getQqzoneType());
                                                        FragmentActivity current = InvImageCodeQQFragment.this.getActivity();
                                                        if (current != null) {
                                                            Intrinsics.checkExpressionValueIsNotNull(current, "it");
                                                            ShareHelper.instance.shareBitmapToQzone(current, shareBitmap);
                                                        }

                                                    }

                                                    @Override
                                                    public void onSecondOptionClick() {
                                                        // Second option shares to QQ, after reporting the QQ
                                                        // target.
                                                        InvImageCodeQQFragment.this.uploadShareTarget(ShareHelper.instance.getQqType());
                                                        FragmentActivity current = InvImageCodeQQFragment.this.getActivity();
                                                        if (current != null) {
                                                            Intrinsics.checkExpressionValueIsNotNull(current, "it");
                                                            ShareHelper.instance.shareBitmapToQq(current, shareBitmap);
                                                        }

                                                    }
                                                });
                                                shareQQDialog.show();
                                            }
                                        }
                                    } catch (Exception ignored) {
                                    }

                                } else {
                                    JkToastUtils.showCenterToast("分享失败:获取图片失败1");
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
                                throw null;
                            }
                        } else {
                            JkToastUtils.showCenterToast("分享失败:生成图片失败2");
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                        throw null;
                    }
                } else {
                    JkToastUtils.showCenterToast("分享失败:获取图片失败3");
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }

    }

    /**
     * Turns the loaded codes into one custom tab per code, creates the pager adapter, links tabs
     * and pager both ways and selects a starting tab. It returns early and leaves the button
     * disabled when the list is null or empty.
     */
    public final void setupTabs() {
        if (invCodeList == null || invCodeList.size() <= 0)
            return;

        MaterialButton button = this.shareButton;
        if (button != null) {
            // Sharing is enabled here, before the adapter is created, but the rest of this method
            // runs right after with no break in between, so a click cannot reach shareQrCode
            // first.
            button.setEnabled(true);
            for (InvCodeModel model : this.invCodeList) {
                TabLayout parentTabLayout = this.tabLayout;
                if (parentTabLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTabLayout");
                    throw null;
                }
                // Each tab view is inflated against the tab layout for its layout parameters but
                // not attached; addTab attaches it through the tab's custom view.
                View tabView = this.getLayoutInflater().inflate(R.layout.layout_tab_qr_code, parentTabLayout, false);
                ImageView tabImage = (ImageView) tabView.findViewById(R.id.inv_code_tab_image);
                // The tab thumbnail is the code's background image loaded from its URL, so tabs
                // look like small copies of the pages.
                JkImageLoader.getInstance().loadImageNet(tabImage, model.getBgImgUrl());
                TabLayout targetTabLayout = this.tabLayout;
                if (targetTabLayout != null) {
                    targetTabLayout.addTab(targetTabLayout.newTab().setCustomView(tabView));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mTabLayout");
                    throw null;
                }
            }

            if (invCodeList == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            // The adapter receives the same list object the fragment holds, so both see the same
            // items at the same indexes.
            this.pagerAdapter = new InvCodePagerAdapter(invCodeList);
            ViewPager pager = this.viewPager;
            if (pager != null) {
                pager.setAdapter(pagerAdapter);
                pager = this.viewPager;
                if (pager != null) {
                    TabLayout tabs = this.tabLayout;
                    if (tabs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mTabLayout");
                        throw null;
                    }

                    // Moves the tab indicator and selection when the user swipes the pager; the
                    // override only calls the parent.
                    pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs) {
                        @Override
                        public void onPageSelected(int position) {
                            super.onPageSelected(position);
                        }
                    });
                    tabs = this.tabLayout;
                    if (tabs != null) {
                        pager = this.viewPager;
                        if (pager != null) {
                            // Moves the pager to a tab when it is selected, and shows or hides
                            // each tab's selection overlay. These listeners are added after all
                            // tabs exist, so the automatic selection of the first added tab never
                            // reached them.
                            tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager) {
                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {
                                    Intrinsics.checkParameterIsNotNull(tab, "tab");
                                    super.onTabSelected(tab);
                                    View customView = tab.getCustomView();
                                    if (customView != null) {
                                        // The overlay is found inside the tab's custom view; a tab
                                        // without a custom view or without that child is left
                                        // untouched.
                                        LinearLayout selectLayout = (LinearLayout) customView.findViewById(R.id.inv_code_tab_select);
                                        if (selectLayout != null) {
                                            selectLayout.setVisibility(View.VISIBLE);
                                        }
                                    }

                                }

                                @Override
                                public void onTabUnselected(TabLayout.Tab tab) {
                                    super.onTabUnselected(tab);
                                    if (tab != null) {
                                        View customView = tab.getCustomView();
                                        if (customView != null) {
                                            LinearLayout selectLayout = (LinearLayout) customView.findViewById(R.id.inv_code_tab_select);
                                            if (selectLayout != null) {
                                                selectLayout.setVisibility(View.GONE);
                                            }
                                        }
                                    }

                                }
                            });
                            TabLayout selectTabLayout = this.tabLayout;
                            if (selectTabLayout != null) {
                                // Starts on the second tab when there are at least two codes,
                                // which also fires the listeners above and moves the pager to page
                                // 1; with a single code getTabAt(1) is null and nothing is
                                // selected here.
                                TabLayout.Tab secondTab = selectTabLayout.getTabAt(1);
                                if (secondTab != null) {
                                    secondTab.select();
                                }

                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mTabLayout");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mTabLayout");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mShareButton");
            throw null;
        }
    }

    /**
     * Registers for events, binds the views, wires the click listener and starts the fetch. The
     * order matters: the button is disabled and the progress bar shown before the request is sent.
     */
    public final void initViews(View view) {
        // Registration happens before the fetch so failure events posted from its callbacks reach
        // createQrCodeResult.
        JkEventBus.get().registerEvent(this);
        // Any list from an earlier call is replaced, so codes appended by an older request are
        // dropped.
        this.invCodeList = new ArrayList<>();

        if (view == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        View pagerView = view.findViewById(R.id.inv_code_view_pager);
        Intrinsics.checkExpressionValueIsNotNull(pagerView, "inflate!!.findViewById(R.id.inv_code_view_pager)");
        this.viewPager = (ViewPager) pagerView;

        View leftView = view.findViewById(R.id.inv_code_arrow_left);
        Intrinsics.checkExpressionValueIsNotNull(leftView, "inflate!!.findViewById(R.id.inv_code_arrow_left)");
        this.leftArrowView = (ImageView) leftView;

        View rightView = view.findViewById(R.id.inv_code_arrow_right);
        Intrinsics.checkExpressionValueIsNotNull(rightView, "inflate!!.findViewById(R.id.inv_code_arrow_right)");
        this.rightArrowView = (ImageView) rightView;

        View progressView = view.findViewById(R.id.inv_code_progress_bar);
        Intrinsics.checkExpressionValueIsNotNull(progressView, "inflate!!.findViewById(R.id.inv_code_progress_bar)");
        this.loadingBar = (ProgressBar) progressView;

        View tabView = view.findViewById(R.id.inv_code_tab_layout);
        Intrinsics.checkExpressionValueIsNotNull(tabView, "inflate!!.findViewById(R.id.inv_code_tab_layout)");
        this.tabLayout = (TabLayout) tabView;

        View shareView = view.findViewById(R.id.inv_code_share_btn);
        Intrinsics.checkExpressionValueIsNotNull(shareView, "inflate!!.findViewById(R.id.inv_code_share_btn)");
        this.shareButton = (MaterialButton) shareView;
        // Each view bound above must be present or the matching Kotlin exception is thrown; all
        // three clickable views share this fragment as their listener.
        ImageView arrowView = this.leftArrowView;
        if (arrowView != null) {
            arrowView.setOnClickListener(this);
            arrowView = this.rightArrowView;
            if (arrowView != null) {
                arrowView.setOnClickListener(this);
                MaterialButton button = this.shareButton;
                if (button != null) {
                    button.setOnClickListener(this);
                    button = this.shareButton;
                    if (button != null) {
                        // Stays disabled until setupTabs enables it or a successful
                        // EventCreateQrCodeResult arrives.
                        button.setEnabled(false);
                        ProgressBar progressBar = this.loadingBar;
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                            this.fetchShareQrCodes();
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mLoadingBar");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mShareButton");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mShareButton");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mRightArrowImage");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mLeftArrowImage");
            throw null;
        }
    }

    /**
     * Builds a signed request asking for QQ share codes and posts it. The response either feeds
     * setupTabs or ends in a failure toast, a failure event or NetActionHelper handling.
     */
    public final void fetchShareQrCodes() {
        //获取二维码接口
        //接口参数
        ShareInfoRequest shareInfoRequest = new ShareInfoRequest();
        // 分享入口文本信息 post的时候要经过对称加密码传输
        String lastSharePackageName = AppPreferences.getLocalSharePackageName();
        // A stored share package name is encrypted to hex with the stored AES key before being
        // sent; when nothing is stored an empty value is sent unencrypted.
        if (!Intrinsics.areEqual("", lastSharePackageName)) {
            String lastSharePackageEncText = AesUtil.encryptToHex(lastSharePackageName, AppPreferences.getAesKey());
            shareInfoRequest.setSharePackage(lastSharePackageEncText);
        } else {
            shareInfoRequest.setSharePackage("");
        }

        shareInfoRequest.setShareTarget("qq");
        // The signature is computed over the request object and travels in the sppid header, while
        // the same request goes as JSON in the body parameters.
        String sign = RequestSigner.sign(shareInfoRequest);
        WeakHashMap headParamsMap = new WeakHashMap();
        headParamsMap.put("sppid", sign);
        String jsonStr = (new JsonConvertImpl()).toJson(shareInfoRequest);
        WeakHashMap queryParamsMap = new WeakHashMap();
        queryParamsMap.put("", jsonStr);
        JkLogUtils.i("TAG", "jsonData = " + jsonStr);
        String httpUrl = AppUrl.getHOST() + AppUrl.SHARE_STCODE_URL;
        JkHttpProcessor.getInstance().post(httpUrl, headParamsMap, queryParamsMap, new JkHttpCallback<ShareSTCodeResponse>() {
            @Override
            public void onReqSuc(ShareSTCodeResponse shareSTCodeResponse) {
                JkLogUtils.i("TAG", "收徒二维码成功:" + shareSTCodeResponse);
                // Both callbacks hide the progress bar first, so it disappears however the request
                // ends; they throw if the bar was never bound.
                if (loadingBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mLoadingBar");
                    throw null;
                }
                loadingBar.setVisibility(View.GONE);
                if (shareSTCodeResponse != null) {
                    // Only ret_code "1" counts as success; any other code is handed to
                    // NetActionHelper with the activity and the response, and the share button
                    // keeps its disabled state.
                    if (Intrinsics.areEqual("1", shareSTCodeResponse.getRet_code())) {
                        // A success with a null or empty image list is treated as failure: toast
                        // plus a false event that disables sharing.
                        if (shareSTCodeResponse.getImages() != null && shareSTCodeResponse.getImages().size() > 0) {
                            if (invCodeList == null) {
                                invCodeList = new ArrayList<InvCodeModel>();

                            }
                            // The images are appended to, not replacing, the current list;
                            // initViews reset it to empty, so after one fetch the list holds just
                            // this response.
                            List<InvCodeModel> codeList = invCodeList;
                            if (codeList != null) {
                                List<InvCodeModel> images = shareSTCodeResponse.getImages();
                                Intrinsics.checkExpressionValueIsNotNull(images, "data.images");
                                codeList.addAll(images);
                            }


                            // setupTabs reads invCodeList, so it must run after the addAll above.
                            setupTabs();
                            return;
                        }

                        JkToastUtils.showCenterToast("获取二维码失败:");
                        JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
                    } else {
                        // Server-side error codes are handled elsewhere by NetActionHelper rather
                        // than with a toast here.
                        NetActionHelper.getInstance().action(InvImageCodeQQFragment.this.getActivity(), shareSTCodeResponse);
                    }

                } else {
                    JkToastUtils.showCenterToast("获取二维码失败:null");
                    JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
                }

            }

            @Override
            public void onReqFail(String reason) {
                JkLogUtils.i("TAG", "收徒二维码生成失败:" + reason);
                if (loadingBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mLoadingBar");
                    throw null;
                }
                loadingBar.setVisibility(View.GONE);
                // A transport failure only disables sharing through the event; no toast is shown
                // to the user.
                JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
            }


        });
    }

    /**
     * Reports which target the current page was shared to, with that page's background image name
     * and share URL. The request is signed like the fetch and its result is only logged, so a
     * failed report does not stop the share.
     */
    public final void uploadShareTarget(String shareTarget) {
        ViewPager pager = this.viewPager;
        if (pager != null) {
            int currentItem = pager.getCurrentItem();
            // When the current index is past the end of the list nothing is sent.
            if (invCodeList != null && invCodeList.size() > currentItem) {
                InvCodeModel currentModel = this.invCodeList.get(currentItem);

                String bgImgName = currentModel.getBgImgName();
                String shareUrl = currentModel.getShareUrl();
                ShareInvCodeUploadRequest shareInvCodeUploadRequest = new ShareInvCodeUploadRequest();
                shareInvCodeUploadRequest.setBgImgName(bgImgName);
                shareInvCodeUploadRequest.setShareUrl(shareUrl);
                shareInvCodeUploadRequest.setShareTarget(shareTarget);

                String sign = RequestSigner.sign(shareInvCodeUploadRequest);
                WeakHashMap headParamsMap = new WeakHashMap();
                headParamsMap.put("sppid", sign);

                String jsonStr = (new com.zenreren.libnetwork.convert.impl.JsonConvertImpl()).toJson(shareInvCodeUploadRequest);
                WeakHashMap queryParamsMap = new WeakHashMap();
                queryParamsMap.put("", jsonStr);
                JkLogUtils.i("TAG", "jsonData = " + jsonStr);
                String httpUrl = AppUrl.getHOST() + AppUrl.SHARE_STCODE_UPLOAD_URL;
                JkHttpProcessor.getInstance().post(httpUrl, headParamsMap, queryParamsMap, new JkHttpCallback<String>() {
                    @Override
                    public void onReqSuc(String result) {
                        LogUtilsKt.logInfo(InvImageCodeQQFragment.this, "TAG", "上报成功:" + result);
                    }

                    @Override
                    public void onReqFail(String reason) {
                        LogUtilsKt.logInfo(InvImageCodeQQFragment.this, "TAG", "上报失败:" + reason);
                    }
                });

            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mViewPager");
            throw null;
        }
    }

    /**
     * Empties the id-to-view cache so lookups after this call search the view tree again.
     */
    @Override
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    /**
     * Returns the cached view for an id, looking it up under the fragment's root on a miss and
     * storing the result.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View root = this.getView();
            // Before onCreateView or after the view is gone there is no root, so null is returned
            // and nothing is cached.
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            // A lookup that finds nothing stores null, which the check above treats as a miss, so
            // it is searched again next time.
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    /**
     * Clears the cache when the view hierarchy goes away so views from the old hierarchy are not
     * handed out after it is recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }

    /**
     * Builds one page per code and keeps every page it has built, keyed by position, for the
     * adapter's whole life. Pages are never removed, so a position is inflated and filled at most
     * once. The adapter also tracks the primary page for snapshots and which pages filled
     * correctly.
     */
    public static final class InvCodePagerAdapter extends PagerAdapter {
        /**
         * The page ViewPager last reported as primary; shareQrCode renders this view into the
         * share bitmap.
         */
        public View mCurrentView;
        public List<InvCodeModel> mDataList;
        /**
         * Every page view built so far, keyed by position; instantiateItem returns the cached view
         * on later calls.
         */
        public Map<Integer, View> mContentMap;
        /**
         * Holds a position only after its page was filled without an exception, so shareQrCode
         * uses it to test whether the page can be shared.
         */
        public Map<Integer, View> mContentLayoutMap;

        public InvCodePagerAdapter(List<InvCodeModel> dataList) {
            mDataList = dataList;
            mContentMap = new LinkedHashMap<>();
            mContentLayoutMap = new LinkedHashMap<>();
            // The handler instance is created but not kept
            new QQQrCodeErrorHandler(CoroutineExceptionHandler.Key);
        }

        public final View getCurrentView() {
            return mCurrentView;
        }

        /**
         * A null list counts as no pages instead of throwing.
         */
        @Override
        public int getCount() {
            if (mDataList == null) {
                return 0;
            }
            return mDataList.size();
        }

        /**
         * Defers to PagerAdapter's default, which treats every item as unchanged, so existing
         * pages are not rebuilt when the data changes.
         */
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * On first request for a position, inflates a page, caches it, attaches it to the
         * container and fills it from the model. Later requests return the cached view without
         * adding it again, which works only because destroyItem leaves pages attached.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            View contentView = mContentMap.get(position);
            if (contentView == null) {
                JkLogUtils.i("TAG", "contentView = null-->new:" + position);
                // The page layout and its children are looked up by numeric resource ids rather
                // than by R constants.
                contentView = View.inflate(context, 2131427530, null);
                mContentMap.put(position, contentView);
                container.addView(contentView);
                try {
                    // A position with no matching model still yields an attached, empty page,
                    // after a failure event and toast; no content layout is recorded for it.
                    if (mDataList != null && mDataList.size() > position) {
                        ConstraintLayout contentLayout = (ConstraintLayout) contentView.findViewById(2131231026);
                        ImageView bgImg = (ImageView) contentView.findViewById(2131231027);
                        ImageView qrCodeImg = (ImageView) contentView.findViewById(2131231030);
                        TextView invCodeText = (TextView) contentView.findViewById(2131231028);
                        // Color.parseColor throws IllegalArgumentException for an unknown colour
                        // string; that lands in the outer catch, so the page is left half filled,
                        // no layout is recorded and sharing it fails.
                        invCodeText.setTextColor(Color.parseColor(mDataList.get(position).getCodeColor()));
                        invCodeText.setText(mDataList.get(position).getCodeString());
                        JkLogUtils.i("TAG", " bgImg = " + bgImg);
                        JkLogUtils.i("TAG", " loadUrl = " + mDataList.get(position).getBgImgUrl());
                        JkImageLoader.getInstance().loadImageNet(bgImg, String.valueOf(mDataList.get(position).getBgImgUrl()));
                        try {
                            // The QR code encodes the model's share URL as a square of 90 dp per
                            // side, converted to pixels for the device.
                            Bitmap bitmap = JkQRCodeUtil.createQRCodeBitmap(mDataList.get(position).getShareUrl(),
                                    JkPixUtils.dp2px(90), JkPixUtils.dp2px(90));
                            // A null bitmap or an exception from the generator disables sharing
                            // and shows a toast, but the page is still recorded as shareable
                            // below.
                            if (bitmap != null) {
                                JkImageLoader.getInstance().loadImageBitmap(qrCodeImg, bitmap);
                            } else {
                                JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
                                JkToastUtils.showCenterToast("生成二维码失败:请联系客服...");
                            }
                        } catch (Exception e) {
                            JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
                            JkToastUtils.showCenterToast("生成二维码失败:请联系客服...");
                        }
                        // Recording the layout last means only pages that got past text, colour
                        // and background loading count as shareable.
                        mContentLayoutMap.put(position, contentLayout);
                        return contentView;
                    }
                    JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
                    JkToastUtils.showCenterToast("获取二维码失败..");
                    return contentView;
                } catch (Exception e) {
                    e.printStackTrace();
                    return contentView;
                }
            }
            // A cached page is returned as is; it is still attached from its first build.
            return contentView;
        }

        /**
         * instantiateItem returns the page view itself as the key, so identity comparison is
         * enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object paramAnonymousObject) {
            return view == paramAnonymousObject;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            JkLogUtils.i("TAG", "setPrimaryItem = " + position);
            // Updated on every call ViewPager makes, so after a swipe it points to the page now in
            // view.
            mCurrentView = (View) object;
        }

        /**
         * Returns null for positions not yet built or whose filling threw.
         */
        public final View getContentLayout(int position) {
            return mContentLayoutMap.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages stay cached and attached, so nothing is removed here
        }
    }
}
