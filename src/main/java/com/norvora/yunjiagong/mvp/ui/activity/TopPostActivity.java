/*
 * Creates or edits a paid pinning request for a work item, then hands it to payment. onInitView
 * reads the type and the StickApplyResponse bean from the intent. If the bean is new, it copies
 * the address, relation id and industry from the attached WorkOrder or ReleaseWork. It then asks
 * PricePresenter for a unit price, and onPrice stores that price and calls render to fill the
 * views. The placement sheet, the date picker and the day-count watcher keep the bean's start and
 * end times and the shown total in step. Pay validates, builds a StickApply, creates or submits
 * it, and handleDone then opens TopPayActivity or returns the bean.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.dalmenex.mvp.bean.ReleaseWork;
import com.dalmenex.mvp.bean.StickApply;
import com.dalmenex.mvp.bean.StickApplyResponse;
import com.dalmenex.mvp.bean.WorkOrder;
import com.dalmenex.mvp.presenter.StickApplyCreatePresenter;
import com.dalmenex.mvp.presenter.PricePresenter;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.picker_view.DateTimePickerDialog;
import com.dalmenex.utils.picker_view.date.Type;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.StickApplyStatusEnum;
import com.norvora.yunjiagong.enume.WorkInfoTypeEnum;

import app.contract.StickApplyContract;
import app.contract.PriceContract;

public class TopPostActivity extends BaseActivity implements StickApplyContract.StickApplyView, PriceContract.PriceView, View.OnClickListener {
    private TextView tvCity, tvIndustry, tvStartTime, tvLocation, tvTotalMoney, tvPay;
    private StickApplyResponse stickApply;
    /**
     * The 1000L makes the last multiply long: 30*24*3600 is 2,592,000 and fits in int, but month
     * is 2,592,000,000 ms, which would overflow int. day is 86,400,000 ms.
     */
    long month = 30 * 24 * 3600 * 1000L, day = 24 * 3600 * 1000L;
    private long startTime, endTime;
    private EditText etEndDay;
    /**
     * type is the WorkInfoTypeEnum code from the intent. type2 is derived on pay: 外发 gives 1 for
     * list and 3 for home, 承接 gives 2 for list and 4 for home.
     */
    private int type, type2; //类型
    private final static int REQUEST_PAY = 104;
    /**
     * Stays 0 until onPrice answers, and pay is refused while it is 0 or less.
     */
    private double unitPrice;
    private StickApplyCreatePresenter stickApplyPresenter;
    private PricePresenter stickPricePresenter;
    private WorkOrder workOrder;
    private ReleaseWork releaseWork;
    private DateTimePickerDialog mDialogYearMonthDay;
    /**
     * Set from the action sheet as position + 1. It is sent as a string to queryPrice and chooses
     * type2.
     */
    private int pot = 1; // 1 列表 2 首页
    /**
     * Mirrors the last non-empty day-count text.
     */
    private String days = "1";
    /**
     * Becomes true once a 待支付 apply has been sent to TopPayActivity, so going back then reports
     * RESULT_CANCELED.
     */
    private boolean needRefresh = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_top_post;
    }

    @Override
    protected void onInitView() {
        stickApplyPresenter = new StickApplyCreatePresenter(this, this);
        stickPricePresenter = new PricePresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();

        // With the -1 default, neither branch below matches and no prefill happens.
        type = getIntent().getIntExtra("type", -1);
        stickApply = (StickApplyResponse) getIntent().getSerializableExtra("bean");
        //数据处理
        if(type == WorkInfoTypeEnum.承接.getCode()){
            // Only a bean without an id is prefilled from the work order; an existing apply keeps
            // its saved address and industry.
            if (stickApply != null && stickApply.getId() == null && stickApply.getWorkOrder() != null){
                workOrder = stickApply.getWorkOrder();
                stickApply.setAddressDetails(workOrder.getAddressDetails());
                stickApply.setAddress(workOrder.getAddress());
                stickApply.setRelationId(workOrder.getId());
                stickApply.setIndustry(workOrder.getIndustry());
            }
        }else if(type == WorkInfoTypeEnum.外发.getCode()){
            if (stickApply != null && stickApply.getId() == null && stickApply.getReleaseWork() != null){
                releaseWork = stickApply.getReleaseWork();
                stickApply.setAddressDetails(releaseWork.getAddressDetails());
                stickApply.setAddress(releaseWork.getAddress());
                stickApply.setRelationId(releaseWork.getId());
                stickApply.setIndustry(releaseWork.getIndustry());
            }
        }


        // An existing id means editing, so the edit title is shown; otherwise the add title is
        // shown.
        if (stickApply.getId() != null) {
            setTvTitle("置顶修改");
        } else {
            setTvTitle("置顶添加");
        }
        ivBtn.setImageResource(R.mipmap.ic_help);
        ivBtn.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        ll_left_box.setOnClickListener(this);
        etEndDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(etEndDay.getText().toString())) {
                    days = etEndDay.getText().toString();
                    // End = start + days * day. For example, "3" gives startTime + 259,200,000.
                    // startTime is whatever render or the date picker last set.
                    stickApply.setEndtime(startTime + day * Integer.parseInt(etEndDay.getText().toString()));
                    // Total shown is unitPrice * days / 1000. For example, unitPrice 5000 for 3
                    // days shows formatMoney(15.0).
                    tvTotalMoney.setText(CommonUtils.formatMoney(unitPrice * Long.parseLong(days) / 1000));
                } else {
                    tvTotalMoney.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // First price query uses placement 1 (list). The answer arrives in onPrice, which triggers
        // render.
        stickPricePresenter.queryPrice(stickApply.getAddress(), stickApply.getAddressDetails(), pot + "", "1");
    }

    private void initViews() {
        tvCity = findViewById(R.id.tvCity);
        tvIndustry = findViewById(R.id.tvIndustry);
        tvLocation = findViewById(R.id.tvLocation);
        tvStartTime = findViewById(R.id.tvStartTime);
        etEndDay = findViewById(R.id.etEndDay);
        tvTotalMoney = findViewById(R.id.tvTotalMoney);
        tvPay = findViewById(R.id.tvPay);
    }



    /**
     * Position 0 gives pot 1 and position 1 gives pot 2. The price is queried again for the new
     * placement, and a loading view covers the wait until onPrice renders.
     */
    private void actionSheetDialog() {
        final String[] stringItems = {"列表", "首页"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.isTitleShow(false).show();

        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            pot = position + 1;
            tvLocation.setText(stringItems[position]);
            showLoadingView();
            stickPricePresenter.queryPrice(stickApply.getAddress(), stickApply.getAddressDetails(), pot + "", "1");
            dialog.dismiss();
        });
    }

    private void initDatePicker() {
        // The earlier picker is dismissed first, so repeated taps do not stack dialogs. Selectable
        // dates run from today to today + 3 * month (90 days).
        if (mDialogYearMonthDay != null) mDialogYearMonthDay.dismiss();
        mDialogYearMonthDay = new DateTimePickerDialog.Builder()
                .setCancelText("取消")
                .setSureText("确定")
                .setTitle("开始时间")
                .setYearUnit("年")
                .setMonthUnit("月")
                .setDayUnit("日")
                .setCyclic(false)
                .setMinMillis(CommonUtils.getTodayMillis())
                .setMaxMillis(CommonUtils.getTodayMillis() + 3 * month)
                .setCurrentMillis(System.currentTimeMillis())
                .setType(Type.YEAR_MONTH_DAY)
                .setNormalTextColor(ContextCompat.getColor(this, R.color.tab_text_color_no))
                .setSelectedTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setTextSize(16)
                .setCallback((supportPicker, millseconds) -> {
                    // The bean takes the new start, and its end moves with it, so a later render
                    // keeps the pick; the end time is recomputed from it again when paying.
                    startTime = millseconds;
                    stickApply.setStarttime(startTime);
                    if (!TextUtils.isEmpty(etEndDay.getText().toString())) {
                        stickApply.setEndtime(startTime + day * Integer.parseInt(etEndDay.getText().toString()));
                    }
                    CommonUtils.log(startTime + "");
                    tvStartTime.setText(CommonUtils.formatDate(startTime));
                })
                .build();

        mDialogYearMonthDay.show(getSupportFragmentManager(), "year_month_day");
    }

    /**
     * A status of 待支付 opens TopPayActivity for REQUEST_PAY, and its result returns in
     * onActivityResult. Any other status ends this screen at once with the bean and RESULT_OK.
     */
    private void handleDone(StickApplyResponse stickApply) {
        if (stickApply.getStatus().equals(StickApplyStatusEnum.待支付.getCode())) {
            needRefresh = true;
            intent2ActivityReturn(TopPayActivity.class, type, REQUEST_PAY, stickApply);
        } else {
            Intent intent = new Intent();
            intent.putExtra("bean", stickApply);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful payment closes this screen, passing on the bean payment returned. A
        // cancelled payment leaves it open to try again.
        if (REQUEST_PAY == requestCode && resultCode == RESULT_OK) {
            StickApplyResponse stickApply = (StickApplyResponse) data.getSerializableExtra("bean");
            Intent intent = new Intent();
            intent.putExtra("bean", stickApply);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBtn: //帮助
                // isFastClick drops rapid repeat taps so one tap does not open the screen twice.
                if (CommonUtils.isFastClick()) return;
                Intent intent = new Intent(this, HtmlActivity.class);
                intent.putExtra("title", "置顶券说明");
                intent.putExtra("html", "topcoupon");
                startActivity(intent);
                break;
            case R.id.ll_left_box: //返回
                // After a 待支付 apply was created, the caller receives RESULT_CANCELED; otherwise no
                // result is set before finishing.
                if (needRefresh){
                    setResult(RESULT_CANCELED);
                }
                finish();
                break;
            case R.id.tvLocation: //地点选择
                if (CommonUtils.isFastClick()) return;
                actionSheetDialog();
                break;

            case R.id.tvStartTime: // 选择开始时间
                if (CommonUtils.isFastClick()) return;
                initDatePicker();
                break;
            case R.id.tvPay: //支付
                if (CommonUtils.isFastClick()) return;
                // Checks run in order: a day count, a loaded price, a total, and a total above 0.
                // The first failure shows its toast and stops.
                if (TextUtils.isEmpty(etEndDay.getText().toString())) {
                    ToastUtils.showToast("置顶天数不能为空");
                    return;
                }
                if (unitPrice <= 0) {
                    ToastUtils.showToast("正在加载预估费用，请稍等");
                    return;
                }
                if (!CommonUtils.hasText(tvTotalMoney)) {
                    ToastUtils.showToast("总金额不能为空");
                    return;
                }
                if (Double.parseDouble(tvTotalMoney.getText().toString()) <= 0) {
                    ToastUtils.showToast("总金额不能为0元");
                    return;
                }
                // End time is recomputed from the current start and days. For example, "7" gives
                // startTime + 604,800,000.
                endTime = startTime + day * Integer.parseInt(etEndDay.getText().toString());
                if (type == WorkInfoTypeEnum.外发.getCode()) {
                    if (pot == 1) { //外发列表
                        type2 = 1;
                    } else { //外发首页
                        type2 = 3;
                    }
                } else if (type == WorkInfoTypeEnum.承接.getCode()) {
                    if (pot == 1) { //承接列表
                        type2 = 2;
                    } else { //承接首页
                        type2 = 4;
                    }
                }
                // The local StickApply shadows the field, so this.stickApply is the screen's bean
                // and stickApply is the request being built.
                StickApply stickApply = new StickApply();
                stickApply.setId(this.stickApply.getId());
                stickApply.setType(type2);
                stickApply.setRelationId(this.stickApply.getRelationId());
                stickApply.setIndustry(this.stickApply.getIndustry());
                stickApply.setAddress(this.stickApply.getAddress());
                stickApply.setAddressDetails(this.stickApply.getAddressDetails());
                stickApply.setStarttime(startTime);
                stickApply.setEndtime(endTime);
                // Amount is the day total in thousandths, as the estimate shows it: unitPrice 5000 for
                // 3 days gives 15000.
                stickApply.setAmount(Math.round(unitPrice * Integer.parseInt(etEndDay.getText().toString())));

                // No id means create; otherwise the existing apply is submitted. Results arrive in
                // onCreateSuccess or onUpdateSuccess.
                if (this.stickApply.getId() == null) {
                    stickApplyPresenter.createStickApply(stickApply);
                } else {
                    stickApplyPresenter.submitStickApply(stickApply);
                }
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String message) {
        showMessage(message);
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
    public void onCreateSuccess(StickApplyResponse stickApply) {
        if (stickApply != null) {
            // Keeping the new id on the screen's bean makes a second pay tap submit an update
            // instead of creating again.
            this.stickApply.setId(stickApply.getId());
            // handleDone runs after refreshTime through DelayedRunner, not immediately.
            DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> handleDone(stickApply));
        }
    }

    @Override
    public void onUpdateSuccess(StickApplyResponse stickApply) {
        if (stickApply != null) {
            DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> handleDone(stickApply));
        }
    }

    @Override
    public void onPrice(Long count) {
        // The Long count is widened to double, then render is posted after refreshTime.
        unitPrice = count;
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> render());
    }

    /**
     * Empty address or industry is shown as "不限". A missing start time defaults to today's millis
     * + day, which is tomorrow, and is written back to the bean.
     */
    private void render() { //数据渲染
        if (!TextUtils.isEmpty(stickApply.getAddressDetails())) {
            tvCity.setText(stickApply.getAddressDetails());
        } else {
            tvCity.setText("不限");
        }
        if (!TextUtils.isEmpty(stickApply.getIndustry())) {
            tvIndustry.setText(stickApply.getIndustry());
        } else {
            tvIndustry.setText("不限");
        }
        if (stickApply.getStarttime() == null) {
            startTime = CommonUtils.getTodayMillis() + day;
            stickApply.setStarttime(startTime);
        } else {
            startTime = stickApply.getStarttime();
        }
        tvStartTime.setText(CommonUtils.formatDate(startTime));

        if (stickApply.getEndtime() != null) {
            // The day count comes from daysBetween(start, end). Setting this text fires the
            // watcher, which also recomputes the end time and the total.
            etEndDay.setText((CommonUtils.daysBetween(stickApply.getStarttime(), stickApply.getEndtime())) + "");
        }
        if (!TextUtils.isEmpty(etEndDay.getText().toString())) {
            // The total is set again here, so it also shows when the text did not change and the
            // watcher did not fire.
            tvTotalMoney.setText(CommonUtils.formatMoney(unitPrice * Integer.parseInt(etEndDay.getText().toString()) / 1000));
        } else {
            tvTotalMoney.setText("");
        }
    }

    @Override
    public void killMyself() {
        // Closes with RESULT_OK and no data.
        setResult(RESULT_OK);
        finish();
    }

}
