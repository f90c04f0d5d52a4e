/*
 * Shows one of two child fragments in a shared container and keeps two tab labels styled to match
 * whichever child is visible. onInitView creates and adds both children, then reads a pending
 * target tab from CacheUtil; onHiddenChanged reads that tab again, plus the cached address and
 * industry, each time the fragment becomes visible. currentTabIndex is the state that
 * switchFragment and both lifecycle methods share. The city label is also refreshed from the cache
 * when the city picker returns RESULT_OK.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalmenex.utils.CacheUtil;
import com.dalmenex.utils.DensityUtil;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.mvp.ui.activity.CityPickerActivity;
import listener.OnWorkIndustryListener;

/**
 * 找活Fragment
 *
 */
public class HomeWorkFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvFindFactory;
    private TextView tvFindWork;
    private LinearLayout llCity;
    private TextView tvAddress;
    private ImageView ivSearch;
    private ImageView ivEditor;
    private HomeOutFragment homeOutFragment;
    private HomeInFragment homeInFragment;
    /**
     * Index 0 holds homeOutFragment and index 1 holds homeInFragment, so the tab indices used by
     * switchFragment map to these entries.
     */
    private Fragment[] workFragments;
    int colorWhite;
    int colorGray;
    /**
     * Last industry value read from the cache; onInitView falls back to "全部" when the cache is
     * null, and onHiddenChanged compares against it to detect a change.
     */
    private String industry;
    private OnWorkIndustryListener onWorkIndustryListener;

    private static final int REQUEST_CODE_CITY = 101;
    private int currentTabIndex;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_work;
    }

    /**
     * Must run before any switchFragment call, because the styling methods use tvFindWork and
     * tvFindFactory; the first switchWorkOn replaces these initial typefaces.
     */
    private void initViews(View mRootView) {
        tvFindWork = (TextView) mRootView.findViewById(R.id.tvFindWork);
        tvFindFactory = (TextView) mRootView.findViewById(R.id.tvFindFactory);
        llCity = (LinearLayout) mRootView.findViewById(R.id.llCity);
        ivSearch = (ImageView) mRootView.findViewById(R.id.ivSearch);
        ivEditor = (ImageView) mRootView.findViewById(R.id.ivEditor);
        tvAddress = (TextView) mRootView.findViewById(R.id.tvAddress);

        tvFindWork.setTypeface(Typeface.DEFAULT_BOLD);
        tvFindFactory.setTypeface(Typeface.DEFAULT);

        tvFindWork.setOnClickListener(this);
        tvFindFactory.setOnClickListener(this);
        llCity.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        ivEditor.setOnClickListener(this);
    }

    /**
     * The selected label gets white upright text and the other gets gray italic text; switchWorkOn
     * does the same with the roles reversed.
     */
    private void switchFactoryOn() {
        tvFindFactory.setTextColor(colorWhite);
        tvFindFactory.setTypeface(Typeface.DEFAULT);
        tvFindFactory.setSelected(true);
        tvFindWork.setTextColor(colorGray);
        tvFindWork.setTypeface(null, Typeface.ITALIC);
        tvFindWork.setSelected(false);
    }

    /**
     * A transaction is built only when the tab actually changes. For example, going from 0 to 1
     * hides homeOutFragment and shows homeInFragment, while choosing the current tab again only
     * reapplies the label styling. Only 0 and 1 index workFragments, and any non-zero index styles
     * the factory tab.
     */
    private void switchFragment(int index) {
        if (currentTabIndex != index) {
            FragmentTransaction trx = getChildFragmentManager().beginTransaction();
            trx.hide(workFragments[currentTabIndex]);
            trx.show(workFragments[index]).commit();
        }
        currentTabIndex = index;
        if (index == 0) {
            switchWorkOn();
        } else {
            switchFactoryOn();
        }
    }

    private void switchWorkOn() {
        tvFindWork.setTextColor(colorWhite);
        tvFindWork.setTypeface(Typeface.DEFAULT);
        tvFindWork.setSelected(true);
        tvFindFactory.setTextColor(colorGray);
        tvFindFactory.setTypeface(null, Typeface.ITALIC);
        tvFindFactory.setSelected(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is REQUEST_CODE_CITY. The label is refreshed from the cache whenever it differs.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            if (!tvAddress.getText().toString().equals(CacheUtil.getAddress())) {
                tvAddress.setText(CacheUtil.getAddress());
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // When isFastClick reports true, the tap is ignored entirely.
        if (DensityUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvFindWork:
                switchWorkOn();
                switchFragment(0);
                break;
            case R.id.tvFindFactory:
                switchFactoryOn();
                switchFragment(1);
                break;
            case R.id.llCity:
                //选择地址
                intent2ActivityOnResult(CityPickerActivity.class, REQUEST_CODE_CITY, 0);
                break;
            case R.id.ivEditor:
                toLogin();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // A null target means tab 0. "WORKOUT" and "WORKIN" pick tab 0 or 1 and clear the
            // target so it applies only once. Any other non-null value triggers no switch and
            // stays in the cache.
            if (CacheUtil.getTargetTab() == null) {
                switchFragment(0);
            }
            //跳转到指定的tab
            if (CacheUtil.getTargetTab() != null && CacheUtil.getTargetTab().equals("WORKOUT")) {
                switchFragment(0);
                CacheUtil.setTargetTab(null);
            }
            if (CacheUtil.getTargetTab() != null && CacheUtil.getTargetTab().equals("WORKIN")) {
                switchFragment(1);
                CacheUtil.setTargetTab(null);
            }
            //同步缓存中的城市地址
            if (!tvAddress.getText().toString().trim().equals(CacheUtil.getAddress())) {
                tvAddress.setText(CacheUtil.getAddress());
            }
            //修改选中行业后，需要刷新
            if (!industry.equals(CacheUtil.getIndustry())) {
                industry = CacheUtil.getIndustry();
                onWorkIndustryListener.OnWorkIndustry();
            }
        }
    }

    @Override
    protected void onInitView() {
        // Must be 0 before the first switchFragment call, because that call compares against it
        // and would hide the entry at this index.
        currentTabIndex = 0;
        homeOutFragment = new HomeOutFragment();//活外
        homeInFragment = new HomeInFragment();//活内
        industry = CacheUtil.getIndustry();
        if (industry == null) {
            industry = "全部";
            CacheUtil.setIndustry("全部");
        }
        initViews(mRootView);
        workFragments = new Fragment[]{homeOutFragment, homeInFragment};
        setStatusBarPaddingWithPrimaryColor();
        tvAddress.setText(CacheUtil.getAddress());
        // The industry-change callback makes homeOutFragment behave as if it had just been shown
        // again.
        onWorkIndustryListener = () -> homeOutFragment.onHiddenChanged(false);

        colorWhite = ResourcesCompat.getColor(getResources(), R.color.white, null);
        colorGray = ResourcesCompat.getColor(getResources(), R.color.color_text_dddddd, null);
        // Both children share one container. Hiding homeInFragment makes the first committed state
        // match currentTabIndex 0.
        getChildFragmentManager().beginTransaction()
                .add(R.id.child_fragment_container, homeOutFragment)
                .add(R.id.child_fragment_container, homeInFragment)
                .hide(homeInFragment)
                .show(homeOutFragment)
                .commit();

        if (CacheUtil.getTargetTab() == null) {
            switchFragment(0);
        }
        //跳转到指定的tab
        if (CacheUtil.getTargetTab() != null && CacheUtil.getTargetTab().equals("WORKIN")) {
            switchFragment(1);
            CacheUtil.setTargetTab(null);
        }
        if (CacheUtil.getTargetTab() != null && CacheUtil.getTargetTab().equals("WORKOUT")) {
            switchFragment(0);
            CacheUtil.setTargetTab(null);
        }
    }
}
