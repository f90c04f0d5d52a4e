/*
 * Lists the user's own posted 承接 entries in three tabs and offers an edit button that opens
 * PostCjActivity. The tab titles and the fragments are added in the same order, so each tab shows
 * the fragment at its position. The button runs three guards in turn, and any one of them can stop
 * the navigation.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import androidx.fragment.app.Fragment;

import com.androidkun.xtablayout.XTabLayout;
import com.dalmenex.utils.CommonUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.fragment.MyCjItemFragment;
import com.norvora.yunjiagong.utils.NoScrollViewPager;

import adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyPostCjActivity extends BaseActivity {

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
        setTvTitle("我发的承接");
        ivBtn.setImageResource(R.mipmap.lookfor_edit);
        // Guards run in order: a fast repeat tap is dropped first, then toLogin and isXyd may each
        // stop the action before PostCjActivity is opened.
        ivBtn.setOnClickListener(v -> {
            if (CommonUtils.isFastClick()) return;
            if (toLogin()) return;
            if (isXyd()) return;
            intent2Activity(PostCjActivity.class);
        });
        List<String> list = new ArrayList<>();
        list.add("进行中");
        list.add("审核中");
        list.add("已结束");
        List<Fragment> fragments =new ArrayList<>();
        // The fragment arguments 3, 1, 4 go with the tabs 进行中, 审核中, 已结束 by position, not by number
        // order.
        fragments.add(new MyCjItemFragment().newInstance(3));
        fragments.add(new MyCjItemFragment().newInstance(1));
        fragments.add(new MyCjItemFragment().newInstance(4));
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, list);
        viewPager.setAdapter(adapter);
        xTabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_my_tab;
    }
}
