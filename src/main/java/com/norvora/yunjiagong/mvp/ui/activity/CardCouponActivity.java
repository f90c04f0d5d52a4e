/*
 * Shows the user's cards and coupons as two swipeable tabs titled 卡 and 券. These are backed by
 * BeanCardFragment and CouponFragment through a TabPagerAdapter linked to the XTabLayout. A help
 * button in the title bar opens HtmlActivity with the title 卡券说明 and the page key topcoupon.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.fragment.BeanCardFragment;
import com.norvora.yunjiagong.mvp.ui.fragment.CouponFragment;

import adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CardCouponActivity extends BaseActivity {

    private XTabLayout xTabLayout;
    private ViewPager viewPager;

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_my_tab;
    }

    @Override
    protected void onInitView() {
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("我的卡券");
        /**
         * 右侧说明按钮
         */
        ivBtn.setImageResource(R.mipmap.ic_help);
        // ivBtn comes from the base class and is configured after initView. The extras "title" and
        // "html" tell HtmlActivity which heading and page to show.
        ivBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CardCouponActivity.this, HtmlActivity.class);
                intent.putExtra("title", "卡券说明");
                intent.putExtra("html", "topcoupon");
                startActivity(intent);
            }
        });
        List<String> mTitles = new ArrayList<>();
        mTitles.add("卡");
        mTitles.add("券");

        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(new BeanCardFragment());   //卡列表
        mFragments.add(new CouponFragment());   //券列表
        // Titles and fragments are added in matching order, so 卡 pairs with the card list and 券
        // with the coupon list.
        TabPagerAdapter mAdatpter = new TabPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(mAdatpter);
        xTabLayout.setupWithViewPager(viewPager);
    }

    private void initViews() {
        xTabLayout = findViewById(R.id.xTabLayout);
        viewPager = findViewById(R.id.viewPager);
    }
}
