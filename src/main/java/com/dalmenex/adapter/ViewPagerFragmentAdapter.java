package com.dalmenex.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 同 FragmentAdapter。
 */
public class ViewPagerFragmentAdapter extends FragmentAdapter {
    public ViewPagerFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
