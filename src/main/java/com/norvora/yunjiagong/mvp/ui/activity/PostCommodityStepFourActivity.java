/*
 * Runs the fourth step of a commodity posting form, working on a CommodityPostData draft received
 * as the intent extra "bean". The draft is filled in from the screen: industry is picked in
 * IndustryActivity and returned through onActivityResult, type and class through wheel pickers fed
 * by the presenter's list callbacks, show dates through two date dialogs, and the contact phone
 * from an edit field. submit() checks the industry and phone, then post() sends the draft through
 * the presenter as an add or an edit. Completion callbacks either open a purchase screen when a
 * show fee is due or show a confirmation dialog, then finish with RESULT_OK.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalmenex.mvp.bean.CommodityClass;
import com.dalmenex.mvp.bean.CommodityPostData;
import com.dalmenex.mvp.bean.CommodityResponse;
import com.dalmenex.mvp.bean.CommodityType;
import com.dalmenex.mvp.bean.Industry;
import com.dalmenex.mvp.presenter.CommodityPresenter3;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.AppConstants;
import com.dalmenex.utils.picker_view.TimePickerDialog;
import com.dalmenex.utils.picker_view.date.Type;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.utils.EaseSwitchButton;

import app.contract.CommodityEditContract;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Receives the presenter's list and completion callbacks through CommodityEditView and handles
 * every clickable row itself through onClick.
 */
public class PostCommodityStepFourActivity extends BaseActivity implements CommodityEditContract.CommodityEditView, View.OnClickListener {
    /**
     * When IndustryActivity returns RESULT_OK for this code, the chosen Industry is shown and its
     * id is written into the draft.
     */
    private static final int REQUEST_INDUSTRY = 102;
    /**
     * A RESULT_OK from the purchase screen for this code closes this step as well.
     */
    private static final int REQUEST_CODE_TO_PAY = 104;

    private TextView tvIndustrySelector;
    private TextView tvCommodityTypeSelector;
    private TextView tvCommodityClassSelector;
    private TextView tvStartShowDateSelector;
    private TextView tvEndShowDateSelector;
    private EditText etPhone;

    private TextView tvPost;
    private TextView tvPrevStep;
    private LinearLayout llIndustry;
    private LinearLayout llStartShowDate;
    private LinearLayout llEndShowDate;
    private LinearLayout llCommodityType;
    private LinearLayout llCommodityClass;
    /**
     * Both switches are disabled in render(), and submit() sets the refresh and phone-public flags
     * to false whatever they show.
     */
    private EaseSwitchButton switchRefresh;
    private EaseSwitchButton switchOpenPhone;
    private TimePickerDialog startTimePickerDialog;
    private TimePickerDialog endTimePickerDialog;
    /**
     * Set only when IndustryActivity returns, so it stays null for an industry that came in with
     * the draft, and onClick then opens the industry screen without a preselected item.
     */
    private Industry industry;
    private CommodityPresenter3 commodityStepFourPresenter;
    /**
     * Filled by onCommodityTypeList and onCommodityClassList; the pickers resolve the chosen index
     * against these same lists, so item positions must stay in step with them.
     */
    private List<CommodityType> commodityTypeList;
    private List<CommodityClass> commodityClassList;
    /**
     * The one draft that every picker and the phone field write into; it is handed back to step
     * three by prevStep() and serialized by post().
     */
    private CommodityPostData commodity;// 要去返回给步骤三的

    @Override
    protected void onInitView() {
        // Without the draft none of the views or the presenter are set up, so the screen stays
        // empty apart from the error toast.
        if (getIntent().getSerializableExtra("bean") != null) {
            commodity = (CommodityPostData) getIntent().getSerializableExtra("bean");
            commodityStepFourPresenter = new CommodityPresenter3(this, this);
            commodityTypeList = new ArrayList<>();
            commodityClassList = new ArrayList<>();
            // Fills missing show dates before any view reads them, because formatDate and the date
            // dialogs unbox these values.
            if (commodity.getStartShowTime() == null) {
                commodity.setStartShowTime(new Date().getTime());// 默认从现在开始
            }
            if (commodity.getEndShowTime() == null) {
                // day is 86,400,000 ms, so the default end is now plus 2,592,000,000 ms, which is
                // 30 days; the multiplication is done in long.
                commodity.setEndShowTime(new Date().getTime() + day * 30);// 默认持续30天
            }
            // Views are bound before initData and render, because the list callbacks and render
            // both write into the selector TextViews.
            initView();
            initViews();
            setStatusBarPaddingWithPrimaryColor();
            setTvTitle("商品分类及展示");
            initData();
            render();
        } else {
            showMessage("参数传递错误！");
        }
    }

