/*
 * Drives the third step of posting a commodity, where the seller sets carrier, payment of freight,
 * shipping cost and origin region on a CommodityPostData received under the "bean" extra.
 * onInitView builds two presenters, binds views and calls render, which fills the switches and
 * fields from the bean and starts an asynchronous region lookup. Carrier data arrives later
 * through onCarrierList, and the origin region through onRegionResult or onActivityResult. Switch
 * handlers and dataProcess write back into the same commodity object. That object is then passed
 * to step two or step four.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dalmenex.activity.RegionProvinceActivity;
import com.dalmenex.mvp.bean.Carrier;
import com.dalmenex.mvp.bean.CommodityPostData;
import com.dalmenex.mvp.bean.Region;
import com.dalmenex.mvp.bean.RegionArea;
import com.dalmenex.mvp.bean.RegionCity;
import com.dalmenex.mvp.bean.RegionProvince;
import com.dalmenex.mvp.bean.RegionTown;
import com.dalmenex.mvp.presenter.RegionPresenter;
import com.dalmenex.mvp.presenter.CarrierPresenter;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.CommonUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.CommoditySaleTypeEnum;
import com.norvora.yunjiagong.utils.EaseSwitchButton;

import app.contract.CarrierContract;
import app.contract.RegionContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * PostCommodityStepThreeActivity 第三步：发布商品 -请输入商品物流信息
 */

public class PostCommodityStepThreeActivity extends BaseActivity implements View.OnClickListener, CarrierContract.View2, RegionContract.View2 {

    /** 选择始发地区的请求码 */
    private static final int REQUEST_ADDRESS    = 103;

    private EaseSwitchButton    switch_freight_collect;//货到付款
    private EaseSwitchButton    switch_freight_cost_include;//运费包含于货款
    private TextView            tvCarrierSelector;//运输方式选择
    private TextView            tvCitySelector;//始发地
    private TextView            tvPrevStep,tvNextStep;//上一步，下一步
    private EditText            etShippingCost;//运费文本输入框
    private LinearLayout        llCity;
    private LinearLayout        llShippingCost;//运费
    private LinearLayout        ll_shippingCostInclude;//是否包含运费
    private CarrierPresenter    carrierPresenter;
    private CommodityPostData   commodity;
    /**
     * Origin region built up by onRegionResult and sent to the region picker; its level is fixed
     * at 3 in onInitView.
     */
    private Region              region;//地址
    private RegionPresenter     regionPresenter;
    /**
     * Every carrier from the last load; the picker maps a chosen service brand back to its id
     * through this list.
     */
    private final List<Carrier> allCarrierList    = new ArrayList<>();
    /**
     * Service brands of carriers with type 0, shown under the first picker column.
     */
    private final List<String>  carrierExpressList= new ArrayList<>();
    /**
     * Service brands of carriers with type 1, shown under the second picker column.
     */
    private final List<String>  carrierCargoList  = new ArrayList<>();
    /**
     * First-column labels of the picker; index 0 pairs with carrierExpressList and index 1 with
     * carrierCargoList inside carrierList.
     */
    private final List<String> list = Arrays.asList("快递服务","货运服务");
    /**
     * Second-column data for the picker, filled by onCarrierList; while empty, initCarrier refuses
     * to open.
     */
    private final List<List<String>> carrierList = new ArrayList<>();
    /**
     * Set by dataProcess; nextStep reads it to decide whether to leave the screen.
     */
    private boolean shippingCostValid = true;//运费输入是否有效

    //发布商品的第三步，可以转到第二步，也可以转到第四步
    @Override
    protected void onInitView() {
        // Without the bean the method returns early, so presenters, views and render are all
        // skipped.
        if (getIntent().getSerializableExtra( "bean")==null){
            showMessage( "参数传递错误！" );
            return ;
        }
        commodity = (CommodityPostData)getIntent().getSerializableExtra( "bean");
        carrierPresenter = new CarrierPresenter(this,this);
        regionPresenter = new RegionPresenter(this,this);
        region = new Region();
        // Level 3 limits getAddressFromRegion to three tiers of this region, and the picker
        // receives it with that level.
        region.setRegionLevel(3);
        initView();
        // Views must be bound before render, which reads and changes every switch and row.
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle( "物流相关" );
        // Carrier loading is asynchronous, so the picker can be opened before onCarrierList has
        // run.
        initData();
        render();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_commodity_step_three_post;
    }

