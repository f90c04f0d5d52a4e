/*
 * Builds a screen of two swipeable tabs, each holding a MyHuoYLXFragment. TabPagerAdapter pairs
 * the pages list and the titles list by index, so both lists must keep the same length and order.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.fragment.MyHuoYLXFragment;

import java.util.ArrayList;
import java.util.List;

import adapter.TabPagerAdapter;

public class MyHuoYLXActivity extends BaseActivity  {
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
        setTvTitle("已联系外发");

        List<String> titles = new ArrayList<>();
        titles.add("已联系");
        titles.add("已报价");

        List<Fragment> lists = new ArrayList<>();
        // The two pages differ only in the int passed to newInstance: 1 pairs with the first title
        // and 2 with the second.
        lists.add(new MyHuoYLXFragment().newInstance(1));
        lists.add(new MyHuoYLXFragment().newInstance(2));

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), lists, titles);

        viewPager.setAdapter(adapter);
        // Runs after setAdapter so the tab strip can build its tabs from the adapter's pages and
        // titles.
        xTabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_my_tab;
    }

}
