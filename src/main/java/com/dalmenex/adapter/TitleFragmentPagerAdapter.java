/*
 * Adds TabLayout titles to FragmentAdapter's pages, matched by position. A null or too-short title
 * list yields a null title for the extra pages instead of an exception.
 */
package com.dalmenex.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 带页标题（给 TabLayout 用）的 FragmentAdapter，标题与页面按位置对应。
 */
public class TitleFragmentPagerAdapter extends FragmentAdapter {
    private final List<String> titles;

    public TitleFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
