/*
 * Shows a user's view and contact activity for one work item as two tabs. The type extra decides
 * whether the bean is read as an outgoing release (外发) or an accepted order (承接), which also sets
 * the title. Both tabs use UserEventLogFragment with the same item id and type and differ only in
 * the action code, 0 for views and 1 for calls.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import androidx.fragment.app.Fragment;

import com.androidkun.xtablayout.XTabLayout;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.bean.WorkOrderResponse;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.WorkInfoTypeEnum;
import com.norvora.yunjiagong.mvp.ui.fragment.UserEventLogFragment;
import com.norvora.yunjiagong.utils.NoScrollViewPager;

import adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：用户动态查看页
 **/
public class UserEventLogActivity extends BaseActivity {


    /**
     * Action codes passed to each fragment: 0 for the view tab, 1 for the contact tab.
     */
    private final Integer CHECK_ACTION = 0;
    private final Integer CALL_ACTION = 1;
    private Integer type;
    private ReleaseWorkResponse releaseWork;
    private WorkOrderResponse workOrder;

    private XTabLayout xTabLayout;
    private NoScrollViewPager viewPager;

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_my_tab;
    }

    private void initViews() {
        xTabLayout = findViewById(R.id.xTabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void onInitView() {
        initView();
        initViews();

        // Defaults to 0 when the extra is missing; the branches below compare it with the codes of
        // WorkInfoTypeEnum.
        type = getIntent().getIntExtra("type", 0);//外发与承接
        setStatusBarPaddingWithPrimaryColor();
        if (type.equals(WorkInfoTypeEnum.外发.getCode())) {
            setTvTitle("外发动态");
            releaseWork = (ReleaseWorkResponse) getIntent().getSerializableExtra("bean");
        } else if (type.equals(WorkInfoTypeEnum.承接.getCode())) {
            setTvTitle("承接动态");
            workOrder = (WorkOrderResponse) getIntent().getSerializableExtra("bean");
        }


        List<String> topTitles = new ArrayList<>();
        topTitles.add("查看情况");
        topTitles.add("联系情况");

        // Fragments are added in the same order as topTitles, so index 0 is views and index 1 is
        // contacts.
        List<Fragment> fragmentList = new ArrayList<>();
        if (type.equals(WorkInfoTypeEnum.外发.getCode())) {
            // The bean's id is narrowed to int with intValue before being passed to the fragment.
            fragmentList.add(UserEventLogFragment.newInstance(releaseWork.getId().intValue(), type, CHECK_ACTION));// 查看情况
            fragmentList.add(UserEventLogFragment.newInstance(releaseWork.getId().intValue(), type, CALL_ACTION));// 联系情况
        } else if (type.equals(WorkInfoTypeEnum.承接.getCode())) {
            fragmentList.add(UserEventLogFragment.newInstance(workOrder.getId().intValue(), type, CHECK_ACTION));// 查看情况
            fragmentList.add(UserEventLogFragment.newInstance(workOrder.getId().intValue(), type, CALL_ACTION));// 联系情况
        }

        TabPagerAdapter TabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList, topTitles);
        viewPager.setAdapter(TabPagerAdapter);
        // The tab strip takes its labels from the adapter built with topTitles.
        xTabLayout.setupWithViewPager(viewPager);
        viewPager.setScanScroll(false);
    }
}
