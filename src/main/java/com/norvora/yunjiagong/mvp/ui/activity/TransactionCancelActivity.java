/*
 * Lets a user cancel a contract. On start it reads the contract bean, type, index and process type
 * from the intent, asks BreakReasonPresenter for the cancel reasons, and shows them in a
 * single-choice list. Tapping a row stores its reason text and responsibility type in fields that
 * the confirm handler reads later, so a reason must be picked before submitting. The handler
 * checks the inputs, builds a ContractCancelRequest with an optional compensation amount and
 * passes it to ContractBreakPresenter; killMyself then returns RESULT_OK and closes the screen.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmenex.mvp.bean.BreakReason;
import com.dalmenex.mvp.bean.ContractCancelRequest;
import com.dalmenex.mvp.bean.WorkInfoContractResponse;
import com.dalmenex.mvp.presenter.BreakReasonPresenter;
import com.dalmenex.mvp.presenter.ContractBreakPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.TransactionCancelAdapter;
import com.norvora.yunjiagong.utils.MoneyTextWatcher;

import app.contract.BreakReasonContract;
import app.contract.BreakReasonMvp;

import java.util.ArrayList;
import java.util.List;

/**
 * 取消交易
 */
public class TransactionCancelActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener<BreakReason>, BreakReasonMvp.BreakReasonView, View.OnClickListener, BreakReasonContract.View2 {

    private TransactionCancelAdapter adapter;
    /**
     * The list object the adapter is built with; onBreakReasonList refills it in place and
     * onItemClick flips its check flags.
     */
    private List<BreakReason> list;
    private EditText etMoney;
    private RecyclerView recyclerView;
    private EditText etContent;
    private TextView tvSure;

    private ContractBreakPresenter transactionCancelPresenter;
    private BreakReasonPresenter breakReasonPresenter;
    private WorkInfoContractResponse offerBean;

    /**
     * Stays null until a row is tapped; onClick uses this to tell whether a reason has been
     * chosen.
     */
    private String reason;//取消原因
    /**
     * Parsed from the tapped reason's type string and sent as the responsible user's type.
     */
    private int responsibilityType;//责任类型
    /**
     * Read from the intent with default 0; both the layout (llPF hidden) and onClick (no money
     * sent) branch on the zero case.
     */
    private int index;//为0时没有赔付
    private int type;
    private String processType;//工序类型

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_transaction_cancel;
    }

    private void initViews() {
        etMoney = findViewById(R.id.etMoney);
        recyclerView = findViewById(R.id.recyclerView);
        etContent = findViewById(R.id.etContent);
        tvSure = findViewById(R.id.tvSure);

        etMoney.addTextChangedListener(new MoneyTextWatcher(etMoney).setOnFocusChangeListener());

        tvSure.setOnClickListener(this);
    }

    @Override
    protected void onInitView() {
        transactionCancelPresenter = new ContractBreakPresenter(this, this);
        breakReasonPresenter = new BreakReasonPresenter(this, this);

        initView();
        initViews();

        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("取消交易");
        list = new ArrayList<>();
        // Only its id is used, in onClick, so it must be present whenever the confirm button can
        // be pressed.
        offerBean = (WorkInfoContractResponse) getIntent().getSerializableExtra("bean");
        type = getIntent().getIntExtra("type", 0);
        index = getIntent().getIntExtra("index", 0);
        processType = getIntent().getStringExtra("processType");
        // When no compensation applies, the money section is removed, and onClick never reads
        // etMoney in that case.
        if (index == 0) {// 没有赔付，隐藏界面
            findViewById(R.id.llPF).setVisibility(View.GONE);
        }
        //处理RecyclerView及Adapter
        adapter = new TransactionCancelAdapter(this, R.layout.item_toushu, list);
        XRecyclerHelper.getInstance().setupVerticalLinear(this, recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(this);
        //加载取消原因数据
        breakReasonPresenter.loadBreakReasons(processType, String.valueOf(type));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onItemClick(ViewGroup group, View convertView, BreakReason bean, int position) {
        // Clears every row before marking the tapped one, so at most one reason is checked at a
        // time.
        for (BreakReason b : list) {
            b.setCheck(false);
        }
        list.get(position).setCheck(true);
        reason = bean.getReason();
        // Integer.parseInt requires the reason's type to be a decimal integer string, for example
        // "2" gives 2.
        responsibilityType = Integer.parseInt(bean.getType());
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(ViewGroup group, View convertView, BreakReason bean, int position) {
        return false;
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onClick(View view) {
        // Repeated taps in quick succession are ignored so the request is not sent twice.
        if (CommonUtils.isFastClick()) {
            return;
        }
        // No reason selected yet, so nothing is sent.
        if (!CommonUtils.isNotEmpty(reason)) {
            showMessage("请选择取消原因");
            return;
        }
        // A reason whose text contains "其他" also needs the supplementary text box filled in.
        if (reason.contains("其他") && !CommonUtils.isEditTextNotEmpty(etContent)) {
            showMessage("请输入补充说明");
            return;
        }
        //取消原因 + 补充说明
        String cancelReason = reason;
        if (CommonUtils.isEditTextNotEmpty(etContent)) {
            // The extra text is joined with a full-width comma, for example "质量问题" plus "尺寸不对"
            // gives "质量问题，尺寸不对".
            cancelReason += "，" + etContent.getText().toString();
        }
        ContractCancelRequest request = new ContractCancelRequest();
        request.setContractId(offerBean.getId());
        request.setReason(cancelReason);
        request.setResponsibleUserUserType(responsibilityType);

        // No compensation applies, so the amount is sent as null and the money box is not read.
        if (index == 0) {// 没有赔付
            request.setCompensationMoney(null);
            transactionCancelPresenter.cancelContract(request);
        } else {
            // With an empty amount the user must confirm first; choosing cancel closes the dialog
            // and sends nothing.
            if (!CommonUtils.isEditTextNotEmpty(etMoney)) {
                //弹出提示框
                new AlertDialogBuilder(this).create()
                        .setMessage("赔付金额未填写，是否确认取消")
                        .setPositiveButton(getString(R.string.sure), v -> {
                            // 完成button ：取消原因 + 责任方
                            request.setCompensationMoney(null);
                            transactionCancelPresenter.cancelContract(request);
                        })
                        .setNegativeButton(getString(R.string.cancel), null)
                        .show();
            } else {
                // MoneyTextWatcher shapes the input, and parseDouble needs it to be a plain
                // decimal number here.
                double money = Double.parseDouble(etMoney.getText().toString());
                // 完成button ：取消原因 + 责任方 + 赔付金额
                request.setCompensationMoney(Math.round(money * 1000));//乘以1000进行转换
                transactionCancelPresenter.cancelContract(request);
            }
        }
    }

    @Override
    public void killMyself() {
        // Marks success for the calling screen before finishing this one.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onBreakReasonList(List<BreakReason> breakReasonList) {
        // The list is cleared and refilled instead of reassigned, because the adapter was created
        // with this object.
        this.list.clear();
        this.list.addAll(breakReasonList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBreakReasonBean(BreakReason bean) {
    }

    @Override
    public void onSuccess() {
    }
}
