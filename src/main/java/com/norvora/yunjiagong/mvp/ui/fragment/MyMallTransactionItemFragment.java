/*
 * Shows one paged, pull-to-refresh list of the current user's mall transactions and runs the
 * per-row actions for them, with the user's side (buyer or seller) chosen from the "state"
 * argument. Row buttons reach onListener with a flag. Each flag either builds a
 * MallTransactionRequest for the second presenter, first asking for confirmation in a dialog, or
 * starts another activity. The presenter's success callbacks show a toast, open a follow-up dialog
 * or screen, and mostly reload the list from page 1 through onRefresh. Carriers are loaded once at
 * startup and grouped into express and cargo columns for the carrier picker. The row's carrierId,
 * the shipping dialog and the stock-check flag are held in fields, because a later callback reads
 * what an earlier click wrote.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dalmenex.mvp.bean.Carrier;
import com.dalmenex.mvp.bean.Delivery;
import com.dalmenex.mvp.bean.MallTransaction;
import com.dalmenex.mvp.bean.MallTransactionRequest;
import com.dalmenex.mvp.bean.MallTransactionResponse;
import com.dalmenex.mvp.bean.Reparation;
import com.dalmenex.mvp.presenter.MallTransactionPresenter2;
import com.dalmenex.mvp.presenter.MallTransactionPresenter3;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.PermissionUtils;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.dalmenex.utils.recycler.XRecyclerHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;
import com.norvora.yunjiagong.enume.DeliveryTypeEnum;
import com.norvora.yunjiagong.enume.MallTransactionStatusEnum;
import com.norvora.yunjiagong.enume.OperatorTypeEnum;
import com.norvora.yunjiagong.mvp.ui.activity.CommodityPurchaseActivity;
import com.norvora.yunjiagong.mvp.ui.activity.CustomCaptureActivity;
import com.norvora.yunjiagong.mvp.ui.activity.DetailsMyMallTransactionActivity;
import com.norvora.yunjiagong.mvp.ui.activity.DisputeListActivity;
import com.norvora.yunjiagong.mvp.ui.activity.MallArbitrationActivity;
import com.norvora.yunjiagong.mvp.ui.activity.OrderConfirmMallTransactionActivity;
import com.norvora.yunjiagong.mvp.ui.activity.PayMallTransactionActivity;
import com.norvora.yunjiagong.mvp.ui.activity.ReparationActivity;
import com.norvora.yunjiagong.mvp.ui.adapter.MyMallTransactionItemAdapter;
import com.norvora.yunjiagong.utils.dialog.MallLogisticsCollectInfoDialog;
import com.norvora.yunjiagong.utils.dialog.MallLogisticsDetailsDialog;
import com.norvora.yunjiagong.utils.dialog.ReparationDetailsDialog;

import app.contract.MallTransactionListContract;
import app.contract.MallTransactionMvp;

import callback.FragmentCallback;
import callback.PermissionCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the list view for page loading, the pull and load-more listener, the adapter's row-click
 * callback, and the view for every row action.
 */
