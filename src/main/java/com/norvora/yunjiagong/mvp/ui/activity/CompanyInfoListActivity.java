/*
 * Hosts a company list fragment and switches between it and an empty-state panel, based on the
 * item count the fragment reports through onWithList. The header button opens a search limited to
 * companies. The empty panel's button leads to company verification once login and the isXyd check
 * allow it.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenex.utils.CommonUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.SearchTypeEnum;
import com.norvora.yunjiagong.mvp.ui.fragment.CompanyListFragment;

import listener.WithListDataListener;

public class CompanyInfoListActivity extends BaseActivity implements WithListDataListener {
    private TextView tvEmptyText;
    private LinearLayout llEmptyList;
    private TextView tvPostOne;
    private LinearLayout llFragmentContainer;

    private void initFragment() {
        // The fragment is created with a null argument and registered as listener before it is
        // added, so its count reports reach onWithList.
        CompanyListFragment companyListFragment = new CompanyListFragment(null);
        companyListFragment.setWithListDataListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.llFragmentContainer, companyListFragment).commit();
    }

    private void initViews() {
        llFragmentContainer = findViewById(R.id.llFragmentContainer);
        llEmptyList = findViewById(R.id.llEmptyList);
        tvEmptyText = findViewById(R.id.tvEmptyText);
        tvPostOne = findViewById(R.id.tvPostOne);
    }

    @Override
    protected void onInitView() {
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        tvTitle.setText("企业展台【排名不分先后】");
        tvPostOne.setText("我要出现在这里");
        tvEmptyText.setText("暂无本类别的企业相关信息");
        tvPostOne.setOnClickListener(v -> {
            // Stops if toLogin or isXyd returns true; only otherwise does the verification screen
            // open.
            if (toLogin()) return;
            if (isXyd()) return;
            intent2Activity(CompanyAuthActivity.class);
        });
        ivBtn.setImageResource(R.mipmap.ic_home_search);
        ivBtn.setOnClickListener(v -> {
            if (CommonUtils.isFastClick()) return;
            intent2Activity(SearchActivity.class, null, SearchTypeEnum.企业.getCode());
        });
        initFragment();
    }

    @Override
    public void onWithList(int count) {
        // Any positive count shows the list; zero or less shows the empty panel instead.
        if (count > 0) {
            llFragmentContainer.setVisibility(View.VISIBLE);
            llEmptyList.setVisibility(View.GONE);
        } else {
            llFragmentContainer.setVisibility(View.GONE);
            llEmptyList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_company_info_list;
    }
}
