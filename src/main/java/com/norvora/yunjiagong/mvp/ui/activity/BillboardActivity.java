/*
 * Shows a ranking screen with three swipeable tabs titled 实时, 热门外发 and 热门承接. The first tab is a
 * BillboardFragment. The other two are list fragments created with the same status filter and the
 * HOT_DESC sort key. A TabPagerAdapter pairs the titles with the fragments, and the XTabLayout is
 * linked to the ViewPager.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.fragment.BillboardFragment;
import com.norvora.yunjiagong.mvp.ui.fragment.CjListFragment;
import com.norvora.yunjiagong.mvp.ui.fragment.HuoListFragment;

import adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BillboardActivity extends BaseActivity {

    private XTabLayout xTabLayout;
    private ViewPager viewPager;

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_my_tab;
    }

    @Override
    protected void onInitView() {
        // Runs the base class view setup before this class looks up its own views.
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("排行榜");
        List<String> mTitles = new ArrayList<>();
        mTitles.add("实时");
        mTitles.add("热门外发");
        mTitles.add("热门承接");

        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(new BillboardFragment());   //实时
        // A single status value, 3, shared by both list tabs.
        ArrayList<Integer> status = new ArrayList<>();
        status.add(3);
        // newInstance is called on a fresh instance. Apart from the status list and the sort key,
        // every filter is null.
        mFragments.add(new HuoListFragment().newInstance(status, null, null, "HOT_DESC", null, null, null));   //热门外发
        mFragments.add(new CjListFragment().newInstance(status, null, null, "HOT_DESC", null, null));//热门承接
        // Titles and fragments are added in the same order, so each tab title lines up with its
        // page by position.
        TabPagerAdapter mAdatpter = new TabPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(mAdatpter);
        // Called after setAdapter so the tab layout can read the adapter's pages and titles.
        xTabLayout.setupWithViewPager(viewPager);
    }

    private void initViews() {
        xTabLayout = findViewById(R.id.xTabLayout);
        viewPager = findViewById(R.id.viewPager);
    }
}
