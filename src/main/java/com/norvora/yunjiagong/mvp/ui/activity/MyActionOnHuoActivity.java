/*
 * Shows the handling status of outgoing jobs as three tabs. Each tab is a MyActionOnHuoFragment
 * built with argument 1, 2 or 3, and all three go to one TabPagerAdapter that the tab layout
 * follows.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.fragment.MyActionOnHuoFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.TabPagerAdapter;

public class MyActionOnHuoActivity extends BaseActivity{
    private XTabLayout xTabLayout;
    private ViewPager viewPager;

    private void initViews() {
        xTabLayout = findViewById(R.id.xTabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void onInitView() {
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("外发处理情况");

        // Titles pair with fragments by position: "已查看" with argument 1, "已联系" with 2 and "已报价"
        // with 3.
        String[] titles = { "已查看", "已联系", "已报价"};
        List<String> listTitles = new ArrayList<>(Arrays.asList(titles));
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyActionOnHuoFragment().newInstance(1));
        fragments.add(new MyActionOnHuoFragment().newInstance(2));
        fragments.add(new MyActionOnHuoFragment().newInstance(3));
        TabPagerAdapter tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, listTitles);
        viewPager.setAdapter(tabAdapter);
        xTabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_my_tab;
    }
}
