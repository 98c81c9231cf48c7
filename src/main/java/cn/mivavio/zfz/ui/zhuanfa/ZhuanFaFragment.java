/*
 * Tabbed channel screen: a MagicIndicator title bar tied to a ViewPager holding one page per
 * channel. Both the title adapter and the pager adapter read the shared types list, and setupTabs
 * replaces that list, rebuilds the pager and re-selects a tab. Channel lists reach setupTabs from
 * the view model's LiveData or from the channel manager's result, which is also written to the
 * view model's caches. The fragment stays registered on the event bus from onCreate to onDestroy,
 * so a channel-jump event can switch tabs by typeid.
 */
package cn.mivavio.zfz.ui.zhuanfa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.mivavio.zfz.adapter.TabFragmentPageAdapter;
import cn.mivavio.zfz.base.BaseFragment;
import cn.mivavio.zfz.databinding.FragmentZhuanfaBinding;
import cn.mivavio.zfz.model.event.EventClickChannelJump;
import cn.mivavio.zfz.net.response.ArticleTypeResponse;
import cn.mivavio.zfz.ui.zhuanfa.channel.ChannelManagerActivity;

import com.zenreren.libcommon.utils.JkEventBus;
import com.zenreren.libcommon.widget.ScaleTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 转发-频道：频道标题、每个频道一页文章，"+"进入频道管理
 */
public class ZhuanFaFragment extends BaseFragment {

    /**
     * Request code that links the "+" button's startActivityForResult to the check in
     * onActivityResult.
     */
    public static final int REQUEST_CHANNEL = 1001;

    public FragmentZhuanfaBinding binding;
    public ZhuanFaViewModel viewModel;
    /**
     * Read by the navigator adapter for the count and titles; setupTabs replaces it with a new
     * list instead of changing it in place.
     */
    public List<ArticleTypeResponse.TypesBean> types = new ArrayList<>();
    /**
     * Kept as a field so setupTabs can tell the navigator to rebuild its titles.
     */
    public CommonNavigatorAdapter navigatorAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts for the whole fragment life, not just the view's, and is undone in
        // onDestroy.
        JkEventBus.get().registerEvent(this);
    }

    @Override
    public void onDestroy() {
        JkEventBus.get().unRegisterEvent(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentZhuanfaBinding.inflate(inflater, container, false);
        binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), ChannelManagerActivity.class), REQUEST_CHANNEL);
            }
        });
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return types.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.parseColor("#666666"));
                titleView.setSelectedColor(Color.parseColor("#CC310D"));
                titleView.setText(types.get(index).getTypename());
                // Padding and text size are passed straight through as numbers: 25 on the left and
                // right, 18 for text.
                titleView.setPadding(25, 0, 25, 0);
                titleView.setTextSize(18);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        binding.viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null leaves the title bar with no indicator line.
                return null;
            }
        };
        CommonNavigator navigator = new CommonNavigator(getActivity());
        navigator.setAdapter(navigatorAdapter);
        binding.magicIndicator.setNavigator(navigator);
        // Pager scrolling drives the title highlight, and title taps set the pager item, so the
        // two stay in step.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to this fragment, and its factory gets the hosting activity.
        viewModel = new ViewModelProvider(this, new ZhuanFaViewModel.ZhuanFaViewModelFactory(getActivity())).get(ZhuanFaViewModel.class);
        // Observing with the view's lifecycle stops updates once the view, and so binding, is
        // gone.
        viewModel.getTypesLiveData().observe(getViewLifecycleOwner(), new Observer<ArticleTypeResponse>() {
            @Override
            public void onChanged(ArticleTypeResponse response) {
                // A null or empty channel list leaves the current tabs as they are.
                if (response != null && response.getTypes() != null && response.getTypes().size() > 0) {
                    setupTabs(response.getTypes(), response.getDisplayindex());
                }
            }
        });
    }

    public final void setupTabs(List<ArticleTypeResponse.TypesBean> list, int index) {
        // Copies the incoming list, so later changes to the caller's list do not alter the tabs.
        types = new ArrayList<>(list);
        // A new adapter on the child fragment manager rebuilds every channel page for the new
        // list.
        binding.viewPager.setAdapter(new TabFragmentPageAdapter(getChildFragmentManager(), types));
        navigatorAdapter.notifyDataSetChanged();
        // Keeps the target tab inside the list: a display index of 5 with 3 channels selects tab
        // 2.
        index = Math.min(index, types.size() - 1);
        binding.viewPager.setCurrentItem(index);
        // Tells the indicator directly, so its highlighted title matches the chosen page without
        // waiting for a pager callback.
        binding.magicIndicator.onPageSelected(index);
    }

    /**
     * 频道管理返回：edit 为 true 时 result 是我的频道，add 是其余可添加的频道，存入缓存并更新页面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the channel manager with edit true changes anything; cancelling
        // or leaving the channels unedited keeps the current tabs.
        if (requestCode != REQUEST_CHANNEL || resultCode != Activity.RESULT_OK || data == null || !data.getBooleanExtra("edit", false)) {
            return;
        }
        List<ArticleTypeResponse.TypesBean> result = (List<ArticleTypeResponse.TypesBean>) data.getSerializableExtra("result");
        List<ArticleTypeResponse.TypesBean> add = (List<ArticleTypeResponse.TypesBean>) data.getSerializableExtra("add");
        // The cached response is kept and only its types are replaced, so fields such as its
        // version are saved unchanged.
        ArticleTypeResponse myTypes = viewModel.loadTypeCache();
        myTypes.setTypes(result);
        viewModel.saveTypeCache(myTypes);
        // The channels left to add are saved as their own response, stamped with the same version
        // as the user's channels.
        ArticleTypeResponse addTypes = new ArticleTypeResponse();
        addTypes.setVersion(myTypes.getVersion());
        addTypes.setTypes(add);
        viewModel.saveAddTypeCache(addTypes);
        // After editing, the tabs restart at the first channel.
        setupTabs(result, 0);
    }

    /**
     * Delivered on the main thread because it changes the ViewPager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChannelJump(EventClickChannelJump event) {
        // Every matching typeid selects its tab, so if several match, the last one stays selected.
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).getTypeid() == event.typeid) {
                binding.viewPager.setCurrentItem(i);
            }
        }
    }
}
