/*
 * Shows the user's 外发 transactions in three tabs, 签约中, 进行中 and 已结束, on a plain ViewPager.
 * Fragments are built with the indexes 0, 1 and 2 in the same order as the titles, and
 * TabPagerAdapter pairs them by position. The tab bar is linked to the pager only after the
 * adapter has been set.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.fragment.MyTransactionHuoFragment;

import adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyTransactionHuoActivity extends BaseActivity {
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
        setTvTitle("我的外发交易");
        List<String> list = new ArrayList<>();
        list.add("签约中");
        list.add("进行中");
        list.add("已结束");
        List<Fragment> fragments =new ArrayList<>();
        // The fragment index matches the tab position: 0 is 签约中, 1 is 进行中 and 2 is 已结束.
        fragments.add(new MyTransactionHuoFragment().newInstance(0));
        fragments.add(new MyTransactionHuoFragment().newInstance(1));
        fragments.add(new MyTransactionHuoFragment().newInstance(2));
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, list);
        viewPager.setAdapter(adapter);
        xTabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_my_tab;
    }
}
