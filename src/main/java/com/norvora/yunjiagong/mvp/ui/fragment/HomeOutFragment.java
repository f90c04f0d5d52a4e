/*
 * Shows outsourced-work posts in a child HuoListFragment, filtered by industry, work type and sort
 * order picked from a three-column drop-down menu. Loading runs as a chain: onInitView asks for
 * industries, onIndustryList then asks for work types, onWorkTypeList asks for sort types, and
 * onSortTypeList builds the menu and only then creates the child list. The current industry, sort
 * code and work title are kept in fields and in AppPreferences. onRefresh pushes them into the
 * child after every filter pick, city change or re-show of the tab. Tab counters on MainActivity
 * flag other tabs after a city change here, and a positive "out" counter makes this tab reload
 * when shown.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baiiu.filter.DropDownMenu;
import com.dalmenex.mvp.bean.Industry;
import com.dalmenex.mvp.bean.SortType;
import com.dalmenex.mvp.bean.WorkType;
import com.dalmenex.mvp.presenter.IndustrySortPresenter;
import com.dalmenex.mvp.presenter.ReleaseLimitPresenter;
import com.dalmenex.mvp.presenter.WorkTypePresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.AppConstants;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.screening.WorkTypeFilterAdapter;
import com.norvora.yunjiagong.MainActivity;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.enume.SearchTypeEnum;
import com.norvora.yunjiagong.mvp.ui.activity.CityPickerActivity;
import com.norvora.yunjiagong.mvp.ui.activity.PostHuoActivity;
import com.norvora.yunjiagong.mvp.ui.activity.SearchActivity;

import region.util.RegionNameUtils;

import app.contract.IndustrySortContract;
import app.contract.PostHuoLimitContract;
import app.contract.WorkTypeContract;

import java.util.ArrayList;
import java.util.List;

import listener.WithListDataListener;

import com.dalmenex.utils.listener.OnFilterSelectListener;

/**
 * 本地外发
 * 外发活信息列表，可按行业、工种和排序筛选
 */
public class HomeOutFragment extends BaseFragment implements OnFilterSelectListener, IndustrySortContract.View2, View.OnClickListener, PostHuoLimitContract.View2, WithListDataListener, WorkTypeContract.View2 {

    private LinearLayout llFragmentContainerHuo;
    /**
     * Stays null until showDropMenu calls initFragment, so onRefresh does nothing before all three
     * filter lists have loaded.
     */
    private HuoListFragment fragment;
    private LinearLayout llEmptyList;
    private TextView tvEmptyText, tvPostOne, tvAddress;
    private LinearLayout llCity;
    private ImageView ivSearch, ivEditor;

    /**
     * Links the city picker launched in onClick to the branch in onActivityResult.
     */
    private final static int REQUEST_CODE_CITY = 101;

    private DropDownMenu filterDropDownView;
    /**
     * Replaced wholesale by onSortTypeList, while workTypeList below is final and rebuilt in place
     * by onWorkTypeList.
     */
    private List<SortType> sortTypeList = new ArrayList<>();
    private final List<WorkType> workTypeList = new ArrayList<>();

    /**
     * An empty sortCode means no sort was chosen yet, and onSortTypeList then fills in a default.
     * An empty sortTitle is likewise replaced by the first entry's text.
     */
    private String sortCode = "", sortTitle = "";
    /**
     * Null until onWorkTypeList gives it a default or a menu pick sets it. Picking the leading
     * "所有类型" entry sets it back to null.
     */
    private Integer workCode = null;
    private String workTitle = "";

    private List<Industry> industryList = new ArrayList<>();
    /**
     * Holds the label of the synthetic "all" entry by default. It becomes null when that entry is
     * picked in the menu (see onTwo).
     */
    private String industry = "全部";

    private IndustrySortPresenter industryPresenter;
    private WorkTypePresenter releaseWorkTypePresenter;
    private ReleaseLimitPresenter postLimitPresenter;

    /**
     * Starts the load chain that ends in showDropMenu, so the presenters must already exist.
     */
    private void initData() {
        //获取行业列表
        industryPresenter.loadIndustryList();
    }

