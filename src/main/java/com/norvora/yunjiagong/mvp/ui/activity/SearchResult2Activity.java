/*
 * Shows search results for a keyword in two tabs, each backed by its own fragment, with a
 * drop-down filter for industry and sort order above them. The activity holds the current text,
 * industry and sort sign. Submitting a search, picking an industry in onOne or picking a sort in
 * onTwo passes all three to the refresh of both fragments. Industry and sort lists load from the
 * presenter in either order, and the drop-down menu is built only once both have arrived. Sort
 * types are converted to sort signs before use, and the first sort sign becomes the default.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.contract.IndustrySortContract;
import com.dalmenex.utils.listener.OnFilterSelectedListener;
import adapter.TabPagerAdapter;

import com.androidkun.xtablayout.XTabLayout;
import com.baiiu.filter.DropDownMenu;
import com.dalmenex.mvp.bean.Industry;
import com.dalmenex.mvp.bean.SortSign;
import com.dalmenex.mvp.bean.SortType;
import com.dalmenex.mvp.presenter.IndustrySortPresenter;
import com.google.gson.reflect.TypeToken;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.FilterCache;
import com.dalmenex.utils.screening.FilterMenuAdapter;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.fragment.SearchCjFragment;
import com.norvora.yunjiagong.mvp.ui.fragment.SearchHuoFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchResult2Activity extends BaseActivity implements IndustrySortContract.View2, OnFilterSelectedListener {

    private ImageView ivBack;
    private TextView tvSearch;
    private EditText etSearch;
    private ImageView ivDelete;
    private XTabLayout xTabLayout;
    private ViewPager viewPager;
    private DropDownMenu filterDropDownView;

    private IndustrySortPresenter industryPresenter;

    /**
     * Search text last submitted or passed in; only a search or the intent extra replaces it.
     */
    private String content = "";
    /**
     * Null means no industry filter; onOne maps the "全部" choice to null.
     */
    private String industry = null;
    /**
     * Empty until the sort list loads, then set to the first entry's sign unless one is already
     * set.
     */
    private String sortSign = "";
    private String sortSignTitle = "";
    private FilterMenuAdapter dropMenuAdapter;
    private List<Industry> industryList; // 行业列表
    private List<SortSign> sortSignList; // 排序列表
    private SearchHuoFragment huoFragment;
    private SearchCjFragment cjFragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search_result2;
    }

    private void initViews() {
        ivBack = findViewById(R.id.ivBack);
        tvSearch = findViewById(R.id.tvSearch);
        etSearch = findViewById(R.id.etSearch);
        ivDelete = findViewById(R.id.ivDelete);
        xTabLayout = findViewById(R.id.xTabLayout);
        viewPager = findViewById(R.id.viewPager);
        filterDropDownView = findViewById(R.id.filterDropDownView);

        ivBack.setOnClickListener(view -> onBackPressed());

        // Tab titles pair by index with the fragments below: the first title with huoFragment, the
        // second with cjFragment.
        List<String> mTitleList = new ArrayList<>();
        mTitleList.add("找外发");
        mTitleList.add("找承接");

        List<Fragment> mFragmentList = new ArrayList<>();
        huoFragment = new SearchHuoFragment();
        cjFragment = new SearchCjFragment();
        mFragmentList.add(huoFragment);
        mFragmentList.add(cjFragment);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        viewPager.setAdapter(adapter);
        xTabLayout.setupWithViewPager(viewPager);

        // Keyboard search and the search button both take the box text as content and refresh both
        // tabs with the current industry and sort.
        etSearch.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                content = etSearch.getText().toString();
                huoFragment.refresh(industry, content, sortSign);
                cjFragment.refresh(industry, content, sortSign);
            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputName = etSearch.getText().toString();
                if (DensityUtil.isNotEmpty(inputName)) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvSearch.setOnClickListener(view -> {
            content = etSearch.getText().toString();
            huoFragment.refresh(industry, content, sortSign);
            cjFragment.refresh(industry, content, sortSign);
        });
        ivDelete.setOnClickListener(view -> {
            etSearch.setText("");
            ivDelete.setVisibility(View.GONE);
        });

        // Copies the title as it is now; at this point it is still the empty default.
        huoFragment.sortSignTitle = sortSignTitle;
        cjFragment.sortSignTitle = sortSignTitle;
    }

    @Override
    protected void onInitView() {
        industryPresenter = new IndustrySortPresenter(this, this);

        initViews();
        setStatusBarPaddingWithPrimaryColor();
        // Text passed in the "bean" extra becomes the search content; the box is filled only when
        // that text is non-empty.
        this.content = getIntent().getStringExtra("bean");
        // Both lists load independently; whichever callback arrives second builds the menu through
        // showDropMenu.
        industryPresenter.loadIndustryList();
        industryPresenter.loadSortTypeList();
        if (content != null && !content.isEmpty()) {
            etSearch.setText(content);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onOne(int index, String item) {
        if (item != null) {
            filterDropDownView.j(index, item);
            // The "全部" choice clears the industry filter; any other item becomes the filter.
            if ("全部".equals(item)) {
                industry = null;
            } else {
                industry = item;
            }
            // The box shows the chosen industry, but content keeps the last submitted text, so the
            // refresh below still uses that text.
            etSearch.setText(industry);
            huoFragment.refresh(industry, content, sortSign);
            cjFragment.refresh(industry, content, sortSign);
        }
        // Runs whether or not an item was chosen.
        filterDropDownView.c();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onSortTypeList(List<SortType> sortTypes) {
        // Round-trips the list through JSON to turn SortType items into SortSign items, with Gson
        // copying fields by name.
        onSortSignList(gson.fromJson(gson.toJson(sortTypes), new TypeToken<List<SortSign>>() {}.getType()));
    }

    @Override
    public void onIndustryList(List<Industry> industries) {
        if (industries != null) {
            this.industryList = industries;
            showDropMenu();
        }
    }

    public void onSortSignList(List<SortSign> sortSignList) {
        if (sortSignList != null) {
            this.sortSignList = sortSignList;
            //默认选中第一项
            if (sortSignList.size() > 0) {
                if (sortSign.isEmpty()) {
                    sortSign = sortSignList.get(0).getSortSign();
                }
                if (sortSignTitle.isEmpty()) {
                    sortSignTitle = sortSignList.get(0).getContent();
                }
            }
            showDropMenu();
        }
    }

    @Override
    public void onTwo(int index, String item, String value) {
        if (item != null) {
            filterDropDownView.j(index, item);
            // A null value keeps the previous sort sign while both tabs still refresh.
            if (value != null) {
                sortSign = value;
            }
            huoFragment.refresh(industry, content, sortSign);
            cjFragment.refresh(industry, content, sortSign);
        }
        filterDropDownView.c();
    }

    private void showDropMenu() {
        // Needs both lists; the first of the two callbacks to arrive finds the other list still
        // null and does nothing.
        if (industryList != null && sortSignList != null) {
            // Menu headers are "全部" and the current sort title, so the default sort title must be
            // set before this runs, as onSortSignList does.
            dropMenuAdapter = new FilterMenuAdapter(this, new String[]{"全部", sortSignTitle},
                    this, industryList, sortSignList);
            filterDropDownView.setMenuAdapter(dropMenuAdapter);
            // An industry selection held in FilterCache is passed to the menu for the first
            // header.
            if (FilterCache.getSelectedIndustries() != null && !FilterCache.getSelectedIndustries().isEmpty()){
                filterDropDownView.j(0, FilterCache.getSelectedIndustries());
            }
        }
    }
}
