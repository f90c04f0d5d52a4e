/*
 * Supplies a fixed list of fragments to a ViewPager2. Item ids and containsItem come from
 * createdIdList instead of from positions, so that list decides which fragments
 * FragmentStateAdapter treats as still present.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class GeneralViewPager2Adapter extends FragmentStateAdapter {
    public List<Fragment> fragmentList;

    /**
     * Indexed directly by position in getItemId, so it needs an entry for every position from 0 to
     * getItemCount() - 1.
     */
    public List<Long> createdIdList = new ArrayList<>();
    public List<Long> allIdList = new ArrayList<>();

    public GeneralViewPager2Adapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Fragment> fragmentList) {
        super(fragmentManager, lifecycle);
        this.fragmentList = fragmentList;
    }

    @Override
    public boolean containsItem(long itemId) {
        // FragmentStateAdapter calls this to decide whether a saved fragment id still belongs to
        // the adapter; only ids in createdIdList count.
        return  createdIdList.contains(itemId);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Hands back the instance already held in the list instead of building a new fragment.
        return fragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return fragmentList.size();
    }

    @Override
    public long getItemId(int position) {
        return createdIdList.get(position);
    }
}
