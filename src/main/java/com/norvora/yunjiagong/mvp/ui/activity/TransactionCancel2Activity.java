/*
 * Collects a disagreement reason and sends it through ContractBreakPresenter.refuseBreak for the
 * contract bean passed in the intent. With type 0, a single-choice list of three preset reasons is
 * shown with the first preselected, and optional extra text is appended to the reason. Any other
 * type hides the list and sends only the free text, which is then required. Success finishes the
 * screen with RESULT_OK.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmenex.mvp.bean.BreakReason;
import com.dalmenex.mvp.bean.WorkInfoContractResponse;
import com.dalmenex.mvp.presenter.ContractBreakPresenter;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.TransactionCancelAdapter;
import com.norvora.yunjiagong.utils.MoneyTextWatcher;

import app.contract.BreakReasonMvp;

import java.util.ArrayList;
import java.util.List;

public class TransactionCancel2Activity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener<BreakReason>, BreakReasonMvp.BreakReasonView, View.OnClickListener {

    private ContractBreakPresenter presenter;
    private EditText etContent;
    private WorkInfoContractResponse offerBean;
    private TransactionCancelAdapter adapter;
    private List<BreakReason> list;
    /**
     * Read from the intent, defaulting to 0, so the reason list shows unless the caller passes
     * another value.
     */
    private int type; // 0 时显示原因列表
    private RecyclerView recyclerView;
    private String reason;
    private TextView tvQXYY, tvSure;
    private EditText etMoney;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_transaction_cancel;
    }


    @Override
    protected void onInitView() {
        presenter = new ContractBreakPresenter(this, this);
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("不同意原因");
        list = new ArrayList<>();
        offerBean = (WorkInfoContractResponse) getIntent().getSerializableExtra("bean");
        type = getIntent().getIntExtra("type", 0);

        // The llPF section is hidden on this screen.
        findViewById(R.id.llPF).setVisibility(View.GONE);
        // Matches the preselected first item, so submitting without tapping the list sends that
        // reason.
        reason = "对方所说不属实";
        list.add(new BreakReason("对方所说不属实", true));
        list.add(new BreakReason("赔偿金额不合适", false));
        list.add(new BreakReason("其他", false));

        tvQXYY.setText("请选择不同意原因");
        tvSure.setText("提交");
        if (type == 0) {
            tvQXYY.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            tvQXYY.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }

        adapter = new TransactionCancelAdapter(this, R.layout.item_toushu, list);
        XRecyclerHelper.getInstance().setupVerticalLinear(this, recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(this);
    }

    private void initViews() {
        etMoney = findViewById(R.id.etMoney);
        recyclerView = findViewById(R.id.recyclerView);
        etContent = findViewById(R.id.etContent);
        tvSure = findViewById(R.id.tvSure);
        tvQXYY = findViewById(R.id.tvQXYY);

        etMoney.addTextChangedListener(new MoneyTextWatcher(etMoney));

        tvSure.setOnClickListener(this);
    }

    @Override
    public void onError(String errMsg) {
        showMessage(errMsg);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onSuccess() {
        killMyself();
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onItemClick(ViewGroup parent, View view, BreakReason bean, int position) {
        // Enforces a single choice: every item is unchecked, then the tapped one is checked. A
        // full notifyDataSetChanged redraws all rows.
        for (BreakReason reason : list) {
            reason.setCheck(false);
        }
        list.get(position).setCheck(true);
        reason = bean.getReason();
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(ViewGroup parent, View view, BreakReason bean, int position) {
        // Returns false, so long clicks are not consumed.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (type == 0) {
            if (!CommonUtils.isNotEmpty(reason)) { // 未选择原因
                showMessage("请选择不同意原因");
                return;
            }
            // Choosing "其他" makes the extra text mandatory.
            if (reason.contains("其他") && !CommonUtils.hasInput(etContent)) {
                showMessage("请输入补充说明");
                return;
            }
            // With extra text, the reason and text are joined by a full-width comma, e.g.
            // "赔偿金额不合适" and "X" give "赔偿金额不合适，X".
            if (!CommonUtils.hasInput(etContent)) { //补充说明为空时只提交原因，否则拼接
                // All three refuseBreak calls pass the same 2 as their second argument.
                presenter.refuseBreak(offerBean.getId(), 2, reason);
            } else {
                presenter.refuseBreak(offerBean.getId(), 2, reason + "，" + etContent.getText().toString());
            }
        } else {
            if (!CommonUtils.hasInput(etContent)) {
                showMessage("请输入补充说明");
                return;
            }
            // Without the list, only the typed text is sent as the reason.
            presenter.refuseBreak(offerBean.getId(), 2, etContent.getText().toString());
        }
    }

    @Override
    public void onBreakReasonBean(BreakReason bean) {

    }

    @Override
    public void killMyself() {
        // Closes with RESULT_OK and no data.
        setResult(RESULT_OK);
        finish();
    }

}
