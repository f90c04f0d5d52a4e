/*
 * Lets the user pick a start date for the card passed in the "bean" extra and submit it.
 * onInitView reads the card and an optional "time" extra, derives the term in months from the card
 * type, and shows the start and end dates. The date picker updates those dates, and tvPay sends
 * the card id and chosen start to TailCardPresenter.updateEffectiveTime. After onBeanOrBalancePay
 * the privilege data is reloaded, and onPrivilegeData saves it and closes the screen.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalmenex.mvp.bean.Privilege;
import com.dalmenex.mvp.bean.TailCard;
import com.dalmenex.mvp.bean.WX;
import com.dalmenex.mvp.presenter.PrivilegePresenter;
import com.dalmenex.mvp.presenter.TailCardPresenter;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.picker_view.TimePickerDialog;
import com.dalmenex.utils.picker_view.date.Type;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.utils.PrivilegeUtil;
import com.norvora.yunjiagong.utils.TimeUtils;

import app.contract.PrivilegeContract;
import app.contract.TailCardPayMvp;

import java.util.List;

public class TailCardActivateActivity extends BaseActivity implements TailCardPayMvp.TailCardPayView, PrivilegeContract.View2 {
    private TailCard bean;
    private TextView tvNo, tvMoney, tvStartTime, tvEndTime, tvPay;
    private TimePickerDialog mDialogYearMonthDay;
    /**
     * time is the chosen start in milliseconds, time2 is the picker's lower bound, and endTime is
     * time plus num months.
     */
    private long time;
    private long time2;
    private long endTime;
    /**
     * A fixed 30-day span in milliseconds (2,592,000,000). It is used only for the picker maximum
     * of time2 plus 90 days. The end date comes from TimeUtils instead.
     */
    long month = 1000L * 60 * 60 * 24 * 30;
    /**
     * Term in months: 1, 3 or 12 for card types 1, 2 and 3. Any other type leaves it at 0.
     */
    private int num;
    private TailCardPresenter tailCardPresenter;
    private PrivilegePresenter privilegePresenter;

    /**
     * Dismisses any earlier picker and builds a new one starting at time, bounded from time2 to 90
     * days later.
     */
    private void initDate() {
        if (mDialogYearMonthDay != null) {
            mDialogYearMonthDay.dismiss();
        }
        mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setCancelText("取消")
                .setSureText("确定")
                .setTitleText("开始时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(time2)
                .setMaxMillseconds(time2 + month * 3)
                .setCurrentMillseconds(time)
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(ContextCompat.getColor(this, R.color.tab_text_color_no))
                .setWheelItemTextSelectedColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setWheelItemTextSize(16)
                .setCallBack((dialog, selectedTime) -> {
                    // A picked date becomes the new start, and the end is recomputed as that date
                    // plus num months.
                    time = selectedTime;
                    endTime = TimeUtils.getTimeAddOneMonthLong(selectedTime, num);
                    tvStartTime.setText(CommonUtils.formatDate(time));
                    tvEndTime.setText(CommonUtils.formatDate(endTime));
                }).build();
        mDialogYearMonthDay.show(getSupportFragmentManager(), "year_month_day");
    }

    private void initViews() {
        tvNo = findViewById(R.id.tvNo);
        tvMoney = findViewById(R.id.tvMoney);
        tvStartTime = findViewById(R.id.tvStartTime);
        tvEndTime = findViewById(R.id.tvEndTime);
        tvPay = findViewById(R.id.tvPay);
        tvStartTime.setOnClickListener(v -> initDate());
        // Only the card id and start time are sent. endTime is for display only.
        tvPay.setOnClickListener(v -> tailCardPresenter.updateEffectiveTime(bean.getId(), time));
    }

    private void refreshPrivilege() {
        // Reloads privileges for the session user. The reply arrives in onPrivilegeData.
        privilegePresenter.loadPrivilege(UserSessionManager.getInstance().getUser().getId().longValue());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_vip_activite;
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onAliPay(String payInfo) {

    }

    @Override
    public void onBeanOrBalancePay() {
        refreshPrivilege();
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    protected void onInitView() {
        tailCardPresenter = new TailCardPresenter(this, this);
        privilegePresenter = new PrivilegePresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("立即激活");
        bean = (TailCard) getIntent().getSerializableExtra("bean");
        // A missing card number shows as an empty field.
        if (bean.getCardNo() != null) {
            tvNo.setText(bean.getCardNo());
        } else {
            tvNo.setText("");
        }
        if (bean.getPrice() > 0) {
            // A positive price is shown divided by 1000 with "元" appended. Zero or a negative
            // price shows nothing.
            tvMoney.setText(bean.getPrice() / 1000 + "元");
        } else {
            tvMoney.setText("");
        }
        time = getIntent().getLongExtra("time", 0);
        // time2 keeps the raw extra, or now when the extra is absent. The picker minimum therefore
        // stays at the passed value, or at now.
        time2 = time;
        // A missing or non-positive "time" extra falls back to now for both the start and the
        // picker minimum.
        if (time <= 0) {
            time = System.currentTimeMillis();
            time2 = time;
        }
        if (bean.getCardTypeId() == 1) {
            num = 1;
        } else {
            if (bean.getCardTypeId() == 2) {
                num = 3;
            } else {
                if (bean.getCardTypeId() == 3) {
                    num = 12;
                }
            }
        }
        // The initial end date uses the same rule as the picker callback, so both paths agree.
        endTime = TimeUtils.getTimeAddOneMonthLong(time, num);
        tvStartTime.setText(CommonUtils.formatDate(time));
        tvEndTime.setText(CommonUtils.formatDate(endTime));
    }

    @Override
    public void onList(List<TailCard> list) {

    }

    @Override
    public void onLong(Long price) {

    }

    @Override
    public void onPrivilegeData(Privilege privilege) {
        // Saves the fresh privilege data before closing, so the next screen reads the updated
        // values.
        PrivilegeUtil.savePrivilege(privilege);
        finish();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onWxPay(WX wx) {

    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }
}
