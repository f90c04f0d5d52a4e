/*
 * Builds a home tab that shows a child list for case type 3, filtered by industry, sort order and
 * the saved home address. On init, the presenter loads industries; that callback prepends a "全部"
 * entry and requests sort types. The sort callback waits refreshTime, fills the sortCode and
 * sortTitle defaults, and calls showDropMenu, which builds the filter menu and creates the child
 * list. The current filters live in the industry, sortCode and sortTitle fields and in
 * AppPreferences. Menu picks, city results and becoming visible again all push them into the child
 * through onRefresh, and the child reports its size back through onWithList.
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
import com.dalmenex.mvp.presenter.IndustrySortPresenter;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.AppConstants;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.screening.IndustrySortFilterAdapter;
import com.norvora.yunjiagong.MainActivity;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.enume.SearchTypeEnum;
import com.norvora.yunjiagong.mvp.ui.activity.CityPickerActivity;
import com.norvora.yunjiagong.mvp.ui.activity.PostCjActivity;
import com.norvora.yunjiagong.mvp.ui.activity.SearchActivity;

import region.util.RegionNameUtils;

import app.contract.IndustrySortContract;

import java.util.ArrayList;
import java.util.List;

import listener.WithListDataListener;

import com.dalmenex.utils.listener.OnFilterSelectListener;

public class HomeInFragment extends BaseFragment implements OnFilterSelectListener, IndustrySortContract.View2, View.OnClickListener, WithListDataListener {

    /**
     * onActivityResult acts only when this code arrives together with RESULT_OK.
     */
    private static final int REQUEST_CODE_CITY = 101;

    private IndustrySortPresenter industryPresenter;

    private DropDownMenu filterDropDownView;

    /**
     * Stays null until showDropMenu has both lists, so calls to onRefresh before then do nothing.
     */
    private CjListFragment fragment;
    private LinearLayout llFragmentContainerCj;

    private LinearLayout llEmptyList;
    private TextView tvEmptyText;
    private TextView tvPostOne;

    /**
     * Replaced by the list from onSortTypeList; showDropMenu reads it through its flags and onTwo
     * indexes it by row.
     */
    private List<SortType> sortTypeList = new ArrayList<>();
    private String sortTitle = "";
    /**
     * Starts empty so that onSortTypeList picks a sort sign; after that only onTwo changes it.
     */
    private String sortCode = "";
    private List<Industry> industryList = new ArrayList<>();
    /**
     * Industry text sent as the filter. It is null after the prepended entry is picked in the
     * menu, and "全部" when no selector value is saved.
     */
    private String industry = "全部";
    private LinearLayout llCity;
    private ImageView ivSearch;
    private LinearLayout ivEditorBox;
    private TextView tvAddress;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_in;
    }

    private void initData() {
        industryPresenter.loadIndustryList();
    }

    /**
     * Creates the child list with the current filters and adds it to llFragmentContainerCj. The
     * transaction is skipped while no activity is attached.
     */
    private void initFragment() {
        fragment = new CjListFragment();

        // The saved home address is expanded by RegionNameUtils. onRefresh derives it the same
        // way, so both calls send the same filter.
        String address = RegionNameUtils.lookupFullAddress(AppPreferences.getHomeOneAddress());

        ArrayList<Integer> caseTypes = new ArrayList<>();
        caseTypes.add(3);

        // The argument order matches onRefresh: case types, null, industry, sort code, null,
        // address.
        fragment.setData(caseTypes, null, industry, sortCode, null, address);

        // Makes the child report each result size to onWithList.
        fragment.setWithListDataListener(this);

        if (getActivity()!=null){
            // 开启事务
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.llFragmentContainerCj, fragment)
                    // 提交事务
                    .commit();
        }
    }

    @Override
    protected void onInitView() {
        // The presenter must exist before initData, which calls it at once; its callbacks return
        // to this fragment.
        industryPresenter = new IndustrySortPresenter(getContext(), this);

        initViews(mRootView);

        setStatusBarPaddingWithPrimaryColor();

        // The label set here is what onActivityResult compares with the saved address to detect a
        // change.
        tvAddress.setText(AppPreferences.getHomeOneAddress());

        tvPostOne.setText("发布一条承接信息吧");
        tvEmptyText.setText("暂无本类别的承接加工信息");

        tvPostOne.setOnClickListener(this);

        // A saved title is used only after showDropMenu has written the marker key once. On a
        // first start sortTitle stays empty and onSortTypeList fills it from the first sort entry.
        if (!TextUtils.isEmpty(AppPreferences.getString2("VERSION_3_1_1_IN")) && !TextUtils.isEmpty(AppPreferences.getString2(AppConstants.KEY_IN_SORT_TITLE))) {
            sortTitle = AppPreferences.getString2(AppConstants.KEY_IN_SORT_TITLE);
        }

        // Starts the chain: industries, then sort types, then the menu and the child list.
        initData();
    }

    private void initViews(View rootView) {
        filterDropDownView =rootView.findViewById(R.id.filterDropDownView);
        llFragmentContainerCj =rootView.findViewById(R.id.llFragmentContainerCj);

        llEmptyList =rootView.findViewById(R.id.llEmptyList);
        llCity =rootView.findViewById(R.id.llCity);
        ivSearch =rootView.findViewById(R.id.ivSearch);
        ivEditorBox =rootView.findViewById(R.id.ivEditorBox);
        tvAddress =rootView.findViewById(R.id.tvAddress);
        tvEmptyText =rootView.findViewById(R.id.tvEmptyText);
        tvPostOne =rootView.findViewById(R.id.tvPostOne);

        llCity.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        ivEditorBox.setOnClickListener(this);
    }

    /**
     * Before showDropMenu has run, fragment is null and nothing is reloaded here; initFragment
     * later queries with the current filters.
     */
    private void onRefresh() {
        if (fragment == null) {
            return;
        }
        String address = RegionNameUtils.lookupFullAddress(AppPreferences.getHomeOneAddress());

        ArrayList<Integer> caseTypes = new ArrayList<>();
        caseTypes.add(3);

        fragment.setData(caseTypes, null, industry, sortCode, null, address);
        fragment.onRefresh();
    }
    /**
     * When a selector industry is saved, it is passed with tab index 0 to filterDropDownView
     * before the list reloads.
     */
    private void refreshView() {
        if (CommonUtils.isNotEmpty(AppPreferences.getSelectorHyContext())){
            filterDropDownView.j(0,AppPreferences.getSelectorHyContext());
        }
        onRefresh();
    }

    /**
     * Runs only when both lists hold entries. Flags the entries whose text equals the current
     * filters; for example, industry "全部" flags the entry at index 0 that onIndustryList
     * prepended.
     */
    private void showDropMenu() {
        if (!industryList.isEmpty() && !sortTypeList.isEmpty()) {

            for (Industry industryBean : industryList) {
                industryBean.setFlag(industryBean.getIndustry().equals(industry));
            }
            for (SortType sortType : sortTypeList) {
                sortType.setFlag(sortType.getContent().equals(sortTitle));
            }

            String[] strings = {industry, sortTitle};
            IndustrySortFilterAdapter adapter = new IndustrySortFilterAdapter(getContext(), strings, this, industryList, sortTypeList);

            filterDropDownView.setMenuAdapter(adapter);

            // Writing this key lets later starts restore sortTitle in onInitView.
            AppPreferences.putString2("VERSION_3_1_1_IN", "1");

            initFragment();
        }
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs each time the tab is shown again, so filters changed elsewhere reach the list.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // A positive "in" count clears that count, refreshes the address label and reloads.
            // onActivityResult sets the "out" and "one" counts the same way after a city change.
            Integer integer = ((MainActivity) requireActivity()).tabCounts.get("in");
            if (integer != null && integer > 0){
                ((MainActivity) requireActivity()).putTabCount("in", 0);
                tvAddress.setText(AppPreferences.getHomeOneAddress());
                onRefresh();
            }

            // Syncs industry with the saved selector value. A different saved value replaces it,
            // and no saved value resets it to "全部"; either change runs refreshView. A null
            // industry always counts as different. Example: picking the prepended entry saves "全部"
            // but sets industry to null, so the next show sets it to "全部" and reloads.
            if (CommonUtils.isNotEmpty(AppPreferences.getSelectorHyContext())){
                if (industry == null || !industry.equals(AppPreferences.getSelectorHyContext())){
                    industry =AppPreferences.getSelectorHyContext();
                    refreshView();
                }
            }else if (industry == null || !industry.equals("全部")){
                industry ="全部";
                refreshView();
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Repeated quick taps are dropped before any navigation.
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivSearch:
                // The search opens with the current industry text and this tab's search type code.
                intent2Activity(SearchActivity.class,industry, SearchTypeEnum.承接.getCode());
                break;
            case R.id.ivEditorBox:
            case R.id.tvPostOne:
                // Stops when toLogin returns true. Users who fail personVerified go to userGr
                // instead of the post screen.
                if (toLogin()) return;

                if (personVerified()) {
                    // 跳转到发布承接
                    intent2Activity(PostCjActivity.class);
                }else {
                    userGr();
                }
                break;

            case R.id.llCity:
                // The result comes back in onActivityResult under REQUEST_CODE_CITY.
                intent2ActivityOnResult(CityPickerActivity.class,REQUEST_CODE_CITY,0);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CITY && resultCode == Activity.RESULT_OK){
            // A non-empty label that already equals the saved address means no change, so there is
            // no reload and no tab counts are set.
            if (CommonUtils.isNotEmpty(tvAddress.getText().toString()) && tvAddress.getText().toString().equals(AppPreferences.getHomeOneAddress())){
                return;
            }

            // Updates the label, sets the counts of the other two tabs to 1 so they reload when
            // shown, then reloads this list.
            tvAddress.setText(AppPreferences.getHomeOneAddress());

            ((MainActivity) requireActivity()).putTabCount("out", 1);
            ((MainActivity) requireActivity()).putTabCount("one", 1);

            onRefresh();
        }
    }

    /**
     * The received list is kept and changed in place.
     */
    @Override
    public void onIndustryList(List<Industry> list) {
        this.industryList = list;

        // The prepended entry has a null id. onTwo uses that id to send a null industry, and
        // showDropMenu flags it while industry equals "全部".
        Industry bean = new Industry();
        bean.setId(null);
        bean.setIndustry("全部");
        bean.setIndustryIcon(R.mipmap.ic_hy_all);
        this.industryList.add(0, bean);

        industryPresenter.loadSortTypeList();
    }

    @Override
    public void onSortTypeList(List<SortType> list) {
        if (list != null) {
            sortTypeList = list;

            // Defaults are applied after refreshTime. An empty sortCode takes the entry matching
            // sortTitle, else the first entry. An empty sortTitle takes the first entry, and the
            // title is saved for the next start. A null list ends the chain,
            // and no menu is built.
            DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
                if (!list.isEmpty()) {
                    if (sortCode.isEmpty()) {
                        sortCode = list.get(0).getSortSign();
                        for (SortType sortType : list) {
                            if (sortTitle.equals(sortType.getContent())) {
                                sortCode = sortType.getSortSign();
                                break;
                            }
                        }
                    }

                    if (sortTitle.isEmpty()) {
                        sortTitle = list.get(0).getContent();
                        AppPreferences.putString2(AppConstants.KEY_IN_SORT_TITLE, sortTitle);
                    }
                }

                showDropMenu();
            });
        }
    }

    @Override
    public void killMyself() {
    }

    /**
     * oneTag is the menu tab (0 industry, 1 sort) and twoTag is the row in the matching list. Each
     * branch saves the choice to preferences and reloads.
     */
    @Override
    public void onTwo(int oneTag, int twoTag) {
        filterDropDownView.c();

        if (oneTag==1){
            SortType sortType = sortTypeList.get(twoTag);
            if (sortType != null){
                filterDropDownView.j(oneTag,sortType.getContent());

                AppPreferences.putString2(AppConstants.KEY_IN_SORT_TITLE, sortType.getContent());
                // Only sortCode changes here; sortTitle keeps its earlier value until the next
                // start reads the saved title.
                sortCode = sortType.getSortSign();

                onRefresh();
            }
        }else if (oneTag==0){
            Industry industryBean = industryList.get(twoTag);
            if (industryBean != null){
                filterDropDownView.j(oneTag,industryBean.getIndustry());

                AppPreferences.setSelectorHyContext(industryBean.getIndustry());

                // Example: row 0, the entry with a null id, saves "全部" as the selector but sets
                // industry to null. Any other row sets industry to its name.
                industry =(industryBean.getId()!=null)?industryBean.getIndustry():null;

                onRefresh();
            }
        }
    }

    /**
     * A count of zero hides the list and shows the placeholder with the post link; any positive
     * count does the reverse.
     */
    @Override
    public void onWithList(int size) {
        if (size > 0){
            llFragmentContainerCj.setVisibility(View.VISIBLE);
            llEmptyList.setVisibility(View.GONE);
        }else {
            llFragmentContainerCj.setVisibility(View.GONE);
            llEmptyList.setVisibility(View.VISIBLE);
        }
    }
}
