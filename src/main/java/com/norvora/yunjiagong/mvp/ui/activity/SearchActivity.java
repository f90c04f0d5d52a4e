/*
 * Shows a search box and a history of earlier queries for one search category, chosen by the
 * "type" extra. In onResume, history entries are read from HistoryCacheSvc, sorted newest first
 * and drawn as tappable labels in a flow layout. Tapping a label opens results directly and leaves
 * the stored entry unchanged. Submitting through the search text or the keyboard search action
 * calls search, which opens results and then stores or refreshes the entry both in the cache and
 * in historyAPIList. Clearing, after confirmation, deletes the cached entries of the current type
 * and hides the history panel.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenex.mvp.bean.HistoryAPI;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.db.HistoryCacheSvc;
import com.nex3z.flowlayout.FlowLayout;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.SearchTypeEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchActivity extends BaseActivity {
    /**
     * Read once from the intent, with 0 as the default. It selects the title, which history is
     * stored and shown, and whether toSearchResult opens anything.
     */
    private int type;//搜索项目类别
    /**
     * In-memory copy of this type's history. It is replaced from the cache on each onResume,
     * prepended to by search, and emptied by the clear dialog.
     */
    private List<HistoryAPI> historyAPIList = new ArrayList<>();
    private ImageView ivBack;
    private TextView tvSearch;
    private EditText etSearch;
    private ImageView ivDelete;
    private TextView tvHistoryHint;
    private ImageView ivClear;
    private FlowLayout flowLayout;
    private LinearLayout llHistory;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search;
    }

    private void initViews() {
        ivBack=findViewById(R.id.ivBack);
        tvSearch=findViewById(R.id.tvSearch);
        etSearch=findViewById(R.id.etSearch);
        ivDelete=findViewById(R.id.ivDelete);
        tvHistoryHint=findViewById(R.id.tvHistoryHint);
        ivClear=findViewById(R.id.ivClear);
        flowLayout=findViewById(R.id.flowLayout);
        llHistory=findViewById(R.id.llHistory);
    }

    @Override
    protected void onInitView() {
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();

        type = getIntent().getIntExtra("type",0);

        ivBack.setOnClickListener(v -> onBackPressed());

        // An empty history hides the panel. The confirm dialog then removes the labels, deletes
        // the cached entries for this type only and resets the list.
        ivClear.setOnClickListener(v -> {
            if (historyAPIList.isEmpty()) onEmpty();
            new AlertDialogBuilder(this).builder().setTitle(getString(R.string.xiaoertishi)).setMessage("确定清空历史搜索记录吗？").setPositiveButton(getString(R.string.sure), view -> {
                flowLayout.removeAllViews();
                HistoryCacheSvc.deleteByType(type);
                historyAPIList = new ArrayList<>();
                onEmpty();
            }).setNegativeButton(getString(R.string.cancel),null).show();
        });

        tvHistoryHint.setText("历史搜索");
        // The title is the enum constant's name for this type followed by the word for search.
        tvTitle.setText(SearchTypeEnum.fromIndex(type).name()+"搜索");

        ivDelete.setOnClickListener(v -> {
            etSearch.setText("");
            ivDelete.setVisibility(View.GONE);
        });

        tvSearch.setOnClickListener(v -> {
            if (CommonUtils.isFastDoubleClick()) return;
            // This button searches with the untrimmed text, while the keyboard action trims it
            // first.
            if (CommonUtils.isNotEmpty(etSearch.getText().toString())){
                search(etSearch.getText().toString());
            }else {
                ToastUtils.showToast("搜索内容不能为空");
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the box holds text.
                if (CommonUtils.isNotEmpty(etSearch.getText().toString())){
                    ivDelete.setVisibility(View.VISIBLE);
                }else{
                    ivDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // 3 is EditorInfo.IME_ACTION_SEARCH and flag 2 is HIDE_NOT_ALWAYS. Returning false
            // leaves the event unconsumed, so default handling still runs.
            if (actionId == 3) {
                // 隐藏键盘
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
                if (CommonUtils.isNotEmpty(etSearch.getText().toString())){
                    search(etSearch.getText().toString().trim());
                }
            }
            return false;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloaded on every resume, so entries recorded by search show up when the user comes back
        // from the results; a null or empty result hides the panel.
        historyAPIList =HistoryCacheSvc.getAllListType(type);

        if (historyAPIList==null|| historyAPIList.isEmpty()){
            onEmpty();
            return;
        }

        sort();

        flowLayout.removeAllViews();

        // Each label captures its own entry's name, so a tap opens results for that name without
        // updating its time.
        for (HistoryAPI historyAPI:historyAPIList){
            TextView textView=new TextView(this);

            textView.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15),getResources().getDimensionPixelSize(R.dimen.dp_10),getResources().getDimensionPixelSize(R.dimen.dp_15),getResources().getDimensionPixelSize(R.dimen.dp_10));
            textView.setTextSize(15);
            textView.setBackgroundResource(R.drawable.sp_history);

            textView.setText(historyAPI.getName());
            textView.setBackgroundResource(R.drawable.label_bg_keyword);
            textView.setOnClickListener(v -> toSearchResult(historyAPI.getName()));
            flowLayout.addView(textView);
        }
        llHistory.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the results first, then records the query. If an existing entry of this type equals
     * the query, only its time is refreshed. Otherwise a new entry is stored and put first in the
     * list, so searching "shirt" after "t-shirt" stores a new "shirt" entry.
     */
    public void search(String name) {
        toSearchResult(name);

        // Empty names open results but are never stored. New entries are put at the front without
        // re-sorting, and onResume sorts the list again.
        if (CommonUtils.isNotEmpty(name)){
            if (historyAPIList.isEmpty()) {
                HistoryAPI historyAPI =new HistoryAPI();
                historyAPI.setName(name);
                historyAPI.setTime(System.currentTimeMillis());
                historyAPI.setType(type);
                HistoryCacheSvc.createOrUpdate(historyAPI);
                historyAPIList.add(0, historyAPI);
            }else {
                boolean have=false;
                for (HistoryAPI h1:historyAPIList){
                    // A match needs the exact same name and the current type; the first match gets
                    // the new time and the loop stops.
                    if (h1.getName().equals(name)&&h1.getType()==type){
                        h1.setTime(System.currentTimeMillis());
                        HistoryCacheSvc.createOrUpdate(h1);
                        have = true;
                        break;
                    }
                }
                if (!have){
                    HistoryAPI historyAPI =new HistoryAPI();
                    historyAPI.setName(name);
                    historyAPI.setTime(System.currentTimeMillis());
                    historyAPI.setType(type);
                    HistoryCacheSvc.createOrUpdate(historyAPI);
                    historyAPIList.add(0, historyAPI);
                }
            }
        }
    }

    /**
     * Orders newest first: the comparator returns 1 when h1 is older, so times 100 and 200 come
     * out as 200, 100. Equal times keep their order because List.sort is stable.
     */
    private void sort(){
        historyAPIList.sort((h1, h2) -> {
            Date h11 = new Date(h1.getTime());
            Date h21 = new Date(h2.getTime());
            if (h11.before(h21)) return 1;
            else if (h11.equals(h21)) return 0;
            return -1;
        });
    }

    /**
     * Only the four listed types open SearchResult1Activity with the type and query. Any other
     * type opens nothing, though search still records the query.
     */
    private void toSearchResult(String name){
        if (type== SearchTypeEnum.外发.getCode()|| type== SearchTypeEnum.承接.getCode() || type== SearchTypeEnum.商品.getCode() || type== SearchTypeEnum.企业.getCode()){
            intent2Activity(SearchResult1Activity.class,type, name);
        }
    }

    /**
     * Hides the history panel; only onResume shows it again, and only when at least one entry was
     * loaded.
     */
    public void onEmpty(){
        llHistory.setVisibility(View.GONE);
    }
}