    private void initData() {
        carrierPresenter.loadCarriers();
    }

    private void render() {
        if (commodity==null){
            return ;
        }

        if (commodity.getCarrierId()!=null&&commodity.getCarrierName()!=null){
            tvCarrierSelector.setText(commodity.getCarrierName());
        }

        // A missing prepaid flag is treated as cash on delivery for whole-order and wholesale
        // sales.
        if (commodity.getPrepaidShippingCost()==null){
            commodity.setPrepaidShippingCost(Boolean.FALSE);
        }

        switch (CommoditySaleTypeEnum.fromIndex(commodity.getSaleType())){
            case 整单:
            case 批发:
                break;
            // Retail always prepays freight and the collect switch is disabled, so the buyer
            // cannot pick cash on delivery.
            case 零售:
                commodity.setPrepaidShippingCost(Boolean.TRUE);
                switch_freight_collect.setEnabled(false);
                if (commodity.getShippingCostIncluded()==null) {
                    commodity.setShippingCostIncluded(Boolean.TRUE);
                }
                break;
        }

        // Switching to collect also forces shippingCostIncluded to FALSE and shippingCost to 0, so
        // the null check below only matters on the prepaid path.
        if (commodity.getPrepaidShippingCost()){
            freight_collect_switch_to_prepay();
        }else {
            freight_collect_switch_to_collect();
        }

        // Default when still unset: whole-order and wholesale exclude freight from the price,
        // retail includes it. Example: a wholesale prepaid bean with null inclusion ends as FALSE
        // and shows the cost row.
        if (commodity.getShippingCostIncluded()==null) {
            switch (CommoditySaleTypeEnum.fromIndex(commodity.getSaleType())){
                case 整单:
                case 批发:
                    commodity.setShippingCostIncluded(Boolean.FALSE);
                    break;
                case 零售:
                    commodity.setShippingCostIncluded(Boolean.TRUE);
                    break;
            }
        }

        if (commodity.getShippingCostIncluded()){
            freight_include_switch_to_include();
        }else {
            freight_include_switch_to_not_include();
        }

        // Stored costs are thousandths, so formatPrice turns the long back into the text shown.
        if (commodity.getShippingCost()!=null){
            etShippingCost.setText(CommonUtils.formatPrice(commodity.getShippingCost()));
        }
        // Runs on each focus change, gain or loss, and writes the parsed cost only when
        // shippingCostCheck returns no message. Example: "12.5" becomes 12500, and an empty field
        // becomes 0.
        etShippingCost.setOnFocusChangeListener((buttonView, isChecked) -> {
            String s = shippingCostCheck(etShippingCost.getText().toString().trim());
            if (s.isEmpty()) {
                if (!TextUtils.isEmpty(etShippingCost.getText().toString().trim())) {
                    commodity.setShippingCost(Math.round(Double.parseDouble(etShippingCost.getText().toString().trim())*1000));
                } else {
                    commodity.setShippingCost(0L);
                }
            }else {
                showMessage(s);
            }
        });

        // With no stored area code, the home address from preferences is shown and looked up by
        // name. Otherwise the saved short address is shown with commas as spaces and looked up by
        // code. Both lookups answer in onRegionResult.
        if (TextUtils.isEmpty(commodity.getAddressCityId())){
            if (CommonUtils.isNotEmpty(AppPreferences.getHomeOneAddress())) {
                tvCitySelector.setText(AppPreferences.getHomeOneAddress());
                regionPresenter.findRegionByCityName(AppPreferences.getHomeOneAddress());
            }
        }else {
            tvCitySelector.setText(commodity.getShortAddress().replace(",", " "));
            regionPresenter.findRegionByCode(commodity.getAddressCityId());
        }

        if (commodity.getCarrierId()!=null&&commodity.getCarrierName()!=null){
            tvCarrierSelector.setText(commodity.getCarrierName());
        }
    }

