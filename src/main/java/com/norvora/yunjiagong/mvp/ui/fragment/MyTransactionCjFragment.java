/*
 * Shows one page-by-page list of contracts, picked by the "state" argument, and turns each row
 * action into a dialog, a screen or a presenter call. onRefresh and onLoadMore move the inherited
 * PAGE counter and call initData. onListBean appends each returned page to the shared list, which
 * the adapter reads directly. The row listener stores the clicked index in position, and the later
 * presenter callbacks (onArbitration, toPayMargin, verUserPassword) and dialog handlers read that
 * row back from list. Password checks encrypt the entered text with an RSA public key from assets
 * and Base64-encode it before any presenter receives it.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dalmenex.mvp.bean.BreakReason;
import com.dalmenex.mvp.bean.ContractCancelRequest;
import com.dalmenex.mvp.bean.WorkArbitration;
import com.dalmenex.mvp.bean.WorkInfoContract;
import com.dalmenex.mvp.bean.WorkInfoContractResponse;
import com.dalmenex.mvp.presenter.ContractBreakPresenter;
import com.dalmenex.mvp.presenter.AccountPasswordPresenter;
import com.dalmenex.mvp.presenter.WorkContractPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.Base64Utils;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.PasswordView;
import com.dalmenex.utils.PayPasswordDialog;
import com.dalmenex.utils.PermissionUtils;
import com.dalmenex.utils.RsaUtils;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jungly.gridpasswordview.GridPasswordView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.mvp.ui.activity.ArbitrationActivity;
import com.norvora.yunjiagong.mvp.ui.activity.ContractDetailsActivity;
import com.norvora.yunjiagong.mvp.ui.activity.CustomCaptureActivity;
import com.norvora.yunjiagong.mvp.ui.activity.EvaluateActivity;
import com.norvora.yunjiagong.mvp.ui.activity.ExtensionActivity;
import com.norvora.yunjiagong.mvp.ui.activity.PayMarginActivity;
import com.norvora.yunjiagong.mvp.ui.activity.PayPasswordActivity;
import com.norvora.yunjiagong.mvp.ui.activity.TransactionCancel2Activity;
import com.norvora.yunjiagong.mvp.ui.activity.TransactionCancelActivity;
import com.norvora.yunjiagong.mvp.ui.activity.TransactionDetailsActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.MyTransactionCjAdapter;
import com.norvora.yunjiagong.utils.dialog.AgreeAndNoDialog;
import com.norvora.yunjiagong.utils.dialog.FailDialog;
import com.norvora.yunjiagong.utils.dialog.HintDialog;
import com.norvora.yunjiagong.utils.dialog.LogisticsDialog;
import com.norvora.yunjiagong.utils.dialog.VoucherDialog;

import app.contract.AccountPasswordContract;
import app.contract.ContractBreakContract;
import app.contract.WorkContractContract;

import callback.FragmentCallback;
import callback.PermissionCallback;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的事务查看
 */
