/*
 * Shows commodity search results for a keyword taken from the launching Intent, with a four-column
 * filter drop-down, pull-to-refresh and paged loading. On start, presenters are asked for
 * industries, sort ways, classes and types. Each callback stores its list and fills a default
 * selection, and the menu is built once all four lists are present. Every new keyword, filter pick
 * or refresh goes through onRefresh, which clears the shared list and, after a delay, has initData
 * request page 1 with the current keyword and selections; load-more requests later pages the same
 * way. Pages arrive in onCommodityList, which drops ids already shown, appends the rest and picks
 * between the content, empty and no-more states.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalmenex.utils.listener.OnFilterSelectListener;

import app.contract.CommodityListContract;
import app.contract.CommodityMetaContract;
import app.contract.IndustrySortContract;
import app.contract.PrivilegeContract;

import com.baiiu.filter.DropDownMenu;
import com.dalmenex.mvp.bean.Commodity;
import com.dalmenex.mvp.bean.CommodityClass;
import com.dalmenex.mvp.bean.CommodityResponse;
import com.dalmenex.mvp.bean.CommoditySortWay;
import com.dalmenex.mvp.bean.CommodityType;
import com.dalmenex.mvp.bean.HistoryAPI;
import com.dalmenex.mvp.bean.Industry;
import com.dalmenex.mvp.bean.Privilege;
import com.dalmenex.mvp.bean.SortSign;
import com.dalmenex.mvp.bean.UnitBean;
import com.dalmenex.mvp.bean.ViewPagerData;
import com.dalmenex.mvp.bean.CommodityRequest;
import com.dalmenex.mvp.bean.SortType;
import com.dalmenex.mvp.presenter.CommodityListPresenter;
import com.dalmenex.mvp.presenter.CommodityPresenter;
import com.dalmenex.mvp.presenter.IndustrySortPresenter;
import com.dalmenex.mvp.presenter.PrivilegePresenter;
import com.dalmenex.utils.Constants;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.PreferenceUtil;
import com.dalmenex.utils.PrivilegeEnum;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserManager;
import com.dalmenex.utils.db.HistoryCacheSvc;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.dalmenex.utils.viewtype.ProgressActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.SearchTypeEnum;
import com.norvora.yunjiagong.mvp.ui.adapter.CommodityListAdapter;
import com.norvora.yunjiagong.utils.PrivilegeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商品
 */
