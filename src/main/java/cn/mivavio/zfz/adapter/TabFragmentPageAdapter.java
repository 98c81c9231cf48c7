/*
 * Supplies one article-content fragment per article type as pager tabs, each titled with its
 * type's name. Fragments are created lazily through ArticleFragmentContent.factory from the type's
 * id and classify value and cached by type id, so getItem returns the same instance for a type on
 * every call.
 */
package cn.mivavio.zfz.adapter;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.mivavio.zfz.net.response.ArticleTypeResponse;
import cn.mivavio.zfz.ui.content.ArticleFragmentContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabFragmentPageAdapter extends FragmentStatePagerAdapter {

    /**
     * Keyed by type id, not position, so two types with the same id share one fragment.
     */
    public Map<Integer, Fragment> fragmentCache = new HashMap<>();
    public List<ArticleTypeResponse.TypesBean> types;

    public TabFragmentPageAdapter(FragmentManager fm, List<ArticleTypeResponse.TypesBean> types) {
        super(fm);
        // A null list is replaced with an empty one so later lookups and counts have a list to
        // use.
        if (types != null) {
            this.types = types;
        } else {
            this.types = new ArrayList<>();
        }
    }

    public final Fragment getFragment(int position) {
        Fragment fragment = fragmentCache.get(types.get(position).getTypeid());
        if (fragment == null) {
            fragment = ArticleFragmentContent.factory.newInstance(types.get(position).getTypeid(), types.get(position).getClassify());
            fragmentCache.put(types.get(position).getTypeid(), fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only delegates; the cached fragment stays in the map, and the same instance is handed
        // back when the page is needed again.
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return types == null?0:types.size();
    }

    @Override
    public Fragment getItem(int position) {

        return getFragment(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Title comes from the type at that position.
        return types.get(position).getTypename();
    }
}
