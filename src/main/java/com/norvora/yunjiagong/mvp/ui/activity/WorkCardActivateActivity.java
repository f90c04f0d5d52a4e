/*
 * Lets the user pick the start date for activating a work card and sends it to the server.
 * onInitView reads the card from the launch intent, shows its number and price, and derives the
 * end date from the start time and a count chosen by card type. The date picker recomputes both
 * dates on each selection. Tapping pay sends the card id and the chosen start time through
 * TailCardPresenter. Of the view callbacks, only killMyself and onError act, closing the screen
 * and showing the message.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.contract.TailCardPayMvp;

import com.dalmenex.mvp.bean.TailCard;
import com.dalmenex.mvp.bean.WX;
import com.dalmenex.mvp.bean.WorkCard;
import com.dalmenex.mvp.presenter.TailCardPresenter;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.picker_view.YearMonthDayDialog;
import com.dalmenex.utils.picker_view.date.Type;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.utils.TimeUtils;

import java.util.List;

public class WorkCardActivateActivity extends BaseActivity implements TailCardPayMvp.TailCardPayView {

    private long endTime;
    private long time;
    private WorkCard bean;
    /**
     * Earliest selectable start, fixed at the initial start value.
     */
    private long time2;
    private TailCardPresenter activatePresenter;
    private TextView tvNo;
    private TextView tvMoney;
    private TextView tvStartTime;
    private TextView tvEndTime;
    /**
     * 30 days in milliseconds (30 × 86,400,000); the picker allows a start up to three of these,
     * 90 days, after time2.
     */
    long month = 2592000000L;
    private YearMonthDayDialog mDialogYearMonthDay;
    /**
     * Count passed with the start time to TimeUtils.getTimeAddOneMonthLong. It is 1, 3 or 12 for
     * card types 1, 2 and 3, and stays 0 for any other type.
     */
    private int num;
    private TextView tvPay;

    @Override
    protected void onInitView() {
        activatePresenter = new TailCardPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("立即激活");

        bean = (WorkCard) getIntent().getSerializableExtra("bean");
        // A missing card number shows as blank text.
        if (bean.getCardNo() == null)
            tvNo.setText("");
        else
            tvNo.setText(bean.getCardNo());
        // The price is divided by 1000 before the 元 suffix is added; a zero or negative price
        // shows as blank.
        if (bean.getPrice() > 0)
            tvMoney.setText(bean.getPrice() / 1000 + "元");
        else
            tvMoney.setText("");

        // time falls back to now when no start is passed in; time2 keeps it as the picker's lower
        // bound.
        time = getIntent().getLongExtra("time", 0);
        if (time <= 0)
            time = System.currentTimeMillis();
        time2 = time;

        if (bean.getCardTypeId()==1)
            num = 1;
        else if (bean.getCardTypeId()==2)
            num = 3;
        else if (bean.getCardTypeId()==3)
            num = 12;
        endTime = TimeUtils.getTimeAddOneMonthLong(time, num);

        tvStartTime.setText(DensityUtil.formatTime(time));
        tvEndTime.setText(DensityUtil.formatTime(endTime));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_vip_activite;
    }

    private void initViews() {
        tvNo = findViewById(R.id.tvNo);
        tvMoney = findViewById(R.id.tvMoney);
        tvStartTime = findViewById(R.id.tvStartTime);
        tvEndTime = findViewById(R.id.tvEndTime);
        tvPay = findViewById(R.id.tvPay);
        // Tapping the start time opens the date picker.
        tvStartTime.setOnClickListener(view -> initDate());

        tvPay.setOnClickListener(view -> {
            // Only the card id and start time are sent; endTime is shown on screen but is not part
            // of the request.
            activatePresenter.updateEffectiveTime(bean.getId(), time);
        });
    }
    /**
     * 选择开始时间
     */
    private void initDate() {
        // Any earlier dialog is dismissed first, so repeated taps leave a single picker showing.
        if (mDialogYearMonthDay != null)
            mDialogYearMonthDay.dismiss();

        mDialogYearMonthDay = new YearMonthDayDialog.Builder()
                .setCancelText("取消")//取消文字
                .setSureText("确定")//确定文字
                .setTitleText("开始时间")//标题
                .setYearText("年")//年文字
                .setMonthText("月")//月文字
                .setDayText("日")//日文字
                .setCyclic(false)//是否循环滚动
                .setMinMillis(time2)//时间最小值
                .setMaxMillis(time2+month * 3)//时间最大值
                .setSelectedMillis(time)//时间默认选中值
                .setType(Type.YEAR_MONTH_DAY)//年月日
                .setCancelColor(ContextCompat.getColor(this, R.color.tab_text_color_no))//取消字体颜色
                .setSureColor(ContextCompat.getColor(this, R.color.colorPrimary))//确定字体颜色
                .setTextSize(16)
                .setOnDateSelectedListener((dialog, binTime) -> {
                    // The chosen date becomes the new start and the end is recomputed with the
                    // same count, so both labels stay in step.
                    time = binTime;
                    endTime = TimeUtils.getTimeAddOneMonthLong(time, num);
                    tvStartTime.setText(DensityUtil.formatTime(time));
                    tvEndTime.setText(DensityUtil.formatTime(endTime));
                })
                .build();
        mDialogYearMonthDay.show(getSupportFragmentManager(), "year_month_day");//年月日

    }

    @Override
    public void onSuccess() {

    }

    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {
        // Closes this screen when the presenter asks it to finish.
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
    public void onList(List<TailCard> invertBeans) {

    }

    public void onList2(List<WorkCard> invertBeans) {

    }

    public void onEmpty() {

    }

    @Override
    public void onLong(Long invertBeans) {

    }

    @Override
    public void onWxPay(WX wx) {

    }

    @Override
    public void onAliPay(String aliReturnContent) {

    }

    @Override
    public void onBeanOrBalancePay() {

    }

    @Override
    public void onError(String message) {
        // Errors use the same toast as ordinary messages.
        showMessage(message);
    }
}
