/*
 * Shows company search results for a keyword in a paged list, and lets the user search again from
 * the box at the top. A search records the keyword in the search history. onRefresh then clears
 * the list and, after a delay, reloads page 1 through the presenter; scrolling to the end raises
 * the inherited PAGE counter and loads the next page. The presenter answers through
 * onCompanyInfoList, onError and hideLoading, which switch between the progress view, the separate
 * empty layout and the list. Results are appended to one shared list after dropping entries whose
 * id is already shown.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.contract.CompanyInfoListContract;

import com.dalmenex.mvp.bean.CompanyInfo;
import com.dalmenex.mvp.bean.HistoryAPI;
import com.dalmenex.mvp.presenter.CompanyInfoPresenter;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.ProgressConstants;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.db.HistoryCacheSvc;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter.RecyclerItemClickListener;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.dalmenex.utils.viewtype.ProgressActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.SearchTypeEnum;
import com.norvora.yunjiagong.mvp.ui.adapter.CompanyInfoAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchEnterpriseResultActivity extends BaseActivity implements CompanyInfoListContract.CompanyInfoListView, XRecyclerView.LoadingListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Search term sent with every page request; it starts from the intent extra and is replaced on
     * each submitted search.
     */
    private String keyword;
    private CompanyInfoPresenter companyInfoListPresenter;

    private ImageView ivBack;
    private TextView tvSearch;
    private EditText etSearch;
    private ImageView ivDelete;
    private XRecyclerView xRecyclerView;
    private ProgressActivity progressActivity;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout allEmpty;

    /**
     * Rows shown by adapter; onRefresh clears it and onCompanyInfoList appends to it, so both must
     * act on this same instance.
     */
    private List<CompanyInfo> list;
    private CompanyInfoAdapter adapter;

    /**
     * In-memory history entries that search checks for a repeat keyword; new entries go to the
     * front.
     */
    private final List<HistoryAPI> historyAPIList = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_enterprise_search_result;
    }

    /**
     * Requests the page given by the inherited PAGE and SIZE values; every load, load-more,
     * refresh and retry ends here.
     */
    private void initData() {
        companyInfoListPresenter.loadCompanyInfoList(PAGE, SIZE, keyword);
    }

    private void initViews() {
        ivBack = findViewById(R.id.ivBack);
        tvSearch = findViewById(R.id.tvSearch);
        etSearch = findViewById(R.id.etSearch);
        ivDelete = findViewById(R.id.ivDelete);
        xRecyclerView = findViewById(R.id.xRecyclerView);
        progressActivity = findViewById(R.id.progressActivity);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        allEmpty = findViewById(R.id.allEmpty);

        ivBack.setOnClickListener(view -> onBackPressed());

        // The search key on the soft keyboard hides the keyboard and runs the same search as the
        // search button. Returning false leaves the action unconsumed.
        etSearch.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                keyword = etSearch.getText().toString();
                search(keyword);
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
                // The clear icon is shown only while the box holds text.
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
            keyword = etSearch.getText().toString();
            search(keyword);
        });
        ivDelete.setOnClickListener(view -> {
            etSearch.setText("");
            ivDelete.setVisibility(View.GONE);
        });
    }

    /**
     * The history match is by equality. Searching a stored keyword again only updates the time of
     * that entry before refreshing. Both paths call onRefresh.
     */
    private void search(String inputName) {
        if (historyAPIList.size() > 0) {
            for (HistoryAPI api : historyAPIList) {
                //已有相同记录时只更新时间
                if (api.getName().equals(inputName) && api.getType() == SearchTypeEnum.企业.getCode()) {
                    api.setTime(System.currentTimeMillis());
                    HistoryCacheSvc.createOrUpdate(api);
                    onRefresh();
                    return;
                }
            }
        }
        // No matching entry was found, so a new company-type entry is saved and placed first.
        HistoryAPI searchAPI = new HistoryAPI();
        searchAPI.setName(inputName);
        searchAPI.setTime(System.currentTimeMillis());
        searchAPI.setType(SearchTypeEnum.企业.getCode());
        HistoryCacheSvc.createOrUpdate(searchAPI);
        historyAPIList.add(0, searchAPI);
        onRefresh();
    }

    @Override
    protected void onInitView() {
        // The list must exist before the adapter is built on it below.
        companyInfoListPresenter = new CompanyInfoPresenter(this, this);
        list = new ArrayList<>();

        // Views and the text watcher are set up before the keyword is written into the box, so the
        // clear icon already reflects a prefilled keyword.
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        // The starting keyword comes from the intent extra "bean".
        keyword = getIntent().getStringExtra("bean");
        etSearch.setText(keyword);
        XRecyclerHelper.getInstance().setupXRecyclerView(this, xRecyclerView);
        adapter = new CompanyInfoAdapter(this, R.layout.item_company_info, list);
        xRecyclerView.setAdapter(adapter);
        // Pull-to-refresh is left to swipeRefresh; the recycler only loads more at the end.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
        adapter.setOnItemClickListener(new RecyclerItemClickListener<CompanyInfo>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, CompanyInfo bean, int position) {
                // Taps are dropped when isFastClick reports true, and nothing opens when toLogin
                // returns true; otherwise the company page opens with the row's user id.
                if (DensityUtil.isFastClick()) {
                    return;
                }
                if (toLogin()) {
                    return;
                }
                intent2Activity(CompanyInfoShowActivity.class, bean.getUserId());
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, CompanyInfo bean, int position) {
                return false;
            }
        });

    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        // Both recycler indicators are ended because this one callback serves first loads,
        // refreshes and load-more.
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        hideLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onLoadMore() {
        // The page number increments only when the delayed task runs, after loadTime.
        DelayedRunner.getInstance().postDelayed(loadTime, () -> {
            PAGE += 1;
            initData();
        });
    }

    public void onNoMore() {
        xRecyclerView.setNoMore(true);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once; progressActivity shows the loading state instead.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        progressActivity.setVisibility(View.VISIBLE);
        allEmpty.setVisibility(View.GONE);
        // SIZE is reset to 10 and the list is emptied right away, while PAGE goes back to 1 only
        // inside the delayed task after refreshTime.
        SIZE = 10;
        list.clear();
        adapter.notifyDataSetChanged();
        // Load-more is enabled again for the new result set.
        xRecyclerView.setLoadingMoreEnabled(true);
        DelayedRunner.getInstance().postDelayed(refreshTime, () -> {
            PAGE = 1;
            progressActivity.showLoading();
            initData();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads the current page without clearing the list; onCompanyInfoList drops
        // rows already shown, so returning to this screen does not duplicate them.
        progressActivity.showLoading();
        initData();
    }

    /**
     * 成功
     */
    @Override
    public void onSuccess() {
        // Puts the progress view back in front of the separate empty layout that onEmpty may have
        // shown.
        progressActivity.setVisibility(View.VISIBLE);
        allEmpty.setVisibility(View.GONE);
        progressActivity.showContent();
    }

    /**
     * 空数据
     */
    public void onEmpty() {
        // The empty state uses the separate allEmpty layout rather than a state of
        // progressActivity.
        progressActivity.setVisibility(View.GONE);
        allEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * 错误
     */
    @Override
    public void onError(String message) {
        progressActivity.setVisibility(View.VISIBLE);
        allEmpty.setVisibility(View.GONE);
        // The error button runs onRefresh, retrying from page 1.
        progressActivity.showError(ContextCompat.getDrawable(this, R.mipmap.bg_biaoqing), ProgressConstants.ERROR_TITLE,
                ProgressConstants.ERROR_CONTENT, ProgressConstants.ERROR_BUTTON, view -> onRefresh());
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCompanyInfoList(List<CompanyInfo> companyInfos) {
        onSuccess();
        // A short page ends paging. Example with SIZE 10: page 1 with 0 rows shows the empty
        // layout; page 1 with 3 rows, or page 2 with 4 rows, marks no more.
        if (companyInfos != null && companyInfos.size() < SIZE) {
            if (PAGE == 1 && companyInfos.isEmpty()) onEmpty(); else onNoMore();
        }
        if (companyInfos != null) {
            //根据id去重
            List<CompanyInfo> list1 = new ArrayList<>();
            // Collects each incoming row whose id matches a row already listed; those rows are
            // removed before the rest are appended.
            for (CompanyInfo newInfo : companyInfos) {
                for (CompanyInfo oldInfo : list) {
                    if (newInfo.getId() == oldInfo.getId()) {
                        list1.add(newInfo);
                    }
                }
            }
            companyInfos.removeAll(list1);
            this.list.addAll(companyInfos);
            adapter.notifyDataSetChanged();
        }
    }
}
