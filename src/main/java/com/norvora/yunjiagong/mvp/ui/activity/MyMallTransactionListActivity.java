/*
 * Shows a user's mall orders as three tabs, for either the buyer or the seller side, picked by the
 * "index" intent extra. onInitView fills a title list and a fragment list in the same order and
 * gives both to a TabPagerAdapter on the pager, which the tab bar then mirrors. The fragment list
 * is kept as a field so that onActivityResult can send results to the fragment shown under the
 * selected tab.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;

import com.androidkun.xtablayout.XTabLayout;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.OperatorTypeEnum;
import com.norvora.yunjiagong.mvp.ui.fragment.MyMallTransactionItemFragment;
import com.norvora.yunjiagong.utils.NoScrollViewPager;

import adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyMallTransactionListActivity extends BaseActivity {

    private XTabLayout xTabLayout;
    private NoScrollViewPager viewPager;

    /**
     * Filled in onInitView in tab order, so a tab's position is also its fragment's index here.
     */
    private List<Fragment> fragments;

    private void initViews() {
        xTabLayout = findViewById(R.id.xTabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment under the selected tab gets the result. This relies on the tab titles
        // and the fragments having been added in matching order.
        fragments.get(xTabLayout.getSelectedTabPosition()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onInitView() {
        // With no "index" extra, the screen falls back to the 买家 (buyer) side.
        int index = getIntent().getIntExtra("index", OperatorTypeEnum.买家.getCode());

        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        List<String> list = new ArrayList<>();
        fragments = new ArrayList<>();

        switch (OperatorTypeEnum.fromIndex(index)){
            case 买家:
                setTvTitle("我的采购订单");
                list.add("待确认");
                list.add("进行中");
                list.add("已结束");
                // Each tab's fragment gets its own index: 0–2 here and 3–5 on the seller side, so
                // the two sides never pass the same value.
                fragments.add(new MyMallTransactionItemFragment().newInstance(0));
                fragments.add(new MyMallTransactionItemFragment().newInstance(1));
                fragments.add(new MyMallTransactionItemFragment().newInstance(2));
                break;
            case 卖家:
                setTvTitle("我的销售订单");
                list.add("待确认");
                list.add("进行中");
                list.add("已结束");
                fragments.add(new MyMallTransactionItemFragment().newInstance(3));
                fragments.add(new MyMallTransactionItemFragment().newInstance(4));
                fragments.add(new MyMallTransactionItemFragment().newInstance(5));
                break;
        }
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, list);
        viewPager.setAdapter(adapter);
        // Of the tab screens here, only this one calls setScanScroll(false) on its
        // NoScrollViewPager.
        viewPager.setScanScroll(false);
        xTabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_my_tab;
    }
}
