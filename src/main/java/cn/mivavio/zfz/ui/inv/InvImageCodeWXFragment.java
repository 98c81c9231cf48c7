/*
 * Shows a swipeable set of invite QR-code cards fetched from the server and lets the user share
 * the current card as an image. On view creation, initViews registers for events, disables the
 * share button and calls requestShareInfo, which posts a signed JSON request; on success the
 * returned models are appended to codeModels and setupTabs builds one tab per model, the pager
 * adapter and the listeners that link tabs and pages both ways. The adapter inflates each page
 * once, fills in its text, background image and a QR bitmap of the share URL, and remembers the
 * primary page view. shareQrCode snapshots that view, decrypts the share id and package, reports
 * the target through uploadShareTarget and passes the bitmap to ShareHelper. Failures post
 * EventCreateQrCodeResult(false), which createQrCodeResult turns into a disabled share button.
 */
package cn.mivavio.zfz.ui.inv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.log.LogUtilsKt;
import app.share.ShareHelper;
import app.share.util.AesUtil;
import app.share.util.AppPreferences;
import app.share.util.RequestSigner;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.base.BaseFragment;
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
 * Handles its own arrow and share clicks, and receives bus events from initViews until onDestroy.
 */
public final class InvImageCodeWXFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Indexes in this list, the pager pages and the tabs line up, because setupTabs builds tabs in
     * list order and hands this same list reference to the adapter.
     */
    public List<InvCodeModel> codeModels;

    public ViewPager viewPager;
    public ImageView leftArrow;
    public ImageView rightArrow;
    public  ProgressBar loadingBar;
    public TabLayout tabLayout;
    public MaterialButton shareButton;

    /**
     * Assigned only in setupTabs, which is also where this class first enables the share button.
     */
    public InvCodePagerAdapter adapter;

    /**
     * Keeps every page it creates in a position map and never removes one, so each page is
     * inflated and bound once.
     */
    public static final class InvCodePagerAdapter extends PagerAdapter  {


        /**
         * Position to inflated page; instantiateItem checks this first and returns a cached page
         * unchanged.
         */
        public Map<Integer,View> contentViews;

        public List<InvCodeModel> codeModels;

        /**
         * Position to the page's content layout, stored only when binding gets past the text,
         * background and QR steps; shareQrCode treats an entry as proof that the current page was
         * bound.
         */
        public Map<Integer,View> contentLayouts;

        /**
         * The page object last passed to setPrimaryItem; stays null until the pager picks a
         * primary page.
         */
        @Nullable
        public View currentView;

        public InvCodePagerAdapter(List<InvCodeModel> codeModels) {
            // Stores the caller's list reference, so later changes to the fragment's list are seen
            // here.
            this.codeModels =codeModels;
            contentViews =new LinkedHashMap<>();
            contentLayouts =new LinkedHashMap<>();
            new WXQrCodeErrorHandler(CoroutineExceptionHandler.Key);
        }

        @Override
        public int getCount() {
            // A missing list gives zero pages instead of throwing.
            if(codeModels == null) return 0;
            return codeModels.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return super.getItemPosition(object);
        }

        @SuppressLint("CheckResult")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Context context =container.getContext();

            // A cached page is returned as it is and is added to the container only on first
            // creation; destroyItem does nothing, so the page stays in the container.
            View contentView =contentViews.get(position);
            if(contentView == null){
                JkLogUtils.i("TAG","contentView = null-->new:" +position);
                contentView = View.inflate(context,R.layout.layout_view_item_inv_img_wx_pay,null);
                contentViews.put(position,contentView);
                container.addView(contentView);

                // Content is bound only when the page view is first created
                try {
                    // Pages past the end of the list are not bound; the else branch reports a
                    // failure.
                    if(codeModels != null && codeModels.size() > position) {
                        ConstraintLayout contentLayout = contentView.findViewById(R.id.inv_code_content_layout);
                        ImageView invCodeImg = contentView.findViewById(R.id.inv_code_img);
                        ImageView invCodeQuickImg = contentView.findViewById(R.id.inv_code_quick_img);
                        TextView invCodeText = contentView.findViewById(R.id.inv_code_text);

                        if (codeModels != null) {
                            // Color.parseColor throws on an unparseable string; the outer catch
                            // then only prints it, skipping the QR and layout steps, and since the
                            // page is cached it is never bound again.
                            invCodeText.setTextColor(Color.parseColor(codeModels.get(position).getCodeColor()));
                            invCodeText.setText(codeModels.get(position).getCodeString());
                            JkLogUtils.i("TAG"," bgImg = " + invCodeImg);
                            JkLogUtils.i("TAG", " loadUrl = " + codeModels.get(position).getBgImgUrl());
                            JkImageLoader.getInstance().loadImageNet(invCodeImg, String.valueOf(codeModels.get(position).getBgImgUrl()));
                           try {
                               // Builds a square QR bitmap of the model's share URL, dp2px(90) on
                               // each side.
                               Bitmap bitmap = JkQRCodeUtil.createQRCodeBitmap(codeModels.get(position).getShareUrl(), JkPixUtils.dp2px(90), JkPixUtils.dp2px(90));
                               if (null != bitmap) {
                                   JkImageLoader.getInstance().loadImageBitmap(invCodeQuickImg, bitmap);
                               } else {
                                   // A null bitmap and a thrown exception are handled alike: a
                                   // false result disables the share button and a toast is shown.
                                   JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
                                   JkToastUtils.showCenterToast("生成二维码失败:请联系客服...");
                               }
                           }catch (Exception e){
                               JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
                               JkToastUtils.showCenterToast("生成二维码失败:请联系客服...");
                           }
                            // Recorded even when the QR step failed, so a page whose QR is missing
                            // can still be shared.
                            contentLayouts.put(position, contentLayout);

                        }
                    }else{
                        JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
                        JkToastUtils.showCenterToast("获取二维码失败..");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // The page view is its own key object, which isViewFromObject matches with equals.
            return contentView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object paramAnonymousObject) {
            return view.equals(paramAnonymousObject);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            JkLogUtils.i("TAG","setPrimaryItem = " + position);
                // The cast holds because instantiateItem always returns the page view as the key.
                currentView = (View) object;
        }

        @Nullable
        public final View getCurrentView() {
            return currentView;
        }

        /**
         * Returns null for a position that was never instantiated or whose binding threw before
         * the layout was stored.
         */
        public final View getContentLayout(int position) {
            return  contentLayouts.get(position);
        }


    }
    /**
     * 生成二维码结果
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public final void createQrCodeResult(EventCreateQrCodeResult event){
        if (null != event){

            // The button follows the event flag; every event this class posts carries false, so
            // here it only turns sharing off.
            shareButton.setEnabled( event.isCreateCodeSuccess());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if(v.getId() == R.id.inv_code_arrow_left){
            if (codeModels != null && codeModels.size() > 0) {
                int curPosition = viewPager.getCurrentItem();
                // Stops at the first page; at item 0 a left tap does nothing.
                if(curPosition-1 >= 0){
                    viewPager.setCurrentItem(curPosition-1,true);
                }
            }
        }else if(v.getId() == R.id.inv_code_arrow_right){
            if(codeModels != null && codeModels.size() >0) {
                int curPosition = viewPager.getCurrentItem();

                // Stops at the last page; with 3 models at item 2 a right tap does nothing.
                if (curPosition + 1 < codeModels.size()) {
                    viewPager.setCurrentItem(curPosition + 1,true);
                }
            }
        }else if(v.getId() == R.id.inv_code_share_btn){
            shareQrCode();
        }
    }


    public InvImageCodeWXFragment() {
    }

    @SuppressLint({"RestrictedApi","LogNotTimber"})
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here, since the fragment framework adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.layout_fragment_inv_img_code_wx_pay, container, false);
       initViews(view);
        return view;
    }

    public final void initViews(View view) {
        // Paired with the unregister in onDestroy, not onDestroyView.
        JkEventBus.get().registerEvent(this);
        codeModels = new ArrayList<>();
        viewPager =  view.findViewById(R.id.inv_code_view_pager);
        leftArrow =  view.findViewById(R.id.inv_code_arrow_left);
        rightArrow =  view.findViewById(R.id.inv_code_arrow_right);
        loadingBar =  view.findViewById(R.id.inv_code_progress_bar);
        tabLayout =  view.findViewById(R.id.inv_code_tab_layout);
        shareButton =  view.findViewById(R.id.inv_code_share_btn);
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // Sharing stays off and the progress bar shows until the request callback and setupTabs
        // run.
        shareButton.setEnabled(false);
        loadingBar.setVisibility(View.VISIBLE);
        requestShareInfo();
    }

    public final void requestShareInfo() {
        ShareInfoRequest shareInfoRequest =new ShareInfoRequest();
        String localSharePackage = AppPreferences.getLocalSharePackageName();
        // A stored package name is encrypted to hex with the stored AES key before sending;
        // otherwise the field is sent empty.
        if(!"".equals(localSharePackage)){
            String encodeSharePackage = AesUtil.encryptToHex(localSharePackage,AppPreferences.getAesKey());
            shareInfoRequest.setSharePackage(encodeSharePackage);
        }else{
            shareInfoRequest.setSharePackage("");
        }

        // The signature is computed from the request object before JSON conversion and sent in the
        // sppid header.
        String sign = RequestSigner.sign(shareInfoRequest);
        Map<String, String> headers = new WeakHashMap<>();
        JkHttpCallback<ShareSTCodeResponse> callback = null;
        headers.put("sppid", sign);
        // The request travels as JSON in the params map.
        String postJson = new JsonConvertImpl<ShareInfoRequest>().toJson(shareInfoRequest);
        Map<String, String> params = new WeakHashMap<>();

        params.put("", postJson);
        JkLogUtils.i("TAG", "jsonData = " + postJson);

         callback = new JkHttpCallback<ShareSTCodeResponse>() {
             @Override
             public void onReqSuc(ShareSTCodeResponse response) {
                 JkLogUtils.i("TAG", "收徒二维码成功:" + response);
                 // The progress bar is hidden on every success-callback path, whatever the
                 // response holds.
                 loadingBar.setVisibility(View.GONE);
                 if(null != response) {
                     // Only ret_code "1" is handled here; any other code is passed with the
                     // activity to NetActionHelper.
                     if ("1".equals(response.getRet_code())) {
                         if (response.getImages() != null && response.getImages().size() > 0) {
                              if(codeModels == null ) codeModels = new ArrayList<>();
                              // Appends rather than replaces, adding to whatever the list already
                              // holds.
                              codeModels.addAll(response.getImages());
                             setupTabs();
                         } else {
                             JkToastUtils.showCenterToast("获取二维码失败:");
                             JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
                         }
                     } else {
                         NetActionHelper.getInstance().action(getActivity(), response);
                     }
                 }else {
                     JkToastUtils.showCenterToast("获取二维码失败:null");
                     JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
                 }

             }

             @Override
             public void onReqFail(String errorMsg) {
                 JkLogUtils.i("TAG", "收徒二维码生成失败:" + errorMsg);
                 loadingBar.setVisibility(View.GONE);
                 // A failed request shows no toast here; it only hides the progress bar and
                 // disables sharing.
                 JkEventBus.get().postEvent(new EventCreateQrCodeResult(false));
             }
         };

        JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.SHARE_STCODE_URL, headers, params, callback);

        }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the bus registration made in initViews.
        JkEventBus.get().unRegisterEvent(this);
    }

    public final void setupTabs() {
        // With no models nothing is built and the share button stays disabled.
        if(null == codeModels || codeModels.size() <=0) return;
        shareButton.setEnabled(true);
        for (InvCodeModel codeModel :codeModels) {
            // One tab per model, built in list order so tab index equals page index.
            @SuppressLint("InflateParams") View invCodeTab = getLayoutInflater().inflate(R.layout.layout_tab_inv_code, tabLayout, false);
            ImageView bgImg = invCodeTab.findViewById(R.id.inv_code_bg_img_btn);
            JkImageLoader.getInstance().loadImageNet(bgImg, codeModel.getBgImgUrl());
            tabLayout.addTab(tabLayout.newTab().setCustomView(invCodeTab));
        }


        adapter = new InvCodePagerAdapter(codeModels);
        viewPager.setAdapter(adapter);
        // Swiping pages selects the matching tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
        // Selecting a tab moves the pager to that page; the overrides also show or hide the tab's
        // check overlay.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(@androidx.annotation.NonNull TabLayout.Tab tab) {
                super.onTabSelected(tab);
                View view = tab.getCustomView();
                if (view != null) {
                    LinearLayout llCheckBg = view.findViewById(R.id.inv_code_tab_check_ll);
                    if (llCheckBg != null) {
                        llCheckBg.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                if (tab != null) {
                    View view = tab.getCustomView();
                    if (view != null) {
                        LinearLayout llCheckBg = view.findViewById(R.id.inv_code_tab_check_ll);
                        if (llCheckBg != null) {
                            llCheckBg.setVisibility(View.GONE);
                        }
                    }
                }

            }
        });


        // Opens on the second card when at least two models exist; with one model getTabAt(1)
        // returns null and the first card stays.
        TabLayout.Tab secondTab = tabLayout.getTabAt(1);
        if (secondTab != null) {
            secondTab.select();
        }
    }
   public final void shareQrCode(){
       // An entry for the current item means that page was bound, so its view can be snapshotted.
       if(adapter.getContentLayout(viewPager.getCurrentItem()) != null){
           // Snapshots the whole primary page view, not just the content layout.
           final Bitmap bitmap = JkImageUtils.getViewBitmap(adapter.getCurrentView());
           if(bitmap != null ) {
               int position = viewPager.getCurrentItem();
               if (codeModels != null && codeModels.size() > position) {

                   // Both values are stored encrypted; only non-empty ones are decrypted with the
                   // stored AES key, and empty ones leave empty strings.
                   final String shareWxId = String.valueOf(codeModels.get(position).getShareWxId());
                   final String shareWxPkgName = String.valueOf(codeModels.get(position).getShareWxPkgName());
                   String packageName = "";
                   String wxId = "";
                   if (!TextUtils.isEmpty(shareWxPkgName)) {
                       packageName = AesUtil.decryptToString(shareWxPkgName, AppPreferences.getAesKey());
                   }
                   if (!TextUtils.isEmpty(shareWxId)) {
                       wxId = AesUtil.decryptToString(shareWxId, AppPreferences.getAesKey());
                   }
                   final String shareTarget =codeModels.get(position).getShareTarget();
                   // A target matching the timegroup type shares to a session, one matching the
                   // timeline type shares to the timeline, and any other value opens a dialog to
                   // choose; each path reports the target before sharing.
                   if(TextUtils.equals(shareTarget, ShareHelper.instance.getTimegroupType())){
                       uploadShareTarget(ShareHelper.instance.getTimegroupType());
                       final FragmentActivity activity = getActivity();
                       if (activity != null) {
                           ShareHelper.instance.shareBitmapToSession(activity,wxId,packageName , bitmap);
                       }
                       return;
                   }else if(TextUtils.equals(shareTarget, ShareHelper.instance.getTimelineType())){
                       uploadShareTarget(ShareHelper.instance.getTimelineType());
                       final FragmentActivity activity = getActivity();
                       if (activity != null) {
                           ShareHelper.instance.shareBitmapToTimeline(activity,wxId,packageName , bitmap);
                       }
                       return;
                   }else{
                       try {
                           final FragmentActivity activity = getActivity();
                           if (activity == null || activity.isFinishing()) {
                               return;
                           }
                           // Copied into finals so the dialog callbacks can capture them.
                           final String finalPackageName = packageName;
                           final String finalWxId = wxId;
                           ShareDialogWithCallback dialog = new ShareDialogWithCallback(activity, new ShareDialogWithCallback.Callback() {
                               @Override
                               public void onFirstOptionClick() {
                                   uploadShareTarget(ShareHelper.instance.getTimelineType());
                                   // The activity is fetched again at click time, since the dialog
                                   // callback runs after this method has returned.
                                   FragmentActivity current = getActivity();
                                   if (current != null) {
                                       ShareHelper.instance.shareBitmapToTimeline(current,finalWxId,finalPackageName , bitmap);
                                   }
                               }

                               @Override
                               public void onSecondOptionClick() {
                                   uploadShareTarget(ShareHelper.instance.getTimegroupType());
                                   FragmentActivity current = getActivity();
                                   if (current != null) {
                                       ShareHelper.instance.shareBitmapToSession(current,finalWxId,finalPackageName , bitmap);
                                   }
                               }
                           });
                           dialog.show();
                       }catch (Exception e){

                       }
                       return;

                   }
               }
               // Reached when the current position has no model in the list.
               JkToastUtils.showCenterToast("分享失败:获取图片失败1");
           }else{
               JkToastUtils.showCenterToast("分享失败:生成图片失败2");
           }
       }else {
           JkToastUtils.showCenterToast("分享失败:获取图片失败3");
       }
   }

    public final void uploadShareTarget(String shareTarget){
        // Uses the pager's current item when this runs, which for dialog choices is at click time.
        final int position = viewPager.getCurrentItem();
        if (codeModels != null && codeModels.size() > position) {
            InvCodeModel codeModel =codeModels.get(position);
            String shareUrl = codeModel.getShareUrl();
            String bgImgName =codeModel.getBgImgName();
            ShareInvCodeUploadRequest shareInvCodeUploadRequest =new ShareInvCodeUploadRequest();
            shareInvCodeUploadRequest.setBgImgName(bgImgName);
            shareInvCodeUploadRequest.setShareUrl(shareUrl);
            shareInvCodeUploadRequest.setShareTarget(shareTarget);
            // Same signing, sppid header and JSON params scheme as requestShareInfo.
            String sign = RequestSigner.sign(shareInvCodeUploadRequest);
            Map<String, String> headers = new WeakHashMap<>();
            JkHttpCallback<String> callback = null;
            headers.put("sppid", sign);
            String postJson = new JsonConvertImpl<ShareInvCodeUploadRequest>().toJson(shareInvCodeUploadRequest);
            Map<String, String> params = new WeakHashMap<>();

            params.put("", postJson);
            JkLogUtils.i("TAG", "jsonData = " + postJson);

             callback = new JkHttpCallback<String>() {
                 @Override
                 public void onReqSuc(String result) {
                     // The result is only logged; sharing does not wait for or depend on it.
                     LogUtilsKt.logInfo(InvImageCodeWXFragment.this, "TAG", "上报成功:" + result);
                 }

                 @Override
                 public void onReqFail(String errorMsg) {
                     LogUtilsKt.logInfo(InvImageCodeWXFragment.this, "TAG", "上报失败:" + errorMsg);
                 }
             };

            JkHttpProcessor.getInstance().post(AppUrl.getHOST() + AppUrl.SHARE_STCODE_UPLOAD_URL, headers, params, callback);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears cached views so none from the destroyed view tree are returned later.
        _$_clearFindViewByIdCache();
    }

    /**
     * View id to view cache used by _$_findCachedViewById.
     */
    public HashMap _$_findViewCache;

    @Override
    public View _$_findCachedViewById(int id) {
        // The map is created on first lookup.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        View root;
        // A null entry counts as a miss, so an id not found before is searched again on the next
        // call.
        if (view == null) {
            root = getView();
            // Without a fragment view, null is returned and nothing is cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }
}
