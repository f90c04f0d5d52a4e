/*
 * Shows a user's latest viewers and contacts in two tabs, opened from a user event. The event type
 * extra is mapped to 外发 or 承接, and both tabs load UserEventPopupFragment with the index extra as
 * the id, that work type, an action code (0 views, 1 calls) and an isSelf flag. After the pager is
 * connected, the starting tab is chosen from the event type.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.Nullable;

import com.androidkun.xtablayout.XTabLayout;
import com.dalmenex.mvp.bean.UserDetailsInfo;
import com.dalmenex.utils.UserSessionManager;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.UserEventTypeEnum;
import com.norvora.yunjiagong.enume.WorkInfoTypeEnum;
import com.norvora.yunjiagong.mvp.ui.fragment.UserEventPopupFragment;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 名称：用户动态弹框
 **/
public class UserEventPopupActivity extends RxAppCompatActivity   {

    private int id;
    private int type;

    private final Integer CHECK_ACTION = 0;
    private final Integer CALL_ACTION = 1;
    private ViewPager viewPager;
    private XTabLayout xTabLayout;

    private void initViews() {
        xTabLayout = findViewById(R.id.xTabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_event_xtab);
        initViews();

        // Defaults to 0 if missing, and is passed to both fragments as the id.
        id = getIntent().getIntExtra("index", 0);
        type = getIntent().getIntExtra("type", 0);//UserEventTypeEnum
        UserDetailsInfo bean = (UserDetailsInfo) getIntent().getSerializableExtra("bean");
        // 1 only when a bean is present and its id equals the session user's id, compared as
        // longs; the session user must then be non-null.
        int isSelf = bean != null && UserSessionManager.getInstance().getUser().getId().longValue() == bean.getId().longValue() ? 1 : 0;//是否对于自己

        List<String> topTitles = new ArrayList<>();
        topTitles.add("最新查看");
        topTitles.add("最新联系");

        List<Fragment> fragmentList = new ArrayList<>();
        // View and call events of one kind lead to the same pair of tabs; only the initially
        // chosen tab differs.
        if (type == UserEventTypeEnum.外发查看.getCode() || type == UserEventTypeEnum.外发电话.getCode()) {
            fragmentList.add(UserEventPopupFragment.newInstance(id, WorkInfoTypeEnum.外发.getCode(), CHECK_ACTION, isSelf));
            fragmentList.add(UserEventPopupFragment.newInstance(id, WorkInfoTypeEnum.外发.getCode(), CALL_ACTION, isSelf));
        } else if (type == UserEventTypeEnum.承接查看.getCode() || type == UserEventTypeEnum.承接电话.getCode()) {
            fragmentList.add(UserEventPopupFragment.newInstance(id, WorkInfoTypeEnum.承接.getCode(), CHECK_ACTION, isSelf));
            fragmentList.add(UserEventPopupFragment.newInstance(id, WorkInfoTypeEnum.承接.getCode(), CALL_ACTION, isSelf));
        }

        TabPagerAdapter TabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList, topTitles);
        viewPager.setAdapter(TabPagerAdapter);
        xTabLayout.setupWithViewPager(viewPager);

        //根据进入类型选中标签：查看类停留在第一个，其余停留在第二个
        Objects.requireNonNull(xTabLayout.U(1 ^ (UserEventTypeEnum.fromIndex(type).name().contains("查看") ? 1 : 0))).p();

    }

}
