/*
 * Shows a tab strip and a ViewPager of video categories built from the article types that
 * VideoViewModel publishes. Each emission with at least one type runs setupTabs, which creates the
 * title views for the MagicIndicator, builds a pager adapter over the same types, binds the two
 * and opens the tab at displayindex. selectedTypeId follows the type id of the current page and is
 * -1 when the page index falls outside the list.
 */
package cn.mivavio.zfz.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cn.mivavio.zfz.R;
import cn.mivavio.zfz.adapter.TabFragmentPageVideoAdapter;
import cn.mivavio.zfz.base.BaseFragment;
import cn.mivavio.zfz.net.response.ArticleTypeResponse;
import cn.mivavio.zfz.ui.zhuanfa.VideoViewModel;

import com.zenreren.libcommon.widget.ScaleTransitionPagerTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 视频tab
 */
public class VideoFragment extends BaseFragment implements View.OnClickListener {


    public VideoViewModel viewModel;

    public MagicIndicator magicIndicator;

    public ViewPager viewPager;



    public ArticleTypeResponse typeResponse = null;

    public int selectedTypeId;


    public VideoFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adapter_tab, container, false);
        bindViews(view);
        // Built through its factory with the hosting activity and scoped to this fragment; the
        // type list is observed for as long as the view lives.
        viewModel = new ViewModelProvider(this, new VideoViewModel.VideoViewModelFactory(getActivity())).get(VideoViewModel.class);

        viewModel.getTypesLiveData().observe(getViewLifecycleOwner(), new Observer<ArticleTypeResponse>() {
            @Override
            public void onChanged(ArticleTypeResponse articleTypeResponse) {

                typeResponse = articleTypeResponse;

                // A null response or an empty type list still replaces typeResponse but leaves the
                // existing tabs as they are.
                if(typeResponse != null && typeResponse.getTypes()!=null && typeResponse.getTypes().size()>0  ){
                    setupTabs(typeResponse.getTypes(),typeResponse.getDisplayindex());
                }

            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
    }


    public final void bindViews(View view) {


        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.mViewPager);

    }


    public final void setupTabs(List<ArticleTypeResponse.TypesBean> types, int displayindex) {
        // Any exception while building, such as a displayindex outside the type list, is caught
        // and printed, and the tabs may then be only partly set up.
        try {
            CommonNavigator commonNavigator = new CommonNavigator(getActivity());
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return types.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int position) {
                    ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);

                    titleView.setNormalColor(Color.parseColor("#666666"));
                    titleView.setSelectedColor(Color.parseColor("#CC310D"));
                    // Each title is grey until selected, has 25 pixels of horizontal padding and
                    // text size 18, and a tap on it moves the pager to that position.
                    int padding = 25;
                    titleView.setText(types.get(position).getTypename());
                    titleView.setPadding(padding, 0, padding, 0);
                    titleView.setTextSize(18);
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(viewPager != null){
                                viewPager.setCurrentItem(position);
                            }
                        }
                    });

                    return titleView;

                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    // Returning null draws no indicator under the titles.
                    return null;
                }
            });

            // When called from the observer, typeResponse.getTypes() is the same list passed in as
            // types, so the pages and titles line up.
            TabFragmentPageVideoAdapter tabFragmentPageAdapter = new TabFragmentPageVideoAdapter(getChildFragmentManager(), typeResponse.getTypes());
            viewPager.setAdapter(tabFragmentPageAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // A position outside the list stores -1 instead of throwing.
                    if(types !=null && types.size()>position){
                        selectedTypeId = types.get(position).getTypeid();
                    }else {
                        selectedTypeId = -1;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            magicIndicator.setNavigator(commonNavigator);
            // Binding passes pager scrolls and selections to the indicator, so the highlighted
            // title follows swipes.
            ViewPagerHelper.bind(magicIndicator, viewPager);


            // selectedTypeId is also set directly here, so it does not depend on the page listener
            // reporting the initial page.
            viewPager.setCurrentItem(displayindex,true);
            magicIndicator.onPageSelected(displayindex);
            selectedTypeId = types.get(displayindex).getTypeid();

        } catch (Exception e) {
            e.printStackTrace();
        }




    }

}