    //检查输入的运费，返回错误信息，无错误时返回空串
    private String shippingCostCheck(String editStrings) {
        // Empty input is validated as "0", so an empty field passes.
        if (!CommonUtils.isNotEmpty(editStrings)) {
            editStrings = "0";
        }
        //运费乘以1000后取整保存
        long shipping;
        // Text that Double cannot parse returns only the format message, before any other check.
        try {
            shipping = Math.round(Double.parseDouble(editStrings)*1000);
        } catch (NumberFormatException e) {
            return "运费格式不正确\n";
        }
        String error = "";
        // Messages add up, one per line, so a single call can report several problems.
        if (shipping< 0) {
            error+="运费不能小于0\n";
        }
        if (CommonUtils.hasDecimalPlaces(editStrings,3)){
            error+="运费最多只能2位小数\n";
        }
        // Integer division drops the thousandths first. Example: "99999.99" gives 99999990,
        // divided it is 99999 and passes; "100000" gives 100000 and fails.
        if (shipping/1000 >= 100000) {
            error += "运费不能大于10万\n";
        }
        return error;
    }

    private void initViews(){
        etShippingCost = (EditText) findViewById(R.id.etShippingCost);
        switch_freight_collect = (EaseSwitchButton) findViewById(R.id.switch_freight_collect);
        switch_freight_cost_include = (EaseSwitchButton) findViewById(R.id.switch_freight_cost_include);
        tvCarrierSelector = (TextView) findViewById(R.id.tvCarrierSelector);
        tvCitySelector = (TextView) findViewById(R.id.tvCitySelector);
        tvPrevStep = (TextView) findViewById(R.id.tvPrevStep);
        tvNextStep = (TextView) findViewById(R.id.tvNextStep);
        llCity = findViewById(R.id.llCity);
        llShippingCost = findViewById(R.id.llShippingCost);
        ll_shippingCostInclude = findViewById(R.id.ll_shippingCostInclude);

        // The left header box acts like the previous-step button, so its data is processed the
        // same way.
        ll_left_box.setOnClickListener( v->prevStep() );
        switch_freight_collect.setOnClickListener(v -> {
            //status为false/true----为转账付款/货到付款
            if (switch_freight_collect.isSwitchOpen()) {
                freight_collect_switch_to_prepay();
            } else {
                freight_collect_switch_to_collect();
            }
        });

        switch_freight_cost_include.setOnClickListener(v -> {
            //status为false/true----为运费不包含于货款/运费包含于货款
            if (switch_freight_cost_include.isSwitchOpen()) {
                freight_include_switch_to_not_include();
            } else {
                freight_include_switch_to_include();
            }
        });

        llCity.setOnClickListener(this);
        tvCarrierSelector.setOnClickListener(this);
        tvPrevStep.setOnClickListener(this);
        tvNextStep.setOnClickListener(this);
    }

    /**
     * 货到付款开启状态下的UI设定
     */
    private void freight_collect_switch_to_collect() {
        // Cash on delivery hides both the inclusion row and the cost row, clears inclusion and
        // zeroes the cost, so no stale amount is posted.
        switch_freight_collect.openSwitch();
        commodity.setPrepaidShippingCost(Boolean.FALSE);
        switch_freight_cost_include.closeSwitch();
        commodity.setShippingCostIncluded(Boolean.FALSE);
        ll_shippingCostInclude.setVisibility(View.GONE);
        llShippingCost.setVisibility(View.GONE);
        commodity.setShippingCost(0L);
    }

    /**
     * 货到付款关闭状态下的UI设定
     */
    private void freight_collect_switch_to_prepay() {
        switch_freight_collect.closeSwitch();
        commodity.setPrepaidShippingCost(Boolean.TRUE);
        // Re-enables the inclusion switch; the cost row is shown only when freight is not already
        // included.
        switch_freight_cost_include.setEnabled( true );
        ll_shippingCostInclude.setVisibility(View.VISIBLE);
        if (!switch_freight_cost_include.isSwitchOpen()){
            llShippingCost.setVisibility(View.VISIBLE);
        }
    }

