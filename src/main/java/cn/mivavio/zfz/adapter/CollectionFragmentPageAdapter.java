/*
 * Pages through a caller-supplied list of fragments, passing the behavior flag straight to
 * FragmentPagerAdapter.
 */
package cn.mivavio.zfz.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CollectionFragmentPageAdapter extends FragmentPagerAdapter {

    /**
     * The caller's list is stored as is and is public, so later changes to it change the pages.
     */
    public List<Fragment> fragments;

    public CollectionFragmentPageAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager asks for no items.
        return fragments == null ? 0 : fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
