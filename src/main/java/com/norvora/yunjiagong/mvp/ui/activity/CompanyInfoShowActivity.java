/*
 * Company profile screen for the user id passed under the "index" extra. onInitView builds four
 * tabs: an overview fragment and three lists filtered by that id. Every onResume asks
 * CompanyInfoPresenter for the company info. The presenter answers through the CompanyInfoView
 * callbacks: onData fills the header after a delay and hands the data to the overview tab. The
 * edit icon opens CompanyInfoEditActivity; when that screen closes, the onResume reload refreshes
 * what is shown.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalmenex.http.ApiConfig;
import com.dalmenex.mvp.bean.CompanyInfo;
import com.dalmenex.mvp.bean.CompanyStaffLevel;
import com.dalmenex.mvp.bean.CompanyType;
import com.dalmenex.mvp.presenter.CompanyInfoPresenter;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.fragment.CjListFragment;
import com.norvora.yunjiagong.mvp.ui.fragment.CommodityListFragment;
import com.norvora.yunjiagong.mvp.ui.fragment.CompanyInfoFragment;
import com.norvora.yunjiagong.mvp.ui.fragment.HuoListFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import app.contract.CompanyInfoContract;

import adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CompanyInfoShowActivity extends BaseActivity implements CompanyInfoContract.CompanyInfoView {

    private LinearLayout ll_header;
    private CircleImageView ivLogo;
    private TextView tvSH;
    private TextView tvCompanyName;
    private TextView tvNumberAndType;
    private XTabLayout xTabLayout;
    private ViewPager viewPager;
    /**
     * Kept so onData can pass the loaded CompanyInfo to the overview tab. It is assigned in
     * onInitView, before the first onResume can start a load.
     */
    private CompanyInfoFragment companyInfoFragment;
    /**
     * Company owner's id from the "index" extra, 0 if absent. It is used for the load request, the
     * three list filters and the edit-icon check.
     */
    private int userId;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_company_info_show;
    }

    /**
     * Created first in onInitView, because initData, which runs from onResume, calls it.
     */
    private CompanyInfoPresenter presenter;

    private void initData() {
        // Runs from onResume, so the info is fetched again each time the screen comes back to the
        // foreground.
        presenter.loadCompanyInfo(userId);
    }

    private void initViews() {
        ivLogo = (CircleImageView) findViewById(R.id.ivLogo);
        tvSH = (TextView) findViewById(R.id.tvSH);
        tvCompanyName = (TextView) findViewById(R.id.tvCompanyName);
        tvNumberAndType = (TextView) findViewById(R.id.tvNumberAndType);
        ll_header = (LinearLayout) findViewById(R.id.ll_header);
        xTabLayout = (XTabLayout) findViewById(R.id.xTabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        ivEdit = (ImageView) findViewById(R.id.ivEdit);
    }

    private ImageView ivEdit;

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    /**
     * Runs the delayed fill only while the screen is alive, since a load can land after the user
     * has left it.
     */
    private final DelayedRunner showRunner = DelayedRunner.whileAlive(() -> !isDestroyed());

    @Override
    public void onData(CompanyInfo bean) {
        showRunner.postCallbackDelayed(refreshTime, () -> {
            // Status 2 shows an "under review" tag and -1 shows a "review failed" tag; any other
            // status clears the tag.
            if (bean.getStatus() == 2) {
                tvSH.setText("(审核中)");
            } else if (bean.getStatus() == -1) {
                tvSH.setText("(审核失败)");
            } else {
                tvSH.setText("");

            }
            // With no logo URL, the default enterprise logo at the API base URL is loaded instead.
            if (CommonUtils.isNotEmpty(bean.getLogo())) {
                ImageLoader2.getInstance().loadUrlCircle(this, bean.getLogo(), ivLogo);
            } else {
                ImageLoader2.getInstance().loadUrlCircle(this, ApiConfig.getBaseUrl() + "/default_resource/nologo_enterprise.png", ivLogo);
            }
            // The background is decoded as a Bitmap and wrapped in a Drawable because the header
            // is a LinearLayout, not an ImageView. If the load fails, onResourceReady is not
            // called and the header keeps its current background.
            Glide.with(this)
                    .asBitmap()
                    .load(bean.getBackgroundUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // 将Bitmap转换为Drawable
                            Drawable background = new BitmapDrawable(resource);
                            // 设置背景图片
                            ll_header.setBackground(background);
                        }
                    });
            // An empty name leaves whatever text the view already shows.
            if (CommonUtils.isNotEmpty(bean.getCompanyName())) {
                tvCompanyName.setText(bean.getCompanyName());
            }
            // Builds "industry type workers", with a space after each of the first two parts. For
            // example, industry "Textile", type "Private" and an empty worker count give "Textile
            // Private ". The view is only updated when something other than spaces remains.
            String str = "";
            if (CommonUtils.isNotEmpty(bean.getIndustryName())) {
                str = bean.getIndustryName() + " ";
            }
            if (CommonUtils.isNotEmpty(bean.getCompanyType())) {
                str += bean.getCompanyType() + " ";
            }
            if (CommonUtils.isNotEmpty(bean.getWorkerCnt())) {
                str += bean.getWorkerCnt();
            }
            if (CommonUtils.isNotEmpty(str.trim())) {
                tvNumberAndType.setText(str);
            }
            // Passes the bean to the overview tab so it shows the same load.
            companyInfoFragment.initData(bean);
        });
    }

    @Override
    public void onError(String s) {
        showMessage(s);
    }

    @Override
    protected void onInitView() {
        presenter = new CompanyInfoPresenter(this, this);
        initView();
        initViews();
        tvTitle.setText("入驻企业展位");
        setStatusBarPaddingWithPrimaryColor();

        userId = getIntent().getIntExtra("index", 0);
        List<String> titles = new ArrayList<>();
        List<Fragment> lists = new ArrayList<>();
        //创建tablayout的标题。
        titles.add("公司概况");
        lists.add(companyInfoFragment = new CompanyInfoFragment());
        //创建tablayout的标题。
        titles.add("外发活");
        // One list holding status 3 filters both the outsourced-work and the contracted-work tabs.
        // The company id goes to every list tab as a Long.
        ArrayList<Integer> statusList = new ArrayList<>();
        statusList.add(3);
        lists.add(new HuoListFragment().newInstance(statusList, null, null, null, null, Long.valueOf(userId), null));
        //创建tablayout的标题。
        titles.add("承接");
        lists.add(new CjListFragment().newInstance(statusList, null, null, null, Long.valueOf(userId), null));
        //创建tablayout的标题。
        titles.add("尾货商品");
        lists.add(new CommodityListFragment().newInstance(null, null, null, null, null, Long.valueOf(userId)));

        //给tablayout的标题和内容进行适配。
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), lists, titles);
        //将标题和内容设置到viewPager上
        viewPager.setAdapter(tabPagerAdapter);
        xTabLayout.setupWithViewPager(viewPager);
        ivEdit.setOnClickListener(v -> {
            // Fast repeat taps are ignored so the edit screen opens once.
            if (CommonUtils.isFastClick()) {
                return;
            }
            intent2Activity(CompanyInfoEditActivity.class);
        });
        // The edit icon is shown only when the displayed company belongs to the logged-in user;
        // otherwise it keeps its layout visibility. A session user with an id must exist, since
        // both are dereferenced here.
        if (userId == UserSessionManager.getInstance().getUser().getId().intValue()) {
            ivEdit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String s) {
        ToastUtils.showToast(s);
    }


    /**
     * The save, type-list and staff-level callbacks do nothing here, since this screen only loads
     * and shows data.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onSaveSuccess() {

    }

    @Override
    public void onCompanyTypeList(List<CompanyType> companyTypeList) {

    }

    @Override
    public void onCompanyStaffLevelList(List<CompanyStaffLevel> companyStaffLevelList) {

    }
}
