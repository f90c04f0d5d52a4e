/*
 * Shows received evaluations in two tabs of a ViewPager, one MyEvaluateFragment for each party
 * side, with XTabLayout showing the adapter's titles.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.fragment.MyEvaluateFragment;

import adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class EvaluateUserActivity extends BaseActivity {

    private XTabLayout xTabLayout;
    private ViewPager viewPager;

    private void initViews(){
        xTabLayout =  findViewById(R.id.xTabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void onInitView() {
        initView();
        initViews();

        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("收到评价");

        // Titles and fragments are added in the same order, so the first tab pairs 发活方 with type 1
        // and the second pairs 承接方 with type 2. Both fragments also get the "index" extra, which
        // defaults to 0.
        List<String> titles = new ArrayList<>();
        titles.add("发活方");
        titles.add("承接方");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyEvaluateFragment().newInstance(1, getIntent().getIntExtra("index", 0)));
        fragments.add(new MyEvaluateFragment().newInstance(2, getIntent().getIntExtra("index", 0)));
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // This is linked after the adapter is set, so the tab layout can build its tabs from the
        // pager's pages.
        xTabLayout.setupWithViewPager(viewPager);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.layout_my_tab;
    }
}
