/*
 * Handles a contract delay application. It shows the contract's sign and delivery dates, asks
 * ContractDelayPresenter for any existing application, and then sets the screen up in one of three
 * states. With no application, the user picks a date and enters a compensation amount to submit.
 * If the current user made the application, the button becomes a revoke action. If the other party
 * made it, agree and disagree buttons appear. The field time is shared by the loader, the date
 * picker and the submit call, and tvSure's label decides which action a tap performs.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalmenex.mvp.bean.ContractDelayApply;
import com.dalmenex.mvp.bean.WorkInfoContractResponse;
import com.dalmenex.mvp.presenter.ContractDelayPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.picker_view.TimePickerDialog;
import com.dalmenex.utils.picker_view.date.Type;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.utils.MoneyTextWatcher;

import app.contract.ContractDelayMvp;

/**
 * 延期申请
 */
public class ExtensionActivity extends BaseActivity implements View.OnClickListener, ContractDelayMvp.ContractDelayView {

    /**
     * Thirty days in milliseconds. The 30L keeps the arithmetic in long, which matters because the
     * picker adds month * 3 = 7,776,000,000 ms, beyond the int range.
     */
    long month = 30L * 24 * 60 * 60 * 1000;
    /**
     * One day is 86,400,000 ms, which fits in int before it is widened to long.
     */
    long day = 24 * 60 * 60 * 1000;

    private TextView tvSignTime;
    private TextView tvDeliveryTime;
    private TextView tvExtensionTime;
    private EditText etMoney;
    private TextView tvSure, tvPF;
    private ContractDelayPresenter extensionPresenter;
    private WorkInfoContractResponse offerBean;
    private int type;

    private void initViews() {
        tvSignTime = findViewById(R.id.tvSignTime);
        tvDeliveryTime = findViewById(R.id.tvDeliveryTime);
        tvExtensionTime = findViewById(R.id.tvExtensionTime);
        etMoney = findViewById(R.id.etMoney);

        tvSure = findViewById(R.id.tvSure);
        tvPF = findViewById(R.id.tvPF);

        // Only tvSure gets a listener here. The date field and the agree and disagree buttons are
        // wired in onExtensionBean, depending on what loads.
        tvSure.setOnClickListener(this);
    }