public class SearchCommodityResultActivity extends BaseActivity implements OnFilterSelectListener, CommodityListContract.View2,
        IndustrySortContract.View2, XRecyclerView.LoadingListener, SwipeRefreshLayout.OnRefreshListener,
        CommodityMetaContract.View2, PrivilegeContract.View2 {
    private ImageView ivBack;
    private TextView tvSearch;
    private ImageView ivDelete;
    private EditText etSearch;
    private SwipeRefreshLayout swipeRefresh;
    private XRecyclerView xRecyclerView;
    private CommodityListAdapter adapter;
    /**
     * Backing list shared with the adapter, which receives it in its constructor, so each clear or
     * addAll here is followed by notifyDataSetChanged. Item clicks also read it to build the
     * pager's id list.
     */
    private final List<CommodityResponse> list = new ArrayList();

    /**
     * Current search term: first the Intent extra "bean", then whatever the user searches.
     * initData sends it as the request's keywords.
     */
    private String keyword;
    /**
     * Set by onNoMore when a page comes back short and cleared by onRefresh. It is forwarded to
     * the pager screen along with the query.
     */
    private boolean lastPage = false;
    /**
     * Generation counter bumped by every refresh. A delayed load-more task compares it with the
     * value it captured to tell whether a refresh happened while it waited.
     */
    private int refreshCount;

    /**
     * Filter option lists, each null until its callback delivers it. showDropMenu waits for all
     * four, and onTwo indexes into them by menu position.
     */
    private List<Industry> industryList;
    private List<CommoditySortWay> commoditySortWayList;
    private List<CommodityClass> commodityClassList;
    private List<CommodityType> commodityTypeList;

    // 行业
    private Industry industrySelectedBean = new Industry();
    // 排序方式
    private CommoditySortWay commoditySortWaySelectedBean = new CommoditySortWay();
    // 商品类别
    private CommodityClass commodityClassSelectedBean = new CommodityClass();
    // 商品类型
    private CommodityType commodityTypeSelectedBean = new CommodityType();

    private com.dalmenex.utils.screening.CommodityFilterAdapter dropMenuAdapter;
    private DropDownMenu filterDropDownView;

    private LinearLayout allEmpty;
    private ProgressActivity progressActivity;

    private IndustrySortPresenter industryPresenter;
    private CommodityPresenter commodityBasicPresenter;

    private CommodityListPresenter homeMallPresenter;
    private PrivilegePresenter privilegePresenter;
    private TextView tvPost;
    /**
     * History entries written by search. The list starts empty and only gains entries here, so the
     * duplicate check in search only sees keywords searched on this screen.
     */
    private final List<HistoryAPI> historyAPIList = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_commodity_search_result;
    }

    @Override
    protected void onInitView() {
        // Presenters are created before any load call below, because their results come back to
        // this activity through the View2 callbacks.
        industryPresenter = new IndustrySortPresenter(this, this);
        commodityBasicPresenter = new CommodityPresenter(this, this);
        homeMallPresenter = new CommodityListPresenter(this, this);
        privilegePresenter = new PrivilegePresenter(this, this);
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        // The keyword is read before the first load so that the onRefresh call at the end of this
        // method searches with it.
        keyword = getIntent().getStringExtra("bean");
        etSearch.setText(keyword);

        // The four filter lists load independently and their callbacks may arrive in any order.
        industryPresenter.loadIndustryList();
        commodityBasicPresenter.loadCommoditySortWays(false);
        commodityBasicPresenter.loadCommodityClasses(false);
        commodityBasicPresenter.loadCommodityTypes(false);

        XRecyclerHelper.getInstance().init(this, xRecyclerView);
        adapter = new CommodityListAdapter(this, R.layout.item_commodity, list);
        xRecyclerView.setAdapter(adapter);
        // Pull-to-refresh is left to the SwipeRefreshLayout. The recycler only reports load-more,
        // which goes to onLoadMore.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);

        adapter.setOnItemClickListener(new com.dalmenex.utils.recycler.BaseRecyclerAdapter.RecyclerItemClickListener<CommodityResponse>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, CommodityResponse bean, int position) {
                if (DensityUtil.isFastClick()) return;

                // With fewer than five loaded items, only the tapped id goes to the detail screen.
                // From five on, the pager screen gets every loaded id, the tapped index, PAGE,
                // SIZE, the four filter ids and lastPage, so it can continue the same query.
                // Example: with 12 items loaded, tapping the third sends a 12-id list with index
                // 2.
                if (list.size() < 5) {
                    intent2Activity(DetailsCommodityActivity.class, bean.getId());
                } else {
                    Intent intent = new Intent(SearchCommodityResultActivity.this, ViewPager2CommodityActivity.class);
                    ViewPagerData data = new ViewPagerData();
                    data.setList(new ArrayList<>());
                    for (Commodity dataX : list) {
                        data.getList().add(dataX.getId());
                    }
                    data.setIndex(position);
                    data.setPage(PAGE);
                    data.setSize(SIZE);
                    data.setIndustryId(industrySelectedBean.getId());
                    data.setCommodityClass(commodityClassSelectedBean.getId());
                    data.setCommodityType(commodityTypeSelectedBean.getId());
                    data.setCommoditySortWay(commoditySortWaySelectedBean.getId());
                    data.setLastPage(lastPage);
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, CommodityResponse bean, int position) {
                return false;
            }
        });
        // Starts the first result load. It does not wait for the filter lists, because the request
        // uses whatever the selected beans hold at that moment.
        onRefresh();
    }

    /**
     * Builds one page request from PAGE, SIZE, the keyword and the four selections and passes it
     * to the list presenter; the page comes back in onCommodityList. PAGE must be set first:
     * onRefresh sets it to 1 and onLoadMore increments it.
     */
    private void initData() {
        if (DensityUtil.isNotEmpty(PreferenceUtil.getString(Constants.TOKEN))) {
        } else if (PreferenceUtil.isLogin()) {
            privilegePresenter.loadPrivilege(UserManager.getInstance().getUser().getId().longValue());
        }
        CommodityRequest request = new CommodityRequest();
        request.setPage(PAGE);
        request.setSize(SIZE);
        request.setCommodityClass(commodityClassSelectedBean.getId());
        request.setCommodityType(commodityTypeSelectedBean.getId());
        request.setStatus((short) 2);
        // The industry id is narrowed to a short, and null is passed through. The default industry
        // set in onIndustryList has id 0, so "全行业" is sent as 0.
        request.setIndustryId(industrySelectedBean.getId() == null ? null : industrySelectedBean.getId().shortValue());
        request.setKeyWords(keyword);
        request.setCommoditySortWay(commoditySortWaySelectedBean.getId());
        homeMallPresenter.loadCommodityList(request);
    }

    private void showDropMenu() {
        // All four list callbacks call this. It returns until the last list has arrived, and any
        // later call rebuilds the adapter with the current titles.
        if (industryList == null || commoditySortWayList == null ||
                commodityClassList == null || commodityTypeList == null) return;
        // Titles go in the order industry, type, class, sort way, with a default label where no
        // name is set. A null name counts as not set, since an empty list leaves it unfilled.
        String[] titles = new String[]{
                TextUtils.isEmpty(industrySelectedBean.getIndustry()) ? "全行业" : industrySelectedBean.getIndustry(),
                TextUtils.isEmpty(commodityTypeSelectedBean.getCommodityTypeName()) ? "分类" : commodityTypeSelectedBean.getCommodityTypeName(),
                TextUtils.isEmpty(commodityClassSelectedBean.getCommodityClassName()) ? "货品" : commodityClassSelectedBean.getCommodityClassName(),
                commoditySortWaySelectedBean.getContent()
        };
        // The activity is passed as the adapter's listener, so menu picks come back through onTwo.
        dropMenuAdapter = new com.dalmenex.utils.screening.CommodityFilterAdapter(this, titles, this, industryList, commoditySortWayList, commodityClassList, commodityTypeList);
        filterDropDownView.setMenuAdapter(dropMenuAdapter);

        filterDropDownView.setPositionIndicatorText(0, !TextUtils.isEmpty(industrySelectedBean.getIndustry()) ?
                industrySelectedBean.getIndustry() : "全行业");
    }

    private void initViews() {
        tvPost = findViewById(R.id.tvPost);
        ivBack = findViewById(R.id.ivBack);
        tvSearch = findViewById(R.id.tvSearch);
        etSearch = findViewById(R.id.etSearch);
        ivDelete = findViewById(R.id.ivDelete);

        xRecyclerView = findViewById(R.id.xRecyclerView);
        progressActivity = findViewById(R.id.progressActivity);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        allEmpty = findViewById(R.id.allEmpty);

        filterDropDownView = findViewById(R.id.filterDropDownView);

        ivBack.setOnClickListener(view -> onBackPressed());
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // 3 is EditorInfo.IME_ACTION_SEARCH, the keyboard's search key. Returning false leaves
            // the editor's default handling in place.
            if (actionId == 3) {
                //隐藏软键盘
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // The assignment updates the keyword field before search runs, so the refresh it
                // triggers requests the new text, even an empty one.
                search(keyword = etSearch.getText().toString());
            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the box holds text.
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

        tvSearch.setOnClickListener(view -> search(keyword = etSearch.getText().toString()));

        ivDelete.setOnClickListener(view -> {
            // Clearing only empties the box. The keyword and the results shown stay until the next
            // search.
            etSearch.setText("");
            ivDelete.setVisibility(View.GONE);
        });

        tvPost.setOnClickListener(view -> {
            if (DensityUtil.isFastClick()) return;
            // Returns when toLogin reports true. Otherwise the 发布 privilege code decides between
            // the post screen and a refusal message.
            if (toLogin()) return;
            if (PrivilegeUtil.withPrivilege(PrivilegeEnum.发布.getCode())) {
                intent2Activity(PostCommodityStepOneActivity.class);
            } else {
                showMessage("您没有权限发布商品！");
            }
        });
    }

    /**
     * Records the keyword as a commodity-type history entry, then reloads from page 1. Example:
     * searching the same word twice here stores one entry, and the second search only updates its
     * time.
     */
    private void search(String keyword) {
        // If a stored commodity entry's name equals the keyword, only its time is updated and no
        // new entry is added.
        if (historyAPIList.size() > 0) {
            for (HistoryAPI api : historyAPIList) {
                if (api.getName().equals(keyword) && api.getType() == SearchTypeEnum.商品.getCode()) {
                    api.setTime(System.currentTimeMillis());
                    HistoryCacheSvc.createOrUpdate(api);
                    onRefresh();
                    return;
                }
            }
        }
        HistoryAPI api = new HistoryAPI();
        api.setName(keyword);
        api.setTime(System.currentTimeMillis());
        api.setType(SearchTypeEnum.商品.getCode());
        HistoryCacheSvc.createOrUpdate(api);
        // New entries go to the front, so the list stays most-recent-first.
        historyAPIList.add(0, api);
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // Captures the refresh generation, then waits loadTime before loading. If onRefresh ran in
        // the meantime, the task does nothing, so PAGE is not advanced past the page 1 that the
        // refresh will load.
        final int generation = refreshCount;
        DelayedRunner.getInstance().postDelayed(loadTime, () -> {
            if (generation != refreshCount) return;
            PAGE++;
            initData();
        });
    }

    /**
     * onCommodityList calls this when a page holds fewer than SIZE items. It stops further
     * load-more triggers until onRefresh enables them again.
     */
    public void onNoMore() {
        xRecyclerView.setNoMore(true);
        lastPage = true;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onRefresh() {
        // Stops the swipe spinner at once; the progress view's loading state is shown instead
        // while the delayed load is pending.
        if (swipeRefresh.isRefreshing())
            swipeRefresh.setRefreshing(false);
        progressActivity.setVisibility(View.VISIBLE);
        allEmpty.setVisibility(View.GONE);
        // Undoes onNoMore: SIZE goes back to 10, lastPage is cleared, and load-more is enabled
        // again below.
        SIZE = 10;
        lastPage = false;
        // Bumping the counter makes any pending load-more task skip its work.
        refreshCount++;
        list.clear();
        adapter.notifyDataSetChanged();
        progressActivity.showLoading();
        xRecyclerView.setLoadingMoreEnabled(true);
        // The load runs after refreshTime rather than at once. A load-more task posted before this
        // refresh is skipped when it runs.
        DelayedRunner.getInstance().postDelayed(refreshTime, () -> {
            // PAGE is reset only when the delayed task runs, not at the moment of the refresh.
            PAGE = 1;
            initData();
        });
    }

    /**
     * Replaces the progress view with the empty layout. onSuccess, onError and onRefresh switch
     * back.
     */
    public void onEmpty() {
        progressActivity.setVisibility(View.GONE);
        allEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(String message) {
        progressActivity.setVisibility(View.VISIBLE);
        allEmpty.setVisibility(View.GONE);
        // The error view's button calls onRefresh, which restarts from page 1 with the current
        // keyword and filters.
        progressActivity.showError(ContextCompat.getDrawable(this, R.mipmap.bg_biaoqing), Constants.ERROR_TITLE, Constants.ERROR_CONTENT, Constants.ERROR_BUTTON, view -> onRefresh());
    }

    @Override
    public void onSuccess() {
        progressActivity.setVisibility(View.VISIBLE);
        allEmpty.setVisibility(View.GONE);
        progressActivity.showContent();
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        // Ends both recycler indicators, because either a refresh or a load-more may have been in
        // progress.
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        hideLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void killMyself() {

    }

    public void launchActivity(Intent intent) {

    }

    /**
     * Applies a picked industry: the column at postion shows its name, it becomes the selection,
     * and results reload from page 1. A null pick only closes the menu. The three handlers below
     * follow the same pattern for their own column.
     */
    public void onIndustryChanged(int postion, Industry industry) {
        if (industry != null) {
            filterDropDownView.setPositionIndicatorText(postion, industry.getIndustry());
            industrySelectedBean = industry;

            onRefresh();
        }
        filterDropDownView.close();
    }

    public void onCommoditySortWayChanged(int postion, CommoditySortWay commoditySortWay) {
        if (commoditySortWay != null) {
            filterDropDownView.setPositionIndicatorText(postion, commoditySortWay.getContent());
            commoditySortWaySelectedBean = commoditySortWay;
            onRefresh();
        }
        filterDropDownView.close();

    }

    public void onCommodityClassChanged(int postion, CommodityClass commodityClass) {
        if (commodityClass != null) {
            filterDropDownView.setPositionIndicatorText(postion, commodityClass.getCommodityClassName());
            commodityClassSelectedBean = commodityClass;
            onRefresh();
        }
        filterDropDownView.close();
    }

    public void onCommodityTypeChanged(int postion, CommodityType commodityType) {
        if (commodityType != null) {
            filterDropDownView.setPositionIndicatorText(postion, commodityType.getCommodityTypeName());
            commodityTypeSelectedBean = commodityType;
            onRefresh();
        }
        filterDropDownView.close();
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onCommodityList(List<CommodityResponse> response) {
        // onSuccess runs first, so an onEmpty call that follows can still hide the progress view.
        onSuccess();
        // A page shorter than SIZE is the last one. Example with SIZE 10: page 1 returning 0 items
        // shows the empty layout, while page 3 returning 4 items calls onNoMore. A null response
        // changes neither state and adds nothing.
        if (response != null && response.size() < SIZE) {
            if (PAGE == 1 && response.isEmpty()) onEmpty(); else onNoMore();
        }
        if (response != null) {
            // Collects the returned items whose id is already in the list.
            List<Commodity> size = new ArrayList<>();
            for (Commodity dataX : response) {
                for (Commodity data : list) {
                    if (dataX.getId().equals(data.getId())) {
                        size.add(dataX);
                    }
                }
            }
            // Duplicates are removed before the append, so a page that overlaps earlier results
            // does not show an item twice. Example: if 10 items come back and 2 ids are already
            // shown, 8 are appended.
            response.removeAll(size);
            list.addAll(response);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onIndustryList(List<Industry> response) {
        if (response != null) {
            industryList = response;
            if (response.size() > 0) {
                // With no industry name yet, the default is id 0 labelled "全行业", not the first
                // list entry. A name already chosen survives a reload of the list.
                if (industrySelectedBean.getIndustry() == null || industrySelectedBean.getIndustry().isEmpty()) {
                    industrySelectedBean.setId(0);
                    industrySelectedBean.setIndustry("全行业");
                }
            }
            showDropMenu();
        }
    }

    @Override
    public void onCommoditySortWayList(List<CommoditySortWay> response) {
        if (response != null) {
            commoditySortWayList = response;
            // Unlike industry, sort way, class and type take the first list entry as their default
            // when no name is set yet.
            if (response.size() > 0) {
                if (commoditySortWaySelectedBean.getContent() == null || commoditySortWaySelectedBean.getContent().isEmpty()) {
                    commoditySortWaySelectedBean.setId(response.get(0).getId());
                    commoditySortWaySelectedBean.setContent(response.get(0).getContent());
                }
            }
            showDropMenu();
        }
    }

    public void onSortSignList(List<SortSign> response) {

    }

    @Override
    public void onCommodityClassList(List<CommodityClass> response) {
        if (response != null) {
            commodityClassList = response;
            if (response.size() > 0) {
                if (commodityClassSelectedBean.getCommodityClassName() == null || commodityClassSelectedBean.getCommodityClassName().isEmpty()) {
                    commodityClassSelectedBean.setId(response.get(0).getId());
                    commodityClassSelectedBean.setCommodityClassName(response.get(0).getCommodityClassName());
                }
            }
            showDropMenu();
        }
    }

    @Override
    public void onCommodityTypeList(List<CommodityType> response) {
        if (response != null) {
            commodityTypeList = response;
            if (response.size() > 0) {
                if (commodityTypeSelectedBean.getCommodityTypeName() == null || commodityTypeSelectedBean.getCommodityTypeName().isEmpty()) {
                    commodityTypeSelectedBean.setId(response.get(0).getId());
                    commodityTypeSelectedBean.setCommodityTypeName(response.get(0).getCommodityTypeName());
                }
            }
            showDropMenu();
        }
    }

    @Override
    public void onPrivilegeData(Privilege response) {
        // Handles the result of the loadPrivilege call made in initData.
        PrivilegeUtil.savePrivilege(response);
    }

    public void onUnitList(List<UnitBean> response) {

    }

    @Override
    public void onSortTypeList(List<SortType> sortTypes) {

    }

    @Override
    public void onTwo(int column, int position) {
        // Column numbers match the title order in showDropMenu: 0 industry, 1 type, 2 class, 3
        // sort way. The position indexes the matching list.
        if (column == 0) {
            onIndustryChanged(column, industryList.get(position));
        } else if (column == 1) {
            onCommodityTypeChanged(column, commodityTypeList.get(position));
        } else if (column == 2) {
            onCommodityClassChanged(column, commodityClassList.get(position));
        } else if (column == 3) {
            onCommoditySortWayChanged(column, commoditySortWayList.get(position));
        }
    }
}
