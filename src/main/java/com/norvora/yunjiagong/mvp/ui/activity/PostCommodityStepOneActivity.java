/*
 * Runs the first step of posting or editing a commodity: it collects title, quantity, unit, sale
 * type, description and photos into a CommodityPostData, then hands it to
 * PostCommodityStepTwoActivity. The object arrives through the "bean" extra when editing, or is
 * created empty for a new post. onInitView binds the views, attaches the media fragment, loads the
 * unit list and then calls render to fill the form from the object. The spinner, the three
 * sale-type switches, onChanged and nextStep all read or write that same commodity object, and
 * imgList mirrors the media fragment's current list.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.dalmenex.mvp.bean.CommodityPostData;
import com.dalmenex.mvp.bean.ImagePath;
import com.dalmenex.mvp.bean.UnitBean;
import com.dalmenex.mvp.presenter.UnitListPresenter;
import com.dalmenex.utils.AppConstants;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.CommoditySaleTypeEnum;
import com.norvora.yunjiagong.enume.MediaTypeEnum;
import com.norvora.yunjiagong.mvp.ui.fragment.MediaCaseFragment;
import com.norvora.yunjiagong.utils.EaseSwitchButton;

import app.contract.UnitListContract;
import listener.MediaListListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/****************************************************************
 * 商品发布第一步
 ****************************************************************/
public class PostCommodityStepOneActivity extends BaseActivity implements View.OnClickListener, MediaListListener, UnitListContract.View2 {

    // 初始化页面接受的数据源 传递值传递到下一个页面
    private CommodityPostData commodity;

    // =============================
    // 商品名称
    private EditText etTitle;
    // 商品数量
    private EditText etQuantity;
    // 单位下拉
    private Spinner spinner;
    // 整单
    private EaseSwitchButton switch_wholesale_one_on;
    // 零售
    private EaseSwitchButton switch_retail_off;
    // 批发
    private EaseSwitchButton switch_wholesale_multi_off;
    // 商品说明
    private EditText etDescription;
    // 已选图片
    private final List<ImagePath> imgList = new ArrayList<>();
    // 上传图片的fragment
    private MediaCaseFragment fragment;
    /**
     * Asks the server for the unit list; its result arrives in onUnitList, the same method used
     * for cached units.
     */
    private UnitListPresenter unitPresenter;
    /**
     * Unit names in spinner order; filled only inside onUnitList's delayed callback, so it is
     * still empty when render first runs.
     */
    private final List<String> spinnerList = new ArrayList<>();

    // 初始化页面接受的数据源
    @Override
    protected void onInitView() {
        this.commodity = new CommodityPostData();
        this.unitPresenter = new UnitListPresenter(this, this);
        Serializable serializable = getIntent().getSerializableExtra("bean");
        if (serializable != null) {
            this.commodity = (CommodityPostData) getIntent().getSerializableExtra("bean");
            // A non-empty identifier marks an existing commodity, which switches the titles to
            // edit mode; a status of exactly 1 also sets the pay-pending flag.
            if (!TextUtils.isEmpty(this.commodity.getIdentifier())) {
                this.commodity.setEditFlag(true);
                // 给状态付款待审标志
                this.commodity.setStatusPayPendingFlag(this.commodity.getStatus() != null && this.commodity.getStatus().shortValue() == 1);
            }
        } else {
            // A new post starts with unit "个" and both flags false, so render and onUnitList keep
            // that unit unless the user picks another.
            this.commodity.setUnit("个");
            this.commodity.setEditFlag(false);
            this.commodity.setStatusPayPendingFlag(false);
        }
        this.initView();
        // The views must be bound before render and the switch listeners use them, otherwise those
        // calls would hit null fields.
        this.initViews();
        // 设置状态栏的颜色
        this.setStatusBarPaddingWithPrimaryColor();
        // 根据编辑状态设置标题
        if (this.commodity.isEditFlag()) {
            this.setTvTitle("商品修改");
        } else {
            this.setTvTitle("商品发布");
        }
        // The fragment must exist before render, because render's delayed callback passes the
        // parsed photos to it.
        initMediaCaseFragment();

        initData();

        // 根据是否有数据渲染

        render();

    }

