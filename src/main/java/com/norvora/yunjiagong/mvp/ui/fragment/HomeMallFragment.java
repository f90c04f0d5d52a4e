/*
 * Builds the commodity home tab with four filters: industry, commodity type, commodity class and
 * sort way. Each filter is held as a selected bean that is restored from JSON in AppPreferences
 * and written back as JSON on every pick. Loading is a chain of callbacks, each delayed by
 * refreshTime: industries, then sort ways, classes and types. Each step copies the first entry as
 * the default when no name is set yet. The last step calls showDropMenu, which builds the four-tab
 * menu and replaces the child list; the child reports its size to onWithList.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baiiu.filter.DropDownMenu;
import com.dalmenex.mvp.bean.CommodityClass;
import com.dalmenex.mvp.bean.CommoditySortWay;
import com.dalmenex.mvp.bean.CommodityType;
import com.dalmenex.mvp.bean.Industry;
import com.dalmenex.mvp.bean.SortType;
import com.dalmenex.mvp.presenter.IndustrySortPresenter;
import com.dalmenex.mvp.presenter.CommodityPresenter;
import com.dalmenex.utils.PrivilegeEnum;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.AppConstants;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.screening.CommodityFilterAdapter;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.enume.SearchTypeEnum;
import com.norvora.yunjiagong.mvp.ui.activity.PostCommodityStepOneActivity;
import com.norvora.yunjiagong.mvp.ui.activity.SearchActivity;
import com.norvora.yunjiagong.utils.PrivilegeUtil;

import app.contract.IndustrySortContract;
import app.contract.CommodityMetaContract;

import java.util.ArrayList;
import java.util.List;

import listener.WithListDataListener;

import com.dalmenex.utils.listener.OnFilterSelectListener;

public class HomeMallFragment extends BaseFragment implements OnFilterSelectListener, IndustrySortContract.View2, View.OnClickListener, WithListDataListener, CommodityMetaContract.View2 {

    private IndustrySortPresenter industryPresenter;

    private CommodityPresenter commodityBasicPresenter;

    private DropDownMenu filterDropDownView;

    private CommodityListFragment fragment;
    private LinearLayout llFragmentContainerCommodity;

    private LinearLayout llEmptyList;
    private TextView tvEmptyText;
    private TextView tvPostOne;

    private List<Industry> industryList = new ArrayList<>();
    private List<CommoditySortWay> commoditySortWayList = new ArrayList<>();
    private List<CommodityClass> commodityClassList = new ArrayList<>();
    private List<CommodityType> commodityTypeList = new ArrayList<>();

    /**
     * The beans start with empty names. The load callbacks treat an empty name as no selection yet
     * and copy the id and name from the first entry.
     */
    private Industry industrySelectedBean = new Industry();
    private CommoditySortWay commoditySortWaySelectedBean = new CommoditySortWay();
    private CommodityClass commodityClassSelectedBean = new CommodityClass();
    private CommodityType commodityTypeSelectedBean = new CommodityType();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_mall;
    }

    private void initData() {
        industryPresenter.loadIndustryList();
    }

    /**
     * Uses replace, so a repeat call swaps the child instead of adding another. The transaction is
     * skipped while no activity is attached.
     */
    private void initFragment() {
        fragment = new CommodityListFragment();

        // Only the ids of the four beans are sent, in the same order that onRefresh uses.
        fragment.setData(null, industrySelectedBean.getId(), commodityClassSelectedBean.getId(), commodityTypeSelectedBean.getId(), commoditySortWaySelectedBean.getId(), null);

        fragment.setWithListDataListener(this);

        if (getActivity()!=null){
            // 开启事务
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.llFragmentContainerCommodity, fragment)
                    // 提交事务
                    .commit();
        }
    }

    @Override
    protected void onInitView() {
        industryPresenter = new IndustrySortPresenter(getContext(), this);
        // Both presenters report here: industries through IndustrySortContract.View2, and sort
        // ways, classes and types through CommodityMetaContract.View2.
        commodityBasicPresenter = new CommodityPresenter(getContext(), this);

        initViews(mRootView);

        setStatusBarPaddingWithPrimaryColor();

        tvPostOne.setText("发布一条尾货商品信息吧");
        tvEmptyText.setText("暂无本类别的尾货商品信息");

        tvPostOne.setOnClickListener(this);

        // Saved selections are read only after showDropMenu has written the marker key once. Each
        // bean is parsed with gson only when its key holds text; otherwise the empty bean stays.
        if (!TextUtils.isEmpty(AppPreferences.getString2("VERSION_3_1_1_COM"))) {
            if (!TextUtils.isEmpty(AppPreferences.getString2(AppConstants.KEY_SELECTED_INDUSTRY))) {
                industrySelectedBean = gson.fromJson(AppPreferences.getString2(AppConstants.KEY_SELECTED_INDUSTRY), Industry.class);
            }

            if (!TextUtils.isEmpty(AppPreferences.getString2(AppConstants.KEY_SELECTED_SORT_WAY))) {
                commoditySortWaySelectedBean = gson.fromJson(AppPreferences.getString2(AppConstants.KEY_SELECTED_SORT_WAY), CommoditySortWay.class);
            }

            if (!TextUtils.isEmpty(AppPreferences.getString2(AppConstants.KEY_SELECTED_COMMODITY_CLASS))) {
                commodityClassSelectedBean = gson.fromJson(AppPreferences.getString2(AppConstants.KEY_SELECTED_COMMODITY_CLASS), CommodityClass.class);
            }

            if (!TextUtils.isEmpty(AppPreferences.getString2(AppConstants.KEY_SELECTED_COMMODITY_TYPE))) {
                commodityTypeSelectedBean = gson.fromJson(AppPreferences.getString2(AppConstants.KEY_SELECTED_COMMODITY_TYPE), CommodityType.class);
            }
        }

        initData();
    }

    private void initViews(View rootView) {
        ImageView ivEditor;
        ivEditor =rootView.findViewById(R.id.ivEditor);
        ImageView ivSearch;
        ivSearch =rootView.findViewById(R.id.ivSearch);
        filterDropDownView =rootView.findViewById(R.id.filterDropDownView);
        llFragmentContainerCommodity =rootView.findViewById(R.id.llFragmentContainerCommodity);

        llEmptyList =rootView.findViewById(R.id.llEmptyList);
        tvEmptyText =rootView.findViewById(R.id.tvEmptyText);
        tvPostOne =rootView.findViewById(R.id.tvPostOne);

        ivSearch.setOnClickListener(this);
        ivEditor.setOnClickListener(this);
    }

    /**
     * Dereferences fragment, which only initFragment sets, so it must run after showDropMenu has
     * built the menu.
     */
    private void onRefresh() {
        fragment.setData(null, industrySelectedBean.getId(), commodityClassSelectedBean.getId(), commodityTypeSelectedBean.getId(), commoditySortWaySelectedBean.getId(), null);
        fragment.onRefresh();
    }


    /**
     * Builds the menu only when all four lists hold entries. The tab labels are ordered industry,
     * type, class, sort way, matching oneTag 0 to 3 in onTwo.
     */
    private void showDropMenu() {
        if (!industryList.isEmpty() && !commoditySortWayList.isEmpty() && !commodityClassList.isEmpty() && !commodityTypeList.isEmpty()) {

            // An empty name falls back to "全行业", "分类" or "货品"; the sort label uses the content as
            // it is.
            String[] strings = {TextUtils.isEmpty(industrySelectedBean.getIndustry()) ? "全行业" : industrySelectedBean.getIndustry(),
                    TextUtils.isEmpty(commodityTypeSelectedBean.getCommodityTypeName()) ? "分类" : commodityTypeSelectedBean.getCommodityTypeName(),
                    TextUtils.isEmpty(commodityClassSelectedBean.getCommodityClassName()) ? "货品" : commodityClassSelectedBean.getCommodityClassName(),
                    commoditySortWaySelectedBean.getContent()};
            CommodityFilterAdapter adapter = new CommodityFilterAdapter(getContext(), strings, this, industryList,commoditySortWayList,commodityClassList,commodityTypeList);

            filterDropDownView.setMenuAdapter(adapter);

            // Writing this key makes onInitView restore the four saved selections on later starts.
            AppPreferences.putString2("VERSION_3_1_1_COM", "1");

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

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivSearch:
                intent2Activity(SearchActivity.class, null, SearchTypeEnum.商品.getCode());
                break;
            case R.id.ivEditor:
            case R.id.tvPostOne:
                if (toLogin()) return;

                // Posting needs a login first (a true toLogin returns at once), then the publish
                // privilege; without it a toast is shown.
                if (PrivilegeUtil.withPrivilege(PrivilegeEnum.发布.getCode())){
                    // 跳转到发布商品
                    intent2Activity(PostCommodityStepOneActivity.class);
                }else {
                    showMessage("您没有权限发布商品！");
                }
                break;

        }
    }

    /**
     * A null list ends the chain, so no menu is built. After refreshTime the list is stored and
     * changed in place.
     */
    @Override
    public void onIndustryList(List<Industry> list) {
        if (list != null) {
            // 延迟执行后续逻辑
            DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
                this.industryList = list;

                Industry bean = new Industry();
                bean.setId(null);
                bean.setIndustry("全行业");
                bean.setIndustryIcon(R.mipmap.ic_hy_all);
                this.industryList.add(0, bean);

                // The list is never empty after the entry is prepended. On a fresh start the
                // selection becomes that entry: a null id and "全行业", saved as JSON.
                if (!this.industryList.isEmpty() && TextUtils.isEmpty(industrySelectedBean.getIndustry())) {
                    industrySelectedBean.setId(this.industryList.get(0).getId());
                    industrySelectedBean.setIndustry(this.industryList.get(0).getIndustry());
                    AppPreferences.putString2(AppConstants.KEY_SELECTED_INDUSTRY, gson.toJson(industrySelectedBean));
                }

                // Second link: sort ways load next, then classes, then types.
                commodityBasicPresenter.loadCommoditySortWays(false);
            });
        }
    }

    /**
     * Sort ways arrive through onCommoditySortWayList, so nothing happens here.
     */
    @Override
    public void onSortTypeList(List<SortType> list) {
    }

    @Override
    public void killMyself() {
    }

    /**
     * Third link. The list is stored at once; the default pick and the request for types wait for
     * refreshTime. An empty list keeps the chain going, but showDropMenu then builds nothing.
     */
    @Override
    public void onCommodityClassList(List<CommodityClass> list) {
        if (list != null) {
            commodityClassList = list;

            // 延迟执行后续逻辑
            DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
                if (!list.isEmpty() && TextUtils.isEmpty(commodityClassSelectedBean.getCommodityClassName())) {
                    commodityClassSelectedBean.setId(list.get(0).getId());
                    commodityClassSelectedBean.setCommodityClassName(list.get(0).getCommodityClassName());
                    AppPreferences.putString2(AppConstants.KEY_SELECTED_COMMODITY_CLASS, gson.toJson(commodityClassSelectedBean));
                }
                commodityBasicPresenter.loadCommodityTypes(false);
            });
        }
    }

    /**
     * Runs after onIndustryList. Defaults the sort way to the first entry when its content is
     * empty, saves it, then requests classes.
     */
    @Override
    public void onCommoditySortWayList(List<CommoditySortWay> list) {
        if (list != null) {
            commoditySortWayList = list;

            // 延迟执行后续逻辑
            DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
                if (!list.isEmpty() && TextUtils.isEmpty(commoditySortWaySelectedBean.getContent())) {
                    commoditySortWaySelectedBean.setId(list.get(0).getId());
                    commoditySortWaySelectedBean.setContent(list.get(0).getContent());
                    AppPreferences.putString2(AppConstants.KEY_SELECTED_SORT_WAY, gson.toJson(commoditySortWaySelectedBean));
                }
                commodityBasicPresenter.loadCommodityClasses(false);
            });
        }
    }

    /**
     * Last link. Defaults the type, then calls showDropMenu, which builds only when all four lists
     * hold entries. A null list ends the chain.
     */
    @Override
    public void onCommodityTypeList(List<CommodityType> list) {
        if (list != null) {
            commodityTypeList = list;

            // 延迟执行后续逻辑
            DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
                if (!list.isEmpty() && TextUtils.isEmpty(commodityTypeSelectedBean.getCommodityTypeName())) {
                    commodityTypeSelectedBean.setId(list.get(0).getId());
                    commodityTypeSelectedBean.setCommodityTypeName(list.get(0).getCommodityTypeName());
                    AppPreferences.putString2(AppConstants.KEY_SELECTED_COMMODITY_TYPE, gson.toJson(commodityTypeSelectedBean));
                }
                showDropMenu();
            });
        }
    }

    /**
     * oneTag follows the label order from showDropMenu: 0 industry, 1 type, 2 class, 3 sort way.
     * twoTag indexes the matching list. Each branch saves the whole bean as JSON, makes it the
     * selection and reloads.
     */
    @Override
    public void onTwo(int oneTag, int twoTag) {
        filterDropDownView.c();

        if (oneTag==3){
            CommoditySortWay sortType = commoditySortWayList.get(twoTag);
            if (sortType != null){
                filterDropDownView.j(oneTag,sortType.getContent());

                AppPreferences.putString2(AppConstants.KEY_SELECTED_SORT_WAY, gson.toJson(sortType));

                // From here the list entry itself is the selected bean, not a copy.
                commoditySortWaySelectedBean = sortType;

                onRefresh();
            }
        }else if (oneTag==2){
            CommodityClass sortType = commodityClassList.get(twoTag);
            if (sortType != null){
                filterDropDownView.j(oneTag,sortType.getCommodityClassName());

                AppPreferences.putString2(AppConstants.KEY_SELECTED_COMMODITY_CLASS, gson.toJson(sortType));

                commodityClassSelectedBean = sortType;

                onRefresh();
            }
        }else if (oneTag==1){
            CommodityType sortType = commodityTypeList.get(twoTag);
            if (sortType != null){
                filterDropDownView.j(oneTag,sortType.getCommodityTypeName());

                commodityTypeSelectedBean = sortType;

                AppPreferences.putString2(AppConstants.KEY_SELECTED_COMMODITY_TYPE, gson.toJson(sortType));

                onRefresh();
            }
        }else if (oneTag==0){
            // Row 0 is the prepended "全行业" entry, so its null id reaches setData as the industry
            // filter.
            Industry industryBean = industryList.get(twoTag);
            if (industryBean != null){
                filterDropDownView.j(oneTag,industryBean.getIndustry());

                AppPreferences.putString2(AppConstants.KEY_SELECTED_INDUSTRY, gson.toJson(industryBean));

                industrySelectedBean = industryBean;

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
            llFragmentContainerCommodity.setVisibility(View.VISIBLE);
            llEmptyList.setVisibility(View.GONE);
        }else {
            llFragmentContainerCommodity.setVisibility(View.GONE);
            llEmptyList.setVisibility(View.VISIBLE);
        }
    }
}
