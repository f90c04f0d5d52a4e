/*
 * Feeds a ViewPager one fragment per page from a list the caller keeps. It uses the state-saving
 * pager adapter, so pages off screen can be destroyed and later restored. Only the current page is
 * resumed, and a null list gives no pages.
 */
package com.dalmenex.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 页面 adapter，每页一个 Fragment。
 */
public class FragmentAdapter extends FragmentStatePagerAdapter {
    private final List<? extends Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
