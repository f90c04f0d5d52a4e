/*
 * Shows search results for one keyword and one search type. onInitView reads the keyword (extra
 * "bean") and the type code (extra "index"), puts the keyword in the search box, and then
 * initFragment adds the one list fragment that matches the type. Each new search comes from the
 * keyboard's search action or from the search button. It stores the box text in content, passes it
 * to that same fragment through refreshList, and records it through handleSearchHistory. The
 * HuoListFragment, CjListFragment and CommodityListFragment branches register this activity as
 * their listener. They report their item count to onWithList, which switches between the list and
 * an empty-state panel with a follow-up action.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalmenex.mvp.bean.HistoryAPI;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.db.HistoryCacheSvc;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.SearchTypeEnum;
import com.norvora.yunjiagong.mvp.ui.fragment.CjListFragment;
import com.norvora.yunjiagong.mvp.ui.fragment.CommodityListFragment;
import com.norvora.yunjiagong.mvp.ui.fragment.CompanyListFragment;
import com.norvora.yunjiagong.mvp.ui.fragment.HuoListFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchResult1Activity extends BaseActivity implements listener.WithListDataListener {
    private LinearLayout llFragmentContainer, llEmptyList;
    private TextView tvEmptyText, tvPostOne;
    private TextView tvSearch;
    private EditText etSearch;
    private ImageView ivDelete;
    private Fragment fragment;
    /**
     * Search type code from the "index" extra. It stays 0 until onInitView reads it. It is
     * compared with SearchTypeEnum codes to choose the fragment and is stored as the type of each
     * history record.
     */
    private int type = 0;
    /**
     * Last submitted keyword. It starts as the intent keyword and is what refreshList hands to the
     * fragment.
     */
    private String content = "";
    /**
     * Starts empty and is filled only by handleSearchHistory, so the duplicate check there only
     * sees records created while this activity instance is alive.
     */
    private final List<HistoryAPI> historyAPIList = new ArrayList<>();

    /**
     * Ignores empty input. Otherwise it either refreshes the time of an existing same-name,
     * same-type record or creates a new one. For example, searching "bolt" twice under one type
     * creates a record the first time and only updates its time the second time.
     */
    private void handleSearchHistory(String content) {
        if (!TextUtils.isEmpty(content)) {
            // 遍历所有历史记录，找到名字等于输入字符串且类型相同的记录
            if (!historyAPIList.isEmpty()) {
                for (HistoryAPI localCache : historyAPIList) {
                    // Matching is by equality, and the type must be the same. With "abcd" stored,
                    // searching "bc" adds a new record for "bc".
                    if (localCache.getName().equals(content) && localCache.getType() == type) {
                        // 更新记录的时间
                        localCache.setTime(System.currentTimeMillis());
                        // 更新数据库
                        HistoryCacheSvc.createOrUpdate(localCache);
                        // Returning here keeps a matching record from also being inserted as a new
                        // one.
                        return;
                    }
                }
            }

            // 没找到匹配的记录，新增一条记录并插入数据库
            HistoryAPI newLocalCache = new HistoryAPI();
            // A new record takes the current time and the current type, so the same word searched
            // under two types gives two records.
            newLocalCache.setName(content);
            newLocalCache.setTime(System.currentTimeMillis());
            newLocalCache.setType(type);
            HistoryCacheSvc.createOrUpdate(newLocalCache);

            // 添加新记录到 historyAPIList 开头
            historyAPIList.add(0, newLocalCache);
        }
    }

    /**
     * Builds the fragment for the current type and seeds it with the box text. initFragment reads
     * etSearch, so it must run after initViews and after the box is filled. A type matching no
     * branch leaves fragment null, and refreshList then does nothing.
     */
    private void initFragment() {
        if (SearchTypeEnum.外发.getCode() == type) {
            HuoListFragment huoListFragment;
            fragment = huoListFragment = new HuoListFragment();
            // The outside-order and undertaking lists both receive the same one-element list
            // holding 3 ahead of the keyword.
            ArrayList<Integer> ls = new ArrayList<>();
            ls.add(3);
            huoListFragment.setData(ls, etSearch.getText().toString(), null, null, null, null, null);
            huoListFragment.setWithListDataListener(this);
            // The fragment is added rather than replaced. initFragment is called only from
            // onInitView, so the container holds one fragment.
            getSupportFragmentManager().beginTransaction().add(R.id.llFragmentContainer, fragment).commit();
        } else if (SearchTypeEnum.承接.getCode() == type) {
            CjListFragment cjListFragment;
            fragment = cjListFragment = new CjListFragment();
            ArrayList<Integer> ls = new ArrayList<>();
            ls.add(3);
            cjListFragment.setData(ls, etSearch.getText().toString(), null, null, null, null);
            cjListFragment.setWithListDataListener(this);
            getSupportFragmentManager().beginTransaction().add(R.id.llFragmentContainer, fragment).commit();
        } else if (SearchTypeEnum.商品.getCode() == type) {
            CommodityListFragment huoListFragment;
            fragment = huoListFragment = new CommodityListFragment();
            huoListFragment.setData(etSearch.getText().toString(), null, null, null, null, null);
            huoListFragment.setWithListDataListener(this);
            getSupportFragmentManager().beginTransaction().add(R.id.llFragmentContainer, fragment).commit();
        } else if (SearchTypeEnum.企业.getCode() == type) {
            CompanyListFragment companyListFragment;
            // The keyword goes in through the constructor, and no list listener is registered in
            // this branch.
            fragment = companyListFragment = new CompanyListFragment(etSearch.getText().toString());
            getSupportFragmentManager().beginTransaction().add(R.id.llFragmentContainer, fragment).commit();
        }
    }

    private void initViews() {
        llFragmentContainer = findViewById(R.id.llFragmentContainer);
        llEmptyList = findViewById(R.id.llEmptyList);
        tvEmptyText = findViewById(R.id.tvEmptyText);
        tvPostOne = findViewById(R.id.tvPostOne);
        tvSearch = findViewById(R.id.tvSearch);
        etSearch = findViewById(R.id.etSearch);
        ivDelete = findViewById(R.id.ivDelete);


        // Keyboard search action: hides the keyboard, takes the box text as content, refreshes the
        // list and then records history. Returning false leaves the action unconsumed.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // 搜索数据并刷新列表
                content = etSearch.getText().toString();
                refreshList();
                handleSearchHistory(content);
            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the box has text. This also runs when onInitView
                // fills the box and when the clear icon empties it.
                if (CommonUtils.isNotEmpty(etSearch.getText().toString())) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The button records history before refreshing, the reverse of the keyboard path. Both use
        // the same content value.
        tvSearch.setOnClickListener(v -> {
            // 保存搜索记录并刷新列表
            content = etSearch.getText().toString();
            handleSearchHistory(content);
            refreshList();
        });
        // Clearing only empties the box. content and the fragment's results stay as they were
        // until the next search.
        ivDelete.setOnClickListener(v -> {//清除关键词
            etSearch.setText("");
            ivDelete.setVisibility(View.GONE);
        });
    }

    /**
     * Dispatches on the fragment's runtime class, sets the keyword, then calls onRefresh so the
     * fragment reloads with it. A null fragment matches no branch.
     */
    private void refreshList() {
        if (fragment instanceof HuoListFragment) {
            ArrayList<Integer> ls = new ArrayList<>();
            ls.add(3);
            ((HuoListFragment) this.fragment).setData(ls, content, null, null, null, null, null);
            ((HuoListFragment) this.fragment).onRefresh();
        } else if (fragment instanceof CjListFragment) {
            ArrayList<Integer> ls = new ArrayList<>();
            ls.add(3);
            ((CjListFragment) this.fragment).setData(ls, content, null, null, null, null);
            ((CjListFragment) this.fragment).onRefresh();
        } else if (fragment instanceof CommodityListFragment) {
            ((CommodityListFragment) this.fragment).setData(content, null, null, null, null, null);
            ((CommodityListFragment) this.fragment).onRefresh();
        } else if (fragment instanceof CompanyListFragment) {
            ((CompanyListFragment) this.fragment).setData(content);
            ((CompanyListFragment) this.fragment).onRefresh();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search_result1;
    }

    @Override
    protected void onInitView() {
        // The base initView runs before initViews, which binds this screen's views.
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        content = getIntent().getStringExtra("bean");//关键词
        // The keyword is written into the box before initFragment, which reads the box text rather
        // than content.
        etSearch.setText(content);
        type = getIntent().getIntExtra("index", 0);//搜索类型
        // The title is the enum constant's name followed by "搜索". fromIndex must resolve the type
        // read on the line above.
        tvTitle.setText(SearchTypeEnum.fromIndex(type).name() + "搜索");
        initFragment();
    }

    @Override
    public void onWithList(int i) {
        // i is the count reported by the fragment. Any positive count shows the list, and zero or
        // less shows the empty panel.
        if (i > 0) {//有数据列表
            llFragmentContainer.setVisibility(View.VISIBLE);
            llEmptyList.setVisibility(View.GONE);
        } else {//无列表
            llFragmentContainer.setVisibility(View.GONE);
            tvEmptyText.setText("未能匹配到" + SearchTypeEnum.fromIndex(type).name() + "相关信息！");
            // Non-company types offer to post an item of that type. The company type offers
            // enterprise certification instead.
            if (type != SearchTypeEnum.企业.getCode()) {
                tvPostOne.setText("发布一条" + SearchTypeEnum.fromIndex(type).name() + "吧！");
                tvPostOne.setOnClickListener(v -> {
                    // The outside and undertaking types must pass the toLogin and isXyd checks
                    // before opening their post screen. The goods type opens its post screen
                    // directly. The company type cannot reach this switch because of the guard
                    // above.
                    switch (SearchTypeEnum.fromIndex(type)) {
                        case 外发:
                            if (toLogin()) return;
                            if (isXyd()) return;
                            intent2Activity(PostHuoActivity.class);
                            break;
                        case 承接:
                            if (toLogin()) return;
                            if (isXyd()) return;
                            intent2Activity(PostCjActivity.class);
                            break;
                        case 商品:
                            intent2Activity(PostCommodityStepOneActivity.class);
                            break;
                    }
                });
            } else {
                tvPostOne.setText("现在去完成企业认证吧！");
                tvPostOne.setOnClickListener(v -> {
                    if (toLogin()) return;
                    if (isXyd()) return;
                    intent2Activity(CompanyAuthActivity.class);
                });
            }
            // 没有匹配到关键词的数据
            llEmptyList.setVisibility(View.VISIBLE);
        }
    }
}
