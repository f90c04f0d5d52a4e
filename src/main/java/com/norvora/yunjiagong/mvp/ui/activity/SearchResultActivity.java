/*
 * Shows the search results screen for one of two list modes, chosen once from the intent extra
 * "index": released work (type 0) or work orders (otherwise). Industry and sort lists are loaded
 * first to build the filter drop-down, and filter choices write into the shared industry, sortCode
 * and sortStringType fields before a refresh. onRefresh clears the list and, after a delay,
 * requests page 1 through initData. Results come back through ListCallback, which converts them to
 * HuoBean, decides between the empty view and the no-more footer, and hands them to onList for
 * de-duplication. Tapping a row's contact control runs a dialog chain ending in onCallPhone, which
 * relies on the position and callType saved at the tap.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.contract.ContactContract;
import app.contract.IndustrySortContract;
import app.contract.ReleaseWorkListContract;
import app.contract.WorkOrderListContract;

import com.baiiu.filter.DropDownMenu;
import com.dalmenex.base.BaseView;
import com.dalmenex.mvp.bean.BasicRule;
import com.dalmenex.mvp.bean.ContactTypeEnum;
import com.dalmenex.mvp.bean.HistoryAPI;
import com.dalmenex.mvp.bean.HuoBean;
import com.dalmenex.mvp.bean.Industry;
import com.dalmenex.mvp.bean.ReleaseWorkRequest;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.bean.SortSign;
import com.dalmenex.mvp.bean.SortType;
import com.dalmenex.mvp.bean.ViewPagerData;
import com.dalmenex.mvp.bean.WorkOrderRequest;
import com.dalmenex.mvp.bean.WorkOrderResponse;
import com.dalmenex.mvp.presenter.ContactPresenter;
import com.dalmenex.mvp.presenter.IndustrySortPresenter;
import com.dalmenex.mvp.presenter.ReleaseWorkListPresenter;
import com.dalmenex.mvp.presenter.WorkOrderListPresenter;
import com.dalmenex.utils.Constants;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.DialogBuilder;
import com.dalmenex.utils.SpUtil;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.db.HistoryCacheSvc;
import com.dalmenex.utils.listener.OnFilterSelectedListener;
import com.dalmenex.utils.recycler.RecyclerAdapter;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.dalmenex.utils.screening.FilterMenuAdapter;
import com.dalmenex.utils.screening.HuoDropMenuAdapter;
import com.dalmenex.utils.viewtype.ProgressActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.ReleaseWorkTypeEnum;
import com.norvora.yunjiagong.enume.SearchTypeEnum;
import com.norvora.yunjiagong.mvp.ui.adapter.CjInfoTwoAdapter;
import com.norvora.yunjiagong.mvp.ui.adapter.HuoInfoTwoAdapter;
import com.google.gson.reflect.TypeToken;

import com.dalmenex.utils.listener.ItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页面
 */
