/*
 * Shows a pager of invitation cards with QR codes, fetched from the server, and shares the
 * selected card as an image. onCreateAfter disables the share button, shows the progress bar and
 * calls loadShareInfo. A successful response fills models, and setupTabs then builds one thumbnail
 * tab per card and a pager adapter that inflates each card lazily and caches its view. Sharing
 * turns the primary page into a bitmap, reports the chosen target to the server and hands the
 * image to ShareHelper. Any QR-code failure posts an event that disables the share button through
 * the event bus subscriber.
 */
package cn.mivavio.zfz.ui.inv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.base.BaseActivity;
import cn.mivavio.zfz.model.InvCodeModel;
import cn.mivavio.zfz.model.event.EventCreateQrCodeResult;
import cn.mivavio.zfz.net.AppUrl;
import cn.mivavio.zfz.net.NetActionHelper;
import cn.mivavio.zfz.net.request.ShareInfoRequest;
import cn.mivavio.zfz.net.request.ShareInvCodeUploadRequest;
import cn.mivavio.zfz.net.response.ShareSTCodeResponse;
import cn.mivavio.zfz.share.ui.ShareDialogWithCallback;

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

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 二维码邀请收徒页面
 */
public final class InvImageCodeActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout mNavBackView;//返回按钮
    public TextView mNavTitleView;

    public ViewPager mViewPager;
    public ImageView mLeftArrowImage;
    public ImageView mRightArrowImage;

    public TabLayout mTabLayout;
    public ProgressBar mLoadingBar;
    public MaterialButton mShareButton;

    /**
     * Created empty in onCreateAfter and appended to when the share info arrives; the adapter
     * keeps this same list, so pager positions, tab indexes and model indexes all refer to the
     * same entries.
     */
    public List<InvCodeModel> models;
    /**
     * Stays null until setupTabs runs, and shareCurrentCode dereferences it, so the share button
     * must stay disabled until then; onCreateAfter disables it and setupTabs enables it.
     */
    public InvCodePagerAdapter mAdapter;

    @Override
    public int onLayoutView() {
        return R.layout.activity_inv_image_code;
    }

    /**
     * Receives results that affect the whole screen: any false result disables sharing for every
     * page, including pages whose codes did render. Shown code only posts false results; the
     * button is enabled again only in setupTabs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void createQrCodeResult(EventCreateQrCodeResult result) {
        if (result != null) {
            //使能按钮
            mShareButton.setEnabled(result.isCreateCodeSuccess());
        }
    }

    @Override
    public void onClick(View view) {
        // A null view yields a null id, and then none of the branches run.
        Integer id = view != null ? view.getId() : null;

        if (id != null && id == R.id.ll_backLayout) {
            finish();
        }
        else if (id != null && id == R.id.inv_code_arrow_left) {
            if (models != null && models.size() > 0) {
                int currentItem = mViewPager.getCurrentItem();
                // Stepping stops at the ends: on page 0 leftPos is -1, so the pager does not move.
                int leftPos = currentItem - 1;
                if (leftPos >= 0) {
                    mViewPager.setCurrentItem(leftPos, true);
                }
            }
        }
        else if (id != null && id == R.id.inv_code_arrow_right) {
            if (models != null && models.size() > 0) {
                int currentItem = mViewPager.getCurrentItem();
                // With 3 models and page 2 showing, rightPos is 3, which is not below 3, so
                // nothing happens.
                int rightPos = currentItem + 1;
                if (rightPos < models.size()) {
                    mViewPager.setCurrentItem(rightPos, true);
                }
            }
        }
        else if (id != null && id == R.id.inv_code_share_btn) {
            shareCurrentCode();
        }
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {

        // Every layout view used later is looked up below, so the click listeners and
        // loadShareInfo only run once they all exist.
        initStatusBar(android.R.color.transparent);

        // Paired with the unregister in onDestroy, so QR-code events stop reaching this activity
        // after it is destroyed.
        JkEventBus.get().registerEvent(this);
        models = new ArrayList<>();

        mNavBackView = findViewById(R.id.ll_backLayout);
        mNavTitleView = findViewById(R.id.tv_tool_bar_title);

        mNavBackView.setVisibility(View.VISIBLE);
        mNavTitleView.setText("二维码邀请");

        mViewPager = findViewById(R.id.inv_code_view_pager);
        mLeftArrowImage = findViewById(R.id.inv_code_arrow_left);
        mRightArrowImage = findViewById(R.id.inv_code_arrow_right);
        mLoadingBar = findViewById(R.id.inv_code_progress_bar);
        mTabLayout = findViewById(R.id.inv_code_tab_layout);
        mShareButton = findViewById(R.id.inv_code_share_btn);

        mNavBackView.setOnClickListener(this);
        mLeftArrowImage.setOnClickListener(this);
        mRightArrowImage.setOnClickListener(this);
        // The share button is disabled and the progress bar shown before loading; the request
        // callbacks hide the bar, and setupTabs enables the button.
        mShareButton.setOnClickListener(this);
        
        //控制按钮使能
        mShareButton.setEnabled(false);
        //显示加载进度
        mLoadingBar.setVisibility(View.VISIBLE);
        //加载邀请分享数据
        loadShareInfo();
    }


    /**
     * 分享当前显示的二维码
     */
    public final void shareCurrentCode() {
        // The layout map only gets an entry once the page was built from a model without an
        // exception, so a page whose colour or views failed shows the third message instead of
        // sharing.
        if (mAdapter.getLayoutView(mViewPager.getCurrentItem()) != null) {
            // The bitmap is taken from the page view the adapter last saw in setPrimaryItem, which
            // is the page currently on screen.
            Bitmap bitmap = JkImageUtils.getViewBitmap(mAdapter.getCurrentView());
            if (bitmap != null) {

                // The current item is read again so that the model matches the page the bitmap
                // came from; if models has no entry there, the first message is shown.
                final int currentItem = mViewPager.getCurrentItem();
                if (models != null && models.size() > currentItem) {
                    String shareWxId = String.valueOf(models.get(currentItem).getShareWxId());
                    String shareWxPkgName = String.valueOf(models.get(currentItem).getShareWxPkgName());

                    // The stored package name and id are decrypted with the stored AES key when
                    // non-empty and passed as empty strings otherwise; both branches and the
                    // dialog use the same decrypted values.
                    final String packageName = !TextUtils.isEmpty(shareWxPkgName)
                            ? AesUtil.decryptToString(shareWxPkgName, AppPreferences.getAesKey()) : "";
                    final String wxId = !TextUtils.isEmpty(shareWxId)
                            ? AesUtil.decryptToString(shareWxId, AppPreferences.getAesKey()) : "";

                    String shareTarget = models.get(currentItem).getShareTarget();
                    // A model's share target picks the route: the group type goes straight to a
                    // chat session, the timeline type to the timeline. Any other value, null
                    // included, opens a chooser, because the comparison is made on ShareHelper's
                    // non-null type string.
                    if (ShareHelper.instance.getTimegroupType().equals(shareTarget)) {
                        //上报
                        uploadShareTarget(ShareHelper.instance.getTimegroupType());

                        ShareHelper.instance.shareBitmapToSession(InvImageCodeActivity.this, wxId, packageName, bitmap);
                    }
                    else if (ShareHelper.instance.getTimelineType().equals(shareTarget)) {
                        //上报
                        uploadShareTarget(ShareHelper.instance.getTimelineType());

                        ShareHelper.instance.shareBitmapToTimeline(InvImageCodeActivity.this, wxId, packageName, bitmap);
                    }
                    else {

                        try {

                            if(!isFinishing()) {
                                // The dialog is only shown while the activity is not finishing.
                                // The first option shares to the timeline and the second to a
                                // session, and each one reports its target before sharing, like
                                // the direct routes above.
                                ShareDialogWithCallback dialogWithCallback = new ShareDialogWithCallback(InvImageCodeActivity.this, new ShareDialogWithCallback.Callback() {
                                    @Override
                                    public void onFirstOptionClick() {
                                        uploadShareTarget(ShareHelper.instance.getTimelineType());
                                        ShareHelper.instance.shareBitmapToTimeline(InvImageCodeActivity.this, wxId, packageName, bitmap);
                                    }

                                    @Override
                                    public void onSecondOptionClick() {
                                        uploadShareTarget(ShareHelper.instance.getTimegroupType());
                                        ShareHelper.instance.shareBitmapToSession(InvImageCodeActivity.this, wxId, packageName, bitmap);
                                    }
                                });
                                dialogWithCallback.show();
                            }
                        }
                        catch (Exception e) {

                        }

                    }
                }
                else {
                    JkToastUtils.showCenterToast("分享失败:获取图片失败1");
                }
            }
            else {
                JkToastUtils.showCenterToast("分享失败:生成图片失败2");
            }
        }
        else {
            JkToastUtils.showCenterToast("分享失败:获取图片失败3");
        }

    }

    /**
     * Does nothing when no models were loaded, so the share button then stays disabled and no
     * adapter is created.
     */
    public final void setupTabs() {
        if (models != null && models.size() > 0) {
            //使能按钮
            mShareButton.setEnabled(true);

            // Tabs are added in model order, so tab i shows the background thumbnail of page i,
            // and the two listeners below can keep them in step.
            for (InvCodeModel invCodeModel : models) {
                View view = getLayoutInflater().inflate(R.layout.layout_inv_tab, mTabLayout, false);
                ImageView imageView = view.findViewById(R.id.inv_code_cover_image);
                JkImageLoader.getInstance().loadImageNet(imageView, invCodeModel.getBgImgUrl());

                mTabLayout.addTab(mTabLayout.newTab().setCustomView(view));
            }

            // Setting the adapter makes the pager create its pages later, so QR failure events
            // posted by instantiateItem arrive after the button was enabled above, and they can
            // disable it again.
            mAdapter = new InvCodePagerAdapter(models);
            mViewPager.setAdapter(mAdapter);
            //实现TabLayout与ViewPager联动
            mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout) {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                }
            });

            // Besides switching the pager, each tab shows its border when selected and hides it
            // when deselected, so only the selected thumbnail is outlined.
            mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    View customView = tab.getCustomView();
                    if (customView != null) {
                        LinearLayout llBorder = customView.findViewById(R.id.inv_ll_border);
                        if (llBorder != null) {
                            llBorder.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    super.onTabUnselected(tab);
                    {
                        if (tab != null) {
                            View customView = tab.getCustomView();
                            if (customView != null) {
                                LinearLayout llBorder = customView.findViewById(R.id.inv_ll_border);
                                if (llBorder != null) {
                                    llBorder.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            });
            // Opens on the second card when there is one; with a single model getTabAt(1) returns
            // null, and the first tab stays selected.
            TabLayout.Tab secondTab = mTabLayout.getTabAt(1);
            if (secondTab != null) {
                secondTab.select();
            }
        }
    }

    /**
     * Reports which target the current card is being shared to. The result is only logged and does
     * not affect the share that follows it, which runs right after this call returns.
     */
    public final void uploadShareTarget(String target) {
        int currentItem = mViewPager.getCurrentItem();
        if (models != null && models.size() > currentItem) {
            InvCodeModel invCodeModel = models.get(currentItem);
            String shareUrl = invCodeModel.getShareUrl();
            String bgImgName = invCodeModel.getBgImgName();

            final ShareInvCodeUploadRequest request = new ShareInvCodeUploadRequest();
            request.setBgImgName(bgImgName);
            request.setShareUrl(shareUrl);
            request.setShareTarget(target);
            // The request object is signed before it is serialized, and the signature travels in
            // the sppid header beside the JSON body, as in loadShareInfo.
            final String spid = RequestSigner.sign(request);
            Map<String, String> header = new WeakHashMap<>();
            header.put("sppid", spid);
            String jsonData = new JsonConvertImpl<ShareInvCodeUploadRequest>().toJson(request);
            Map<String, Object> params = new WeakHashMap<>();
            params.put("", jsonData);
            JkLogUtils.i("TAG", "jsonData = " + jsonData);
            JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.SHARE_STCODE_UPLOAD_URL, header, params,
                    new JkHttpCallback<String>() {

                        @Override
                        public void onReqSuc(final String data) {
                            LogUtilsKt.logInfo(InvImageCodeActivity.this, "TAG", "上报成功:" + data);
                        }

                        @Override
                        public void onReqFail(final String msg) {
                            LogUtilsKt.logInfo(InvImageCodeActivity.this, "TAG", "上报失败:" + msg);
                        }
                    });

        }
    }


    /**
     * Builds one card page per model and caches it. mContentMap holds each position's root view,
     * mContentLayoutMap holds the inner layout of pages built from a model, and currentView tracks
     * the primary page.
     */
    public static final class InvCodePagerAdapter extends PagerAdapter {

        public List<InvCodeModel> models;
        public Map<Integer, View> mContentMap;
        public Map<Integer, View> mContentLayoutMap;
        public View currentView;

        /**
         * The list is kept by reference, so it is the activity's models list and not a copy.
         */
        public InvCodePagerAdapter(List<InvCodeModel> models) {
            this.models = models;
            mContentMap = new LinkedHashMap<>();
            mContentLayoutMap = new LinkedHashMap<>();
            // error handler for QR code generation; the instance is not kept
            new ActivityQrCodeErrorHandler(CoroutineExceptionHandler.Key);
        }

        public View getCurrentView() {
            return currentView;
        }

        @Override
        public int getCount() {
            return models == null ? 0 : models.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object paramAnonymousObject) {
            // instantiateItem returns the page view itself as the key object, so identity of the
            // view is enough.
            return view.equals(paramAnonymousObject);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Keeping the default means the pager treats existing pages as unchanged and does not
            // rebuild them.
            return super.getItemPosition(object);
        }

        /**
         * Nothing is removed here, so every page added in instantiateItem stays in the container
         * and in mContentMap, and revisiting a position reuses that view.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            Context context = container.getContext();
            // A cached view is returned as is, so each position is inflated, added to the
            // container and filled only once.
            View contentView = mContentMap.get(position);
            if (contentView == null) {
                JkLogUtils.i("TAG", "contentView = null-->new:" + position);
                contentView = View.inflate(context, R.layout.layout_inv_image_code, null);
                mContentMap.put(position, contentView);
                container.addView(contentView);
                try {
                    if (models != null && models.size() > position) {
                        final ConstraintLayout contentLayout = contentView.findViewById(R.id.inv_constraint_layout);

                        ImageView bgImage = contentView.findViewById(R.id.inv_code_bg_image);
                        ImageView qrImage = contentView.findViewById(R.id.inv_code_qr_image);
                        TextView invCodeText = contentView.findViewById(R.id.inv_code_text);
                        // A colour string that Color.parseColor cannot read throws here; the outer
                        // catch then skips recording the layout, and sharing that page later fails
                        // with the third message.
                        invCodeText.setTextColor(Color.parseColor(models.get(position).getCodeColor()));
                        invCodeText.setText(models.get(position).getCodeString());

                        JkLogUtils.i("TAG", " bgImg = " + bgImage);

                        JkLogUtils.i("TAG", " loadUrl = " + models.get(position).getBgImgUrl());
                        JkImageLoader.getInstance().loadImageNet(bgImage, String.valueOf(models.get(position).getBgImgUrl()));

                        try {
                            // The share URL is encoded into a square bitmap of 90 dp per side; a
                            // null result or an exception both disable sharing and show a toast,
                            // but the page is still recorded below.
                            Bitmap qrcode = JkQRCodeUtil.createQRCodeBitmap(models.get(position).getShareUrl(), JkPixUtils.dp2px(90), JkPixUtils.dp2px(90));
                            if(qrcode != null) {
                                JkImageLoader.getInstance().loadImageBitmap(qrImage, qrcode);
                            } else {
                                JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
                                JkToastUtils.showCenterToast("生成二维码失败:请联系客服...");
                            }
                        } catch (Exception e) {
                            JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
                            JkToastUtils.showCenterToast("生成二维码失败:请联系客服...");
                        }

                        // Recording the layout marks this page as shareable for shareCurrentCode.
                        mContentLayoutMap.put(position, contentLayout);
                    }
                    else {
                        JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
                        JkToastUtils.showCenterToast("获取二维码失败..");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return contentView;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            JkLogUtils.i("TAG", "setPrimaryItem = " + position);
            // The pager calls this with the page on screen, so the view saved here is what
            // shareCurrentCode turns into a bitmap.
            currentView = (View) object;
        }


        /**
         * Returns null for positions not yet built or built without a model.
         */
        public final View getLayoutView(int position) {
            return mContentLayoutMap.get(position);
        }
    }
    /**
     * 拉取分享数据
     */
    public final void loadShareInfo() {
        // Requests the invitation cards. The locally stored share package name, when non-empty, is
        // sent AES-encrypted as hex; otherwise an empty value is sent.
        ShareInfoRequest request = new ShareInfoRequest();


        String localSharePackageName = AppPreferences.getLocalSharePackageName();
        if(!"".equals(localSharePackageName)) {
            String encryptToHex = AesUtil.encryptToHex(localSharePackageName, AppPreferences.getAesKey());
            request.setSharePackage(encryptToHex);
        }
        else {
            request.setSharePackage("");
        }


        // The request is signed before it is serialized, and the signature is sent in the sppid
        // header with the JSON body.
        String spid = RequestSigner.sign(request);
        Map<String, String> header = new WeakHashMap<>();
        header.put("sppid", spid);

        String jsonData = new JsonConvertImpl<ShareInfoRequest>().toJson(request);
        Map<String, Object> params = new WeakHashMap<>();
        params.put("", jsonData);
        JkLogUtils.i("TAG", "jsonData = " + jsonData);

        String toUrl = AppUrl.getHOST() + AppUrl.SHARE_STCODE_URL;
        JkHttpProcessor.getInstance()
                .post(toUrl, header, params, new JkHttpCallback<ShareSTCodeResponse>() {
                    @Override
                    public void onReqSuc(final ShareSTCodeResponse data) {
                        JkLogUtils.i("TAG", "收徒二维码成功:" + data);
                        // The progress bar is hidden in every success case, before the result is
                        // checked.
                        mLoadingBar.setVisibility(View.GONE);
                        if(data != null) {
                            // Only a ret_code of "1" with a non-empty image list fills models and
                            // builds the tabs; an empty list shows a toast and keeps sharing
                            // disabled.
                            if("1".equals(data.getRet_code())) {
                                if(data.getImages() != null && data.getImages().size() > 0) {
                                    if(models == null) {
                                        models = new ArrayList<>();
                                    }
                                    if(models != null) {
                                        models.addAll(data.getImages());
                                    }
                                    setupTabs();
                                } else {
                                    JkToastUtils.showCenterToast("获取二维码失败:");
                                    JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
                                }
                            } else {
                                // Any other return code is passed to NetActionHelper together with
                                // this activity.
                                NetActionHelper.getInstance().action(InvImageCodeActivity.this, data);
                            }
                        } else {
                            JkToastUtils.showCenterToast("获取二维码失败:null");
                            JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
                        }
                    }

                    @Override
                    public void onReqFail(final String msg) {
                        JkLogUtils.i("TAG", "收徒二维码生成失败:" + msg);
                        // A failed request hides the progress bar and keeps sharing disabled
                        // through the event.
                        mLoadingBar.setVisibility(View.GONE);
                        JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unregister mirrors the register in onCreateAfter.
        JkEventBus.get().unRegisterEvent(this);
    }
}
