/*
 * Shows a paged, pull-to-refresh list of contracts filtered by the state argument, and turns each
 * row action into a dialog, a screen launch or a presenter call. onInitView builds three
 * presenters and the adapter, then onRefresh resets paging and asks WorkContractPresenter for page
 * one. onListBean appends each page after a delay, and onLoadMore advances PAGE before the next
 * request. Row buttons arrive in onListener with an action code, which stores the row index in
 * position; later callbacks such as onArbitration, toPayMargin and verUserPassword read that index
 * back. Passwords are RSA-encrypted with the bundled public key and Base64-encoded before they
 * reach a presenter.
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
import com.dalmenex.utils.PermissionUtils;
import com.dalmenex.utils.RsaUtils;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.PayPasswordDialog;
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
import com.norvora.yunjiagong.mvp.ui.adapter.MyTransactionHuoAdapter;
import com.norvora.yunjiagong.utils.dialog.AgreeAndNoDialog;
import com.norvora.yunjiagong.utils.dialog.FailDialog;
import com.norvora.yunjiagong.utils.dialog.HintDialog;
import com.norvora.yunjiagong.utils.dialog.LogisticsDialog;
import com.norvora.yunjiagong.utils.dialog.VoucherDialog;

import app.contract.BreakReasonMvp;
import app.contract.LoginPasswordMvp;
import app.contract.WorkArbitrationContract;

import callback.FragmentCallback;
import callback.PermissionCallback;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for the contract, account-password and contract-break presenters and as the
 * adapter's item listener, so presenter replies and row actions all land on this one instance and
 * share its list and position fields.
 */
public class MyTransactionHuoFragment extends BaseFragment implements XRecyclerView.LoadingListener, LoginPasswordMvp.LoginPasswordView, FragmentCallback, WorkArbitrationContract.View2, BreakReasonMvp.BreakReasonView {

    /**
     * Rows currently shown. The same list object is handed to the adapter, so every change made
     * here is followed by notifyDataSetChanged to keep the view in step.
     */
    private final List<WorkInfoContractResponse> list = new ArrayList<>();
    private XRecyclerView xRecyclerView;
    private MyTransactionHuoAdapter myTransactionHuoAdapter;
    private WorkContractPresenter transactionPresenter;
    private AccountPasswordPresenter passwordPresenter;
    /**
     * Handles break requests: the direct cancels sent from verUserPassword and the withdraw or
     * accept answers of actions 17 and 18.
     */
    private ContractBreakPresenter transactionCancelPresenter;
    /**
     * Kept as a field, like dialogs below, so onDestroy can dismiss whichever dialog is still
     * open.
     */
    private PayPasswordDialog payDialog;
    /**
     * Created anew each time action 6 runs. onActivityResult writes a scanned code into it, so it
     * must exist before a scan result arrives.
     */
    private LogisticsDialog dialogs;

