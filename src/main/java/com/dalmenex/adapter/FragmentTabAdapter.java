/*
 * Switches the fragments shown in one container by hiding the current one and showing the target.
 * A target is added to the container on first use, so through this adapter each fragment is added
 * at most once. The constructor shows index 0 at once when the list is not empty.
 */
package com.dalmenex.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalmenex.utils.MyRadioGroup;

import java.util.List;

/**
 * 在同一容器中切换的 Fragment 标签页：首页先显示第 0 个，switchTab 时隐藏当前、显示目标（首次用到时加入）。
 */
public class FragmentTabAdapter {
    private final FragmentManager fragmentManager;
    private final List<? extends Fragment> fragments;
    private final int containerId;
    /**
     * Stays -1 until the first switch, so the first call has nothing to hide.
     */
    private int current = -1;

    public FragmentTabAdapter(FragmentManager fragmentManager, List<? extends Fragment> fragments, int containerId, MyRadioGroup radioGroup) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.containerId = containerId;
        if (!fragments.isEmpty()) switchTab(0);
    }

    public void switchTab(int index) {
        // Reselecting the current tab, or passing an index outside the list, does nothing.
        if (index == current || index < 0 || index >= fragments.size()) return;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (current >= 0) ft.hide(fragments.get(current));
        Fragment target = fragments.get(index);
        if (target.isAdded()) ft.show(target);
        else ft.add(containerId, target);
        ft.commitAllowingStateLoss();
        current = index;
    }
}