    private void initViews() {
        tvIndustrySelector = findViewById(R.id.tvIndustrySelector);
        tvCommodityTypeSelector = findViewById(R.id.tvCommodityTypeSelector);
        tvCommodityClassSelector = findViewById(R.id.tvCommodityClassSelector);
        tvStartShowDateSelector = findViewById(R.id.tvStartShowDateSelector);
        tvEndShowDateSelector = findViewById(R.id.tvEndShowDateSelector);
        etPhone = findViewById(R.id.etPhone);
        tvPost = findViewById(R.id.tvPost);
        tvPrevStep = findViewById(R.id.tvPrevStep);
        llIndustry = findViewById(R.id.llIndustry);
        llStartShowDate = findViewById(R.id.llStartShowDate);
        llEndShowDate = findViewById(R.id.llEndShowDate);
        llCommodityType = findViewById(R.id.llCommodityType);
        llCommodityClass = findViewById(R.id.llCommodityClass);
        switchRefresh = findViewById(R.id.tbRefresh);
        switchOpenPhone = findViewById(R.id.tbPhoneOpenedToPublic);

        // The title bar's back box goes through prevStep() too, so a valid phone is saved into the
        // draft before returning to step three.
        ll_left_box.setOnClickListener(view -> {
            prevStep();
        });

        llIndustry.setOnClickListener(this);
        llCommodityType.setOnClickListener(this);
        llCommodityClass.setOnClickListener(this);
        // 编辑且非待支付状态时，展示时间不可修改
        if (commodity.isEditFlag() && !(commodity.isEditFlag() && commodity.isStatusPayPendingFlag())) {
            tvEndShowDateSelector.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_text_999999, null));
            tvStartShowDateSelector.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_text_999999, null));
        } else {
            llStartShowDate.setOnClickListener(this);
            llEndShowDate.setOnClickListener(this);
        }
        tvPost.setOnClickListener(this);
        tvPrevStep.setOnClickListener(this);


        // Runs on both gaining and losing focus; only a number that passes isPhoneNumber is copied
        // into the draft, and an invalid one is reported but left in the field.
        etPhone.setOnFocusChangeListener((v, hasFocus) -> {
            if (CommonUtils.isPhoneNumber(etPhone.getText().toString().trim())) {
                commodity.setPhone(etPhone.getText().toString().trim());
            } else {
                showMessage("电话号码不正确！");
            }
        });


    }

    /**
     * Builds the class picker from commodityClassList and preselects the draft's current class.
     */
    private void initCommodityClassSelector() {
        ArrayList<String> items = new ArrayList<>();
        int selectIndex = 0;
        for (CommodityClass commodityClass : commodityClassList) {
            items.add(commodityClass.getCommodityClassName());
            // selectIndex ends as the position of the last entry whose id equals the draft's
            // class, or 0 when none matches; for ids [3, 5, 7] and a draft class of 5 it becomes
            // 1.
            if (commodity.getCommodityClass() != null && commodityClass.getId().equals(commodity.getCommodityClass())) {
                selectIndex = items.size() - 1;
            }
        }
        // 条件选择器的创建，是完全自定义的。不管想要几级联动，都只要在选择项中加入即可
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            String text = commodityClassList.get(options1).getCommodityClassName();
            tvCommodityClassSelector.setText(text);
            commodity.setCommodityClass(commodityClassList.get(options1).getId());
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("商品性质选择")
                .setSubCalSize(16)
                .setTitleSize(16)
                .setTitleColor(ContextCompat.getColor(this, R.color.color_text_eeeeee))
                .setSubmitColor(ContextCompat.getColor(this, R.color.color_text_eeeeee))
                .setCancelColor(ContextCompat.getColor(this, R.color.color_text_eeeeee))
                .setTitleBgColor(ContextCompat.getColor(this, R.color.tab_text_color))
                .setBgColor(Color.WHITE)
                .setContentTextSize(16)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(selectIndex, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build();
        // Only one column is given, so the other two wheel indices passed to the callback are not
        // used.
        pvCustomOptions.setPicker(items);
        pvCustomOptions.show();
    }

    /**
     * Same as the class picker, but for commodity types and the draft's type id.
     */
    private void initCommodityTypeSelector() {
        ArrayList<String> items = new ArrayList<>();
        int selectIndex = 0;
        for (CommodityType commodityType : commodityTypeList) {
            items.add(commodityType.getCommodityTypeName());
            if (commodity.getCommodityType() != null && commodityType.getId().equals(commodity.getCommodityType())) {
                selectIndex = items.size() - 1;
            }
        }
        // 条件选择器的创建，是完全自定义的。不管想要几级联动，都只要在选择项中加入即可
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            String text = commodityTypeList.get(options1).getCommodityTypeName();
            tvCommodityTypeSelector.setText(text);
            commodity.setCommodityType(commodityTypeList.get(options1).getId());
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("商品类别选择")
                .setSubCalSize(16)
                .setTitleSize(16)
                .setTitleColor(ContextCompat.getColor(this, R.color.color_text_eeeeee))
                .setSubmitColor(ContextCompat.getColor(this, R.color.color_text_eeeeee))
                .setCancelColor(ContextCompat.getColor(this, R.color.color_text_eeeeee))
                .setTitleBgColor(ContextCompat.getColor(this, R.color.tab_text_color))
                .setBgColor(Color.WHITE)
                .setContentTextSize(16)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(selectIndex, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build();
        pvCustomOptions.setPicker(items);
        pvCustomOptions.show();
    }

    private void initData() {
        // Both lists arrive through onCommodityClassList and onCommodityTypeList; the pickers show
        // whatever those lists hold at the moment a row is tapped.
        commodityStepFourPresenter.loadCommodityClasses(false);
        commodityStepFourPresenter.loadCommodityTypes(false);
    }

    /**
     * Opens the start-date dialog; a chosen date updates the draft and may push the end date
     * forward.
     */
    private void initStartDate() {
        // Dismisses any dialog left from an earlier tap before a new one is built with the current
        // bounds.
        if (null != startTimePickerDialog) {
            startTimePickerDialog.dismiss();
        }
        startTimePickerDialog = new TimePickerDialog.Builder()
                .setCancelText("取消")
                .setSureText("确定")
                .setTitleText("有效时间")
                .setYearText("年").setMonthText("月").setDayText("日")
                .setCyclic(false)
                // 起始时间为空时从当前时间开始
                .setMinMillseconds(commodity.getStartShowTime() == null ? System.currentTimeMillis() : commodity.getStartShowTime())
                .setMaxMillseconds((commodity.getStartShowTime() == null ? System.currentTimeMillis() : commodity.getStartShowTime()) + 10 * day)
                .setCurrentMillseconds(commodity.getStartShowTime())
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(ContextCompat.getColor(this, R.color.tab_text_color_no))
                .setWheelItemTextSelectedColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setWheelItemTextSize(16)
                .setCallBack((timePickerDialog, millseconds) -> {
                    commodity.setStartShowTime(millseconds);
                    // Keeps the end at least ten days after the start: a start of D with an end at
                    // D+5 moves the end to D+10 and refreshes its label.
                    if (commodity.getEndShowTime() < (commodity.getStartShowTime() + 10 * day)) {
                        commodity.setEndShowTime(commodity.getStartShowTime() + 10 * day);
                        tvEndShowDateSelector.setText(CommonUtils.formatDate(commodity.getEndShowTime()));
                    }
                    tvStartShowDateSelector.setText(CommonUtils.formatDate(millseconds));
                }).build();

        startTimePickerDialog.show(getSupportFragmentManager(), "year_month_day");
    }

    /**
     * Milliseconds in one day, used for every date offset in this class.
     */
    private final long day = 86400000L;

    /**
     * Opens the end-date dialog, bounded relative to the draft's current start time.
     */
    private void initEndDate() {
        if (null != endTimePickerDialog) {
            endTimePickerDialog.dismiss();
        }
        endTimePickerDialog = new TimePickerDialog.Builder()
                .setCancelText("取消")
                .setSureText("确定")
                .setTitleText("结束时间")
                .setYearText("年").setMonthText("月").setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(commodity.getStartShowTime() + 10 * day)
                .setMaxMillseconds(commodity.getStartShowTime() + day * 365)
                .setCurrentMillseconds(Math.max(commodity.getStartShowTime() + 10 * day, commodity.getEndShowTime()))
                .setType(Type.YEAR_MONTH_DAY)// 显示类型
                .setWheelItemTextNormalColor(ContextCompat.getColor(this, R.color.tab_text_color_no))
                .setWheelItemTextSelectedColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setWheelItemTextSize(16)
                .setCallBack((timePickerDialog, millseconds) -> {
                    commodity.setEndShowTime(millseconds);
                    tvEndShowDateSelector.setText(CommonUtils.formatDate(millseconds));
                }).build();

        endTimePickerDialog.show(getSupportFragmentManager(), "year_month_day");
    }

    private void render() {
        // Fills the widgets from the draft and writes defaults for fields it lacks.
        switchRefresh.setEnabled(false);
        switchOpenPhone.setEnabled(false);
        if (commodity != null) {
            if (commodity.getIndustryId() == null) {
                // Written before parseIndustry, which unboxes the id and needs it non-null.
                commodity.setIndustryId((short) 2);
            }
            tvIndustrySelector.setText(parseIndustry(commodity.getIndustryId()));

            if (commodity.getCommodityType() == null) {
                // 0 marks "no type chosen"; onCommodityTypeList treats 0 like null and selects the
                // first loaded entry.
                commodity.setCommodityType((short) 0);
            } else {
                if (CommonUtils.isNotEmpty(commodity.getCommodityTypeName())) {
                    tvCommodityTypeSelector.setText(commodity.getCommodityTypeName());
                }
            }
            if (commodity.getCommodityClass() == null) {
                // Same 0 marker for class, handled by onCommodityClassList.
                commodity.setCommodityClass((short) 0);
            } else {
                if (CommonUtils.isNotEmpty(commodity.getCommodityClassName())) {
                    tvCommodityClassSelector.setText(commodity.getCommodityClassName());
                }
            }
            tvStartShowDateSelector.setText(CommonUtils.formatDate(commodity.getStartShowTime()));
            tvEndShowDateSelector.setText(CommonUtils.formatDate(commodity.getEndShowTime()));

            // An edited draft and a new one differ only in this label here; post() picks the
            // matching presenter call.
            if (commodity.isEditFlag()) {
                tvPost.setText("商品提交");
            } else {
                tvPost.setText("发布商品");
            }
            // An empty draft phone is filled from the logged-in user's mobile, both on screen and
            // in the draft.
            if (TextUtils.isEmpty(commodity.getPhone())) {
                if (UserSessionManager.getInstance().isLoggedIn() && UserSessionManager.getInstance().getUser() != null) {
                    etPhone.setText(UserSessionManager.getInstance().getUser().getMobile());
                    commodity.setPhone(UserSessionManager.getInstance().getUser().getMobile());
                }
            } else {
                etPhone.setText(commodity.getPhone());
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_commodity_step_four_post;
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
    public void killMyself() {
    }

    /**
     * Requires a non-empty industry label and a phone that passes isMobileNumber, a different
     * check from the isPhoneNumber used on focus change and in prevStep().
     */
    public void submit() {
        // The label is empty when parseIndustry found no match, so this also stops a draft whose
        // industry id is not in the cached list.
        if (TextUtils.isEmpty(tvIndustrySelector.getText().toString().trim())) {
            showMessage("请选择行业");
            return;
        }
        if (CommonUtils.isMobileNumber(etPhone.getText().toString().trim())) {
            // 设置手机号
            commodity.setPhone(etPhone.getText().toString().trim());
            // 设置卖家Id
            commodity.setSellerId(UserSessionManager.getInstance().getUser().getId().longValue());
            // 设置设备Id
            commodity.setDeviceId((short) 0);
            // 设置其他字段
            commodity.setPhoneOpenedToPublic(false);
            commodity.setRefresh(false);
            commodity.setStick(false);
            // 调用接口
            post();
            // The loading view is shown after the presenter call has been issued.
            showLoading();
        } else {
            showMessage("联系人电话不正确，请重新输入！");
        }

    }

    /**
     * 提交商品数据，编辑时修改，否则新增
     */
    public void post() {
        // Converts the draft by serializing it to JSON and reading it back as CommodityResponse,
        // so only fields whose JSON names match carry over.
        Gson gson = new Gson();
        CommodityResponse commodityResponse = gson.fromJson(gson.toJson(commodity), CommodityResponse.class);
        if (commodity.isEditFlag()) {
            commodityStepFourPresenter.editCommodity(commodityResponse);
        } else {
            commodityStepFourPresenter.addCommodity(commodityResponse);
        }
    }

    /**
     * Looks up the display name in the industry list cached as JSON in preferences; returns ""
     * when the cache is empty, unparsable to a non-empty list, or holds no matching id.
     */
    private String parseIndustry(Short industryId) {
        if (!TextUtils.isEmpty(AppPreferences.getString2(AppConstants.KEY_INDUSTRY_LIST))) {
            List<Industry> array = gson.fromJson(AppPreferences.getString2(AppConstants.KEY_INDUSTRY_LIST), new TypeToken<List<Industry>>() {
            }.getType());
            if (array != null && !array.isEmpty()) {
                for (Industry industry : array) {
                    // Compares as primitive shorts, so the ids match by value even when they are
                    // boxed differently; industryId must not be null.
                    if (industry.getId().shortValue() == industryId.shortValue()) {
                        return industry.getIndustry();
                    }
                }
            }
        }
        return "";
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_INDUSTRY == requestCode && resultCode == RESULT_OK) {
            // data is read without a null check, so IndustryActivity must return an intent
            // carrying "bean" with RESULT_OK.
            industry = (Industry) data.getSerializableExtra("bean");
            tvIndustrySelector.setText(industry.getIndustry());
            // The id goes through string concatenation to fit the draft's Short field; parsing
            // fails if it is outside the short range.
            commodity.setIndustryId(Short.parseShort("" + industry.getId()));
        }
        // The purchase screen returning OK means the flow is done, so this step closes too.
        if (requestCode == REQUEST_CODE_TO_PAY && resultCode == RESULT_OK) {
            finish();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Built on every click but only used for the industry row.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.llStartShowDate:
                initStartDate();// 弹出时间选择框
                break;
            case R.id.llEndShowDate:
                initEndDate();// 弹出时间选择框
                break;
            case R.id.llCommodityType:
                initCommodityTypeSelector();
                break;
            case R.id.llCommodityClass:
                initCommodityClassSelector();
                break;
            case R.id.llIndustry:
                intent.setClass(this, IndustryActivity.class);
                // The previously chosen Industry is forwarded only when one was picked on this
                // screen and the label is not empty.
                if (!TextUtils.isEmpty(tvIndustrySelector.getText().toString())) {
                    if (industry != null) {
                        intent.putExtra("bean", industry);
                    }
                }
                startActivityForResult(intent, REQUEST_INDUSTRY);
                break;
            case R.id.tvPrevStep:
                prevStep();
                break;
            case R.id.tvPost:
                submit();
                break;
        }
    }

    /**
     * Hands the draft back to step three and closes this screen; the phone is copied into the
     * draft only when valid, but navigation happens either way.
     */
    private void prevStep() {
        // 保存手机号
        if (CommonUtils.isPhoneNumber(etPhone.getText().toString().trim())) {
            commodity.setPhone(etPhone.getText().toString().trim());
        } else {
            showMessage("电话号码不正确！");
        }
        intent2Activity(PostCommodityStepThreeActivity.class, commodity);
        finish();
    }

    @Override
    public void onCommodityClassList(List<CommodityClass> data) {
        commodityClassList.clear();
        // The first entry the presenter delivers is dropped before the list is stored, so it never
        // appears in the picker or as a default.
        data.remove(0);
        commodityClassList.addAll(data);
        if (commodityClassList.size() > 0) {
            // A set, non-zero class only updates the label when its id is found; otherwise the
            // first entry becomes both the label and the draft's class.
            if (commodity.getCommodityClass() != null && commodity.getCommodityClass().shortValue() != 0) {
                for (CommodityClass commodityClass : commodityClassList) {
                    if (commodityClass.getId().equals(commodity.getCommodityClass())) {
                        tvCommodityClassSelector.setText(commodityClass.getCommodityClassName());
                        break;
                    }
                }
            } else {
                tvCommodityClassSelector.setText(commodityClassList.get(0).getCommodityClassName());
                commodity.setCommodityClass(commodityClassList.get(0).getId());
            }
        }
    }

    @Override
    public void onCommodityTypeList(List<CommodityType> data) {
        commodityTypeList.clear();
        // Mirrors onCommodityClassList: the first delivered type is dropped, and a null or 0 draft
        // type is replaced with the first remaining entry.
        data.remove(0);
        commodityTypeList.addAll(data);
        if (commodityTypeList.size() > 0) {
            if (commodity.getCommodityType() != null && commodity.getCommodityType().shortValue() != 0) {
                for (CommodityType commodityType : commodityTypeList) {
                    if (commodityType.getId().equals(commodity.getCommodityType())) {
                        tvCommodityTypeSelector.setText(commodityType.getCommodityTypeName());
                        break;
                    }
                }
            } else {
                tvCommodityTypeSelector.setText(commodityTypeList.get(0).getCommodityTypeName());
                commodity.setCommodityType(commodityTypeList.get(0).getId());
            }

        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onAddCommodityDone(CommodityResponse commodity) {
        // A null or non-positive show fee counts as 0, so only a positive amount leads to the
        // purchase screen.
        Long amount = 0L;
        if (commodity.getAmountPayForShow() != null && commodity.getAmountPayForShow() > 0) {
            amount = commodity.getAmountPayForShow();
        }
        if (amount > 0) {
            // The returned commodity is passed on; when that screen finishes with RESULT_OK,
            // onActivityResult closes this step.
            intent2ActivityReturn(CommodityShowTimePurchaseActivity.class, commodity, REQUEST_CODE_TO_PAY);
        } else {
            // With nothing to pay, a non-cancelable dialog is shown after refreshTime, and its
            // only button finishes with RESULT_OK.
            DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
                new com.dalmenex.utils.AlertDialogBuilder(this)
                        .builder()
                        .setTitle(getString(R.string.xiaoertishi))
                        .setMsg("恭喜您，信息发布成功！审核通过后，就会展示出来！")
                        .setPositiveButton("我知道了", v -> {
                            backAndRefresh();
                        }).setCancelable(false)
                        .show();
            });
        }
    }

    @Override
    public void onEditCommodityDone(CommodityResponse commodity) {

        // Edits always end with the same delayed confirmation dialog; no payment check is made
        // here.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            new com.dalmenex.utils.AlertDialogBuilder(this)
                    .builder()
                    .setTitle(getString(R.string.xiaoertishi))
                    .setMsg("恭喜您，信息修改成功！审核通过后，就会展示出来！")
                    .setPositiveButton("我知道了", v -> {
                        backAndRefresh();
                    })
                    .setCancelable(false)
                    .show();
        });

    }

    /**
     * RESULT_OK with an empty intent tells the caller that the commodity was posted or changed.
     */
    private void backAndRefresh() {
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