    /**
     * Stores the contract state filter under the key "state". onInitView reads it with
     * getArguments().getInt, so a fragment built without these arguments fails there.
     */
    public MyTransactionHuoFragment newInstance(int state) {
        MyTransactionHuoFragment fragment = new MyTransactionHuoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Filter value sent with every list request and copied to the adapter. It is 0 only until
     * onInitView reads the argument.
     */
    private int state = 0;
    /**
     * Set by action 5 from the row's status code and read later inside the confirm button's
     * lambda.
     */
    int urgeType = 0;
    /**
     * Index of the row whose action last came through onListener. The delayed and presenter-driven
     * callbacks index list with it, so it must still point at that row when they run.
     */
    int position = 0;

    private void initViews(View view) {
        xRecyclerView = view.findViewById(R.id.xRecyclerView);
    }

    /**
     * Only a granted camera permission opens the scanner. A refusal leaves the logistics dialog as
     * it was.
     */
    private void openCameraToScan() {
        PermissionUtils.requestCameraPermission(mContext, new PermissionCallback() {
            @Override
            public void onAgree() {
                Intent intent = new Intent(getContext(), CustomCaptureActivity.class);
                intent.putExtra("key_title", "扫码");
                // Request code 1 is also used by action 19; see onActivityResult.
                startActivityForResult(intent, 1);
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    public void initData() {
        // The last argument is always 1 here. PAGE and SIZE are paging fields this class does not
        // declare; onRefresh resets them and onLoadMore advances PAGE.
        transactionPresenter.loadContractList(PAGE, SIZE, state, 1);
    }

    @Override
    public void killMyself() {
        // When a presenter asks this view to finish, the fragment reloads from page one instead,
        // so the list shows the contract's new status.
        onRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled activities and results without data are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            switch (requestCode) {
                case 1:
                    String scanResult = data.getStringExtra("SCAN_RESULT");
                    CommonUtils.logInfo("二维码信息:" + scanResult);
                    // Both the scanner and TransactionCancel2Activity return with request code 1.
                    // Only a result that carries a non-empty SCAN_RESULT extra changes the
                    // logistics dialog's code.
                    if (CommonUtils.isNotEmpty(scanResult)) {
                        dialogs.setCode(scanResult);
                    }
                    break;
            }
        }
    }

    @Override
    public void onArbitration(WorkArbitration bean) {
        // A null arbitration reply opens nothing. Otherwise the row saved in position and the
        // reply go to ArbitrationActivity.
        if (bean != null) {
            intent2ActivityReturn(ArbitrationActivity.class, list.get(position), bean, 1);
        }
    }

    @Override
    public void onDestroy() {
        // Dialogs still showing are dismissed before the fragment goes away, so they do not
        // outlive the window they were attached to.
        if (payDialog != null) {
            payDialog.dismiss();
        }
        if (dialogs != null) {
            dialogs.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_view_recycler;
    }

    @Override
    protected void onInitView() {
        // All three presenters must exist before onRefresh at the end of this method, because it
        // calls transactionPresenter straight away.
        transactionPresenter = new WorkContractPresenter(getContext(), this);
        passwordPresenter = new AccountPasswordPresenter(getContext(), this);
        transactionCancelPresenter = new ContractBreakPresenter(getContext(), this);

        initViews(mRootView);
        state = getArguments().getInt("state");
        // The adapter is built over the fragment's own list field. That list is later cleared and
        // refilled in place rather than replaced.
        myTransactionHuoAdapter = new MyTransactionHuoAdapter(getContext(), R.layout.item_my_transaction, list);
        XRecyclerHelper.getInstance().setupLinearLayout(getContext(), xRecyclerView);
        xRecyclerView.setAdapter(myTransactionHuoAdapter);
        // Pull to refresh calls onRefresh, and scrolling to the end calls onLoadMore, through the
        // listener set below.
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
        myTransactionHuoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<WorkInfoContractResponse>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, WorkInfoContractResponse bean, int position) {
                // A tap on a row body opens that contract's details by id, converted to int. Taps
                // on the row buttons go through onListener instead.
                intent2Activity(TransactionDetailsActivity.class, bean.getId().intValue());
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, WorkInfoContractResponse bean, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        // The adapter receives the same state filter that the list requests use.
        myTransactionHuoAdapter.state = state;
        // 监听 item 事件
        myTransactionHuoAdapter.setItemListener(this);
        // Runs the first load: clears the list and requests page one.
        this.onRefresh();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onListBean(List<WorkInfoContractResponse> beans) {
        // The reply is applied only after refreshTime has passed through DelayedRunner, so the
        // refresh spinner stops and the rows appear at the same moment.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            // A short page marks the end of the data. With SIZE 10, a reply of 7 rows stops
            // further load-more calls until onRefresh enables them again.
            if (beans.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            // Pages after the first are checked against ids already shown, and matches are
            // compared with equals. For example, if the list holds ids 1 to 11 and page 2 returns
            // 11 to 20, id 11 is dropped and 12 to 20 are added. Page one needs no check because
            // onRefresh cleared the list.
            if (PAGE > 1) {
                // 去掉已在列表中的重复项
                List<WorkInfoContract> bbb = new ArrayList<>();
                for (WorkInfoContract bbean : beans) {
                    for (WorkInfoContractResponse bean : list) {
                        if (bbean.getId().equals(bean.getId())) {
                            bbb.add(bbean);
                        }
                    }
                }
                // removeAll edits the reply list itself before it is appended.
                beans.removeAll(bbb);
            }
            // New rows always go to the end. notifyDataSetChanged redraws the whole list, not just
            // the added range.
            list.addAll(beans);
            myTransactionHuoAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onListener(int position, Integer integer) {
        // Saved before the switch, because dialogs and presenter replies answer later and need to
        // know which row they belong to.
        this.position = position;
        switch (integer) {
            case 0:    // 拨打电话
                // No call is placed while the fragment is detached from its activity.
                if (getActivity() != null) {
                    CommonUtils.callPhone(getActivity(), list.get(position).getSecondPartUserMobile());
                }
                break;
            case 2:    // 输入密码
                // This path needs an account password. Without one, the user is only offered the
                // password settings screen.
                if (UserSessionManager.getInstance().getUser().getHasAccountPsw()) {
                    HintDialog hintDialog = new HintDialog(getActivity());
                    hintDialog.show();
                    hintDialog.getPswView().setPasswordListener(new PasswordView.PasswordListener() {
                        @Override
                        public void passwordChange(String password) {

                        }

                        @Override
                        public void passwordComplete(String password) {
                            try {
                                // The typed password is encrypted with the RSA public key read
                                // from assets and then Base64-encoded. Only this encoded text is
                                // sent to verifyPassword.
                                PublicKey publicKey = RsaUtils.loadPublicKey(getResources().getAssets().open("rsa_public_key.pem"));
                                byte[] bytes = RsaUtils.encrypt(password.getBytes(), publicKey);
                                String pwStr = "";
                                // If encryption yields null, or any step throws, nothing is sent
                                // and the dialog stays open for another try.
                                if (bytes != null) {
                                    pwStr = Base64Utils.encode(bytes);
                                    hintDialog.dismiss();
                                    showLoadingView();
                                    passwordPresenter.verifyPassword(pwStr);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void keyEnterPress(String password, boolean nextForToggle) {
                        }
                    });
                    hintDialog.getTvCancel().setOnClickListener(view1 -> {
                        hintDialog.dismiss();
                    });
                    hintDialog.getTvSure().setOnClickListener(view1 -> {
                        // The sure button only shows a toast. The request is sent from
                        // passwordComplete, once every digit has been entered.
                        showMessage("确定");
                    });
                } else {
                    if (getActivity() != null) {
                        new AlertDialogBuilder(getActivity())
                                .init()
                                .setMessage("为确保是本人操作，需验证支付密码！您仍未设置支付密码，请前往设置！")
                                .setPositiveButton(getString(R.string.setting), view -> {
                                    intent2Activity(PayPasswordActivity.class);
                                })
                                .setNegativeButton(getString(R.string.cancel), null)
                                .show();
                    }
                }
                break;
            case 3:    // 编辑合同
                // Editing depends on status. "010" opens the contract screen with just the row,
                // "001" adds the extra argument 1, and any other code does nothing.
                if ("010".equals(list.get(position).getStatusCode())) {
                    intent2Activity(ContractDetailsActivity.class, list.get(position));
                } else if ("001".equals(list.get(position).getStatusCode())) {
                    intent2Activity(ContractDetailsActivity.class, list.get(position), 1);
                }
                break;
            case 4: // 支付保证金
                // Free deposit is the total deposit minus the frozen part, compared with the row's
                // firstPartDepositRequire. When it is not enough, the user is sent to
                // PayMarginActivity instead.
                if ((UserSessionManager.getInstance().getUser().getDepositCount() - UserSessionManager.getInstance().getUser().getDepositFrozenCount()) >= list.get(position).getFirstPartDepositRequire()) {
                    // The deposit check has passed, but the payment still needs an account
                    // password.
                    if (UserSessionManager.getInstance().getUser().getHasAccountPsw()) {
                        PayPasswordDialog.Builder builder = new PayPasswordDialog.Builder(getContext());
                        builder.setTitle("输入支付密码");
                        // The required amount is divided by 1000.0 for display only, so 25000
                        // shows as "25.0". The payment request sends the undivided value.
                        builder.setMoney(String.valueOf(list.get(position).getFirstPartDepositRequire() / 1000.0));
                        builder.setMoneyType("¥:");
                        payDialog = builder.create();
                        payDialog.show();
                        // Called on the builder after the dialog has been created and shown.
                        builder.setAllMoneyVisible(true);
                        GridPasswordView passwordView = builder.getPasswordView();
                        // onInputFinish fires once the grid is full. onTextChanged is ignored.
                        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                            @Override
                            public void onTextChanged(String psw) {
                            }

                            @Override
                            public void onInputFinish(String password) {
                                try {
                                    PublicKey publicKey = RsaUtils.loadPublicKey(getResources().getAssets().open("rsa_public_key.pem"));
                                    byte[] bytes = RsaUtils.encrypt(password.getBytes(), publicKey);
                                    String pwStr = "";
                                    if (bytes != null) {
                                        pwStr = Base64Utils.encode(bytes);
                                        // The loading view starts and the dialog closes only after
                                        // encryption succeeds. On failure the dialog stays up.
                                        showLoadingView();
                                        payDialog.dismiss();
                                        transactionPresenter.payContractDeposit(list.get(position).getId(), list.get(position).getFirstPartDepositRequire(), pwStr);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        if (getActivity() != null) {
                            new AlertDialogBuilder(getActivity())
                                    .init()
                                    .setMessage(getString(R.string.dialog_no_pay_password))
                                    .setPositiveButton(getString(R.string.setting), view -> {
                                        intent2Activity(PayPasswordActivity.class);
                                    })
                                    .setNegativeButton(getString(R.string.cancel), null)
                                    .show();
                        }
                    }
                } else {
                    intent2Activity(PayMarginActivity.class, list.get(position));
                }
                break;
            case 5:    // 催促
                // Each status code selects an urge type and a prompt. For example, "221" gives
                // type 2, and "410" or "411" give type 8. A code not listed leaves title null and
                // urgeType unchanged.
                String title = null;
                if ("101".equals(list.get(position).getStatusCode())) {
                    urgeType = 1;
                    title = "请确认是否催保证金？";
                } else if ("210".equals(list.get(position).getStatusCode())) {
                    urgeType = 7;
                    title = "请确认是否催样品？";
                } else if ("221".equals(list.get(position).getStatusCode())) {
                    urgeType = 2;
                    title = "请确认是否催收样品？";
                } else if ("321".equals(list.get(position).getStatusCode())) {
                    urgeType = 3;
                    title = "请确认是否催收材料？";
                } else if ("410".equals(list.get(position).getStatusCode()) || "411".equals(list.get(position).getStatusCode())) {
                    urgeType = 8;
                    title = "请确认是否催成品？";
                } else if ("510".equals(list.get(position).getStatusCode())) {
                    urgeType = 6;
                    title = "请确认是否催收款？";
                }
                // While the fragment is detached, no dialog is shown and the action is dropped.
                if (getActivity() != null) {
                    new AlertDialogBuilder(getActivity())
                            .init()
                            .setMessage(title)
                            .setPositiveButton("确定", view -> {
                                showLoadingView();
                                // Reads position and urgeType when the button is pressed, not when
                                // the dialog was built.
                                transactionPresenter.urgeContract(list.get(position).getId(), urgeType);
                            })
                            .setNegativeButton(getString(R.string.cancel), null)
                            .show();
                }
                break;
            case 6:    // 填写物流
                // A new dialog is made each time and stored in dialogs, replacing any earlier one,
                // so a scan result goes to the latest dialog.
                dialogs = new LogisticsDialog(getActivity());
                dialogs.setOneOnClickListener((dialog, which) -> dialogs.dismiss());
                dialogs.setTwoOnClickListener((dialog1, which1) -> {
                    // Confirm does nothing until both a title and a code are present. Once both
                    // are set, the request is sent and the dialog closes.
                    if (dialogs.getTitle() != null && dialogs.getCode() != null) {
                        showLoadingView();
                        // Status "201" calls updateWaybill. Every other status calls submitWaybill
                        // with the same arguments.
                        if ("201".equals(list.get(position).getStatusCode())) {
                            transactionPresenter.updateWaybill(list.get(position).getId(), dialogs.getCode()
                                    , dialogs.getTitle());
                        } else {
                            transactionPresenter.submitWaybill(list.get(position).getId(), dialogs.getCode()
                                    , dialogs.getTitle());
                        }
                        dialogs.dismiss();
                    }
                });
                dialogs.setCodeOnClickListener((dialog, which) -> {
                    // The scan button opens the camera scanner. Its result is written back into
                    // this dialog through onActivityResult.
                    openCameraToScan();
                });
                dialogs.show();
                break;
            case 7:    // 验收合格
                String message = "请确认成品是否合格？";
                // Status "212" or "210" uses the sample prompt and rejectContract. Every other
                // status uses the finished-product prompt and submitAudit.
                if ("212".equals(list.get(position).getStatusCode()) || "210".equals(list.get(position).getStatusCode())) {
                    message = "请确认样品是否合格？";
                }
                if (getActivity() != null) {
                    new AlertDialogBuilder(getActivity())
                            .init()
                            .setMessage(message)
                            .setPositiveButton("合格", view -> {
                                if ("212".equals(list.get(position).getStatusCode()) || "210".equals(list.get(position).getStatusCode())) {
                                    // true marks a pass, and no reason text is sent.
                                    transactionPresenter.rejectContract(list.get(position).getId(), true, null);
                                } else {
                                    transactionPresenter.submitAudit(list.get(position).getId(), true, null);
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), null)
                            .show();
                }
                break;
            case 8:    // 查看凭证
                // Opened with type 1 and the row as arguments.
                intent2Activity(VoucherDialog.class, 1, list.get(position));
                break;
            case 9:    // 评价合同
                // Opened with type 2 and the row as arguments.
                intent2Activity(EvaluateActivity.class, 2, list.get(position));
                break;
            case 10:    // 不合格
                FailDialog failDialog = new FailDialog(getActivity());
                failDialog.show();
                failDialog.getTvCancel().setOnClickListener(view -> failDialog.dismiss());
                failDialog.getTvEnter().setOnClickListener(view -> {
                    // With no reason entered, the confirm button does nothing and the dialog stays
                    // open.
                    if (failDialog.getContent() == null) {
                        return;
                    }
                    failDialog.dismiss();
                    // Only "212" goes to rejectContract here. Every other status, "210" included,
                    // goes to submitAudit with false and the reason text.
                    if ("212".equals(list.get(position).getStatusCode())) {
                        transactionPresenter.rejectContract(list.get(position).getId(), false, failDialog.getContent());
                    } else {
                        transactionPresenter.submitAudit(list.get(position).getId(), false, failDialog.getContent());
                    }
                });
                break;
            case 11:    // 同意 / 拒绝弹窗
                intent2Activity(AgreeAndNoDialog.class, list.get(position));
                break;
            case 12:    // 删除
                if (getActivity() != null) {
                    new AlertDialogBuilder(getActivity())
                            .init()
                            .setMessage("确定删除这条合同信息吗？")
                            .setPositiveButton("确定", view -> {
                                showLoadingView();
                                transactionPresenter.cancelContract(list.get(position).getId());
                            })
                            .setNegativeButton(getString(R.string.cancel), null)
                            .show();
                }
                break;
            case 13:    // 提交延期
                // Actions 13 and 14 open the same screen with the row; only the trailing 1 of
                // action 14 tells them apart.
                intent2Activity(ExtensionActivity.class, list.get(position));
                break;
            case 14:    // 查看延期
                intent2Activity(ExtensionActivity.class, list.get(position), 1);
                break;
            case 15:    // 确认验收成品
                if (getActivity() != null) {
                    new AlertDialogBuilder(getActivity())
                            .init()
                            .setMessage("是否确认验收成品")
                            .setPositiveButton("确认", view -> {
                                showLoadingView();
                                transactionPresenter.confirmContract(list.get(position).getId());
                            })
                            .setNegativeButton(getString(R.string.cancel), null)
                            .show();
                }
                break;
            case 16:    // 申请仲裁
                // No loading view is shown. onArbitration uses position to pick the row to open
                // arbitration for.
                transactionPresenter.loadArbitration(list.get(position).getId());
                break;
            case 17:    // 撤销取消交易
                if (getActivity() != null) {
                    new AlertDialogBuilder(getActivity())
                            .init()
                            .setMessage("是否确认撤销取消交易")
                            .setPositiveButton("确认", view -> {
                                showLoadingView();
                                // Actions 17 and 18 both call refuseBreak with no reason. Only the
                                // flag differs: 0 for withdrawing the cancel and 1 for agreeing to
                                // it.
                                transactionCancelPresenter.refuseBreak(list.get(position).getId(), 0, null);
                            })
                            .setNegativeButton(getString(R.string.cancel), null)
                            .show();
                }
                break;
            case 18:    // 同意 接受
                if (getActivity() != null) {
                    new AlertDialogBuilder(getActivity())
                            .init()
                            .setMessage("是否同意取消交易")
                            .setPositiveButton("确认", view -> {
                                showLoadingView();
                                transactionCancelPresenter.refuseBreak(list.get(position).getId(), 1, null);
                            })
                            .setNegativeButton(getString(R.string.cancel), null)
                            .show();
                }
                break;
            case 19: //第二次取消交易
                // This screen is started for a result with request code 1, and the row and type 1
                // are passed as extras.
                startActivityForResult(new Intent(getContext(), TransactionCancel2Activity.class)
                        .putExtra("bean", list.get(position))
                        .putExtra("type", 1), 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // PAGE advances only when the delayed task runs, and then the next page is requested with
        // the same state filter.
        DelayedRunner.getInstance().postCallbackDelayed(loadTime, () -> {
            PAGE++;
            initData();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRefresh() {
        // Page and size go back to 1 and 10. Load more is switched on again because an earlier
        // short page may have stopped it through setNoMore.
        PAGE = 1;
        SIZE = 10;
        // Clearing before the request means the page-one reply in onListBean never needs the
        // duplicate check.
        list.clear();
        myTransactionHuoAdapter.notifyDataSetChanged();
        xRecyclerView.setLoadingMoreEnabled(true);
        initData();
    }

    @Override
    public void onRefreshData() {
        // A FragmentCallback request for fresh data triggers a full reload from page one.
        this.onRefresh();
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
    public void onSuccess() {
    }

    @Override
    public void toPayMargin() {
        // Opens the deposit payment screen for the row saved in position. Action 4 uses the same
        // screen when free deposit falls short.
        intent2Activity(PayMarginActivity.class, list.get(position));
    }

    @Override
    public void verUserPassword(boolean isCorrectPwd) {

        // Runs after refreshTime. A wrong password, or a fragment with no context, ends here with
        // no action.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            if (!isCorrectPwd || getContext() == null) {
                return;
            }
            Intent intent = new Intent(getContext(), TransactionCancelActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("bean", list.get(position));
            // Status "010" or "001" cancels at once through the break presenter, with responsible
            // user type 1 and no reason or compensation. No screen is opened.
            if ("010".equals(list.get(position).getStatusCode())
                    || "001".equals(list.get(position).getStatusCode())) {
                ContractCancelRequest request = new ContractCancelRequest();
                request.setContractId(list.get(position).getId());
                request.setReason(null);
                request.setResponsibleUserUserType(1);
                request.setCompensationMoney(null);
                transactionCancelPresenter.cancelContract(request);
            } else {
                // Other statuses open the cancel screen with a stage index and a process type. For
                // example, "212" gives index 2 and "sample", and "321" gives 5 and "metal". A
                // status outside these lists still opens the screen, with only type and bean set.
                if ("100".equals(list.get(position).getStatusCode())
                        || "110".equals(list.get(position).getStatusCode())
                        || "101".equals(list.get(position).getStatusCode())) {// 缴纳保证金阶段
                    intent.putExtra("index", 0);
                    intent.putExtra("processType", "deposit");
                } else if ("201".equals(list.get(position).getStatusCode())
                        || "210".equals(list.get(position).getStatusCode())
                        || "212".equals(list.get(position).getStatusCode())
                        || "221".equals(list.get(position).getStatusCode())) {// 样品阶段
                    intent.putExtra("index", 2);
                    intent.putExtra("processType", "sample");
                } else if ("301".equals(list.get(position).getStatusCode())
                        || "321".equals(list.get(position).getStatusCode())) {// 材料阶段
                    intent.putExtra("index", 5);
                    intent.putExtra("processType", "metal");
                } else if ("401".equals(list.get(position).getStatusCode())
                        || "411".equals(list.get(position).getStatusCode())) {// 成品阶段
                    intent.putExtra("index", 3);
                    intent.putExtra("processType", "product");
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void getCode(String breakCode) {

    }

    @Override
    public void onBreakReasonBean(BreakReason bean) {

    }

}