public class SearchResultActivity extends BaseActivity implements XRecyclerView.LoadingListener,
        SwipeRefreshLayout.OnRefreshListener, ItemListener,
        IndustrySortContract.View2, OnFilterSelectedListener,
        ContactContract.View2 {

    private ImageView ivBack, ivDelete;
    private TextView tvSearch;
    private EditText etSearch;

    private int type = 0;    // 0: 找外发   1：找承接
    /**
     * List type reported with the last contact tap; onCallPhone uses it to choose which list's row
     * to mark as contacted.
     */
    private int callType;
    /**
     * Search text sent as searchStr. It is set from the intent extra "bean" and replaced on every
     * search.
     */
    private String content = "";
    /**
     * A null value means no industry filter; choosing "全部" in the drop-down sets it back to null.
     */
    private String industry = null;
    /**
     * Sort sign sent with each request. If it is still empty when the sort list arrives, it takes
     * the first entry's value.
     */
    private String sortCode = "";
    /**
     * Title shown on the sort column of the drop-down. It must be filled before showDropMenu
     * builds the menu.
     */
    private String sortSignTitle = "";
    /**
     * Set true by onNoMore and reset by onRefresh; it is also passed to the pager screen.
     */
    private boolean lastPage = false;
    /**
     * Compared with ReleaseWorkTypeEnum constant names in initData. The request type is set only
     * when a constant with exactly this name exists.
     */
    private String sortStringType = "所有类型";

    private XRecyclerView xRecyclerView;
    private ProgressActivity progressActivity;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * showDropMenu builds nothing until both this and sortSignList are non-null.
     */
    private List<Industry> industryList;
    private List<SortSign> sortSignList;
    private FilterMenuAdapter dropMenuAdapter;
    private HuoDropMenuAdapter dropMenuHuoAdapter;
    private DropDownMenu filterDropDownView;
    private IndustrySortPresenter filterPresenter;
    private ReleaseWorkListPresenter huoPresenter;
    private HuoInfoTwoAdapter huoAdapter;
    private List<HuoBean> huoList;
    private WorkOrderListPresenter cjPresenter;
    private CjInfoTwoAdapter cjAdapter;
    private List<HuoBean> cjList;
    private ContactPresenter contactPresenter;
    /**
     * Parsed in isContacted from the JSON saved under BASIC_RULE_KEY. It keeps its last value when
     * that preference is empty.
     */
    BasicRule basicRule;
    /**
     * Row index of the last contact tap. isContacted and onCallPhone read it after their
     * asynchronous replies.
     */
    private int position;

    /**
     * These history lists start empty for each activity instance and grow only in search, so its
     * duplicate check sees only terms entered on this screen.
     */
    private final List<HistoryAPI> historyAPIListHuo = new ArrayList<>();
    private final List<HistoryAPI> historyAPIListCj = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void onInitView() {
        // Only the industry/sort and contact presenters report to the activity itself. The two
        // list presenters report to callback objects that convert their responses to HuoBean
        // before onList runs.
        filterPresenter = new IndustrySortPresenter(this, this);
        huoPresenter = new ReleaseWorkListPresenter(this, new HuoListCallback());
        cjPresenter = new WorkOrderListPresenter(this, new CjListCallback());
        contactPresenter = new ContactPresenter(this, this);
        // Must run before etSearch.setText below, because it assigns the view fields.
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        content = getIntent().getStringExtra("bean");
        etSearch.setText(content);
        // Defaults to 0, the 外发 mode, when the extra is absent. The branch below depends on it.
        type = getIntent().getIntExtra("index", 0);
        cjList = new ArrayList<>();
        // The two loads may answer in either order. Each answer calls showDropMenu, which waits
        // until both lists are present.
        filterPresenter.loadIndustryList();
        filterPresenter.loadSortTypeList();
        XRecyclerHelper.getInstance().setup(SearchResultActivity.this, xRecyclerView);
        // Pull-to-refresh belongs to the SwipeRefreshLayout, so the recycler is used only for
        // loading more.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);

        // Only one list/adapter pair is created, so huoList and huoAdapter stay null in type 1.
        // Every later branch on type assumes type does not change after this point.
        if (type == 0) {
            huoList = new ArrayList<>();
            huoAdapter = new HuoInfoTwoAdapter(this, R.layout.item_huo, huoList);
            xRecyclerView.setAdapter(huoAdapter);
            huoAdapter.setOnItemClickListener(new RecyclerAdapter.RecyclerItemClickListener<HuoBean>() {
                @Override
                public void onItemClick(ViewGroup viewGroup, View itemView, HuoBean item, int position) {
                    /* 防止重复 */
                    if (DensityUtil.isFastClick()) {
                        return;
                    }
                    // When toLogin() returns true, the tap is dropped.
                    if (toLogin()) return;
                    // With fewer than five loaded rows, the detail screen opens directly.
                    // Otherwise the pager screen gets the ids of all loaded rows plus the paging
                    // and filter state. For example, with 12 rows loaded and a tap on row 3, the
                    // pager gets a 12-id list and index 3.
                    if (huoList.size() < 5) {
                        toDetailsHuo(item);
                    } else {
                        Intent intent = new Intent(SearchResultActivity.this, ViewPager2HuoActivity.class);
                        ViewPagerData viewPagerData = new ViewPagerData();
                        viewPagerData.setList(new ArrayList<>());
                        for (HuoBean bean : huoList) {
                            // Ids are widened to long for the ViewPagerData list.
                            viewPagerData.getList().add((long) bean.getId());
                        }
                        viewPagerData.setIndex(position);
                        viewPagerData.setPage(PAGE);
                        viewPagerData.setSize(SIZE);
                        viewPagerData.setLastPage(lastPage);
                        viewPagerData.setIndustry(industry);
                        viewPagerData.setSortName(sortCode);
                        viewPagerData.setSearch(content);
                        viewPagerData.setOrderClause("update_time desc");
                        intent.putExtra("data", viewPagerData);
                        startActivity(intent);
                    }
                }

                @Override
                public boolean onItemLongClick(ViewGroup viewGroup, View itemView, HuoBean item, int position) {
                    return false;
                }
            });
            // Contact taps on a row arrive in onListener, together with the row position and a
            // type.
            huoAdapter.setItemListener(this);
        } else {
            cjList = new ArrayList<>();
            cjAdapter = new CjInfoTwoAdapter(this, R.layout.item_cj, cjList);
            xRecyclerView.setAdapter(cjAdapter);
            cjAdapter.setOnItemClickListener(new RecyclerAdapter.RecyclerItemClickListener<HuoBean>() {
                @Override
                public void onItemClick(ViewGroup viewGroup, View itemView, HuoBean item, int position) {
                    /* 防止重复 */
                    if (DensityUtil.isFastClick()) {
                        return;
                    }
                    if (toLogin()) return;
                    // Same rule as the 外发 branch: five or more rows open the pager screen, which
                    // gets every loaded work-order id.
                    if (cjList.size() < 5) {
                        toDetailsCJ(item);
                    } else {
                        Intent intent = new Intent(SearchResultActivity.this, ViewPager2CjActivity.class);
                        ViewPagerData viewPagerData = new ViewPagerData();
                        viewPagerData.setList(new ArrayList<>());
                        for (HuoBean bean : cjList) {
                            viewPagerData.getList().add((long) bean.getId());
                        }
                        viewPagerData.setIndex(position);
                        viewPagerData.setPage(PAGE);
                        viewPagerData.setSize(SIZE);
                        viewPagerData.setLastPage(lastPage);
                        viewPagerData.setIndustry(industry);
                        viewPagerData.setSortName(sortCode);
                        viewPagerData.setSearch(content);
                        viewPagerData.setOrderClause("update_time desc");
                        intent.putExtra("data", viewPagerData);
                        startActivity(intent);
                    }
                }

                @Override
                public boolean onItemLongClick(ViewGroup viewGroup, View itemView, HuoBean item, int position) {
                    return false;
                }
            });
            cjAdapter.setItemListener(this);
        }
        // Starts the first load at once, without waiting for the filter lists; sortCode may still
        // be empty at that point.
        onRefresh();
    }

    /**
     * Builds a request from the current PAGE, SIZE, filters and search text. PAGE and SIZE are
     * inherited fields that onRefresh and onLoadMore change before this runs.
     */
    private void initData() {
        if (type == 0) {
            ReleaseWorkRequest request = new ReleaseWorkRequest();
            request.setPage(PAGE);
            request.setSize(SIZE);
            request.setIndustry(industry);
            request.setSearchStr(content);
            request.setSortSign(sortCode);
            // Leaves the request type unset when no constant name matches sortStringType.
            for (ReleaseWorkTypeEnum workType : ReleaseWorkTypeEnum.values()) if (workType.name().equals(sortStringType)) request.setType(workType.getCode());
            huoPresenter.getReleaseWorkList(request);
        } else {
            // Work-order requests have no type filter, so sortStringType matters only in type 0.
            WorkOrderRequest request = new WorkOrderRequest();
            request.setPage(PAGE);
            request.setSize(SIZE);
            request.setIndustry(industry);
            request.setSearchStr(content);
            request.setSortSign(sortCode);
            cjPresenter.loadWorkOrders(request);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        ivBack = findViewById(R.id.ivBack);
        tvSearch = findViewById(R.id.tvSearch);
        etSearch = findViewById(R.id.etSearch);
        ivDelete = findViewById(R.id.ivDelete);
        xRecyclerView = findViewById(R.id.xRecyclerView);
        progressActivity = findViewById(R.id.progressActivity);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        filterDropDownView = findViewById(R.id.filterDropDownView);

        ivBack.setOnClickListener(v -> onBackPressed());

        // Hides the keyboard first, then searches with the current text. Returning false lets the
        // default editor handling go on.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                content = etSearch.getText().toString();
                search(content);
            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the field holds text.
                if (DensityUtil.isNotEmpty(etSearch.getText().toString())) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same search path as the keyboard action, but the keyboard stays open.
        tvSearch.setOnClickListener(v -> {
            content = etSearch.getText().toString();
            search(content);
        });
        // Clearing the field does not search again; content keeps the old text until the next
        // search.
        ivDelete.setOnClickListener(v -> {
            etSearch.setText("");
            ivDelete.setVisibility(View.GONE);
        });
    }

    /**
     * 搜索
     */
    private void search(String searchString) {
        // Records the term in history, then refreshes. For example, searching "abc" twice in type
        // 0 first stores a new entry at the front of historyAPIListHuo; the second search finds
        // it, updates its time, saves it again and refreshes. An empty text is recorded like any
        // other.
        if (type == 0) {
            if (historyAPIListHuo.size() > 0) {
                for (HistoryAPI historyAPI : historyAPIListHuo) {
                    // An existing entry matches when its name equals the new text. A match only
                    // gets a new timestamp, and no second entry is stored.
                    if (historyAPI.getName().equals(searchString) && (historyAPI.getType() == SearchTypeEnum.外发.getCode())) {
                        historyAPI.setTime(System.currentTimeMillis());
                        HistoryCacheSvc.createOrUpdate(historyAPI);
                        onRefresh();
                        return;
                    }
                }
            }
            // A new entry is saved through HistoryCacheSvc and put at index 0, so newest terms
            // come first in the in-memory list.
            HistoryAPI historyAPI = new HistoryAPI();
            historyAPI.setName(searchString);
            historyAPI.setTime(System.currentTimeMillis());
            historyAPI.setType(SearchTypeEnum.外发.getCode());
            HistoryCacheSvc.createOrUpdate(historyAPI);
            historyAPIListHuo.add(0, historyAPI);
        }
        // A separate check, so a type 0 search never reaches this block.
        if (type == 1) {
            if (historyAPIListCj.size() > 0) {
                for (HistoryAPI historyAPI : historyAPIListCj) {
                    if (historyAPI.getName().equals(searchString) && (historyAPI.getType() == SearchTypeEnum.承接.getCode())) {
                        historyAPI.setTime(System.currentTimeMillis());
                        HistoryCacheSvc.createOrUpdate(historyAPI);
                        onRefresh();
                        return;
                    }
                }
            }
            HistoryAPI historyAPI = new HistoryAPI();
            historyAPI.setName(searchString);
            historyAPI.setTime(System.currentTimeMillis());
            historyAPI.setType(SearchTypeEnum.承接.getCode());
            HistoryCacheSvc.createOrUpdate(historyAPI);
            historyAPIListCj.add(0, historyAPI);
        }
        // Runs only after a new entry was added; a matched entry refreshes inside its loop and
        // returns early.
        onRefresh();
    }

    /**
     * Rebuilds the menu each time either list arrives once both exist, so it can be built more
     * than once.
     */
    private void showDropMenu() {
        if (null != industryList && null != sortSignList) {
            // Two columns for work orders: industry and sort.
            String[] titles = new String[2];
            titles[0] = "全部";
            titles[1] = sortSignTitle;
            if (type == 0) {
                String[] titlesHuo;
                // Three columns for released work: industry, work type and sort. This is why onOne
                // treats position 1 as the work-type column in type 0.
                titlesHuo = new String[]{"全部", sortStringType, sortSignTitle};
                dropMenuHuoAdapter = new HuoDropMenuAdapter(this, titlesHuo, this, industryList, sortSignList);
                filterDropDownView.setMenuAdapter(dropMenuHuoAdapter);
            } else {
                dropMenuAdapter = new FilterMenuAdapter(this, titles, this, industryList, sortSignList);
                filterDropDownView.setMenuAdapter(dropMenuAdapter);
            }
            // A non-empty filter title saved in SpUtil replaces the label of the first column.
            if (null != SpUtil.getFilterTitle() && !SpUtil.getFilterTitle().isEmpty()) {
                filterDropDownView.setPositionIndicatorText(0, SpUtil.getFilterTitle());
            }
        }
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onRefresh() {
        // Resets paging and the list, shows the loading view, and requests page 1 after the
        // refreshTime delay.
        progressActivity.setVisibility(View.VISIBLE);
        // The swipe spinner is stopped right away, since progressActivity shows its own loading
        // state.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        SIZE = 10;
        lastPage = false;
        if (type == 0) {
            huoList.clear();
            huoAdapter.notifyDataSetChanged();
        } else {
            cjList.clear();
            cjAdapter.notifyDataSetChanged();
        }
        progressActivity.showLoading();
        // Turns load-more back on for the new result set after a previous onNoMore.
        xRecyclerView.setLoadingMoreEnabled(true);
        DelayedRunner.getInstance().postDelayed(refreshTime, () -> {
            // PAGE is reset inside the delayed task, just before the request is built.
            PAGE = 1;
            initData();
        });
    }

    @Override
    public void onLoadMore() {
        // PAGE is increased when the delayed task runs, so after page 1 the next request asks for
        // page 2.
        DelayedRunner.getInstance().postDelayed(loadTime, () -> {
            PAGE++;
            initData();
        });
    }

    public void onEmpty() {
        progressActivity.showEmpty(ContextCompat.getDrawable(this, R.mipmap.bg_biaoqing), Constants.EMPTY_TITLE, Constants.EMPTY_DESC);
    }

    /**
     * Shows the no-more footer and records lastPage for the pager screen.
     */
    public void onNoMore() {
        xRecyclerView.setNoMore(true);
        lastPage = true;
    }

    @Override
    public void onError(String message) {
        // The retry button reruns onRefresh, starting again from page 1.
        progressActivity.showError(ContextCompat.getDrawable(this, R.mipmap.bg_biaoqing), Constants.ERROR_TITLE, Constants.ERROR_DESC, Constants.ERROR_BTN, v -> onRefresh());
    }

    @Override
    public void onSuccess() {
        progressActivity.showContent();
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        // Ends both the refresh and the load-more states, because this one callback serves both
        // kinds of request.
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
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    public void onSeeUp() {
    }

    /**
     * Handles a sort choice. A null title only closes the menu. A title with a null code updates
     * the label but keeps sortCode and does not refresh.
     */
    @Override
    public void onTwo(int position1, String title1, String sortCode1) {
        if (title1 != null) {
            filterDropDownView.setPositionIndicatorText(position1, title1);
            if (sortCode1 != null) {
                sortCode = sortCode1;
                onRefresh();
            }
        }
        filterDropDownView.close();
    }

    /**
     * Handles the industry and work-type columns. In type 0, position 1 sets sortStringType and
     * any other position sets industry. In type 1, every position sets industry. For example,
     * picking "全部" in column 0 sets industry to null, so the next request has no industry filter.
     */
    @Override
    public void onOne(int position1, String title1) {
        if (title1 != null) {
            filterDropDownView.setPositionIndicatorText(position1, title1);
            if (type == 0) {
                if (position1 == 1) {
                    sortStringType = title1;
                } else {
                    if ("全部".equals(title1)) {
                        industry = null;
                    } else {
                        industry = title1;
                    }
                }
            } else {
                if ("全部".equals(title1)) {
                    industry = null;
                } else {
                    industry = title1;
                }
            }
            onRefresh();
        }
        filterDropDownView.close();
    }

    @Override
    public void onIndustryList(List<Industry> industryList) {
        if (null != industryList) {
            this.industryList = industryList;
            showDropMenu();
        }
    }

    /**
     * Fills the sort defaults only while they are empty, so a sort already chosen survives a
     * repeated list load.
     */
    public void onSortSignList(List<SortSign> sortSignList) {
        if (null != sortSignList) {
            this.sortSignList = sortSignList;
            if (sortSignList.size() > 0) {
                if (sortCode.isEmpty()) {
                    sortCode = sortSignList.get(0).getSortSign();
                }
                if (sortSignTitle.isEmpty()) {
                    sortSignTitle = sortSignList.get(0).getContent();
                }
            }
            showDropMenu();
        }
    }

    /**
     * Appends only rows whose getNo() is not already in the list. For example, if the list holds A
     * and B and a page returns B and C, B is collected and removed and only C is appended. The
     * incoming list itself is changed by removeAll.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void onList(List<HuoBean> beanList) {
        if (beanList != null) {
            List<HuoBean> beanList1 = new ArrayList<>();
            if (type == 0) {
                /* 剔除重复 */
                for (HuoBean bean : beanList) {
                    for (HuoBean bean1 : huoList) {
                        if (bean.getNo().equals(bean1.getNo())) {
                            beanList1.add(bean);
                        }
                    }
                }
                beanList.removeAll(beanList1);
                huoList.addAll(beanList);
                huoAdapter.notifyDataSetChanged();
            } else {
                /* 剔除重复 */
                for (HuoBean bean : beanList) {
                    for (HuoBean bean1 : cjList) {
                        if (bean.getNo().equals(bean1.getNo())) {
                            beanList1.add(bean);
                        }
                    }
                }
                beanList.removeAll(beanList1);
                cjList.addAll(beanList);
                cjAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Saves position and type for the asynchronous callbacks that follow. In type 0, a row not yet
     * contacted first asks the server through checkContacted, and isContacted continues from
     * there. A contacted row, or any work-order row, gets a confirmation dialog directly. Nothing
     * happens when noCallMy returns true for the row's user id.
     */
    @Override
    public void onListener(int position, Integer type) {
        DialogBuilder dialog = new DialogBuilder(this).build();
        dialog.setTitle(getString(R.string.xiaoertishi));
        callType = type;
        SearchResultActivity.this.position = position;
        if (type == 0) {
            if (huoList != null && huoList.get(position) != null) {
                if (!noCallMy(huoList.get(position).getUser().getId().longValue())) {
                    if (!huoList.get(position).isHasContacted()) {
                        /* 检查是否已联系过 */
                        showLoadingView();
                        contactPresenter.checkContacted(huoList.get(position).getId());
                    } else {
                        dialog.setMessage(getString(R.string.call_title));
                        dialog.setPositiveButton(getString(R.string.boda), v -> {
                            /* 拨打电话 */
                            contactPresenter.requestPhoneByRelease((long) huoList.get(position).getId());
                        });
                        dialog.setNegativeButton(getString(R.string.quxiao), null);
                        dialog.show();
                    }
                }
            }
        } else {
            if (cjList != null && cjList.get(position) != null) {
                if (!noCallMy(cjList.get(position).getUser().getId().longValue())) {
                    dialog.setMessage(getString(R.string.call_title));
                    dialog.setPositiveButton(getString(R.string.boda), v -> {
                        /* 拨打电话 */
                        contactPresenter.requestPhoneByOrder((long) cjList.get(position).getId());
                    });
                    dialog.setNegativeButton(getString(R.string.quxiao), null);
                    dialog.show();
                }
            }
        }
    }

    /**
     * Continues the type 0 contact flow and reads huoList at the position saved by onListener.
     * Contacted rows get the plain prompt. Otherwise the prompt names the gold-bean cost from the
     * stored rule: a rule value of 5 gives "拨打电话将扣除5颗金豆，继续拨打吗？". Without a rule, the prompt names
     * no number.
     */
    @Override
    public void isContacted(boolean isContacted) {
        /* 获取基础规则 */
        if (DensityUtil.isNotEmpty(SpUtil.getString(Constants.BASIC_RULE_KEY))) {
            basicRule = gson.fromJson(SpUtil.getString(Constants.BASIC_RULE_KEY), BasicRule.class);
        }
        if (!noCallMy(huoList.get(position).getUser().getId().longValue())) {
            DialogBuilder dialog = new DialogBuilder(this).build();
            dialog.setTitle(getString(R.string.xiaoertishi));
            dialog.setMessage(isContacted ? getString(R.string.call_title) : basicRule != null ? "拨打电话将扣除" + basicRule.getCallReleasePhoneGoldBeans() + "颗金豆，继续拨打吗？" : "拨打电话将扣除金豆，继续拨打吗？");
            dialog.setPositiveButton(getString(R.string.boda), v -> {
                /* 拨打电话 */
                contactPresenter.requestPhoneByRelease((long) huoList.get(position).getId());
            });
            dialog.setNegativeButton(getString(R.string.quxiao), null);
            dialog.show();
        }
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onCallPhone(int isSuccess, String phone) {
        // Only -1 leads to dialing. The row at the saved position is then marked as contacted in
        // the list chosen by callType. Any other value calls jdbz().
        if (-1 == isSuccess) {
            DensityUtil.callPhone(this, phone);
            if (callType == 0) {
                huoList.get(position).setHasContacted(true);
                huoAdapter.notifyDataSetChanged();
            } else {
                cjList.get(position).setHasContacted(true);
                cjAdapter.notifyDataSetChanged();
            }
        } else {
            jdbz();
        }
    }

    @Override
    public void onSortTypeList(List<SortType> sortTypes) {
        // Converts the SortType list to SortSign through a Gson JSON round trip, which matches
        // fields by name, then follows the same path as a sort-sign list.
        onSortSignList(gson.fromJson(gson.toJson(sortTypes), new TypeToken<List<SortSign>>() {}.getType()));
    }

    /**
     * 外发、承接列表的回调：结果转成 HuoBean 后交给 onList
     */
    private class ListCallback<T> implements BaseView {
        /**
         * A null list is ignored. Otherwise the results are converted to HuoBean, and the content
         * view is shown before the size check. A page with fewer than SIZE rows ends paging. With
         * SIZE 10, an empty page 1 shows the empty view, 4 rows on page 2 show the no-more footer,
         * and 10 rows do neither. The count is taken before onList removes duplicates.
         */
        public void onList(List<T> list) {
            if (list == null) return;
            List<HuoBean> beans = gson.fromJson(gson.toJson(list), new TypeToken<List<HuoBean>>() {}.getType());
            onSuccess();
            if (beans.size() < SIZE) {
                if (PAGE == 1 && beans.isEmpty()) onEmpty(); else onNoMore();
            }
            SearchResultActivity.this.onList(beans);
        }

        public void showLoading() {
            SearchResultActivity.this.showLoading();
        }

        public void hideLoading() {
            SearchResultActivity.this.hideLoading();
        }

        public void showMessage(String message) {
            SearchResultActivity.this.showMessage(message);
        }

        public void onSuccess() {
            SearchResultActivity.this.onSuccess();
        }

        public void onError(String message) {
            SearchResultActivity.this.onError(message);
        }

        public void killMyself() {
        }
    }

    /**
     * Adds only the released-work contract type, so the work presenter can report into the shared
     * ListCallback logic.
     */
    private class HuoListCallback extends ListCallback<ReleaseWorkResponse> implements ReleaseWorkListContract.View2 {
    }

    /**
     * Adds only the work-order contract type; the rest of its behaviour comes from ListCallback.
     */
    private class CjListCallback extends ListCallback<WorkOrderResponse> implements WorkOrderListContract.View2 {
    }
}
