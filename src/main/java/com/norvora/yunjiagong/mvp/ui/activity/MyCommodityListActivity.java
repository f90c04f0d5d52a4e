/*
 * Lists the user's goods in four tabs, each a MyCommodityItemFragment with its own argument, held
 * in a NoScrollViewPager. A header button opens the first step of posting a new item.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.androidkun.xtablayout.XTabLayout;
import com.dalmenex.utils.CommonUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.fragment.MyCommodityItemFragment;
import com.norvora.yunjiagong.utils.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.TabPagerAdapter;

public class MyCommodityListActivity extends BaseActivity{
    private XTabLayout xTabLayout;
    private NoScrollViewPager viewPager;

    private void initViews() {
        xTabLayout = findViewById(R.id.xTabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void onInitView() {
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("我的商品");
        // ivBtn comes from the base activity. Here it shows an edit icon and opens
        // PostCommodityStepOneActivity, ignoring taps that isFastDoubleClick flags.
        ivBtn.setImageResource(R.mipmap.lookfor_edit);
        ivBtn.setOnClickListener((View view) -> {
            if (CommonUtils.isFastDoubleClick())
                return;
            intent2Activity(PostCommodityStepOneActivity.class);
        });

        // Positions pair titles with arguments: 进行中 with 9, 待付款 with 10, 审核中 with 11 and 已结束 with
        // 12.
        String[] titles = { "进行中", "待付款", "审核中","已结束"};
        List<String> listTitles = new ArrayList<>(Arrays.asList(titles));
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyCommodityItemFragment().newInstance(9));
        fragments.add(new MyCommodityItemFragment().newInstance(10));
        fragments.add(new MyCommodityItemFragment().newInstance(11));
        fragments.add(new MyCommodityItemFragment().newInstance(12));
        TabPagerAdapter tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, listTitles);
        viewPager.setAdapter(tabAdapter);
        // setScanScroll(false) is called here before the tabs are linked to the pager.
        viewPager.setScanScroll(false);
        xTabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_my_tab;
    }
}