public class MyTransactionCjFragment extends BaseFragment implements XRecyclerView.LoadingListener,
        FragmentCallback, WorkContractContract.View, ContractBreakContract.View,
        AccountPasswordContract.View {

    private XRecyclerView xRecyclerView;
    private MyTransactionCjAdapter myTransactionCjAdapter;
    /**
     * Backing list handed to the adapter in onInitView, so it is only ever changed in place
     * (clear, addAll) followed by notifyDataSetChanged; replacing the reference would detach it
     * from the adapter.
     */
    private final List<WorkInfoContractResponse> list = new ArrayList<>();
    /**
     * Read from the "state" argument in onInitView; it filters the contract query in initData and
     * is also copied to the adapter's state field.
     */
    private int state = 0;
    /**
     * Kept as a field because the scanned code arrives later through onActivityResult and must be
     * written into this same dialog, and onDestroy dismisses it.
     */
    private LogisticsDialog dialogs; // 物流单号弹窗

    private WorkContractPresenter transactionPresenter;
    private AccountPasswordPresenter passwordPresenter;
    private ContractBreakPresenter transactionCancelPresenter;

    /**
     * Held so the password listener can dismiss it after input and onDestroy can close it if still
     * showing.
     */
    private PayPasswordDialog payDialog;

    /**
     * Set by the status chain in case 5 and read only inside the confirm lambda, so it holds the
     * type chosen for the most recent urge prompt.
     */
    int urgeType = 0;

    /**
     * Index of the last row whose action was clicked; callbacks that arrive after a presenter call
     * use it to find the same contract in list.
     */
    int position = 0;

    private void initViews(View root) {
        xRecyclerView = root.findViewById(R.id.xRecyclerView);
    }

    /**
     * Opens the scanner only after camera permission is granted; refusal does nothing, so the
     * logistics dialog keeps whatever code it already had.
     */
    private void openCameraToScan() {
        PermissionUtils.requestCameraPermission(this.mContext, new PermissionCallback() {
            @Override
            public void onAgree() {
                Intent intent = new Intent(mContext, CustomCaptureActivity.class);
                intent.putExtra("key_title", "扫码");
                // Request code 1 is handled in onActivityResult, which copies the SCAN_RESULT
                // extra into the logistics dialog.
                startActivityForResult(intent, 1);
            }

            @Override
            public void onRefuse() {
            }
        });
    }

    @Override
    public void hideLoading() {
        super.hideLoadingView();
    }

    public void initData() {
        // Loads page PAGE of size SIZE for this fragment's state; the result comes back through
        // onListBean.
        transactionPresenter.loadContractList(PAGE, SIZE, state, 2);
    }

    @Override
    public void killMyself() {
        // Reloads from the first page, so the list shows contract states after the presenter calls
        // this.
        onRefresh();
    }

    /**
     * Stores state in the arguments bundle, where onInitView reads it back; an instance built
     * without it keeps state 0.
     */
    public MyTransactionCjFragment newInstance(int state) {
        MyTransactionCjFragment fragment = new MyTransactionCjFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled; a cancelled scan leaves the
        // logistics dialog unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case 1:
                        String result = data.getStringExtra("SCAN_RESULT");
                        CommonUtils.printLog("二维码信息:" + result);
                        // Request code 1 is also used by case 19 and by the arbitration screen, so
                        // only a non-empty scan result is passed to the dialog.
                        if (CommonUtils.isNotEmpty(result)) {
                            dialogs.setCode(result);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onArbitration(WorkArbitration arbitration) {
        if (arbitration != null) {
            // The arbitration record loaded in case 15 is opened together with the row saved in
            // position, under request code 1.
            intent2ActivityReturn(ArbitrationActivity.class, list.get(position), arbitration, 1);
        }
    }

    @Override
    public void onBreakReasonBean(BreakReason bean) {

    }

    @Override
    public void onDestroy() {
        // Dialogs are dismissed before super.onDestroy so no window stays attached to a fragment
        // that is being destroyed.
        if (payDialog != null) {
            payDialog.dismiss();
        }
        if (dialogs != null) {
            dialogs.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    protected void onInitView() {
        // All three presenters report back to this fragment through its View interfaces, which is
        // why it implements all three contracts.
        transactionPresenter = new WorkContractPresenter(getContext(), this);
        passwordPresenter = new AccountPasswordPresenter(getContext(), this);
        transactionCancelPresenter = new ContractBreakPresenter(getContext(), this);
        initViews(this.mRootView);
        // Without arguments, state stays 0.
        if (getArguments() != null) {
            state = getArguments().getInt("state");
        }
        // The adapter shares the list instance, so later changes to list show up after a notify
        // call.
        myTransactionCjAdapter = new MyTransactionCjAdapter(getContext(), R.layout.item_my_transaction, list);
        XRecyclerHelper.getInstance().setupLinearLayout(getContext(), xRecyclerView);
        xRecyclerView.setAdapter(myTransactionCjAdapter);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
        myTransactionCjAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<WorkInfoContractResponse>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, WorkInfoContractResponse bean, int position) {
                intent2Activity(TransactionDetailsActivity.class, bean.getId().intValue());
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, WorkInfoContractResponse bean, int position) {
                return false;
            }
        });
        // The adapter gets the same state and reports row button clicks to onListener through
        // setItemListener.
        myTransactionCjAdapter.state = state;
        myTransactionCjAdapter.setItemListener(this);
        // The first page is loaded as soon as the view is set up.
        onRefresh();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onListBean(List<WorkInfoContractResponse> list) {
        // The update runs after the inherited refreshTime delay, so the refresh animation finishes
        // before rows change.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            // A page shorter than SIZE is treated as the last one; e.g. SIZE 10 and 7 rows
            // returned turns off further load-more.
            if (list.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            // From page 2 on, incoming rows whose id is already shown are removed first; e.g.
            // shown ids 1–10 and page 2 returning 9–18 appends only 11–18.
            if (PAGE > 1) {
                // 去掉已在列表中的条目
                List<WorkInfoContract> tmp = new ArrayList<>();
                for (WorkInfoContract bean : list) {
                    for (WorkInfoContract bean2 : this.list) {
                        if (bean.getId().equals(bean2.getId())) {
                            tmp.add(bean);
                        }
                    }
                }
                // This removes from the incoming page list, not from this.list, so shown rows are
                // never dropped.
                list.removeAll(tmp);
            }
            // Page 1 is appended unfiltered because onRefresh cleared the list just before loading
            // it.
            this.list.addAll(list);
            myTransactionCjAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onListener(final int position, Integer integer) {
        this.position = position;
        // When toLogin reports true the action is dropped, but position has already been updated.
        if (toLogin()) {
            return;
        }
        switch (integer) {
            case 0: // 立即联系
                if (getActivity() != null) {
                    CommonUtils.callPhone(getActivity(), list.get(position).getFirstPartUserMobile());
                }
                break;
            case 2:
                // Case 2 starts the cancel flow: the stored account password must be checked
                // first, and verUserPassword continues once the presenter answers.
                if (UserSessionManager.getInstance().getUser().getHasAccountPsw()) {
                    HintDialog hintDialog = new HintDialog(getActivity());
                    hintDialog.show();
                    hintDialog.getPswView().setPasswordListener(new PasswordView.PasswordListener() {
                        @Override
                        public void passwordChange(String changedText) {

                        }

                        @Override
                        public void passwordComplete(String password) {
                            try {
                                // The password is RSA-encrypted with the bundled public key and
                                // Base64-encoded, so plain text never reaches the presenter.
                                PublicKey publicKey = RsaUtils.loadPublicKey(
                                        getResources().getAssets().open("rsa_public_key.pem"));
                                byte[] ciphertext = RsaUtils.encrypt(password.getBytes(), publicKey);
                                // If encryption yields null, nothing happens and the hint dialog
                                // stays open for another try; exceptions are only printed.
                                if (ciphertext != null) {
                                    String pass = Base64Utils.encode(ciphertext);
                                    hintDialog.dismiss();
                                    showLoadingView();
                                    passwordPresenter.verifyPassword(pass);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void keyEnterPress(String password, boolean isCompleteClick) {

                        }
                    });
                    hintDialog.getTvCancel().setOnClickListener(view -> hintDialog.dismiss());
                    hintDialog.getTvSure().setOnClickListener(view -> showMessage("确定"));
                } else {
                    if (getActivity() != null) {
                        new AlertDialogBuilder(getActivity()).builder().setTitle(getString(R.string.xiaoertishi))
                                .setMsg("为确保是本人操作，需验证支付密码！您仍未设置支付密码，请前往设置！")
                                .setPositiveButton(getString(R.string.setting), view -> intent2Activity(PayPasswordActivity.class))
                                .setNegativeButton(getString(R.string.cancel), null).show();
                    }
                }
                break;
            case 3:
                // Status "010" opens the details with an extra argument 1 and "001" without it;
                // any other status does nothing.
                if ("010".equals(list.get(position).getStatusCode())) {
                    intent2Activity(ContractDetailsActivity.class, list.get(position), 1);
                } else if ("001".equals(list.get(position).getStatusCode())) {
                    intent2Activity(ContractDetailsActivity.class, list.get(position));
                }
                break;
            case 4: // 支付保证金
                // Uses the free deposit (total minus frozen); e.g. 80000 − 20000 = 60000 ≥ 50000
                // goes on to the password dialog, otherwise PayMarginActivity opens to top up.
                if (UserSessionManager.getInstance().getUser().getDepositCount()
                        - UserSessionManager.getInstance().getUser().getDepositFrozenCount() >= list.get(position).getSecondPartDepositRequire()) {
                    if (UserSessionManager.getInstance().getUser().getHasAccountPsw()) {
                        // 支付弹窗
                        final PayPasswordDialog.Builder builder = new PayPasswordDialog.Builder(getContext());
                        builder.setTitle("输入支付密码");
                        // The stored requirement is divided by 1000 for display; e.g. 50000 shows
                        // as "50.0".
                        builder.setMoney(String.valueOf(list.get(position).getSecondPartDepositRequire() / 1000.0));
                        builder.setMoneyType("¥:");

                        payDialog = builder.create();
                        payDialog.show();
                        builder.setAllMoneyVisible(true);

                        // The full password triggers payment of this row's deposit requirement;
                        // the row comes from the final position parameter captured here.
                        builder.getPasswordView().setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                            @Override
                            public void onInputFinish(String psw) {
                                try {
                                    PublicKey publicKey = RsaUtils.loadPublicKey(
                                            getResources().getAssets().open("rsa_public_key.pem"));
                                    byte[] ciphertext = RsaUtils.encrypt(psw.getBytes(), publicKey);
                                    if (ciphertext != null) {
                                        String pass = Base64Utils.encode(ciphertext);
                                        showLoadingView();
                                        payDialog.dismiss();
                                        // The undivided requirement is sent, not the divided
                                        // display value.
                                        transactionPresenter.payContractDeposit(list.get(position).getId().intValue(),
                                                list.get(position).getSecondPartDepositRequire(), pass);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onTextChanged(String psw) {
                            }
                        });
                    } else {
                        if (getActivity() != null) {
                            new AlertDialogBuilder(getActivity()).builder().setTitle(getString(R.string.dialog_no_pay_password))
                                    .setPositiveButton(getString(R.string.setting), view -> intent2Activity(PayPasswordActivity.class))
                                    .setNegativeButton(getString(R.string.cancel), null).show();
                        }
                    }
                } else {
                    // Too little free deposit sends the user to the margin payment screen with
                    // this contract.
                    intent2Activity(PayMarginActivity.class, list.get(position));
                }
                break;
            case 5: // 催办
                // Each status code picks both the prompt text and urgeType; e.g. "201" gives
                // urgeType 7 with the sample prompt.
                String content = null;
                if ("110".equals(list.get(position).getStatusCode())) {
                    urgeType = 1;
                    content = "请确认是否催保证金？";
                } else if ("201".equals(list.get(position).getStatusCode())) {
                    urgeType = 7;
                    content = "请确认是否催样品？";
                } else if ("301".equals(list.get(position).getStatusCode())) {
                    urgeType = 8;
                    content = "请确认是否催材料？";
                } else if ("212".equals(list.get(position).getStatusCode())) {
                    urgeType = 2;
                    content = "请确认是否催收样品？";
                } else if ("412".equals(list.get(position).getStatusCode())) {
                    urgeType = 4;
                    content = "请确认是否催收成品？";
                } else if ("501".equals(list.get(position).getStatusCode())) {
                    urgeType = 5;
                    content = "请确认是否催付款？";
                }
                if (getActivity() != null) {
                    new AlertDialogBuilder(getActivity()).builder().setTitle(content).setPositiveButton("确定", view -> {
                        showLoadingView();
                        // urgeType is read when the button is pressed, so it is the value chosen
                        // just above for this row.
                        transactionPresenter.urgeContract(list.get(position).getId().intValue(), urgeType);
                    }).setNegativeButton(getString(R.string.cancel), null).show();
                }
                break;
            case 6: // 审核交易
                // The material prompt is the default; statuses "201" and "221" switch to the
                // sample prompt.
                String conex = "请确认材料是否合格？";
                if ("201".equals(list.get(position).getStatusCode())
                        || "221".equals(list.get(position).getStatusCode())) { // 样品
                    conex = "请确认样品是否合格？";
                }
                if (getActivity() != null) {
                    new AlertDialogBuilder(getActivity()).builder().setTitle(conex).setPositiveButton("合格", view -> {
                        showLoadingView();
                        // Passing samples ("201"/"221") go to rejectContract with true, all other
                        // statuses to auditContract with true; no reason text is sent.
                        if ("201".equals(list.get(position).getStatusCode())
                                || "221".equals(list.get(position).getStatusCode())) { // 样品
                            transactionPresenter.rejectContract(list.get(position).getId().intValue(), true, null);
                        } else {
                            transactionPresenter.auditContract(list.get(position).getId().intValue(), true, null);
                        }
                    }).setNegativeButton(getString(R.string.cancel), null).show();
                }
                break;
            case 7: // 上传物流单号 修改物流单号
                // A new dialog replaces the field each time so onActivityResult fills the code of
                // the dialog now shown.
                dialogs = new LogisticsDialog(getActivity());
                dialogs.setOneOnClickListener((dialog, which) -> dialogs.dismiss());
                dialogs.setTwoOnClickListener((dialog, which) -> {
                    // Confirm does nothing, and leaves the dialog open, until both carrier title
                    // and waybill code are non-null.
                    if (dialogs.getTitle() != null && dialogs.getCode() != null) {
                        showLoadingView();
                        // Status "210" edits an existing waybill; every other status uploads a new
                        // one.
                        if ("210".equals(list.get(position).getStatusCode())) {
                            transactionPresenter.updateWaybill(list.get(position).getId().intValue(), dialogs.getCode(), dialogs.getTitle());
                        } else {
                            transactionPresenter.uploadWaybill(list.get(position).getId().intValue(), dialogs.getCode(), dialogs.getTitle());
                        }
                        dialogs.dismiss();
                    }
                });
                // The scan button goes through the camera permission check; the result returns via
                // onActivityResult request code 1.
                dialogs.setCodeOnClickListener((dialog, which) -> {
                    openCameraToScan();
                });
                dialogs.show();
                break;
            case 8: // 查看凭证
                intent2Activity(VoucherDialog.class, 2, list.get(position));
                break;
            case 9: // 评价
                intent2Activity(EvaluateActivity.class, 1, list.get(position));
                break;
            case 10: // 延期发货
                intent2Activity(ExtensionActivity.class, list.get(position));
                break;
            case 11: // 去确认
                intent2Activity(AgreeAndNoDialog.class, list.get(position), 2);
                break;
            case 12: // 删除交易
                if (getActivity() != null) {
                    new AlertDialogBuilder(getActivity()).builder()
                            .setTitle("确定删除这条合同信息吗？")
                            .setPositiveButton("确定", view -> {
                                showLoadingView();
                                transactionPresenter.cancelContract(list.get(position).getId().intValue());
                            }).setNegativeButton(getString(R.string.cancel), null).show();
                }
                break;
            case 13: // 同意延期
                intent2Activity(ExtensionActivity.class, list.get(position), 1);
                break;
            case 14:
                if (getActivity() != null) {
                    new AlertDialogBuilder(getActivity()).builder()
                            .setTitle("确认完成成品？")
                            .setPositiveButton("确认完成", view -> {
                                showLoadingView();
                                transactionPresenter.finishContract(list.get(position).getId().intValue());
                            }).setNegativeButton(getString(R.string.cancel), null).show();
                }
                break;
            case 15:
                // Loads the arbitration record; onArbitration opens the arbitration screen only if
                // the result is non-null.
                transactionPresenter.loadArbitration(list.get(position).getId().intValue());
                break;
            case 16:
                FailDialog failDialog = new FailDialog(getContext());
                failDialog.show();
                failDialog.getTvCancel().setOnClickListener(view -> failDialog.dismiss());
                failDialog.getTvEnter().setOnClickListener(view -> {
                    // With no reason entered, the dialog stays open and nothing is sent.
                    if (failDialog.getContent() == null) {
                        return;
                    }
                    failDialog.dismiss();
                    // A failing sample ("201"/"221") goes to rejectContract with false and the
                    // reason; other statuses go to submitAudit with false.
                    if ("201".equals(list.get(position).getStatusCode())
                            || "221".equals(list.get(position).getStatusCode())) { // 样品不合格
                        transactionPresenter.rejectContract(list.get(position).getId().intValue(), false, failDialog.getContent());
                    } else {
                        transactionPresenter.submitAudit(list.get(position).getId().intValue(), false, failDialog.getContent());
                    }
                });
                break;
            case 17: // 撤销取消
                if (getActivity() != null) {
                    new AlertDialogBuilder(getActivity()).builder()
                            .setTitle("是否确认撤销取消交易")
                            .setPositiveButton("确认", view -> {
                                    showLoadingView();
                                    // Argument 0 withdraws the cancel request for this contract;
                                    // case 18 sends 1 to agree to it.
                                    transactionCancelPresenter.refuseBreak(list.get(position).getId().intValue(), 0, null);
                            }).setNegativeButton(getString(R.string.cancel), null).show();
                }
                break;
            case 18: // 同意取消
                if (getActivity() != null) {
                    new AlertDialogBuilder(getActivity()).builder()
                            .setTitle("是否同意取消交易")
                            .setPositiveButton("确认", view -> {
                                showLoadingView();
                                transactionCancelPresenter.refuseBreak(list.get(position).getId().intValue(), 1, null);
                            }).setNegativeButton(getString(R.string.cancel), null).show();
                }
                break;
            case 19:
                // Shares request code 1 with the scanner; its result has no non-empty SCAN_RESULT
                // to copy, so onActivityResult forwards nothing to the logistics dialog.
                startActivityForResult(new Intent(getContext(), TransactionCancel2Activity.class).putExtra("bean", list.get(position)).putExtra("type", 1), 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            // PAGE moves up only after the delay, just before the next page is requested.
            PAGE++;
            initData();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // Resets paging to page 1 with 10 rows and empties the list before the request, so
        // onListBean can append page 1 without filtering.
        PAGE = 1;
        SIZE = 10;
        list.clear();
        myTransactionCjAdapter.notifyDataSetChanged();
        // Load-more is enabled again, since a short page earlier may have marked the list as
        // ended.
        xRecyclerView.setLoadingMoreEnabled(true);
        initData();
    }

    @Override
    public void onRefreshData() {
        onRefresh();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void showLoading() {
        super.showLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void toPayMargin() {
        // Opens the margin screen for the row in position, the same row case 4 used.
        intent2Activity(PayMarginActivity.class, list.get(position));
    }

    @Override
    public void getCode(String code) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_view_recycler;
    }

    @Override
    public void verUserPassword(boolean confimed) {
        // Runs after refreshTime, and acts only when the password was accepted.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            if (confimed) {
                Intent intent = new Intent(getContext(), TransactionCancelActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("bean", list.get(position));

                // Statuses "010" and "001" are cancelled at once through a request with
                // responsible user type 1 and no reason or compensation; no screen opens.
                if ("010".equals(list.get(position).getStatusCode())
                        || "001".equals(list.get(position).getStatusCode())) {
                    ContractCancelRequest contractCancelRequest = new ContractCancelRequest();
                    contractCancelRequest.setContractId(list.get(position).getId());
                    contractCancelRequest.setReason(null);
                    contractCancelRequest.setResponsibleUserUserType(1);
                    contractCancelRequest.setCompensationMoney(null);
                    transactionCancelPresenter.cancelContract(contractCancelRequest);
                }else {
                    // Other statuses open the cancel screen with an index and processType picked
                    // by status group; e.g. "212" gives index 2 and "sample".
                    if ("100".equals(list.get(position).getStatusCode())
                            || "101".equals(list.get(position).getStatusCode())
                            || "110".equals(list.get(position).getStatusCode())) {
                        intent.putExtra("index", 0);
                        intent.putExtra("processType", "deposit");
                    } else if ("201".equals(list.get(position).getStatusCode())
                            || "210".equals(list.get(position).getStatusCode())
                            || "212".equals(list.get(position).getStatusCode())
                            || "221".equals(list.get(position).getStatusCode())) {
                        intent.putExtra("index", 2);
                        intent.putExtra("processType", "sample");
                    } else if ("301".equals(list.get(position).getStatusCode())
                            || "321".equals(list.get(position).getStatusCode())) {
                        intent.putExtra("index", 5);
                        intent.putExtra("processType", "metal");
                    } else if ("401".equals(list.get(position).getStatusCode())
                            || "411".equals(list.get(position).getStatusCode())) {
                        intent.putExtra("index", 3);
                        intent.putExtra("processType", "product");
                    }
                    // A status outside all four groups still opens the screen, but without index
                    // or processType extras.
                    startActivity(intent);
                }
            }
        });
    }
}