    @Override
    protected void onInitView() {
        extensionPresenter = new ContractDelayPresenter(this, this);
        initView();
        initViews();

        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("申请延期");

        offerBean = (WorkInfoContractResponse) getIntent().getSerializableExtra("bean");
        type = getIntent().getIntExtra("type", 0);
        if (offerBean != null) {
            // The contract's create time is shown as the signing time.
            tvSignTime.setText(CommonUtils.formatDate(offerBean.getCreateTime().longValue()));
            tvDeliveryTime.setText(CommonUtils.formatDate(offerBean.getDeliveryTime().longValue()));
            etMoney.addTextChangedListener(new MoneyTextWatcher(etMoney).setOnFocusChangeListener());
            // The answer arrives in onExtensionBean, which sets time and decides which controls
            // appear.
            extensionPresenter.loadExtensionApply(offerBean.getId().intValue());

        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_extension;
    }

    private TimePickerDialog mDialogYearMonthDay;
    /**
     * The chosen delay date in milliseconds. It comes from the loaded application or is set to
     * delivery plus one day, the picker updates it, and delayContract sends it.
     */
    private long time;

    /**
     * Dismisses any earlier picker so only one is shown, then offers dates from time up to time
     * plus three months. With time at delivery plus one day, the last choice is 90 days after
     * that. Because the minimum and the current value both use time, reopening the picker after a
     * pick starts the range at the picked date.
     */
    private void initDate() {
        if (mDialogYearMonthDay != null)
            mDialogYearMonthDay.dismiss();
        TimePickerDialog.Builder dialogYearMonthDay =
                new TimePickerDialog.Builder()
                        .setCancelText("取消")
                        .setSureText("确定")
                        .setTitleText("延期时间")
                        .setYearText("年")
                        .setMonthText("月")
                        .setDayText("日")
                        .setCyclic(false)
                        .setMinMillis(time)
                        .setMaxMillis(time + month * 3)
                        .setCurrentMillis(time)
                        .setType(Type.YEAR_MONTH_DAY)
                        .setWheelItemTextNormalColor(ContextCompat.getColor(this, R.color.tab_text_color_no))
                        .setWheelItemTextSelectorColor(ContextCompat.getColor(this, R.color.colorPrimary))
                        .setWheelItemTextSize(16)
                        .setCallBack((picker, millis) -> {
                            time = millis;
                            tvExtensionTime.setText(CommonUtils.formatDate(millis));
                        });
        mDialogYearMonthDay = dialogYearMonthDay.build();
        mDialogYearMonthDay.show(getSupportFragmentManager(), "year_month_day");
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvExtensionTime:
                initDate();
                break;
            case R.id.tvSure:
                // tvSure's label acts as the mode switch: 确认 submits a new application, and 撤销,
                // set in onExtensionBean for the applicant, revokes it.
                if ("确认".equals(tvSure.getText().toString())) {
                    if (!CommonUtils.isNotEmpty(etMoney)) {
                        ToastUtils.show("赔付金额不能为空");
                        return;
                    }
                    double money;
                    // A trailing dot is trimmed before parseDouble, so "12." becomes "12".
                    if (etMoney.getText() != null && etMoney.getText().toString().endsWith(".")) {
                        etMoney.setText(etMoney.getText().toString().subSequence(0, etMoney.getText().toString().length() - 1));
                    }
                    money = Double.parseDouble(etMoney.getText().toString());
                    // The amount is sent multiplied by 1000 and rounded to long, so 12.5 becomes
                    // 12500.
                    extensionPresenter.delayContract(offerBean.getId().intValue(), time, Math.round(money * 1000));
                } else if ("撤销".equals(tvSure.getText().toString())) {
                    // Revoking asks for confirmation and then sends operation code 0. The agree
                    // and disagree branches below send 1 and 2 in the same way.
                    new AlertDialogBuilder(this)
                            .setCancelable()
                            .setTitle(getString(R.string.xiaoertishi))
                            .setTitleColor(R.color.color_text_ff5100)
                            .setMessage("确定撤销延期申请吗?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", v1 ->
                                    extensionPresenter.operateContract(offerBean.getId().intValue(), 0)
                            ).show();
                }
                break;
            case R.id.tvYES:
                new AlertDialogBuilder(this)
                        .setCancelable()
                        .setTitle(getString(R.string.xiaoertishi))
                        .setTitleColor(R.color.color_text_ff5100)
                        .setMessage("确定同意延期申请吗?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", v1 ->
                                extensionPresenter.operateContract(offerBean.getId().intValue(), 1)
                        ).show();
                break;
            case R.id.tvNO:
                new AlertDialogBuilder(this)
                        .setCancelable()
                        .setTitle(getString(R.string.xiaoertishi))
                        .setTitleColor(R.color.color_text_ff5100)
                        .setMessage("确定不同意延期申请吗?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", v1 ->
                                extensionPresenter.operateContract(offerBean.getId().intValue(), 2)
                        ).show();
                break;
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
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
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void killMyself() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onExtensionBean(ContractDelayApply bean) {
        // The update is posted through DelayedRunner with refreshTime rather than applied inside
        // the callback.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            if (bean != null) {
                //已发布延期
                etMoney.setEnabled(false);
                time=bean.getDelayTime();
                tvExtensionTime.setText(CommonUtils.formatDate(time));
                etMoney.setText(CommonUtils.formatMoney(bean.getCompensationMoney()));
                // The applicant is found by comparing the application's user id with the logged-in
                // user's id. The applicant sees a locked amount and a revoke button, and the other
                // party gets the agree and disagree controls.
                if (bean.getUserId() == UserSessionManager.getInstance().getUser().getId().intValue()) {
                    tvPF.setText("我方愿意赔付金额：");
                    tvSure.setText("撤销");
                    findViewById(R.id.ll).setVisibility(View.GONE);
                    findViewById(R.id.fl).setVisibility(View.VISIBLE);
                } else {
                    tvPF.setText("对方愿意赔付金额：");
                    findViewById(R.id.ll).setVisibility(View.VISIBLE);
                    findViewById(R.id.fl).setVisibility(View.GONE);
                    findViewById(R.id.tvNO).setOnClickListener(this);
                    findViewById(R.id.tvYES).setOnClickListener(this);
                }
            } else {
                // With no application yet, the default date is one day after delivery. Only in
                // this branch does tapping the date open the picker.
                time = offerBean.getDeliveryTime() + day;
                tvExtensionTime.setText(CommonUtils.formatDate(time));
                tvExtensionTime.setOnClickListener(this);
            }
        });
    }
}
