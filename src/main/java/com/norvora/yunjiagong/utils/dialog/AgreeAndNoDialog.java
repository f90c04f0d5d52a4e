package com.norvora.yunjiagong.utils.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalmenex.mvp.bean.BreakReason;
import com.dalmenex.mvp.bean.WorkInfoContractResponse;
import com.dalmenex.mvp.presenter.ContractBreakPresenter;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.UserSessionManager;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.mvp.ui.activity.TransactionCancel2Activity;

import app.contract.BreakReasonMvp;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

public class AgreeAndNoDialog extends RxAppCompatActivity implements BreakReasonMvp.BreakReasonView {


    private ContractBreakPresenter presenter;
    private TextView tvD1;
    private TextView tvD2;
    private TextView tvD3;
    private TextView tvM1;
    private TextView tvM2;
    private TextView tvCancel;
    private TextView tvEnter;
    private WorkInfoContractResponse offerBean;

    private void initViews() {
        tvD1 = (TextView) findViewById(R.id.tvD1);
        tvD2 = (TextView) findViewById(R.id.tvD2);
        tvD3 = (TextView) findViewById(R.id.tvD3);
        tvM1 = (TextView) findViewById(R.id.tvM1);
        tvM2 = (TextView) findViewById(R.id.tvM2);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvEnter = (TextView) findViewById(R.id.tvEnter);

        // The action depends on the current label, which onBreakReasonBean sets. "不同意" opens the
        // cancel screen with request code 1; any other label ("取消" or the layout default) just
        // closes.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvCancel.getText().toString().equals("不同意")) {
                    startActivityForResult(
                            new Intent(AgreeAndNoDialog.this, TransactionCancel2Activity.class).putExtra("bean", offerBean),
                            1);
                } else {
                    finish();
                }
            }
        });

        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the "同意" label sends 1; "撤销" and every other label send 0. Both pass
                // offerBean's id, so offerBean must be non-null by the time of the click.
                if (tvEnter.getText().toString().equals("同意")) {
                    presenter.refuseBreak(offerBean.getId(), 1, null);
                } else {
                    presenter.refuseBreak(offerBean.getId(), 0, null);
                }
            }
        });
    }

    @Override
    public void killMyself() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Request code 1 matches the cancel-screen launch. RESULT_OK from there closes this screen
     * with RESULT_OK as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK)
            killMyself();
    }

    @Override
    public void onBreakReasonBean(BreakReason breakReasonBean) {
        // The whole update runs 100 ms later. A null bean leaves the layout's default texts and
        // labels.
        DelayedRunner.getInstance().postCallbackDelayed(100L, () -> {
            if (breakReasonBean != null) {
                // A matching user id means the current user proposed the cancellation, so they are
                // offered withdraw (撤销); otherwise they are offered agree or disagree.
                if (breakReasonBean.getUserId() == UserSessionManager.getInstance().getUser().getId().intValue()) {
                    tvD1.setText("我方取消交易");
                    tvEnter.setText("撤销");
                    tvCancel.setText("取消");
                } else {
                    tvD1.setText("对方取消交易");
                    tvEnter.setText("同意");
                    tvCancel.setText("不同意");
                }

                if (breakReasonBean.getCompensationMoney() > 0) {
                    tvD2.setVisibility(View.VISIBLE);
                    if (breakReasonBean.getUserId() == UserSessionManager.getInstance().getUser().getId().intValue()) {
                        // Money is in thousandths of a yuan, so 2500 shows as 2.5元.
                        tvD2.setText("我方愿意赔偿：" + breakReasonBean.getCompensationMoney() / 1000d + "元");
                    } else {
                        tvD2.setText("对方愿意赔偿：" + breakReasonBean.getCompensationMoney() / 1000d + "元");
                    }
                } else {
                    tvD2.setVisibility(View.GONE);
                }

                if (CommonUtils.isNotEmpty(breakReasonBean.getReason())) {
                    tvD3.setText("取消原因：" + breakReasonBean.getReason());
                    // For the other party's reason, the perspective words are swapped. Both
                    // replacements start from the original text, so when it has both words only
                    // the 对方 to 我方 change is shown.
                    if (breakReasonBean.getUserId() != UserSessionManager.getInstance().getUser().getId().intValue()) {
                        if (breakReasonBean.getReason().contains("我方")) {
                            String finalResult = breakReasonBean.getReason().replace("我方", "对方");
                            tvD3.setText("取消原因：" + finalResult);
                        }

                        if (breakReasonBean.getReason().contains("对方")) {
                            String finalResult = breakReasonBean.getReason().replace("对方", "我方");
                            tvD3.setText("取消原因：" + finalResult);
                        }
                    }
                }
            }
        });

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agree_no);
        presenter = new ContractBreakPresenter(this,this);
        initViews();
        // Listeners read offerBean only on click, so setting it after initViews works. The reason
        // is requested only when a bean was passed.
        offerBean = (WorkInfoContractResponse) getIntent().getSerializableExtra("bean");
        if (offerBean != null) {
            presenter.loadBreakReason(offerBean.getId());
        }
    }

    @Override
    public void onError(String errMsg) {
        showMessage(errMsg);
    }

    @Override
    public void onSuccess() {

    }
}
