/*
 * Shows the saved items in three tabs, each backed by its own fragment, with titles and fragments
 * paired by list index in TabPagerAdapter. The tab layout is bound to the pager only after the
 * adapter is set, and views must be found in initViews before any of this.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import androidx.fragment.app.Fragment;

import com.androidkun.xtablayout.XTabLayout;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.fragment.MyCollectCjFragment;
import com.norvora.yunjiagong.mvp.ui.fragment.MyCollectCommodityFragment;
import com.norvora.yunjiagong.mvp.ui.fragment.MyCollectHuoFragment;
import com.norvora.yunjiagong.utils.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import adapter.TabPagerAdapter;

public class MyCollectActivity extends BaseActivity {

    private XTabLayout xTabLayout;
    private NoScrollViewPager viewPager;
    @Override
    protected void onInitView() {
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("我的收藏");

        // Titles and fragments are passed as parallel lists, so they must keep the same order and
        // count.
        List<String> titles = new ArrayList<>();
        titles.add("找活");
        titles.add("找厂");
        titles.add("商品");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyCollectHuoFragment());
        fragments.add(new MyCollectCjFragment());
        fragments.add(new MyCollectCommodityFragment());
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        xTabLayout.setupWithViewPager(viewPager);
        viewPager.setScanScroll(false);
    }



    @Override
    protected int getLayoutResource() {
        return R.layout.layout_my_collect;
    }

    private void initViews() {
        xTabLayout = (XTabLayout) findViewById(R.id.xTabLayout);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
    }
}
