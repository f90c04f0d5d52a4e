/*
 * Shows the user's complaints as two swipeable tabs, each a MyComplaintItemFragment built for one
 * list kind. The titles list and the fragments list are matched by position in the pager adapter.
 * setupWithViewPager then builds the tab strip from that adapter.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.fragment.MyComplaintItemFragment;

import adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ComplaintListActivity extends BaseActivity {
    private XTabLayout xTabLayout;
    private ViewPager viewPager;

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_my_tab;
    }

    private void initViews() {
        xTabLayout = findViewById(R.id.xTabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void onInitView() {
        initView();
        initViews();

        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("我的投诉");
        List<String> titles = new ArrayList<>();
        // The order here must match the fragments below: title 0 goes with kind 1 and title 1 with
        // kind 2.
        titles.add("投诉的人");
        titles.add("投诉的活信息");

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyComplaintItemFragment().newInstance(1));
        fragments.add(new MyComplaintItemFragment().newInstance(2));
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        xTabLayout.setupWithViewPager(viewPager);
    }
}