    private void initFragment() {
        fragment = new HuoListFragment();

        // The stored home address is turned into a full name on every call, so a changed city
        // reaches the child the next time it is built or refreshed.
        String s = RegionNameUtils.lookupFullAddress(AppPreferences.getHomeOneAddress());

        ArrayList<Integer> list = new ArrayList<>();
        list.add(3);
        fragment.setData(list, null, industry, sortCode, workTitle, null, s);
        fragment.setWithListDataListener(this);

        // The child is swapped into llFragmentContainerHuo through the host activity's fragment
        // manager, and this is skipped when the fragment is detached.
        if(this.getActivity()!=null) {
            this.getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.llFragmentContainerHuo, fragment)
                    .commit();
        }
    }

    private void initViews(View view) {
        filterDropDownView = view.findViewById(R.id.filterDropDownView);
        llFragmentContainerHuo = view.findViewById(R.id.llFragmentContainerHuo);
        llEmptyList = view.findViewById(R.id.llEmptyList);
        tvEmptyText = view.findViewById(R.id.tvEmptyText);
        tvPostOne = view.findViewById(R.id.tvPostOne);
        llCity = view.findViewById(R.id.llCity);
        ivSearch = view.findViewById(R.id.ivSearch);
        ivEditor = view.findViewById(R.id.ivEditor);

        tvAddress = view.findViewById(R.id.tvAddress);

        llCity.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        ivEditor.setOnClickListener(this);
    }

    /**
     * Resends every filter from the current fields, including a freshly looked-up address, then
     * asks the child to reload. Any filter or city change therefore only needs to update fields
     * before calling this.
     */
    private void onRefresh() {
        //请求数据
        if (fragment == null) return;
        String s = RegionNameUtils.lookupFullAddress(AppPreferences.getHomeOneAddress());
        ArrayList<Integer> list = new ArrayList<>();
        list.add(3);
        fragment.setData(list, null, industry, sortCode, workTitle, null, s);
        fragment.onRefresh();
    }

    /**
     * Shows the stored industry choice in menu column 0 before reloading, keeping the header in
     * step after the industry changed elsewhere.
     */
    private void refreshView() {
        if (CommonUtils.isNotEmpty(AppPreferences.getSelectorHyContext())) {
            filterDropDownView.setPositionIndicatorText( 0, AppPreferences.getSelectorHyContext());
        }

        onRefresh();
    }

    private void showDropMenu() {
        // The menu is built only when all three lists are non-empty. If the sort list comes back
        // empty, the guard stops here and neither the menu nor the child list ever appears.
        if(industryList.isEmpty()||
                        sortTypeList.isEmpty()||
                        workTypeList.isEmpty()){
            return;
        }

        // Marks the entry whose text equals the current selection in each list, and the same three
        // texts become the column headers.
        for (Industry industry1 : industryList) {
            industry1.setFlag(industry1.getIndustry().equals(industry));
        }

        for (SortType sortType1 : sortTypeList) {
            sortType1.setFlag(sortType1.getContent().equals(sortTitle));
        }

        for (WorkType w1: workTypeList) {
            w1.setFlag(w1.getLabel().equals(workTitle));
        }

        String[] headers = {industry, workTitle, sortTitle};

        //筛选菜单
        WorkTypeFilterAdapter ds = new WorkTypeFilterAdapter(getContext(), headers, this,
                industryList, workTypeList, sortTypeList);
        filterDropDownView.setMenuAdapter(ds);

        //首次进入
        AppPreferences.putString2("VERSION_3_1_1_OUT", "1");
        // The marker key written just above is what onInitView checks, so saved sort and work
        // titles are restored only after the menu has been built once.
        initFragment();
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CITY:
                if (resultCode == Activity.RESULT_OK) {
                    // Reloads only when the label is empty or differs from the newly stored
                    // address. It also sets the "in" and "one" tab counters to 1 on MainActivity.
                    if (!CommonUtils.isNotEmpty(tvAddress.getText().toString()) ||
                            !tvAddress.getText().toString().equals(AppPreferences.getHomeOneAddress())) {
                        tvAddress.setText(AppPreferences.getHomeOneAddress());
                        ((MainActivity) requireActivity()).putTabCount("in", 1);
                        ((MainActivity) requireActivity()).putTabCount("one", 1);
                        onRefresh();
                    }
                }
                break;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any branch runs.
        if (CommonUtils.isFastClick()) return;

        switch (view.getId()) {
            case R.id.tvPostOne:
            case R.id.ivEditor:
                // Posting stops when either base-class check returns true. Otherwise the limit
                // query's answer arrives later in onPostHuoLimit.
                if (toLogin()) return;
                if (isXyd()) return;

                postLimitPresenter.getReleaseLimit();
                break;

            case R.id.ivSearch:
                // Opens search with the current industry and the search type code for this tab.
                intent2Activity(SearchActivity.class,  industry, 
                        SearchTypeEnum.外发.getCode());
                break;

            case R.id.llCity:
                intent2ActivityOnResult(CityPickerActivity.class, REQUEST_CODE_CITY, 0);
                break;
        }
    }

    @Override
    public void onError(String errMsg) {
        showMessage(errMsg);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // A positive "out" counter is reset to 0 and consumed by updating the address label
            // and reloading.
            Integer i = ((MainActivity)requireActivity()).tabCounts.get("out");
            if (i != null && i > 0) {
                ((MainActivity)requireActivity()).putTabCount("out", 0);
                tvAddress.setText(AppPreferences.getHomeOneAddress());
                onRefresh();
            }

            // Syncs the industry field with the stored selection. Example: picking "全部" in the
            // menu stores "全部" but sets industry to null. On the next show, null differs from
            // "全部", so industry becomes "全部" and the list reloads.
            if (CommonUtils.isNotEmpty(AppPreferences.getSelectorHyContext())) {
                if (industry == null || !industry.equals(AppPreferences.getSelectorHyContext())) {
                    industry = AppPreferences.getSelectorHyContext();
                    refreshView();
                }
            } else {
                if (industry == null || !industry.equals("全部")) {
                    industry = "全部";
                    refreshView();
                }
            }
        }
    }

    @Override
    public void onIndustryList(List<Industry> list) {
        // Adopts the given list and inserts a synthetic entry at index 0. Its null id is how onTwo
        // tells the "all" choice apart.
        industryList = list;
        Industry all = new Industry();
        all.setId(null);
        all.setIndustry("全部");
        all.setIndustryIcon(R.mipmap.ic_hy_all);
        industryList.add(0, all);

        // The next step of the load chain runs only after industries have arrived.
        releaseWorkTypePresenter.loadWorkTypes();
    }

    @Override
    protected void onInitView() {
        // Presenters are created before initData, which uses industryPresenter immediately.
        industryPresenter = new IndustrySortPresenter(getContext(), this);
        releaseWorkTypePresenter = new WorkTypePresenter(getContext(), this);
        postLimitPresenter = new ReleaseLimitPresenter(getContext(), this);

        initViews(mRootView);
        //与状态栏融合,显示状态栏
        setStatusBarPaddingWithPrimaryColor();

        tvAddress.setText(AppPreferences.getHomeOneAddress());
        tvPostOne.setText("发布一条外发活信息吧");
        tvEmptyText.setText("暂无本类别的外发活信息");
        tvPostOne.setOnClickListener(this);

        // Saved titles are used only after a first menu build has written the marker key.
        // Otherwise they stay empty and are filled from the server lists.
        if (!TextUtils.isEmpty(AppPreferences.getString2("VERSION_3_1_1_OUT"))) {
            if (!TextUtils.isEmpty(AppPreferences.getString2(AppConstants.KEY_SORT_TITLE)))
                sortTitle = AppPreferences.getString2(AppConstants.KEY_SORT_TITLE);
            if (!TextUtils.isEmpty(AppPreferences.getString2(AppConstants.KEY_WORK_TITLE)))
                workTitle = AppPreferences.getString2(AppConstants.KEY_WORK_TITLE);
        }
        initData();
    }

    @Override
    public void onPostHuoLimit(int result) {
        // Waits refreshTime before acting. A positive result opens the posting screen, and zero or
        // less shows a notice dialog, but only while an activity is attached.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            if (result > 0) {
                intent2Activity(PostHuoActivity.class);
            } else {
                if(getActivity()!=null){
                    new AlertDialogBuilder(getActivity()).builder().setTitle(getString(R.string.xiaoertishi)).setTitleColor(R.color.color_text_ff5100).setMessage(getString(R.string.fahuoshangxian)).setPositiveButton(getString(R.string.i_am_noted), null).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSortTypeList(List<SortType> list) {
        if (list != null) {
            sortTypeList = list;
            // Defaults are chosen after the refreshTime delay, and showDropMenu runs even for an
            // empty list, where its guard returns at once.
            DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
                if (!list.isEmpty()) {
                    // Falls back to the entry matching the restored title, else the first, only
                    // when no sort was chosen. The title is saved so it can be restored later.
                    if (TextUtils.isEmpty(sortCode)) {
                        sortCode = list.get(0).getSortSign();
                        for (SortType t : list) {
                            // The loop does not break, so the last match wins. Example: with
                            // entries A and B and a restored sortTitle of "B", sortCode ends as
                            // B's sign. With no match it keeps A's sign.
                            if (sortTitle.equals(t.getContent())) {
                                sortCode = t.getSortSign();
                            }
                        }
                    }
                    if (TextUtils.isEmpty(sortTitle)) {
                        sortTitle = list.get(0).getContent();
                        AppPreferences.putString2(AppConstants.KEY_SORT_TITLE, sortTitle);
                    }
                }
                showDropMenu();
            });
        }
    }

    @Override
    public void onTwo(int postion, int onePosition) {
        // Column 0 is industry, 1 is work type and 2 is sort. onePosition indexes the matching
        // list, including the synthetic entry at the head of the industry and work type lists.
        filterDropDownView.close();

        /**以下是比较常用的筛选功能(比如综合排序,筛选等),固定头部显示,防止错位*/
        if (postion == 2) {
            //排序
            SortType sortType = sortTypeList.get(onePosition);
            if (sortType != null) {
                filterDropDownView.setPositionIndicatorText(postion, sortType.getContent());
                AppPreferences.putString2(AppConstants.KEY_SORT_TITLE, sortType.getContent());
                sortCode = sortType.getSortSign();
                onRefresh();
            }
        } else if (postion == 1) {
            WorkType workType = workTypeList.get(onePosition);
            if (workType != null) {
                filterDropDownView.setPositionIndicatorText(postion, workType.getLabel());
                AppPreferences.putString2(AppConstants.KEY_WORK_TITLE, workType.getLabel());
                workCode = workType.getValue();
                workTitle = workType.getLabel();
                onRefresh();
            }
        } else if (postion == 0) {
            Industry industry2 = industryList.get(onePosition);
            if (industry2 != null) {
                filterDropDownView.setPositionIndicatorText(postion, industry2.getIndustry());
                AppPreferences.setSelectorHyContext(industry2.getIndustry());
                // Picking the synthetic "all" entry (null id) sends a null industry to the child,
                // while the preference still stores its label.
                industry = industry2.getId() != null ? industry2.getIndustry() : null;
                onRefresh();
            }
        }
    }

    @Override
    public void onWithList(int count) {
        // A count above zero shows the list container. Zero or less swaps in the empty-state view.
        if (count > 0) {
            llFragmentContainerHuo.setVisibility(View.VISIBLE);
            llEmptyList.setVisibility(View.GONE);
        } else {
            llFragmentContainerHuo.setVisibility(View.GONE);
            llEmptyList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onWorkTypeList(List<WorkType> list) {
        // A null or empty result stops the chain, so sort types are never requested and the menu
        // is never built.
        if (list != null && !list.isEmpty()) {
            workTypeList.clear();
            WorkType workType = new WorkType();
            workType.setValue(null);
            workType.setLabel("所有类型");
            workTypeList.add(workType);
            workTypeList.addAll(list);
            // Defaults come from the server list, not the synthetic head. Example: for [X, Y],
            // workTypeList becomes [所有类型, X, Y] and workTitle defaults to X's label.
            if (workCode == null) {
                workCode = list.get(0).getValue();
            }
            if (TextUtils.isEmpty(workTitle)) {
                workTitle = list.get(0).getLabel();
                AppPreferences.putString2(AppConstants.KEY_WORK_TITLE, workTitle);
            }

            // Sort types are requested last because onSortTypeList is where the menu gets built.
            industryPresenter.loadSortTypeList();
        }
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void killMyself() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_out;
    }
}
