/*
 * Shows a company's photos as six swipeable tabs, one per image category of the CompanyInfo passed
 * in under the "bean" extra. onInitView fills two parallel lists, tab titles and photo fragments,
 * in matching order. TabPagerAdapter pairs them by position, and the tab strip follows the
 * ViewPager's pages.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.dalmenex.mvp.bean.CompanyInfo;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.fragment.CompanyInfoPhotoShowItemFragment;

import adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CompanyInfoPhotoShowActivity extends BaseActivity {

    private XTabLayout xTabLayout;
    private ViewPager viewPager;
    private CompanyInfo bean;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_company_info_photo_show;
    }

    private void initViews() {
        xTabLayout = findViewById(R.id.xTabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void onInitView() {
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle(getString(R.string.shilixinxi));
        // The "bean" extra must hold a CompanyInfo: it is dereferenced below with no null check,
        // so a missing extra fails at the first getter call.
        bean = (CompanyInfo) getIntent().getSerializableExtra("bean");
        // titles and lists stay parallel: the title added at index i labels the fragment added at
        // index i, so any new tab must add to both lists together.
        List<String> titles = new ArrayList<>();
        List<Fragment> lists = new ArrayList<>();
        //创建tablayout的标题。
        titles.add(getString(R.string.gongsizhaopai));
        // Each tab's fragment gets only one image field of the bean, so a category's photos appear
        // only under its own tab.
        lists.add(new CompanyInfoPhotoShowItemFragment().newInstance(bean.getBusinessImgs()));
        //创建tablayout的标题。
        titles.add(getString(R.string.chanpinjieshao));
        lists.add(new CompanyInfoPhotoShowItemFragment().newInstance(bean.getProductImgs()));
        //创建tablayout的标题。
        titles.add(getString(R.string.changfangchejian));
        lists.add(new CompanyInfoPhotoShowItemFragment().newInstance(bean.getWorkShopImgs()));
        //创建tablayout的标题。
        titles.add(getString(R.string.bangongshi));
        lists.add(new CompanyInfoPhotoShowItemFragment().newInstance(bean.getOfficeImgs()));
        //创建tablayout的标题。
        titles.add(getString(R.string.yangpinjian));
        lists.add(new CompanyInfoPhotoShowItemFragment().newInstance(bean.getSimpleRoomImgs()));
        //创建tablayout的标题。
        titles.add(getString(R.string.gongshangzizhi));
        lists.add(new CompanyInfoPhotoShowItemFragment().newInstance(bean.getQualificationImgs()));

        //给tablayout的标题和内容进行适配。
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), lists, titles);
        //将标题和内容设置到viewPager上
        viewPager.setAdapter(tabPagerAdapter);
        // Called after setAdapter so the tab strip is built from the adapter's six pages and their
        // titles.
        xTabLayout.setupWithViewPager(viewPager);
    }
}