    private void freight_include_switch_to_not_include() {
        switch_freight_cost_include.closeSwitch();
        commodity.setShippingCostIncluded(Boolean.FALSE);
        // With cash on delivery on, the cost row stays hidden even when freight is not included.
        if (!switch_freight_collect.isSwitchOpen()) {
            llShippingCost.setVisibility(View.VISIBLE);
        }
    }

    private void freight_include_switch_to_include() {
        switch_freight_cost_include.openSwitch();
        commodity.setShippingCostIncluded(Boolean.TRUE);
        // An included freight hides the cost row, but the stored shippingCost is not cleared here.
        llShippingCost.setVisibility(View.GONE);
    }

    /**
     * 输入栏 目标商品运输方式选择
     */
    private void initCarrier() {
        if (carrierList.isEmpty()){
            showMessage("承运商列表加载中，请稍后再试");
            return ;
        }
        //默认选项
        int options1 = 0;
        int options2 = 0;
        // Pre-selects the saved carrier by matching its id to a service brand, then finding that
        // brand in a column. A brand in the cargo list moves to column 1 even if the express list
        // also has it. A brand found in neither leaves both positions at 0.
        if (commodity.getCarrierId()!=null){
            String s = "";
            for (Carrier carrier: allCarrierList){
                if (carrier.getId().equals(commodity.getCarrierId())){
                    s = carrier.getServiceBrand();
                    break;
                }
            }
            if (carrierExpressList.contains(s)){
                options2 = carrierExpressList.indexOf(s);
            }
            if (carrierCargoList.contains(s)){
                options1 = 1;
                options2 = carrierCargoList.indexOf(s);
            }
        }

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this,
                (options1s, options2s, options3, v) -> {
                    //返回的分别是三个级别的选中位置
                    if (options1s >= carrierList.size() || options2s >= carrierList.get(options1s).size()){
                        return ;
                    }
                    String tx = carrierList.get(options1s).get(options2s);
                    tvCarrierSelector.setText(tx);
                    commodity.setCarrierName(tx);
                    // Service brand is the only link back to a carrier, so the first carrier with
                    // that brand supplies the id.
                    for (Carrier carrier: allCarrierList){
                        if (carrier.getServiceBrand().equals(tx)){
                            commodity.setCarrierId(carrier.getId());
                            break;
                        }
                    }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("承运商选择")//标题
                .setSubCalSize(16)//确定和取消文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleColor(ContextCompat.getColor(this, R.color.color_text_eeeeee))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(this, R.color.color_text_eeeeee))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(this, R.color.color_text_eeeeee))//取消按钮文字颜色
                .setTitleBgColor(ContextCompat.getColor(this, R.color.tab_text_color))//标题背景颜色
                .setBgColor(-1)//滚轮背景颜色
                .setContentTextSize(16)//滚轮文字大小
                .setLabels("", "", "")//设置选择的三级单位
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(options1, options2, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .build();
        // Two-level picker: the first column is list, the second the matching carrier list.
        pvOptions.setPicker(list, carrierList);//二级选择器
        pvOptions.show();
    }

    /**
     * 下一步 上一步
     */
    private void nextStep() {
        // Only the carrier is required here. The shipping cost is read and written by dataProcess,
        // and an invalid one stops here after its message.
        String carrier = tvCarrierSelector.getText().toString().trim();
        // The carrier check reads the label text, so a name restored from the bean counts as
        // chosen.
        if (TextUtils.isEmpty(carrier)){
            showMessage("请选择一个承运商！");
            return ;
        }

        dataProcess();
        if (!shippingCostValid){
            return ;
        }
        intent2Activity(PostCommodityStepFourActivity.class,commodity);
        finish();
    }

    /**
     * Reads the cost field by sale type and writes commodity.shippingCost in thousandths. On a
     * failed check it shows the message, sets shippingCostValid to false and leaves the earlier
     * cost in place.
     */
    public void dataProcess() {
        shippingCostValid = true;
        switch (CommoditySaleTypeEnum.fromIndex(commodity.getSaleType())){
            // Retail ignores the prepaid flag, since render always forces it to TRUE for retail.
            case 零售:
                if (TextUtils.isEmpty(etShippingCost.getText().toString().trim())) {
                    commodity.setShippingCost(0L);
                } else {
                    String stringInput = shippingCostCheck(etShippingCost.getText().toString().trim());
                    if (!"".equals(stringInput)) {
                        showMessage(stringInput);
                        shippingCostValid = false;
                        return;
                    }
                    commodity.setShippingCost(Math.round(Double.parseDouble(etShippingCost.getText().toString().trim())*1000));
                }
                break;
            case 整单:
            case 批发:
                // Cash on delivery posts no freight, so the field text is ignored and the cost is
                // 0.
                if (!commodity.getPrepaidShippingCost()) {
                    commodity.setShippingCost(0L);
                } else {
                    if (TextUtils.isEmpty(etShippingCost.getText().toString().trim())) {
                        commodity.setShippingCost(0L);
                    } else {
                        String stringInput = shippingCostCheck(etShippingCost.getText().toString().trim());
                        if (!"".equals(stringInput)) {
                            showMessage(stringInput);
                            shippingCostValid = false;
                            return;
                        }
                        commodity.setShippingCost(Math.round(Double.parseDouble(etShippingCost.getText().toString().trim())*1000));
                    }
                }
                break;

        }
    }

    /**
     * Goes back even when dataProcess found an invalid cost, so step two receives the earlier
     * shippingCost.
     */
    private void prevStep() {
        dataProcess();
        intent2Activity(PostCommodityStepTwoActivity.class,commodity);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_ADDRESS == requestCode) { //省市县区响应
            if (resultCode == RESULT_OK) {
                // This local region hides the field, so the field passed to the picker next time
                // keeps what onRegionResult set.
                Region region = (Region)data.getSerializableExtra("bean");
                if (region!=null){
                    tvCitySelector.setText(getAddressFromRegion(region));
                    // The short address is the space-joined text built by getAddressFromRegion,
                    // which has already set addressCityId.
                    commodity.setShortAddress(tvCitySelector.getText().toString());
                }
            }

        }
    }

    /***
     * 从 Region 组建地址
     * @return String
     */
    private String getAddressFromRegion(Region region) {
        String address = "";
        // level counts tiers already used; a tier is added only while level does not exceed the
        // region level. A tier that is missing or blank does not advance level, so a deeper tier
        // can take its place. Each added tier overwrites addressCityId, so the deepest one added
        // wins. Example: level 3 with all four tiers gives "province city area" with the area id;
        // without a province, the town is added too.
        int level = 1;
        if (level<=region.getRegionLevel()&&region.getRegionProvince()!=null&&
                !TextUtils.isEmpty(region.getRegionProvince().getProvince())){
            address = address + region.getRegionProvince().getProvince();
            level++;
            commodity.setAddressCityId(region.getRegionProvince().getId()+"");
        }
        if (level<=region.getRegionLevel()&&region.getRegionCity()!=null&&
                !TextUtils.isEmpty(region.getRegionCity().getCity())){
            // A space separator is added only after a non-empty prefix, so the text never starts
            // with a space.
            if (!address.isEmpty()){
                address = address+ " " + region.getRegionCity().getCity();
            }else {
                address = address + region.getRegionCity().getCity();
            }
            level++;
            commodity.setAddressCityId(region.getRegionCity().getId()+"");
        }
        if (level<=region.getRegionLevel()&&region.getRegionArea()!=null&&
                !TextUtils.isEmpty(region.getRegionArea().getArea())){
            if (!address.isEmpty()){
                address = address + " " + region.getRegionArea().getArea();
            }else {
                address = address + region.getRegionArea().getArea();
            }
            level++;
            commodity.setAddressCityId(region.getRegionArea().getId()+"");
        }
        if (level<=region.getRegionLevel()&&region.getRegionTown()!=null&&
                !TextUtils.isEmpty(region.getRegionTown().getTown())){
            if (!address.isEmpty()){
                address = address +" "+ region.getRegionTown().getTown();
            }else {
                address = address + region.getRegionTown().getTown();
            }
            commodity.setAddressCityId(region.getRegionTown().getId()+"");
        }
        return address;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        Intent it = new Intent();
        // Each clickable view bound in initViews maps to its step: picker, previous, next or
        // region selection.
        switch (v.getId()){
            case R.id.tvCarrierSelector: //运输方式
                initCarrier();
                break;
            case R.id.tvPrevStep:
                prevStep();
                break;
            case R.id.tvNextStep:
                nextStep();
                break;
            case R.id.llCity:
                // The picker receives the current region, whose level 3 comes from onInitView, and
                // answers through onActivityResult with REQUEST_ADDRESS.
                it.setClass(this, RegionProvinceActivity.class);
                it.putExtra("bean",region);
                startActivityForResult(it, REQUEST_ADDRESS);
                break;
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
    public void showMessage(String errMsg) {
        // Errors and validation messages all surface as toasts.
        ToastUtils.showToast( errMsg );
    }

    @Override
    public void onError(String errMsg) {
        // Presenter errors go through the same toast as local validation messages.
        showMessage(errMsg);
    }

    @Override
    public void killMyself() {}

    @Override
    public void onCarrierList(List<Carrier> list) {
        // Replaces the full carrier list; the per-type brand lists and carrierList are appended
        // to, not cleared.
        allCarrierList.clear();
        allCarrierList.addAll(list);
        for (Carrier carrier:list){
            // Carriers whose type is neither 0 nor 1 stay in allCarrierList but never appear in
            // the picker.
            if (carrier.getType()==0){
                carrierExpressList.add(carrier.getServiceBrand());
            }
            if (carrier.getType()==1){
                carrierCargoList.add(carrier.getServiceBrand());
            }
        }
        // Order matters: carrierList index 0 must be express and index 1 cargo to match the labels
        // in list.
        carrierList.add(carrierExpressList);
        carrierList.add(carrierCargoList);
    }

    @Override
    public void onRegionProvinceList(List<RegionProvince> list) {
    }

    @Override
    public void onRegionCityList(List<RegionCity> list) {
    }

    @Override
    public void onRegionAreaList(List<RegionArea> list) {
    }

    @Override
    public void onRegionTownList(List<RegionTown> list) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onRegionResult(Region entity) {
        // The update runs after refreshTime through DelayedRunner, not at once.
        DelayedRunner.getInstance().postCallbackDelayed( refreshTime, ()->{
            // Only non-null tiers overwrite the field region, so tiers set earlier survive a
            // partial answer.
            if (entity.getRegionArea()!=null){
                region.setRegionArea(entity.getRegionArea());
            }
            if (entity.getRegionCity()!=null){
                region.setRegionCity(entity.getRegionCity());
            }
            if (entity.getRegionProvince()!=null){
                region.setRegionProvince(entity.getRegionProvince());
            }
            if (entity.getRegionTown()!=null){
                region.setRegionTown(entity.getRegionTown());
            }

            // Takes the id of the deepest tier in the answer. getAddressFromRegion then sets
            // addressCityId again, capped at three tiers. Example: an answer with area and town
            // ends with the area id.
            if (entity.getRegionTown()!=null){
                commodity.setAddressCityId(entity.getRegionTown().getId()+"");
            }else if (entity.getRegionArea()!=null){
                commodity.setAddressCityId(entity.getRegionArea().getId()+"");
            }else if (entity.getRegionCity()!=null){
                commodity.setAddressCityId(entity.getRegionCity().getId()+"");
            }else if (entity.getRegionProvince()!=null){
                commodity.setAddressCityId(entity.getRegionProvince().getId()+"");
            }
            tvCitySelector.setText(getAddressFromRegion(region));
            commodity.setShortAddress(tvCitySelector.getText().toString());
        } );
    }

}
