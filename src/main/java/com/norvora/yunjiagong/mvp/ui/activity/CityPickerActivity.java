/*
 * Lets the user choose a city and returns it to the caller as the activity result. Cities from
 * CityDbManager fill an indexed list that the side letter bar scrolls by section, while the search
 * box turns input into pinyin and shows database matches in a second list. Every pick, from either
 * list, goes through back(), which sends an analytics event, saves the city and a short
 * recent-city history in AppPreferences, then finishes with RESULT_OK. A RegionLocationPresenter
 * fills the adapter's location entry; it loads once at start and again on each locate tap, and its
 * callbacks update the adapter after a delay.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.Event;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.dalmenex.citypicker.adapter.CityListAdapter;
import com.dalmenex.citypicker.adapter.CitySearchAdapter;
import com.dalmenex.citypicker.db.CityDbManager;
import com.dalmenex.citypicker.model.City;
import com.dalmenex.citypicker.view.SideLetterBar;
import com.dalmenex.mvp.bean.RegionSimple;
import com.dalmenex.mvp.presenter.RegionLocationPresenter;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserManager;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;

import app.contract.LocationContract;
import region.util.RegionNameUtils;

import java.util.List;

public class CityPickerActivity extends BaseActivity implements View.OnClickListener, LocationContract.View2 {
    /**
     * Key of the Intent extra that back() fills with the chosen city name.
     */
    public static final String KEY_PICKED_CITY = "picked_city";


    private ListView mListView;
    private SideLetterBar mLetterBar;
    private CityListAdapter mCityAdapter;
    private CitySearchAdapter mResultAdapter;

    private CityDbManager dbManager;

    private List<City> mAllCities;

    private EditText searchBox;
    private ImageView clearBtn;
    private ViewGroup emptyView;
    private ListView mResultListView;


    /**
     * Shared exit for every pick, from the full list or the search results; it finishes the
     * activity, so nothing should run after it.
     */
    private void back(String city) {

        Event event = new CountEvent("city_select");
        event.addKeyValue("cityName", city);

        // userId and deviceType are added only when a user is logged in and has a non-null mobile;
        // otherwise the event carries just cityName.
        if (UserManager.getInstance().isLoggedIn()) {
            if (UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().getMobile() != null) {
                event.addKeyValue("userId", String.valueOf(UserManager.getInstance().getUser().getId()));
                event.addKeyValue("deviceType", "0");
            }
        }
        JAnalyticsInterface.onEvent(this, event);

        AppPreferences.setHomeOneAddress(city);
        // Keep up to three recently picked cities, most recent first
        String history = AppPreferences.getString2("city_history");
        // History is a pipe-joined string of at most three names, newest first, and it is
        // rewritten only in the cases below.
        if (history != null) {
            // String.split takes a regex, so the pipe must be escaped; trailing empty pieces are
            // dropped, so "A|" yields just ["A"].
            String[] history2 = history.split("\\|");
            String[] history3 = new String[3];

            boolean flag = false;
            for (int i = 0; i < history2.length; i++) {
                if (city.equals(history2[i])) {
                    // A match in the middle moves to the front and any third entry stays: picking
                    // B from "A|B|C" stores "B|A|C", and from "A|B" stores "B|A".
                    if (i == 1) {
                        if (history2.length == 2) {
                            String temp1 = history2[0];
                            String temp2 = history2[1];
                            history3[1] = temp1;
                            history3[0] = temp2;
                            AppPreferences.putString2("city_history", history3[0] + "|" + history3[1]);
                        }
                        if (history2.length == 3) {
                            String temp1 = history2[0];
                            String temp2 = history2[1];
                            String temp3 = history2[2];
                            history3[2] = temp3;
                            history3[1] = temp1;
                            history3[0] = temp2;
                            AppPreferences.putString2("city_history", history3[0] + "|" + history3[1] + "|" + history3[2]);
                        }
                    }
                    // A match in last place moves to the front: picking C from "A|B|C" stores
                    // "C|A|B". A match at index 0 sets flag without rewriting, so the string stays
                    // as it is.
                    if (i == 2) {
                        String temp1 = history2[0];
                        String temp2 = history2[1];
                        String temp3 = history2[2];
                        if (history2.length == 3) {
                            history3[2] = temp2;
                            history3[1] = temp1;
                            history3[0] = temp3;
                            AppPreferences.putString2("city_history", history3[0] + "|" + history3[1] + "|" + history3[2]);
                        }
                    }
                    flag = true;
                }
            }
            // A new name is put in front and only the first two old entries are kept: "A" plus D
            // gives "D|A", and "A|B|C" plus D gives "D|A|B".
            if (!flag) {
                if (history2.length == 1) {
                    String temp1 = history2[0];
                    history3[1] = temp1;
                    history3[0] = city;
                    AppPreferences.putString2("city_history", history3[0] + "|" + history3[1]);
                } else if (history2.length == 2 || history2.length == 3) {
                    String temp1 = history2[0];
                    String temp2 = history2[1];
                    history3[2] = temp2;
                    history3[1] = temp1;
                    history3[0] = city;
                    AppPreferences.putString2("city_history", history3[0] + "|" + history3[1] + "|" + history3[2]);
                }
            }
        } else {
            // The first pick writes a trailing pipe; on the next read split returns one entry, so
            // the one-entry branch above handles it.
            AppPreferences.putString2("city_history", city + "|");
        }

        // The caller reads the name from KEY_PICKED_CITY when it gets RESULT_OK.
        Intent data = new Intent();
        data.putExtra(KEY_PICKED_CITY, city);
        this.setResult(RESULT_OK, data);
        finish();
    }


    @Override
    protected void onInitView() {

        // Created first because the locate listener set up in initDatas and the loadRegion call at
        // the end of this method both use it.
        locationPresenter = new RegionLocationPresenter(this, this);

        initView();

        setStatusBarPaddingWithPrimaryColor();

        setTvTitle("\u57ce\u5e02\u9009\u62e9");

        // Must run before setAdapter below, since it builds mCityAdapter and mResultAdapter.
        initDatas();


        mListView = (ListView) findViewById(R.id.listview_all_city);

        mListView.setAdapter(mCityAdapter);


        TextView letterTextView = (TextView) findViewById(R.id.tv_letter_overlay);

        mLetterBar = (SideLetterBar) findViewById(R.id.side_letter_bar);
        mLetterBar.setOverlay(letterTextView);
        mLetterBar.setOnLetterChangedListener(letter -> {

            // The adapter maps the touched letter to the first row of that section; setSelection
            // scrolls the list there.
            int position = mCityAdapter.getPositionForSection(letter);
            CommonUtils.log(letter);
            CommonUtils.log("position " + position);
            mListView.setSelection(position);
        });


        searchBox = (EditText) findViewById(R.id.et_search);
        // The watcher reads clearBtn, emptyView and mResultListView, which are assigned a few
        // lines below; it runs only on later text edits, when they are set.
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Input is turned into pinyin before matching; an empty result hides the clear
                // button, the empty view and the result list.
                String keyword = RegionNameUtils.toPinyin(editable.toString());
                if (TextUtils.isEmpty(keyword)) {
                    clearBtn.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    mResultListView.setVisibility(View.GONE);
                } else {
                    clearBtn.setVisibility(View.VISIBLE);
                    mResultListView.setVisibility(View.VISIBLE);
                    List<City> result = dbManager.searchCities(keyword);
                    // With no matches the adapter is not updated, so it keeps its earlier rows
                    // while the empty view is shown.
                    if (result == null || result.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        mResultAdapter.updateData(result);
                    }
                }
            }
        });
        emptyView = (ViewGroup) findViewById(R.id.empty_view);
        mResultListView = (ListView) findViewById(R.id.listview_search_result);
        mResultListView.setAdapter(mResultAdapter);
        // A search hit takes the same exit path as a pick from the full list.
        mResultListView.setOnItemClickListener((adapterView, view, pos, id) -> {
            back(mResultAdapter.getItem(pos).getName());
        });
        clearBtn = (ImageView) findViewById(R.id.iv_search_clear);
        clearBtn.setOnClickListener(this);


        // Starts the first location request; the answer comes back through onLocationSuccess or
        // onLocationFail.
        locationPresenter.loadRegion();

    }

    public void initDatas() {

        dbManager = new CityDbManager();


        mAllCities = dbManager.getAllCities();
        mCityAdapter = new CityListAdapter(this, mAllCities);
        mCityAdapter.setOnCityActionListener(new CityListAdapter.OnCityActionListener() {
            @Override
            public void onCityClick(String name) {
                back(name);
            }

            @Override
            public void onLocateClick() {

                // 111: locating
                mCityAdapter.updateLocationState(111, null);
                // Asks again after the adapter is put in the locating state; the callback later
                // replaces that state with 888 or 666.
                locationPresenter.loadRegion();

            }
        });


        // Starts with no data; afterTextChanged fills it through updateData.
        mResultAdapter = new CitySearchAdapter(this, null);

    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_clear:
                // Clearing the text also fires afterTextChanged, which hides the same three views;
                // they are hidden here as well.
                searchBox.setText("");
                clearBtn.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                mResultListView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_city_list;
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
        ToastUtils.show(message);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the database manager and empties the city list given to the adapter, so they are
        // not held once the activity is destroyed.
        if (dbManager != null) {
            dbManager = null;
        }
        if (mAllCities != null) {
            mAllCities.clear();
            mAllCities = null;
        }
    }


    /**
     * Set in onInitView before any location request; the locate listener also uses it to ask
     * again.
     */
    private RegionLocationPresenter locationPresenter;

    @Override
    public void onError(String msg) {
        // Presenter errors are shown to the user as a toast.
        showMessage(msg);
    }

    @Override
    public void onLocationSuccess(RegionSimple result) {

        // The update waits refreshTime on DelayedRunner; the address joins province, city and
        // district with commas, then pickCityName picks the city part and normalizeRegionName
        // tidies it.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            String address = RegionNameUtils.normalizeRegionName(RegionNameUtils.pickCityName(result.getProvince() + "," + result.getCity() + "," + result.getDistrict()));
            // 888: location succeeded
            mCityAdapter.updateLocationState(888, address);
        });


    }

    @Override
    public void onLocationFail() {

        // Also delayed by refreshTime, so the adapter changes state at the same pace as a success.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            // 666: location failed
            mCityAdapter.updateLocationState(666, null);
        });
    }
}