public class MyMallTransactionItemFragment extends BaseFragment implements MallTransactionListContract.MallTransactionListView,
        XRecyclerView.LoadingListener, FragmentCallback, MallTransactionMvp.MallTransactionView {

    private XRecyclerView xRecyclerView;
    /**
     * This is the same list instance the adapter is built with, so every change here must be
     * followed by notifyDataSetChanged to reach the screen.
     */
    private List<MallTransactionResponse> list;

    private MyMallTransactionItemAdapter adapter;
    /**
     * Created anew in onListener case 0 and kept in a field, because the carrier picker in
     * initCarrier and the scan result in onActivityResult write into whichever dialog was opened
     * last.
     */
    private MallLogisticsCollectInfoDialog mallLogisticsCollectInfoDialog;
    private MallLogisticsDetailsDialog mallLogisticsDetailsDialog;
    /**
     * These result codes trigger a list refresh in onActivityResult; the barcode scanner uses the
     * literal request code 1 instead.
     */
    private static final int REQUEST_CODE_ITEM = 100;
    private static final int REQUEST_CODE_ORDER_CONFIRM = 101;
    private static final int REQUEST_CODE_PAY = 102;
    private static final int REQUEST_CODE_REPARATION = 103;

    /**
     * Loads list pages through initData; the other presenter loads carriers and performs every row
     * action.
     */
    private MallTransactionPresenter2 mallTransactionPresenter;
    private MallTransactionPresenter3 myMallTransactionItemPresenter;
    /**
     * Read from the "state" argument; a value below 3 makes the user the 买家 side, and 3 or more
     * makes the user the 卖家 side. Both values are passed to the list request and to the adapter.
     */
    private int state;
    private int userType;

    /**
     * Set to 0 by case 4 and to 1 by case 19 just before checkStock, then read when the stock
     * check answers to pick the payment screen. A second click before that answer would change
     * which screen opens.
     */
    private int flag_checkStockQty;

    /**
     * Index 0 of carrierList holds the express brand names and index 1 the cargo names, matching
     * the two entries of listService. The picker needs both in the same order.
     */
    private final List<Carrier> allCarrierList = new ArrayList<>();
    private final List<String> carrierExpressList = new ArrayList<>();
    private final List<String> carrierCargoList = new ArrayList<>();
    private final List<String> listService = Arrays.asList("快递服务", "货运服务");
    private final List<List<String>> carrierList = new ArrayList<>();
    /**
     * Id of the carrier chosen for the shipping dialog. Case 0 seeds it from the row, the picker
     * overwrites it, and the confirm button sends it.
     */
    private Long carrierId;
    /**
     * True while a load-more request is still waiting for its page. onMallTransactionList and
     * onRefresh clear it.
     */
    private boolean loadingMore;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_view_recycler;
    }

    /**
     * Opens a two-column picker (service kind, then brand) that starts on the current carrier. A
     * pick writes the brand into the shipping dialog and looks up its id. If carriers have not
     * loaded yet, the method returns without showing anything.
     */
    private void initCarrier() {
        if (carrierList.isEmpty()) {
            return;
        }
        int options1 = 0;
        int options2 = 0;
        // The id is turned into a brand name, and the name gives the column and row. For example,
        // a brand found at index 2 of the cargo list opens the picker at (1, 2). If no carrier has
        // the id, both indexes stay 0.
        if (carrierId != null) {
            String carrierName = "";
            for (Carrier carrier : allCarrierList) {
                if (carrier.getId().equals(carrierId)) {
                    carrierName = carrier.getServiceBrand();
                    break;
                }
            }
            if (carrierExpressList.contains(carrierName)) {
                options2 = carrierExpressList.indexOf(carrierName);
            }
            // This check runs after the express check, so a brand listed under both kinds opens in
            // the cargo column.
            if (carrierCargoList.contains(carrierName)) {
                options1 = 1;
                options2 = carrierCargoList.indexOf(carrierName);
            }
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, (options1Item, options2Item, options3Item, v) -> {
            String carrierName = carrierList.get(options1Item).get(options2Item);
            if (mallLogisticsCollectInfoDialog != null) {
                mallLogisticsCollectInfoDialog.setLogisticsTitle(carrierName);
            }
            // The id is found by brand name. If two carriers share a name, the first one in
            // allCarrierList wins.
            for (Carrier carrier : allCarrierList) {
                if (carrier.getServiceBrand().equals(carrierName)) {
                    carrierId = carrier.getId();
                    break;
                }
            }
        }).setSubmitText("确定").setCancelText("取消").setTitleText("承运商选择").setSubCalSize(16).setTitleSize(16)
                .setTitleColor(ContextCompat.getColor(mContext, R.color.color_text_eeeeee))
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.color_text_eeeeee))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.color_text_eeeeee))
                .setTitleBgColor(ContextCompat.getColor(mContext, R.color.tab_text_color)).setBgColor(Color.WHITE)
                .setContentTextSize(16).setLabels("", "", "").setCyclic(false, false, false)
                .setSelectOptions(options1, options2, 0).setOutSideCancelable(false).isDialog(true).build();
        // Column two depends on column one, so each entry of carrierList must line up with the
        // same index of listService.
        pvOptions.setPicker(listService, carrierList);
        pvOptions.show();
    }

    @Override
    protected void onInitView() {
        // Starts as 0L rather than null, so the preselection in initCarrier always runs a lookup.
        carrierId = 0L;
        // Both presenters must exist before initViews, because initViews starts the carrier load.
        mallTransactionPresenter = new MallTransactionPresenter2(getContext(), this);
        myMallTransactionItemPresenter = new MallTransactionPresenter3(getContext(), this);
        initViews(mRootView);
        if (getArguments() != null) {
            state = getArguments().getInt("state");
        }
        if (state < 3) {
            userType = OperatorTypeEnum.买家.getCode();
        } else {
            userType = OperatorTypeEnum.卖家.getCode();
        }
        list = new ArrayList<>();
        // The adapter gets the list that onMallTransactionList appends to and onRefresh clears.
        adapter = new MyMallTransactionItemAdapter(getContext(), R.layout.item_mall_transaction_with_delete, list);
        XRecyclerHelper.getInstance().setupLinearLayout(getContext(), xRecyclerView);
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(this);
        adapter.setItemListener(this);
        adapter.setState(state);
        adapter.setUserType(userType);
        // Loads the first page.
        onRefresh();
    }

    private void initViews(View view) {
        xRecyclerView = view.findViewById(R.id.xRecyclerView);
        // The answer arrives in onCarrierList.
        myMallTransactionItemPresenter.loadCarrierList();
    }

    /**
     * Rebuilds the picker data each time carriers arrive. Type 0 goes to the express column and
     * type 1 to the cargo column. Carriers of any other type stay only in allCarrierList, so id
     * lookups can find them but the picker never offers them.
     */
    @Override
    public void onCarrierList(List<Carrier> carriers) {
        allCarrierList.clear();
        allCarrierList.addAll(carriers);
        carrierExpressList.clear();
        carrierCargoList.clear();
        carrierList.clear();
        for (Carrier carrier : carriers) {
            if (carrier.getType() == 0) {
                carrierExpressList.add(carrier.getServiceBrand());
            }
            if (carrier.getType() == 1) {
                carrierCargoList.add(carrier.getServiceBrand());
            }
        }
        carrierList.add(carrierExpressList);
        carrierList.add(carrierCargoList);
    }

    /**
     * A new request object is made for each click and captured by any confirmation dialog opened
     * below. Fast repeat clicks and clicks from a user who is not logged in stop before any
     * action.
     */
    @Override
    public void onListener(final int position, Integer flag) {
        final MallTransactionRequest bean = new MallTransactionRequest();
        if (CommonUtils.isFastClick()) {
            return;
        }
        if (toLogin()) {
            return;
        }
        switch (flag) {
            case 0: // 物流信息弹出框
                // Seeds the chosen carrier from the row, so confirming without opening the picker
                // sends the row's existing carrier.
                carrierId = list.get(position).getCarrierId();
                mallLogisticsCollectInfoDialog = new MallLogisticsCollectInfoDialog(getActivity());
                mallLogisticsCollectInfoDialog.setCanceledOnTouchOutside(false);
                if (list.get(position).getCarrierName() != null) {
                    mallLogisticsCollectInfoDialog.setDefaultTitle(list.get(position).getCarrierName());
                }
                mallLogisticsCollectInfoDialog.setOneOnClickListener((dialog, which) -> mallLogisticsCollectInfoDialog.dismiss());
                mallLogisticsCollectInfoDialog.setTwoOnClickListener((dialog, which) -> {
                    // The code is read only when a title exists. Both must be non-blank after
                    // trimming, or showHD is called and nothing is sent.
                    String title = mallLogisticsCollectInfoDialog.getTitle(), code = title == null ? null : mallLogisticsCollectInfoDialog.getCode();
                    if (code != null && CommonUtils.isNotEmpty(title.trim()) && CommonUtils.isNotEmpty(code.trim())) {
                        AlertDialogBuilder dialog1 = new AlertDialogBuilder(mContext).create();
                        dialog1.setTitle(getString(R.string.xiaoertishi));
                        dialog1.setMessage("确认发货信息正确吗？");
                        dialog1.setNegativeButton(getString(R.string.cancel), null);
                        dialog1.setPositiveButton(getString(R.string.confirm), v -> {
                            bean.setId(list.get(position).getId());
                            // The carrier id is sent narrowed to a short.
                            bean.setCarrierIdExact(carrierId.shortValue()); // 摘取发货物流签收信息
                            bean.setCarrierNameExact(mallLogisticsCollectInfoDialog.getTitle().trim()); // 摘取发货物流签收信息
                            bean.setWaybillExact(mallLogisticsCollectInfoDialog.getCode().trim()); // 摘取发货物流签收信息
                            // The row status picks the delivery type: awaiting 待卖方发货 sends 大货发货,
                            // and awaiting 待买方退货 sends 大货退货. Any other status leaves the type
                            // unset.
                            if (list.get(position).getStatus().shortValue() == MallTransactionStatusEnum.待卖方发货.getCode().shortValue()) {
                                bean.setDeliveryType(DeliveryTypeEnum.大货发货.getCode());
                            }
                            if (list.get(position).getStatus().shortValue() == MallTransactionStatusEnum.待买方退货.getCode().shortValue()) {
                                bean.setDeliveryType(DeliveryTypeEnum.大货退货.getCode());
                            }
                            // The answer comes back through onDeliveryGoodsSuccess, which
                            // refreshes the list.
                            myMallTransactionItemPresenter.confirmDeliveryGoods(bean);
                            mallLogisticsCollectInfoDialog.dismiss();
                        }).show();
                    } else {
                        mallLogisticsCollectInfoDialog.showHD();
                    }
                });
                mallLogisticsCollectInfoDialog.setPullDownOnClickListener((dialog, which) -> initCarrier());
                mallLogisticsCollectInfoDialog.setCodeOnClickListener((dialog, which) -> openCameraToScan());
                mallLogisticsCollectInfoDialog.show();
                break;
            case 1: // 催付款（卖家）
                bean.setId(list.get(position).getId());
                bean.setOperatorType(OperatorTypeEnum.卖家.getCode());
                bean.setSellerId(UserSessionManager.getInstance().getUser().getId().longValue());
                myMallTransactionItemPresenter.remindPayment(bean);
                break;
            case 2: // 确认订单
                // The whole row goes to the confirmation screen. A RESULT_OK from it refreshes the
                // list through REQUEST_CODE_ORDER_CONFIRM.
                Intent confirmIntent = new Intent(getContext(), OrderConfirmMallTransactionActivity.class);
                confirmIntent.putExtra("bean", list.get(position));
                startActivityForResult(confirmIntent, REQUEST_CODE_ORDER_CONFIRM);
                break;
            case 3: // 确认订单
                bean.setId(list.get(position).getId());
                myMallTransactionItemPresenter.confirmOrder(bean);
                break;
            case 4: // 查看确认锁定或支付
                // 0 makes onCheckStockTransactionSuccess open PayMallTransactionActivity.
                flag_checkStockQty = 0;
                bean.setId(list.get(position).getId());
                myMallTransactionItemPresenter.checkStock(bean);
                break;
            case 5:
                // A request is sent only for rows in one of these two statuses. For any other
                // status the click does nothing.
                if (list.get(position).getStatus().equals(MallTransactionStatusEnum.待卖方发货.getCode().shortValue())) {
                    bean.setId(list.get(position).getId());
                    myMallTransactionItemPresenter.loadMallTransactionItem(bean);
                }
                if (list.get(position).getStatus().equals(MallTransactionStatusEnum.待买方退货.getCode().shortValue())) {
                    bean.setId(list.get(position).getId());
                    myMallTransactionItemPresenter.loadMallTransactionItem(bean);
                }
                break;
            case 6: // 确认收货和退货
                // The id is set before the status checks, but a request goes out only after the
                // user confirms in one of the two status-specific dialogs.
                bean.setId(list.get(position).getId());
                if (list.get(position).getStatus().equals(MallTransactionStatusEnum.待买方确认收货.getCode().shortValue())) {
                    AlertDialogBuilder dialog = new AlertDialogBuilder(mContext).create();
                    dialog.setTitle(getString(R.string.xiaoertishi));
                    dialog.setMessage("请确认已经收到商品了么？\n如果没有收到，请不要点击确认！\n点击确认后，货款将转入卖家账户！");
                    dialog.setPositiveButton(getString(R.string.confirm), v -> {
                        // The buyer confirming receipt sends 大货发货 with the buyer id. The return
                        // branch below sends 大货退货 with the seller id to the same presenter call.
                        bean.setDeliveryType(DeliveryTypeEnum.大货发货.getCode());
                        bean.setBuyerId(UserSessionManager.getInstance().getUser().getId().longValue());
                        myMallTransactionItemPresenter.loadMallTransactionItemById(bean);
                    });
                    dialog.setNegativeButton(getString(R.string.cancel), null).show();
                }
                if (list.get(position).getStatus().equals(MallTransactionStatusEnum.待卖方确认退货.getCode().shortValue())) {
                    AlertDialogBuilder dialog = new AlertDialogBuilder(mContext).create();
                    dialog.setTitle(getString(R.string.xiaoertishi));
                    dialog.setMessage("请确认已经收到退还的商品了么？\n如果没有收到，请不要点击确认！\n点击确认后，货款将转入买家账户！");
                    dialog.setPositiveButton(getString(R.string.confirm), v -> {
                        bean.setDeliveryType(DeliveryTypeEnum.大货退货.getCode());
                        bean.setSellerId(UserSessionManager.getInstance().getUser().getId().longValue());
                        myMallTransactionItemPresenter.loadMallTransactionItemById(bean);
                    });
                    dialog.setNegativeButton(getString(R.string.cancel), null).show();
                }
                break;
            case 7: // 取消订单
                // Cancels on behalf of whichever side this fragment shows. The result goes to
                // onCancelMallTransactionSuccess, which may go on to ask for compensation.
                bean.setOperatorType(userType);
                bean.setId(list.get(position).getId());
                AlertDialogBuilder dialog = new AlertDialogBuilder(mContext).create();
                dialog.setTitle(getString(R.string.xiaoertishi));
                StringBuilder builder = new StringBuilder().append("您确认要取消此订单吗？\n取消后此订单将不会继续执行！");
                // The extra warning is added only when the goods are already shipped and awaiting
                // the buyer's receipt.
                String hint = list.get(position).getStatus().equals(MallTransactionStatusEnum.待买方确认收货.getCode().shortValue()) ? "\n卖家已发货，请与卖家协商，合理赔偿对方已发生的费用！" : "";
                dialog.setMessage(builder.append(hint).toString());
                dialog.setPositiveButton(getString(R.string.confirm), v -> myMallTransactionItemPresenter.cancelMallTransaction(bean));
                dialog.setNegativeButton(getString(R.string.cancel), null).show();
                break;
            case 8: // 延迟收货
                bean.setId(list.get(position).getId());
                AlertDialogBuilder dialog1 = new AlertDialogBuilder(mContext).create();
                dialog1.setTitle(getString(R.string.xiaoertishi));
                dialog1.setMessage("您确认要为此订单延迟收货吗？");
                dialog1.setPositiveButton(getString(R.string.confirm), v -> myMallTransactionItemPresenter.loadMallTransaction(bean));
                dialog1.setNegativeButton(getString(R.string.cancel), null).show();
                break;
            case 9: // 订单物流详情
                bean.setId(list.get(position).getId());
                // Case 15 below makes the same call with 大货退货 to show the return shipment. Both
                // results open the dialog in onDeliverySuccess.
                bean.setDeliveryType(DeliveryTypeEnum.大货发货.getCode());
                myMallTransactionItemPresenter.loadDelivery(bean);
                break;
            case 10: // 提醒收货或退货
                bean.setId(list.get(position).getId());
                // Which side is reminding depends on the status. For any other status the reminder
                // is sent with only the id set.
                if (list.get(position).getStatus().equals(MallTransactionStatusEnum.待买方确认收货.getCode().shortValue())) {
                    bean.setOperatorType(OperatorTypeEnum.卖家.getCode());
                    bean.setSellerId(UserSessionManager.getInstance().getUser().getId().longValue());
                } else if (list.get(position).getStatus().equals(MallTransactionStatusEnum.待卖方确认退货.getCode().shortValue())) {
                    bean.setOperatorType(OperatorTypeEnum.买家.getCode());
                    bean.setBuyerId(UserSessionManager.getInstance().getUser().getId().longValue());
                }
                myMallTransactionItemPresenter.remindReceipt(bean);
                break;
            case 12: // 交易纠纷
                // The dispute list gets only the id, while arbitration in case 14 gets the whole
                // row.
                intent2Activity(DisputeListActivity.class, list.get(position).getId());
                break;
            case 14: // 申请仲裁
                intent2Activity(MallArbitrationActivity.class, list.get(position));
                break;
            case 15: // 退货物流信息查看
                bean.setId(list.get(position).getId());
                bean.setDeliveryType(DeliveryTypeEnum.大货退货.getCode());
                myMallTransactionItemPresenter.loadDelivery(bean);
                break;
            case 16: // 查看申请赔偿详情（卖家）
                bean.setId(list.get(position).getId());
                bean.setSellerId(UserSessionManager.getInstance().getUser().getId().longValue());
                bean.setOperatorType(OperatorTypeEnum.卖家.getCode());
                // The answer opens the accept or reject dialog in onGetReparationSuccess.
                myMallTransactionItemPresenter.loadReparation(bean);
                break;
            case 17: // 申请赔偿
                // A RESULT_OK from this screen refreshes the list.
                intent2ActivityReturn(ReparationActivity.class, list.get(position), REQUEST_CODE_REPARATION);
                break;
            case 18: // 删除订单
                bean.setOperatorType(userType);
                bean.setId(list.get(position).getId());
                AlertDialogBuilder dialog2 = new AlertDialogBuilder(mContext).create();
                dialog2.setTitle(getString(R.string.xiaoertishi));
                dialog2.setMessage("您确认要删除此订单吗？删除后此订单将不会在列表显示！");
                dialog2.setPositiveButton(getString(R.string.confirm), v -> myMallTransactionItemPresenter.loadMallTransactionDetail(bean));
                dialog2.setNegativeButton(getString(R.string.cancel), null).show();
                break;
            case 19: // 查看锁定或支付
                // 1 makes onCheckStockTransactionSuccess open CommodityPurchaseActivity.
                flag_checkStockQty = 1;
                bean.setId(list.get(position).getId());
                myMallTransactionItemPresenter.checkStock(bean);
                break;
            case -1: // 交易详情
                Intent intent = new Intent(getContext(), DetailsMyMallTransactionActivity.class);
                intent.putExtra("bean", list.get(position).getId());
                // The side is found by comparing the row's seller id with the logged-in user's id
                // as ints, not from userType.
                if (list.get(position).getSellerId().intValue() == UserSessionManager.getInstance().getUser().getId().intValue()) {
                    intent.putExtra("type", OperatorTypeEnum.卖家.getCode());
                } else {
                    intent.putExtra("type", OperatorTypeEnum.买家.getCode());
                }
                if (getActivity() != null) {
                    // This starts through the host activity, so the REQUEST_CODE_ITEM result goes
                    // to the activity's onActivityResult. The refresh for it runs here only if the
                    // activity passes the result on.
                    getActivity().startActivityForResult(intent, REQUEST_CODE_ITEM);
                }
                break;

            // Flags with no case, such as 11 and 13, do nothing.
            default:
                break;
        }
    }

    /**
     * Requests page PAGE with SIZE rows for this user, state and side. PAGE, SIZE, refreshTime and
     * loadTime are fields inherited from the base fragment. The rows arrive in
     * onMallTransactionList.
     */
    public void initData() {
        CommonUtils.log("initData:state==" + state);
        mallTransactionPresenter.loadMallTransactionList(PAGE, SIZE, UserSessionManager.getInstance().getUser().getId(), state, userType);
    }

    /**
     * Returns a separate fragment whose "state" argument onInitView reads, not this instance.
     */
    public MyMallTransactionItemFragment newInstance(int flag) {
        MyMallTransactionItemFragment fragment = new MyMallTransactionItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onMallTransactionList(List<MallTransactionResponse> beanList) {
        // Cleared at once rather than after the delay, so a load-more started during the delay
        // moves to the next page.
        loadingMore = false;
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            xRecyclerView.refreshComplete();
            // A short page means the server has no more rows, so load-more is switched off until
            // onRefresh turns it back on.
            if (beanList.size() < SIZE) {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.setNoMore(true);
            }
            // Later pages can repeat rows that an earlier page already showed, and those are
            // dropped by id. For example, with ids 1–10 shown, a page of 10–19 appends only 11–19.
            // The removal changes the list the presenter passed in.
            if (PAGE > 1) {
                // 去掉与已加载列表中 id 重复的条目
                List<MallTransaction> temp = new ArrayList<>();
                for (MallTransactionResponse item : beanList) {
                    for (MallTransactionResponse item1 : list) {
                        if (item.getId().equals(item1.getId())) {
                            temp.add(item);
                        }
                    }
                }
                beanList.removeAll(temp);
            }
            list.addAll(beanList);
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * A null result means the buyer has not set compensation terms, and only a toast is shown.
     * Otherwise, after one second, a details dialog opens whose accept and reject buttons each ask
     * again and then send the same request with true or false.
     */
    @Override
    public void onGetReparationSuccess(Reparation bean) {
        if (bean != null) {
            DelayedRunner.getInstance().postCallbackDelayed(1000, () -> {
                final MallTransactionRequest mallTransactionRequest = new MallTransactionRequest();
                mallTransactionRequest.setId(bean.getTransactionId());
                mallTransactionRequest.setSellerId(UserSessionManager.getInstance().getUser().getId().longValue());
                ReparationDetailsDialog finalReparationDialog = new ReparationDetailsDialog(getActivity(), bean);
                finalReparationDialog.setOkOnClickListener((dialog, which) -> {
                    AlertDialogBuilder dialog1 = new AlertDialogBuilder(mContext).create();
                    dialog1.setTitle(getString(R.string.xiaoertishi));
                    dialog1.setMessage("确认接受买家取消订单吗？");
                    dialog1.setPositiveButton(getString(R.string.confirm), v -> {
                        mallTransactionRequest.setReparationConfirmed(true);
                        myMallTransactionItemPresenter.confirmReparation(mallTransactionRequest);
                        finalReparationDialog.dismiss();
                    });
                    dialog1.setNegativeButton("我再想想", null).show();
                });
                finalReparationDialog.setCancelOnClickListener((dialog, which) -> {
                    AlertDialogBuilder dialog1 = new AlertDialogBuilder(mContext).create();
                    dialog1.setTitle(getString(R.string.xiaoertishi));
                    dialog1.setMessage("确认拒绝接受买家取消订单的申请吗？");
                    dialog1.setPositiveButton(getString(R.string.confirm), v -> {
                        mallTransactionRequest.setReparationConfirmed(false);
                        myMallTransactionItemPresenter.confirmReparation(mallTransactionRequest);
                        finalReparationDialog.dismiss();
                    });
                    dialog1.setNegativeButton("我再想想", null).show();
                });
                finalReparationDialog.show();
            });
        } else {
            showMessage("对方仍未设定好赔偿条款！");
        }
    }

    @Override
    public void onCancelMallTransactionSuccess(MallTransactionResponse response) {
        // A null response means the order was cancelled outright, and the list reloads. A response
        // that needs compensation opens ReparationActivity with it after one second. Any other
        // response does nothing.
        if (response == null) {
            showMessage("订单取消成功！");
            onRefresh();
        } else {
            if (response.isNeedReparation()) {
                DelayedRunner.getInstance().postCallbackDelayed(1000, () -> intent2ActivityReturn(ReparationActivity.class, response, REQUEST_CODE_REPARATION));
            }
        }
    }

    @Override
    public void onCheckStockTransactionSuccess(String index) {
        // The server's index is parsed as a long for the purchase screen and as an int for the pay
        // screen. Either parse throws if the string is not a plain number.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            if (flag_checkStockQty == 1) {
                Intent intent = new Intent(mContext, CommodityPurchaseActivity.class);
                intent.putExtra("index", Long.parseLong(index));
                startActivityForResult(intent, REQUEST_CODE_PAY);
            }
            if (flag_checkStockQty == 0) {
                Intent intent = new Intent(mContext, PayMallTransactionActivity.class);
                intent.putExtra("index", Integer.parseInt(index));
                startActivityForResult(intent, REQUEST_CODE_PAY);
            }
        });
    }

    @Override
    public void onConfirmReparationSuccess(boolean b) {
        // Both answers reload the list, so the row shows its new status.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            if (b) {
                showMessage("您已经接受买家取消订单！");
            } else {
                showMessage("您已经成功拒绝了买家取消订单的申请！");
            }
            onRefresh();
        });
    }

    @Override
    public void onDeliverySuccess(Delivery delivery) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            // 物流详情
            mallLogisticsDetailsDialog = new MallLogisticsDetailsDialog(mContext, delivery);
            mallLogisticsDetailsDialog.show();
        });
    }

    @Override
    public void onDeliveryGoodsSuccess(String msg) {
        // These three callbacks all wait refreshTime, then toast the server message and reload
        // from page 1.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            showMessage(msg);
            onRefresh();
        });
    }

    @Override
    public void onOrderConfirmSuccess(String msg) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            showMessage(msg);
            onRefresh();
        });
    }

    @Override
    public void onMallTransactionItemSuccess(String msg) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            showMessage(msg);
            onRefresh();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from any of the four screens reloads the list from page 1.
        if (requestCode == REQUEST_CODE_ITEM && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
        if (requestCode == REQUEST_CODE_ORDER_CONFIRM && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
        if (requestCode == REQUEST_CODE_PAY && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
        if (requestCode == REQUEST_CODE_REPARATION && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }

        // Code 1 is the scanner started in openCameraToScan. Only the presence of data is checked,
        // not the result code, and a non-empty result fills the waybill field of the open shipping
        // dialog.
        if (requestCode == 1 && data != null) {
            String code = data.getStringExtra("SCAN_RESULT");
            CommonUtils.log("二维码信息:" + code);
            if (CommonUtils.isNotEmpty(code)) {
                mallLogisticsCollectInfoDialog.setCode(code);
            }
        }
    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    /**
     * The recycler's refresh and load-more spinners are stopped here too, so a request that fails
     * still ends them.
     */
    @Override
    public void hideLoading() {
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        hideLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void killMyself() {
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onRefresh() {
        // Resets to page 1 with 10 rows, and the list is emptied before the request, so old rows
        // do not stay in view while it loads.
        PAGE = 1;
        SIZE = 10;
        loadingMore = false;
        list.clear();
        adapter.notifyDataSetChanged();
        // Turned back on because a short page may have switched load-more off.
        xRecyclerView.setLoadingMoreEnabled(true);
        initData();
    }

    @Override
    public void onLoadMore() {
        // For example, from page 1 the first load-more asks for page 2 and sets loadingMore. If no
        // page arrives, the next load-more asks for page 2 again.
        DelayedRunner.getInstance().postCallbackDelayed(loadTime, () -> {
            // PAGE advances only when the delayed task runs, so the page number changes just
            // before its request is sent. A load-more that got no list asks for its page again.
            if (!loadingMore) PAGE++;
            loadingMore = true;
            initData();
        });
    }

    /**
     * 打开摄像头扫码
     */
    private void openCameraToScan() {
        // If the camera is allowed, the scanner starts with request code 1, and onActivityResult
        // reads its result. If it is refused, nothing happens.
        PermissionUtils.requestCameraPermission(mContext, new PermissionCallback() {
            @Override
            public void onAgree() {
                Intent intent = new Intent(mContext, CustomCaptureActivity.class);
                intent.putExtra("key_title", "扫码");
                startActivityForResult(intent, 1);
            }

            @Override
            public void onRefuse() {
            }
        });
    }

    @Override
    public void onMallTransactionData(MallTransactionResponse bean) {
    }

}