    // 优先使用本地缓存的单位列表，否则请求接口
    private void initData() {
        // A cached JSON unit list skips the network call; only when the cache is empty is
        // loadUnits used.
        String unitList = AppPreferences.getString2(AppConstants.UNIT_LIST_KEY);
        if (CommonUtils.isNotEmpty(unitList)) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            ArrayList<UnitBean> bean = gson.fromJson(unitList,
                    new com.google.gson.reflect.TypeToken<ArrayList<UnitBean>>() {
                    }.getType());
            // Cached units go through the same path as a server reply, so the spinner setup lives
            // in one place.
            onUnitList(bean);
        } else {
            unitPresenter.loadUnits();
        }
    }

    // 上传图片
    private void initMediaCaseFragment() {
        fragment = MediaCaseFragment.newInstance(5, 0, null, null);
        // Registering this activity as listener routes the fragment's list changes to onChanged
        // and upload progress to onUploading.
        fragment.setMediaListListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.llMediaCase, fragment).commit();
    }

    // 界面赋值
    private void initViews() {

        etTitle = findViewById(R.id.etTitle);
        etQuantity = findViewById(R.id.etQuantity);
        spinner = findViewById(R.id.spinner);
        switch_wholesale_one_on = findViewById(R.id.switch_wholesale_one_on);
        switch_retail_off = findViewById(R.id.switch_retail_off);
        switch_wholesale_multi_off = findViewById(R.id.switch_wholesale_multi_off);
        etDescription = findViewById(R.id.etDescription);
        View tvNextStep = findViewById(R.id.tvNextStep);
        // 整单
        switch_wholesale_one_on.setOnClickListener(v -> {
            // Clicking an already-open switch does nothing, so exactly one of the three stays on
            // and saleType always matches the open one.
            if (!switch_wholesale_one_on.isSwitchOpen()) {
                switch_wholesale_one_on.openSwitch();
                switch_retail_off.closeSwitch();
                switch_wholesale_multi_off.closeSwitch();
                commodity.setSaleType(CommoditySaleTypeEnum.整单.getCode().shortValue());
            }
        });
        // 零售
        switch_retail_off.setOnClickListener(v -> {
            if (!switch_retail_off.isSwitchOpen()) {
                switch_retail_off.openSwitch();
                switch_wholesale_one_on.closeSwitch();
                switch_wholesale_multi_off.closeSwitch();
                commodity.setSaleType(CommoditySaleTypeEnum.零售.getCode().shortValue());
            }
        });
        // 批发
        switch_wholesale_multi_off.setOnClickListener(v -> {
            if (!switch_wholesale_multi_off.isSwitchOpen()) {
                switch_wholesale_multi_off.openSwitch();
                switch_wholesale_one_on.closeSwitch();
                switch_retail_off.closeSwitch();
                commodity.setSaleType(CommoditySaleTypeEnum.批发.getCode().shortValue());
            }
        });

        tvNextStep.setOnClickListener(PostCommodityStepOneActivity.this);
    }

    // 下一步操作
    private void nextStep() {
        // 校验
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            this.showMessage("需求标题不能为空");
            return;
        }
        // 填充实体类
        this.commodity.setTitle(etTitle.getText().toString().trim());

        // 商品数量
        if (TextUtils.isEmpty(etQuantity.getText().toString().trim())) {
            this.showMessage("数量不能为空");
            return;
        }
        // Any dot is refused before parsing, so "12.0" is rejected even though it is a whole
        // number.
        if (etQuantity.getText().toString().trim().contains(".")) {
            this.showMessage("数量不能为小数");
            return;
        }
        // Eight characters allow at most 99999999, which keeps the value well inside long.
        if (etQuantity.getText().toString().trim().length() > 8) {
            this.showMessage("数量不能大于8位数");
            return;
        }
        // With dots already excluded the rounding never changes the value; for example "00000005"
        // parses to 5.
        long qty = Math.round(Double.parseDouble(etQuantity.getText().toString().trim()));// 获取输入的double 也转为long
        // A leading minus passes the earlier checks, so "-3" becomes -3 and is caught here, as is
        // "0".
        if (qty <= 0L) {
            this.showMessage("数量不能为0和小于0");
            return;
        }
        // 填充实体类
        this.commodity.setQtyInStock(qty);
        // 填充描述
        this.commodity.setDescription(etDescription.getText().toString().trim());

        // Entries whose local path is exactly "IMG" or "VIDEO" are not counted; photos restored by
        // render have an empty local path, so they do count.
        if (imgList.stream().noneMatch(o -> !"IMG".equals(o.getLocalPath()) && !"VIDEO".equals(o.getLocalPath()))) {
            this.showMessage("请至少上传一张图片");
            return;
        }
        // Only the web paths of the counted entries are kept and stored as a JSON string array in
        // photos.
        List<String> newList = imgList.stream().filter(o -> !"IMG".equals(o.getLocalPath()) && !"VIDEO".equals(o.getLocalPath())).map(ImagePath::getWebPath).collect(Collectors.toList());
        // 填充实体类
        this.commodity.setPhotos(new com.google.gson.Gson().toJson(newList));
        // 调下一个页面并传递对象
        this.intent2Activity(PostCommodityStepTwoActivity.class, this.commodity);
        // The commodity has already been passed to step two, so this screen closes after handing
        // it over.
        finish();
    }

    // 渲染页面
    @SuppressLint("NotifyDataSetChanged")
    private void render() {
        if (this.commodity != null) {
            if (!TextUtils.isEmpty(this.commodity.getTitle())) {
                this.etTitle.setText(this.commodity.getTitle().trim());
            }

            if (TextUtils.isEmpty(this.commodity.getUnit())) {
                this.commodity.setUnit("个");
            }
            // Until onUnitList has run, spinnerList is empty and index stays 0; the real selection
            // is applied later in onUnitList.
            if (spinner != null) {
                int index = 0;
                if(spinnerList.contains(commodity.getUnit())){
                    index = spinnerList.indexOf(commodity.getUnit());
                }
                spinner.setSelection(index);
            }
            if (this.commodity.getQtyInStock() != null) {
                this.etQuantity.setText(this.commodity.getQtyInStock() + "");
            }

            if (CommonUtils.isNotEmpty(this.commodity.getDescription())) {
                this.etDescription.setText(this.commodity.getDescription().trim());
            }
            // A missing sale type defaults to 整单 and is written back, so nextStep always sends a
            // value.
            if (this.commodity.getSaleType() == null) {
                this.commodity.setSaleType(CommoditySaleTypeEnum.整单.getCode().shortValue());
            }
            // All three switches are closed first, so only the one matching saleType ends up open.
            switch_wholesale_one_on.closeSwitch();
            switch_retail_off.closeSwitch();
            switch_wholesale_multi_off.closeSwitch();
            switch (CommoditySaleTypeEnum.fromIndex(this.commodity.getSaleType().intValue())) {
                case 整单:
                    switch_wholesale_one_on.openSwitch();
                    break;
                case 零售:
                    switch_retail_off.openSwitch();
                    break;
                case 批发:
                    switch_wholesale_multi_off.openSwitch();
                    break;
            }
            // imgList is rebuilt from the stored JSON, each entry with an empty local path, the
            // web path and the picture media type.
            imgList.clear();
            if (CommonUtils.hasContent(this.commodity.getPhotos())) {
                List<String> pathList = CommonUtils.parseStringList(this.commodity.getPhotos());
                if (pathList != null) {
                    for (String str : pathList) {
                        ImagePath imagePath = new ImagePath();
                        imagePath.setLocalPath("");
                        imagePath.setWebPath(str);
                        imagePath.setType(MediaTypeEnum.图片.getCode());
                        imgList.add(imagePath);
                    }
                }
            }
            // Handing the list to the fragment is posted with the refreshTime delay rather than
            // done at once.
            DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
                fragment.setImgList(imgList);
            });
            if (CommonUtils.isNotEmpty(this.commodity.getDescription())) {
                this.etDescription.setText(this.commodity.getDescription().trim());
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_commodity_step_one_post;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvNextStep) {// 下一步操作
            this.nextStep();
        }
    }

    @Override
    public void showLoading() {
        this.showLoadingView();
    }

    @Override
    public void hideLoading() {
        this.hideLoadingView();
    }

    @Override
    public void onError(String str) {
        this.showMessage(str);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void showMessage(String str) {
        ToastUtils.showToast(str);
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void onChanged(List<ImagePath> imagePathList) {
        // The fragment reports its whole current list each time, so imgList is replaced rather
        // than appended to.
        imgList.clear();
        imgList.addAll(imagePathList);
    }

    @Override
    public void onUnitList(List<UnitBean> list) {
        DelayedRunner delayedRunner = DelayedRunner.getInstance();
        // The spinner is built after the refreshTime delay; the unit names are copied into a fresh
        // list that the adapter and listener both use.
        delayedRunner.postCallbackDelayed(refreshTime, () -> {
            List<String> mSpinnerList = new ArrayList<>();
            for(UnitBean bean : list){
                mSpinnerList.add(bean.getUnit());
            }
            spinnerList.clear();
            spinnerList.addAll(mSpinnerList);
            // Only when the commodity has no unit does the first unit in the list become its
            // default.
            if (TextUtils.isEmpty(this.commodity.getUnit())) {
                this.commodity.setUnit((list.get(0).getUnit()));
            }
            int index = 0;
            if(mSpinnerList.contains(commodity.getUnit())){
                index = mSpinnerList.indexOf(commodity.getUnit());
            }
            ArrayAdapter<String> mAdapter = new ArrayAdapter<>(PostCommodityStepOneActivity.this, R.layout.spinner_display_style, R.id.txtvwSpinner, mSpinnerList);
            mAdapter.setDropDownViewResource(R.layout.spinner_dropdown_style);
            spinner.setAdapter(mAdapter);
            // Each selection writes the chosen name back into the commodity, so nextStep needs no
            // separate unit read.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    commodity.setUnit(mSpinnerList.get(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });
            // Selecting the saved unit's position also fires the listener, which writes that same
            // unit back; an unknown unit falls back to position 0, which then overwrites it.
            spinner.setSelection(index);

            if (this.commodity != null && !TextUtils.isEmpty(this.commodity.getUnit())) {
                spinner.setSelection(index);
            }
        });
    }

    @Override
    public void onUploading(Integer num) {
        // Progress 0 shows the loading view and 100 hides it; other values leave it unchanged.
        if (num == 0) {
            this.showLoading();
        } else if (num == 100) {
            this.hideLoading();
        }
    }
}
