/*
 * Shows a three-page guide in a swipeable pager with a dot indicator, and records that the guide
 * was seen. onInitView builds the pages and wires up the pager, the indicator and both buttons.
 * onPageSelected swaps the skip and start buttons. onClick, shared by both buttons, stores the
 * current app version code under "isWelcome" and moves on to MainActivity. SplashActivity reads
 * that stored value to decide whether this screen appears again.
 */
package com.norvora.yunjiagong;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.indicator.CirclePageIndicator;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.fragment.WelcomeFragment1;
import com.norvora.yunjiagong.mvp.ui.fragment.WelcomeFragment2;
import com.norvora.yunjiagong.mvp.ui.fragment.WelcomeFragment3;

import adapter.TabPagerAdapter;
import com.blankj.utilcode.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MyWelcomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{
    private ViewPager viewPager;
    private TextView startButton;
    private TextView skipButton;
    private CirclePageIndicator indicator;

    /**
     * Looks up the views from activity_my_welcome; it must run before onInitView touches any of
     * them.
     */
    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
        startButton = findViewById(R.id.tvBtn);
        skipButton = findViewById(R.id.tvSkip);
        indicator = findViewById(R.id.indicator);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Both buttons end here, so skipping and finishing the guide have the same effect; finish()
     * removes this screen from the back stack.
     */
    @Override
    public void onClick(View view) {
        //保存版本信息
        AppPreferences.putString2("isWelcome",String.valueOf(AppUtils.getAppVersionCode()));
        //启动主界面
        intent2Activity(MainActivity.class);
        finish();
    }

    @Override
    protected void onInitView() {
        initViews();
        //静态初始化3个引导页
        WelcomeFragment1 welcomeFragment1 = new WelcomeFragment1();
        WelcomeFragment2 welcomeFragment2 = new WelcomeFragment2();
        WelcomeFragment3 welcomeFragment3 = new WelcomeFragment3();
        //添加到集合
        List<Fragment> list = new ArrayList<>();
        list.add(welcomeFragment1);
        list.add(welcomeFragment2);
        list.add(welcomeFragment3);
        TabPagerAdapter adapter = new TabPagerAdapter( getSupportFragmentManager(), list,null);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        indicator.setViewPager(viewPager);

        // The start button stays hidden until the last page is reached.
        startButton.setVisibility(View.GONE);
        startButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_welcome;
    }

    @Override
    public void onPageSelected(int position) {

        // Index 2 is the last of the three pages: pages 0 and 1 show skip, page 2 shows start.
        if(position == 2){
            startButton.setVisibility(View.VISIBLE);
            skipButton.setVisibility(View.GONE);
        }else{
            startButton.setVisibility(View.GONE);
            skipButton.setVisibility(View.VISIBLE);
        }

    }
}
