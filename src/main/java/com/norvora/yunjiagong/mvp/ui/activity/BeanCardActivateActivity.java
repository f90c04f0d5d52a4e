/*
 * Activates a bean card passed in through the intent, showing its number and price. The user picks
 * a start date, and the end date is that start plus a number of months set by the card type.
 * onInitView sets the start from the intent's time, or from now. The picker then limits new starts
 * to a window of three 30-day months from that first value. Each pick recomputes the end date. The
 * pay button submits only the card id and the chosen start time.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalmenex.mvp.bean.AndroidBeanGoodsPack;
import com.dalmenex.mvp.bean.UserBeanCard;
import com.dalmenex.mvp.bean.UserBeanCardResponse;
import com.dalmenex.mvp.presenter.BeanCardPresenter;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.picker_view.TimePickerDialog;
import com.dalmenex.utils.picker_view.date.Type;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.utils.TimeUtils;

import app.contract.BeanCardMvp;

import java.util.List;

public class BeanCardActivateActivity extends BaseActivity
        implements BeanCardMvp.BeanCardView {

    private BeanCardPresenter beanCardPresenter;
    private TextView tvNo;
    private TextView tvMoney;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private UserBeanCardResponse bean;
    /**
     * Currently chosen start time, changed by the picker.
     */
    private long time;
    /**
     * Start time fixed in onInitView. It is the picker's lower bound and the base of its upper
     * bound.
     */
    private long time2;
    private TextView tvPay;
    /**
     * Months added to the start; stays 0 when the card type is not 1, 2 or 3.
     */
    private int num;
    private long endTime;
    /**
     * A 30-day month in milliseconds, 2,592,000,000. The long literal keeps the product from
     * overflowing int, whose maximum is about 2.147 billion.
     */
    long month = 1000L * 60 * 60 * 24 * 30;
    private TimePickerDialog mDialogYearMonthDay;

    private void initDate() {
        // Any earlier picker is dismissed before a new one is built, so repeated taps do not stack
        // dialogs.
        if (mDialogYearMonthDay != null) {
            mDialogYearMonthDay.dismiss();
        }
        mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setCancelText("取消")
                .setConfirmText("确定")
                .setTitleText("开始时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillis(time2)
                .setMaxMillis(time2 + month * 3)
                .setCurrentMillis(time)
                .setType(Type.YEAR_MONTH_DAY)
                .setNormalTextColor(ContextCompat.getColor(this, R.color.tab_text_color_no))
                .setSelectedTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setTextSize(16)
                .setCallback((picker, selectedTime) -> {
                    // The selection becomes the new start, and the end is recomputed with the same
                    // month count.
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
        tvStartTime.setOnClickListener(view -> initDate());
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the id and chosen start are sent; endTime is shown but not submitted.
                UserBeanCard obj = new UserBeanCard();
                obj.setId(bean.getId());
                obj.setEffectiveTime(time);
                beanCardPresenter.submitBeanCard(obj);
            }
        });
    }

    @Override
    public void killMyself() {
        finish();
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
    public void onError(String errMsg) {
        showMessage(errMsg);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onLong(Long time) {

    }

    @Override
    public void onPack(AndroidBeanGoodsPack pack) {

    }

    @Override
    public void onUserBeanCardList(List<UserBeanCardResponse> userBeanCardList) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_vip_activite;
    }

    @Override
    protected void onInitView() {
        beanCardPresenter = new BeanCardPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("立即激活");
        // The card arrives as the "bean" extra and is used without a null check. A null card
        // number or a price of zero or less shows an empty label. Otherwise the price is divided
        // by 1000 for the 元 label.
        bean = (UserBeanCardResponse) getIntent().getSerializableExtra("bean");
        if (bean.getCardNo() != null) {
            tvNo.setText(bean.getCardNo());
        } else {
            tvNo.setText("");
        }
        if (bean.getPrice() > 0) {
            tvMoney.setText(bean.getPrice() / 1000 + "元");
        } else {
            tvMoney.setText("");
        }
        // A missing or non-positive "time" extra falls back to now. The result is also kept as the
        // picker's fixed lower bound.
        time = getIntent().getLongExtra("time", 0);
        if (time <= 0) {
            time = System.currentTimeMillis();
        }
        time2 = time;
        // Card types 1, 2 and 3 map to 1, 3 and 12 months.
        if (bean.getCardTypeId() == 1L) {
            num = 1;
        } else if (bean.getCardTypeId() == 2L) {
            num = 3;
        } else if (bean.getCardTypeId() == 3L) {
            num = 12;
        }
        endTime = TimeUtils.getTimeAddOneMonthLong(time, num);
        tvStartTime.setText(CommonUtils.formatDate(time));
        tvEndTime.setText(CommonUtils.formatDate(endTime));
    }
}
