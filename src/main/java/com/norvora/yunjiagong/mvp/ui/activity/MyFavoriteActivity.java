/*
 * Shows the user's favorites in three tabs, each a different fragment type created with no
 * arguments, inside a NoScrollViewPager.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import androidx.fragment.app.Fragment;

import com.androidkun.xtablayout.XTabLayout;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.fragment.MyCollectCommodityFragment;
import com.norvora.yunjiagong.mvp.ui.fragment.MyFavoriteCjFragment;
import com.norvora.yunjiagong.mvp.ui.fragment.MyFavoriteHuoFragment;
import com.norvora.yunjiagong.utils.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.TabPagerAdapter;

public class MyFavoriteActivity extends BaseActivity{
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
        setTvTitle("我的收藏");
        // Titles map by position: 外发 to MyFavoriteHuoFragment, 承接 to MyFavoriteCjFragment and 尾货商品
        // to MyCollectCommodityFragment.
        String[] titles = { "外发", "承接", "尾货商品"};
        List<String> listTitles = new ArrayList<>(Arrays.asList(titles));
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyFavoriteHuoFragment());
        fragments.add(new MyFavoriteCjFragment());
        fragments.add(new MyCollectCommodityFragment());
        TabPagerAdapter tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, listTitles);
        viewPager.setAdapter(tabAdapter);
        xTabLayout.setupWithViewPager(viewPager);
        // Here setScanScroll(false) comes after setupWithViewPager, the reverse of the order in
        // the commodity list screen.
        viewPager.setScanScroll(false);
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.layout_my_tab;
    }
}
