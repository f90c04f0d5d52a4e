/*
 * Shows one mall order to either its buyer or its seller and offers the actions its current status
 * allows. onInitView reads the order id and operator type from the intent, binds the views and
 * asks MallTransactionPresenter3 for the carrier list and the order. The presenter answers through
 * the MallTransactionView callbacks, which store the order in transaction and render it after a
 * delay. Taps in onClick build a MallTransactionRequest from the stored order and send it to the
 * presenter, often after a confirmation dialog. Success callbacks, and OK results from child
 * screens, end in backAndRefresh, which returns RESULT_OK and closes the screen.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.annotation.Nullable;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dalmenex.mvp.bean.Address;
import com.dalmenex.mvp.bean.Carrier;
import com.dalmenex.mvp.bean.Delivery;
import com.dalmenex.mvp.bean.MallTransactionRequest;
import com.dalmenex.mvp.bean.MallTransactionResponse;
import com.dalmenex.mvp.bean.Reparation;
import com.dalmenex.mvp.bean.UserBaseInfo;
import com.dalmenex.mvp.presenter.MallTransactionPresenter3;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.PermissionUtils;
import com.dalmenex.utils.PrivilegeEnum;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.CommoditySaleTypeEnum;
import com.norvora.yunjiagong.enume.DeliveryTypeEnum;
import com.norvora.yunjiagong.enume.MallTransactionStatusEnum;
import com.norvora.yunjiagong.enume.OperatorTypeEnum;
import com.norvora.yunjiagong.utils.PrivilegeUtil;
import com.norvora.yunjiagong.utils.dialog.MallLogisticsCollectInfoDialog;
import com.norvora.yunjiagong.utils.dialog.MallLogisticsDetailsDialog;
import com.norvora.yunjiagong.utils.dialog.ReparationDetailsDialog;

import app.contract.MallTransactionMvp;
import callback.PermissionCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the view for MallTransactionPresenter3 and as the single click listener for the call
 * icon and every bottom action button; onClick tells them apart by view id.
 */
public class DetailsMyMallTransactionActivity extends BaseActivity implements View.OnClickListener, MallTransactionMvp.MallTransactionView {
    private TextView tvUserLabel;
    private ImageView ivUserIcon;
    private TextView tvUserName;
    private TextView tvCarrier;
    private ImageView ivCall;
    private ImageView ivIcon;
    private TextView tvItemCommodityTitle;
    private TextView tvDelivery;
    private TextView tvSaleType;
    private TextView tvIdentifier;
    private LinearLayout llItemWholeSaleOne;
    private TextView tvShippingCostPayOption;
    private TextView tvShippingCostIncludeOption;
    private TextView tvTotalAmount;
    //寄送物流信息
    private TextView tvWaybill;
    //物流详情
    private MallLogisticsDetailsDialog mallLogisticsDetailsDialog;
    //发货信息录入
    private MallLogisticsCollectInfoDialog dialogs;
    //快递费用
    private TextView tvShippingCost;

    private LinearLayout ll_shippingCostInclude;
    private LinearLayout ll_address;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvAddress;

    //物流发货单
    private LinearLayout llDelivery;
    private TextView tvDeliveryTime;

    //物流费用单
    private LinearLayout llShippingCost;

    //地址显示标签
    private TextView address_block_tip;
    //承运商列表
    private final List<Carrier> allCarrierList = new ArrayList<>();
    /**
     * Brand names of carriers whose type is 0, filled by onCarrierList in the order the server
     * returns them; shown in the picker's second column under the first service label.
     */
    private final List<String> carrierExpressList = new ArrayList<>();//快递服务
    /**
     * Brand names of carriers whose type is 1, shown in the picker's second column under the
     * second service label.
     */
    private final List<String> carrierCargoList = new ArrayList<>();//货运服务
    /**
     * Labels for the picker's first column; index 0 pairs with carrierList entry 0 (express
     * brands) and index 1 with entry 1 (cargo brands), so both lists must keep this order.
     */
    private final List<String> listService = Arrays.asList("快递服务", "货运服务");//快递,货运
    /**
     * Second-column data for the picker, holding the express list and then the cargo list as added
     * by onCarrierList; a selection is read back as carrierList.get(options1).get(options2).
     */
    private final List<List<String>> carrierList = new ArrayList<>();

    private TextView tvShippingInfo;
    private TextView tvDispute;
    private TextView tvReceiveGoods;
    private TextView tvDeliveryPush;
    private TextView tvPaymentPush;
    private TextView tvTransactionPay;
    private TextView tvMakeComments;
    private TextView tvReceiveGoodsPush;
    private TextView tvArbitration;
    private TextView tvCancel;
    private TextView tvDelete;
    private TextView tvOrderConfirm;
    private TextView tvOrderConfirmPush;
    private TextView tvQuantity;
    private TextView tvUnitPrice;
    private TextView tvExtendDeliveryConfirm;
    private TextView tvReturnShippingInfo;
    private TextView tvReparationShow;
    private TextView tvReparationConfirm;
    private TextView tvPendingPay;

    /**
     * Created in onInitView before initData runs, because the first loads and every later click go
     * through it.
     */
    private MallTransactionPresenter3 myMallTransactionItemPresenter;
    /**
     * Order currently shown; replaced by each onMallTransactionData and read by onClick and the
     * callbacks to build requests and to choose between status branches.
     */
    private MallTransactionResponse transaction;
    /**
     * Order id taken from the intent extra "bean" and used for the first details load; later
     * requests take the id from transaction instead.
     */
    private Long transactionId;
    /**
     * Operator type code from the intent extra "type" (0 when absent), compared with
     * OperatorTypeEnum codes to pick the title, the counterpart and the action buttons.
     */
    private int userType;
    /**
     * Carrier for the shipping step: seeded from the order when the shipping dialog opens,
     * replaced when the user picks in the carrier picker, and narrowed to short when shipping is
     * confirmed.
     */
    private Long carrierId;
    /**
     * Written by the tapped button just before checkStock and read when the stock check succeeds:
     * 0 opens the payment page, 1 opens the purchase page, so it must be set before the check is
     * sent.
     */
    private int flag;//判断是否待付款在校验库存之后跳转支付或者去订单详情页

    /**
     * Request codes for child screens whose OK result makes this screen close with OK as well; the
     * payment page and the purchase page both use REQUEST_CODE_PAY. The barcode scanner uses the
     * literal code 1 instead.
     */
    private static final int REQUEST_CODE_PAY = 102;
    private static final int REQUEST_CODE_ORDER_CONFIRM = 103;
    private static final int REQUEST_CODE_REPARATION = 104;

    /**
     * Left empty; this screen reacts through the more specific success callbacks further down.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void showLoading() {
        this.showLoadingView();
    }

    @Override
    public void hideLoading() {
        this.hideLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    /**
     * Presenter errors are only toasted; the screen stays open and keeps whatever order it already
     * holds.
     */
    @Override
    public void onError(String message) {
        showMessage(message);
    }

    /**
     * Lets the presenter close the screen; unlike backAndRefresh it sets no result for the caller.
     */
    @Override
    public void killMyself() {
        this.finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_details_mall_transaction;
    }

    /**
     * Order matters here: the presenter exists before initData uses it, views are bound before any
     * callback can render into them, and the base title is set before render appends the status
     * label to it. transaction starts as an empty response until the loaded one replaces it.
     */
    @Override
    protected void onInitView() {
        myMallTransactionItemPresenter = new MallTransactionPresenter3(this,this);
        transaction = new MallTransactionResponse();
        // The id travels as a Serializable under "bean", so the cast needs the sender to have put
        // a Long; a missing extra leaves transactionId null.
        transactionId = (Long) getIntent().getSerializableExtra("bean");
        userType = getIntent().getIntExtra("type",0);
        CommonUtils.log("transactionId="+transactionId+ "  userType==="+userType);
        initView();
        initViews();
        // A buyer gets the purchase-order title; any other operator type gets the sales-order
        // title.
        setTvTitle(OperatorTypeEnum.fromIndex(userType) == OperatorTypeEnum.买家 ? "采购订单" : "销售订单");
        setStatusBarPaddingWithPrimaryColor();
        // Started last so the loads begin only once the presenter and all views are ready.
        initData();
    }

    /**
     * Binds every view used later; it has to run before render, addressRender, deliveryRender and
     * renderBottomAction, which write to these fields directly.
     */
    private void initViews() {
        /* 交易对方信息 */

        tvUserLabel = findViewById(R.id.tvUserLabel);
        ivUserIcon = findViewById(R.id.ivUserIcon);
        tvUserName = findViewById(R.id.tvUserName);

        ivCall = findViewById(R.id.ivCall);

        ivIcon = findViewById(R.id.ivIcon);
        tvItemCommodityTitle = findViewById(R.id.tvItemCommodityTitle);
        llItemWholeSaleOne = findViewById(R.id.llItemWholeSaleOne);
        tvSaleType = findViewById(R.id.tvSaleType);
        tvQuantity = findViewById(R.id.tvQuantity);
        tvUnitPrice = findViewById(R.id.tvUnitPrice);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        tvIdentifier = findViewById(R.id.tvIdentifier);
        tvShippingCostPayOption = findViewById(R.id.tvShippingCostPayOption);
        tvShippingCostIncludeOption = findViewById(R.id.tvShippingCostIncludeOption);
        //承运商
        tvCarrier = findViewById(R.id.tvCarrier);
        tvShippingCost = findViewById(R.id.tvShippingCost);


        llDelivery = findViewById(R.id.llDelivery);
        tvWaybill = findViewById(R.id.tvWaybill);
        tvDeliveryTime = findViewById(R.id.tvDeliveryTime);

        llShippingCost = findViewById(R.id.llShippingCost);



        ll_shippingCostInclude = findViewById(R.id.ll_shippingCostInclude);


        /*收货地址*/
        tvName = findViewById(R.id.tvName);
        address_block_tip = findViewById(R.id.address_block_tip);
        ll_address = findViewById(R.id.ll_address);
        tvPhone = findViewById(R.id.tvPhone);
        tvAddress = findViewById(R.id.tvAddress);

        // The call icon gets its listener here, while the bottom buttons get theirs in
        // renderBottomAction after the order has been rendered.
        ivCall.setOnClickListener(this);
        // The wholesale row is hidden but keeps its place in the layout, since INVISIBLE still
        // reserves the view's size.
        llItemWholeSaleOne.setVisibility(View.INVISIBLE);


        /*底部操作按钮*/
        tvTransactionPay = findViewById(R.id.tvTransactionPay);
        tvPaymentPush = findViewById(R.id.tvPaymentPush);
        tvOrderConfirmPush = findViewById(R.id.tvOrderConfirmPush);
        tvOrderConfirm = findViewById(R.id.tvOrderConfirm);
        tvDeliveryPush = findViewById(R.id.tvDeliveryPush);
        tvReceiveGoods = findViewById(R.id.tvReceiveGoods);
        tvDispute = findViewById(R.id.tvDispute);
        tvShippingInfo = findViewById(R.id.tvShippingInfo);
        tvMakeComments = findViewById(R.id.tvMakeComments);
        //发货
        tvDelivery = findViewById(R.id.tvDelivery);
        tvReceiveGoodsPush = findViewById(R.id.tvReceiveGoodsPush);
        //仲裁
        tvArbitration = findViewById(R.id.tvArbitration);
        //取消,删除
        tvCancel = findViewById(R.id.tvCancel);
        tvDelete = findViewById(R.id.tvDelete);

        tvExtendDeliveryConfirm = findViewById(R.id.tvExtendDeliveryConfirm);
        tvReturnShippingInfo = findViewById(R.id.tvReturnShippingInfo);
        tvReparationShow = findViewById(R.id.tvReparationShow);
        tvReparationConfirm = findViewById(R.id.tvReparationConfirm);
        tvPendingPay = findViewById(R.id.tvPendingPay);
    }

    //初始化数据
    private void initData() {
        // The carrier list is requested first so the picker data can fill in through
        // onCarrierList; the details request follows with the intent's id and operator type and
        // ends in onMallTransactionData.
        myMallTransactionItemPresenter.loadCarrierList();
        //加载订单详情
        MallTransactionRequest mallTransactionRequest = new MallTransactionRequest();
        mallTransactionRequest.setId(transactionId);
        mallTransactionRequest.setOperatorType(userType);
        myMallTransactionItemPresenter.loadMallTransactionData(mallTransactionRequest);
    }

    /**
     * Every tap builds a fresh request carrying the order id and this screen's operator type;
     * cases then add a seller or buyer id from the session user, a delivery type or another
     * operator type. Requests used inside dialog listeners are captured and only filled when the
     * user confirms.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // No request is built while no order object is held.
        if (transaction == null) return;
        MallTransactionRequest mallTransactionRequest = new MallTransactionRequest();
        mallTransactionRequest.setId(transaction.getId());
        mallTransactionRequest.setOperatorType(userType);
        switch (v.getId()) {
            case R.id.ivCall://访问卖家，买家电话
                if (transaction == null) return;
                // The buyer calls the seller and the seller calls the buyer; when the order has no
                // such counterpart the tap does nothing.
                UserBaseInfo linkman = userType == OperatorTypeEnum.买家.getCode() ? transaction.getSeller() : transaction.getBuyer();
                if (linkman == null) return;

                // Dialling needs the phone privilege; without it a dialog offers to open
                // PayTailCardActivity instead.
                if (PrivilegeUtil.withPrivilege(PrivilegeEnum.电话.getCode())) {
                    CommonUtils.callPhone(this, linkman.getMobile());
                } else {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this).builder();
                    alertDialogBuilder.setTitle(getString(R.string.xiaoertishi));
                    alertDialogBuilder.setMsg("你还没有尾货通卡，不能和对方打电话哦！\n现在要去购买吗？");
                    alertDialogBuilder.setPositiveButton(getString(R.string.buy), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent2Activity(PayTailCardActivity.class);
                        }
                    });
                    alertDialogBuilder.setNegativeButton(getString(R.string.cancel), null);
                    alertDialogBuilder.show();
                }
                break;

            case R.id.tvTransactionPay://待付款
                // flag 0 makes onCheckStockTransactionSuccess open the payment page once stock is
                // confirmed.
                flag =0;
                myMallTransactionItemPresenter.checkStock(mallTransactionRequest);
                break;

            case R.id.tvPaymentPush://待买方付款
                // Payment reminders are sent in the seller role with the signed-in user as seller
                // id, overriding the operator type set above.
                mallTransactionRequest.setOperatorType(OperatorTypeEnum.卖家.getCode());
                mallTransactionRequest.setSellerId(UserSessionManager.getInstance().getUser().getId().longValue());
                myMallTransactionItemPresenter.remindPayment(mallTransactionRequest);
                break;

            case R.id.tvOrderConfirm://请确认订单
                // The seller confirms on a separate screen opened for result; an OK from it closes
                // this screen through onActivityResult.
                intent2ActivityReturn(OrderConfirmMallTransactionActivity.class,transaction,REQUEST_CODE_ORDER_CONFIRM);
                break;

            case R.id.tvOrderConfirmPush://待卖方确认
                // Buyer-side nudge for the seller to confirm the order, sent with the default
                // request.
                myMallTransactionItemPresenter.confirmOrder(mallTransactionRequest);
                break;

            // Shipping reminder: the same request goes out for the awaiting-shipment and the
            // awaiting-return status, and any other status sends nothing. The status is compared
            // with equals against a boxed short, which matches only when getStatus returns a
            // Short.
            case R.id.tvDeliveryPush:
                //待卖方发货
                if (transaction.getStatus().equals(MallTransactionStatusEnum.待卖方发货.getCode().shortValue())) {
                    myMallTransactionItemPresenter.loadMallTransactionItem(mallTransactionRequest);
                }
                //待买方退货
                if (transaction.getStatus().equals(MallTransactionStatusEnum.待买方退货.getCode().shortValue())) {
                    myMallTransactionItemPresenter.loadMallTransactionItem(mallTransactionRequest);
                }
                break;

            case R.id.tvDelivery:
                //请您发货
                carrierId = transaction.getCarrierId();
                // A new collect dialog is made per tap and kept in dialogs, because the carrier
                // picker and the scan result write into it later.
                dialogs = new MallLogisticsCollectInfoDialog(this);
                dialogs.setCanceledOnTouchOutside(false);
                if (transaction.getCarrierName() != null) {
                    dialogs.setDefaultTitle(transaction.getCarrierName());
                }
                dialogs.setOneOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogs.dismiss();
                    }
                });
                dialogs.setTwoOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // code is read only when a title exists, so a missing carrier name leaves
                        // code null and sends the flow to the else branch.
                        String title = dialogs.getTitle(), code = title == null ? null : dialogs.getCode();
                        // Carrier name and waybill must both be non-blank after trimming before
                        // the confirmation dialog appears; otherwise showHD is called on the
                        // collect dialog.
                        if (code != null && CommonUtils.isNotEmpty(title.trim()) && CommonUtils.isNotEmpty(code.trim())) {
                            new AlertDialogBuilder(DetailsMyMallTransactionActivity.this).builder()
                                    .setTitle(getString(R.string.xiaoertishi))
                                    .setMsg("确认发货信息正确吗？")
                                    .setNegativeButton(getString(R.string.cancel), null)
                                    .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // carrierId holds the order's carrier or the last
                                            // picker choice; it is narrowed to short for the
                                            // request.
                                            mallTransactionRequest.setCarrierIdExact(carrierId.shortValue());
                                            mallTransactionRequest.setCarrierNameExact(dialogs.getTitle().trim());
                                            mallTransactionRequest.setWaybillExact(dialogs.getCode().trim());
                                            //请您发货 大货
                                            if (transaction.getStatus().shortValue() == MallTransactionStatusEnum.待卖方发货.getCode().shortValue()) {
                                                mallTransactionRequest.setDeliveryType(DeliveryTypeEnum.大货发货.getCode());
                                            }
                                            //待买方退货 大货
                                            if (transaction.getStatus().shortValue() == MallTransactionStatusEnum.待买方退货.getCode().shortValue()) {
                                                mallTransactionRequest.setDeliveryType(DeliveryTypeEnum.大货退货.getCode());
                                            }
                                            // The collect dialog closes right after the request is
                                            // handed over; onDeliveryGoodsSuccess later closes the
                                            // screen with OK.
                                            myMallTransactionItemPresenter.confirmDeliveryGoods(mallTransactionRequest);
                                            dialogs.dismiss();
                                        }
                                    })
                                    .show();
                        } else {
                            dialogs.showHD();
                        }

                    }
                });
                dialogs.setPullDownOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the carrier picker, whose selection updates both the dialog title
                        // and carrierId.
                        initCarrier();

                    }
                });
                dialogs.setCodeOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Scanning fills the waybill; the scanned text comes back through
                        // onActivityResult under request code 1.
                        openCameraToScan();
                    }
                });
                dialogs.show();
                break;

            case R.id.tvReceiveGoods://确认收货
                //买家确认收货
                if (transaction.getStatus().equals(MallTransactionStatusEnum.待买方确认收货.getCode().shortValue())) {
                    new AlertDialogBuilder(this).builder()
                            .setTitle(getString(R.string.xiaoertishi))
                            .setMsg("请确认已经收到商品了么？\n如果没有收到，请不要点击确认！\n点击确认后，货款将转入卖家账户！")
                            .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Receipt of the forward shipment goes out with the forward
                                    // delivery type and the current user as buyer, through
                                    // loadMallTransactionItemById.
                                    mallTransactionRequest.setDeliveryType(DeliveryTypeEnum.大货发货.getCode());
                                    mallTransactionRequest.setBuyerId(UserSessionManager.getInstance().getUser().getId().longValue());
                                    myMallTransactionItemPresenter.loadMallTransactionItemById(mallTransactionRequest);
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), null)
                            .show();
                }

                //卖家确认退货
                if (transaction.getStatus().equals(MallTransactionStatusEnum.待卖方确认退货.getCode().shortValue())) {
                    new AlertDialogBuilder(this).builder()
                            .setTitle(getString(R.string.xiaoertishi))
                            .setMsg("请确认已经收到退还的商品了么？\n如果没有收到，请不要点击确认！\n点击确认后，货款将转入买家账户！")
                            .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Receipt of the returned goods goes out with the return
                                    // delivery type and the current user as seller, through the
                                    // same presenter call.
                                    mallTransactionRequest.setDeliveryType(DeliveryTypeEnum.大货退货.getCode());
                                    mallTransactionRequest.setSellerId(UserSessionManager.getInstance().getUser().getId().longValue());
                                    myMallTransactionItemPresenter.loadMallTransactionItemById(mallTransactionRequest);
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), null)
                            .show();
                }
                break;

            case R.id.tvDispute://订单争议
                // The dispute list is opened with the order id narrowed to int.
                intent2Activity(DisputeListActivity.class, transaction.getId().intValue());
                break;

            case R.id.tvShippingInfo://物流信息
                // Forward-shipment logistics; the result comes back in onDeliverySuccess as a
                // details dialog.
                mallTransactionRequest.setDeliveryType(DeliveryTypeEnum.大货发货.getCode());
                myMallTransactionItemPresenter.loadDelivery(mallTransactionRequest);
                break;

            case R.id.tvReceiveGoodsPush://提醒对方确认收货
                mallTransactionRequest.setId(transaction.getId());
                // The sender role follows the status: the seller reminds the buyer to confirm
                // receipt, the buyer reminds the seller to confirm the return; any other status
                // keeps the default operator type and sets no party id.
                if (transaction.getStatus().equals(MallTransactionStatusEnum.待买方确认收货.getCode().shortValue())) {
                    mallTransactionRequest.setOperatorType(OperatorTypeEnum.卖家.getCode());
                    mallTransactionRequest.setSellerId(UserSessionManager.getInstance().getUser().getId().longValue());
                } else if (transaction.getStatus().equals(MallTransactionStatusEnum.待卖方确认退货.getCode().shortValue())) {
                    mallTransactionRequest.setOperatorType(OperatorTypeEnum.买家.getCode());
                    mallTransactionRequest.setBuyerId(UserSessionManager.getInstance().getUser().getId().longValue());
                }
                myMallTransactionItemPresenter.remindReceipt(mallTransactionRequest);
                break;

            case R.id.tvArbitration://申请仲裁
                intent2Activity(MallArbitrationActivity.class, transaction);
                break;

            case R.id.tvCancel://取消订单
                String cancelTip = "您确认要取消此订单吗？取消后此订单将不会继续执行！";
                // When the order is awaiting buyer receipt the seller has already shipped, so the
                // warning gains a line about compensating the other side's costs.
                if (transaction.getStatus().equals(Short.valueOf(MallTransactionStatusEnum.待买方确认收货.getCode().shortValue()))) {
                    cancelTip = cancelTip + "\n卖家已发货，请与卖家协商，合理赔偿对方已发生的费用！";
                }
                new AlertDialogBuilder(this).builder()
                        .setTitle(getString(R.string.xiaoertishi))
                        .setMsg(cancelTip)
                        .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // onCancelMallTransactionSuccess treats a null response as a
                                // finished cancel and a response needing reparation as a cue to
                                // open the compensation page.
                                myMallTransactionItemPresenter.cancelMallTransaction(mallTransactionRequest);
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), null)
                        .show();

                break;

            case R.id.tvDelete://删除订单
                new AlertDialogBuilder(this).builder()
                        .setTitle(getString(R.string.xiaoertishi))
                        .setMsg("您确认要删除此订单吗？删除后此订单将不会在列表显示！")
                        .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Deletion is sent through loadMallTransactionDetail with the
                                // default request once the user confirms.
                                myMallTransactionItemPresenter.loadMallTransactionDetail(mallTransactionRequest);
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), null)
                        .show();
                break;

            case R.id.tvExtendDeliveryConfirm://延期确认收货
                new AlertDialogBuilder(this).builder()
                        .setTitle(getString(R.string.xiaoertishi))
                        .setMsg("您确认要为此订单延迟收货吗？")
                        .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Extending the receipt deadline is sent through
                                // loadMallTransaction after the user confirms.
                                myMallTransactionItemPresenter.loadMallTransaction(mallTransactionRequest);
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), null)
                        .show();
                break;

            case R.id.tvReturnShippingInfo://寄回物流信息
                mallTransactionRequest.setId(transaction.getId());
                // Return-shipment logistics take the return delivery type and otherwise follow the
                // same path as the shipping info button.
                mallTransactionRequest.setDeliveryType(DeliveryTypeEnum.大货退货.getCode());
                myMallTransactionItemPresenter.loadDelivery(mallTransactionRequest);
                break;

            case R.id.tvReparationShow:
                //查看补偿详情
                intent2ActivityReturn(ReparationActivity.class,transaction,REQUEST_CODE_REPARATION);
                break;

            case R.id.tvReparationConfirm:
                // The seller reviews the buyer's cancel request: loadReparation answers in
                // onGetReparationSuccess with the compensation to accept or reject.
                mallTransactionRequest.setId(transaction.getId());
                mallTransactionRequest.setSellerId(UserSessionManager.getInstance().getUser().getId().longValue());
                mallTransactionRequest.setOperatorType(OperatorTypeEnum.卖家.getCode());
                myMallTransactionItemPresenter.loadReparation(mallTransactionRequest);
                break;

            case R.id.tvPendingPay:
                // flag 1 makes a successful stock check open the purchase page rather than the
                // payment page.
                flag =1;
                myMallTransactionItemPresenter.checkStock(mallTransactionRequest);
                break;
        }
    }

    /**
     * Opens a two-column picker of service type and carrier brand, preselecting the brand of
     * carrierId. Example: cargo brands [A, B] with carrierId belonging to B give selection (1, 1);
     * a brand found only in the express list at index 2 gives (0, 2); no matching carrier leaves
     * (0, 0). A brand present in both lists ends on the cargo side because that check runs second.
     */
    private void initCarrier() {

        int options1 = 0;
        int options2 = 0;
        if (carrierId != null) {
            String bCarrier = "";
            // The first carrier with a matching id supplies the brand name, since the picker lists
            // names rather than ids.
            for (Carrier carrier : allCarrierList) {
                if (carrier.getId().equals(carrierId)) {
                    bCarrier = carrier.getServiceBrand();
                    break;
                }
            }
            if (carrierExpressList.contains(bCarrier)) {
                options2 = carrierExpressList.indexOf(bCarrier);
            }
            if (carrierCargoList.contains(bCarrier)) {
                options1 = 1;
                options2 = carrierCargoList.indexOf(bCarrier);
            }
        }
        OptionsPickerView pvCarrierOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String carrier = carrierList.get(options1).get(options2);
                // The chosen name goes into the collect dialog when one has been created.
                if (dialogs != null) {
                    dialogs.setLogisticsTitle(carrier);
                }
                // The id is recovered by brand name with the first match winning, so two carriers
                // sharing a brand resolve to the earlier one in allCarrierList.
                for (Carrier ca : allCarrierList) {
                    if (ca.getServiceBrand().equals(carrier)) {
                        carrierId = ca.getId();
                        break;
                    }
                }

            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("承运商选择")
                .setSubCalSize(16)
                .setTitleSize(16)
                .setTitleColor(ContextCompat.getColor(this, R.color.color_text_eeeeee))
                .setSubmitColor(ContextCompat.getColor(this, R.color.color_text_eeeeee))
                .setCancelColor(ContextCompat.getColor(this, R.color.color_text_eeeeee))
                .setTitleBgColor(ContextCompat.getColor(this, R.color.tab_text_color))
                .setBgColor(Color.WHITE)
                .setContentTextSize(16)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(options1, options2, 0)
                .setOutSideCancelable(false)
                .isDialog(true)
                .build();
        // Column one shows listService and column two carrierList, so their indexes must line up;
        // the column data comes from onCarrierList.
        pvCarrierOptions.setPicker(listService, carrierList);
        pvCarrierOptions.show();
    }

    /**
     * Starts the scanner only after camera permission is granted; a refusal does nothing and the
     * waybill stays as typed.
     */
    private void openCameraToScan() {
        PermissionUtils.requestCameraPermission(this, new PermissionCallback() {
            @Override
            public void onAgree() {
                Intent intent = new Intent(DetailsMyMallTransactionActivity.this, CustomCaptureActivity.class);
                intent.putExtra("key_title", "扫码");
                // Request code 1 is matched by the scan branch of onActivityResult.
                startActivityForResult(intent, 1);
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    /**
     * Stores the order at once but renders only after the refreshTime delay, so onClick already
     * works with the new order before the screen shows it.
     */
    @Override
    public void onMallTransactionData(MallTransactionResponse mallTransactionResponse) {
        transaction = mallTransactionResponse;
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> render());

    }

    /**
     * Splits carriers by type: 0 goes into the express names, 1 into the cargo names, other types
     * only into allCarrierList. Example: carriers (A, type 0), (B, type 1), (C, type 0) give
     * express [A, C] and cargo [B].
     */
    @Override
    public void onCarrierList(List<Carrier> list) {
        allCarrierList.clear();
        allCarrierList.addAll(list);
        for (Carrier carrier : list) {
            if (carrier.getType().intValue() == 0) {
                carrierExpressList.add(carrier.getServiceBrand());
            }
            if (carrier.getType().intValue() == 1) {
                carrierCargoList.add(carrier.getServiceBrand());
            }
        }
        // The express list is added first and the cargo list second so their positions match the
        // labels in listService.
        carrierList.add(carrierExpressList);
        carrierList.add(carrierCargoList);
    }

    /**
     * Shared success path for item actions: the message is shown and the screen closes with OK.
     */
    @Override
    public void onMallTransactionItemSuccess(String message) {
        showMessage(message);
        backAndRefresh();
    }

    @Override
    public void onDeliverySuccess(Delivery delivery) {
        // The logistics dialog is built after the delay and kept in mallLogisticsDetailsDialog.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            mallLogisticsDetailsDialog = new MallLogisticsDetailsDialog(this, delivery);
            mallLogisticsDetailsDialog.show();
        });
    }

    /**
     * Only shows the message; the screen stays open with the order it holds.
     */
    @Override
    public void onOrderConfirmSuccess(String message) {
        showMessage(message);
    }

    /**
     * Shipping confirmed: after the message the screen closes with OK so the caller can reload.
     */
    @Override
    public void onDeliveryGoodsSuccess(String message) {
        showMessage(message);
        backAndRefresh();
    }

    /**
     * A null response is a plain successful cancel and closes the screen; a response that needs
     * reparation opens the compensation page for result after the delay; a non-null response
     * without reparation leaves the screen as it is.
     */
    @Override
    public void onCancelMallTransactionSuccess(MallTransactionResponse transactionResponse) {
        if (transactionResponse == null){
            showMessage("订单取消成功！");
            backAndRefresh();
        } else {
            if (transactionResponse.isNeedReparation()){
                //跳转到补偿详情页
                DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
                    intent2ActivityReturn(ReparationActivity.class, transactionResponse, REQUEST_CODE_REPARATION);
                });
            }
        }
    }

    @Override
    public void onCheckStockTransactionSuccess(String strTransactionId) {
        // The page opened depends on flag from the tapped button; both are opened for
        // REQUEST_CODE_PAY, so either one returning OK closes this screen.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            if (flag == 0){
                //跳转支付页面
                intent2ActivityReturn(PayMallTransactionActivity.class, transaction, REQUEST_CODE_PAY);
            }
            if (flag == 1){
                //跳转商品采购页面
                Intent intent = new Intent(this, CommodityPurchaseActivity.class);
                // The purchase page receives the order id under "index".
                intent.putExtra("index",transaction.getId());
                startActivityForResult(intent, REQUEST_CODE_PAY);
            }
        });
    }

    @Override
    public void onGetReparationSuccess(final Reparation reparation) {
        // A null reparation means there is no buyer cancel request to answer. Otherwise a details
        // dialog offers accept or reject, each behind a second confirmation, and both send the
        // same request with reparationConfirmed set to true or false before dismissing the dialog.
        if (reparation != null){
            DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
                MallTransactionRequest request = new MallTransactionRequest();
                // The request takes its id from the reparation record rather than from
                // transaction, and the current user as seller.
                request.setId(reparation.getTransactionId());
                request.setSellerId(UserSessionManager.getInstance().getUser().getId().longValue());
                ReparationDetailsDialog dialog = new ReparationDetailsDialog(this, reparation);
                dialog.setOkOnClickListener((di, i) -> {
                    new AlertDialogBuilder(this).builder()
                            .setTitle(getString(R.string.xiaoertishi))
                            .setMsg("确认接受买家取消订单吗？")
                            .setPositiveButton(getString(R.string.confirm),view -> {
                                request.setReparationConfirmed(true);
                                myMallTransactionItemPresenter.confirmReparation(request);
                                dialog.dismiss();
                            })
                            .setNegativeButton("我再想想",null)
                            .show();
                });
                dialog.setCancelOnClickListener((di, i) -> {
                    new AlertDialogBuilder(this).builder()
                            .setTitle(getString(R.string.xiaoertishi))
                            .setMsg("确认拒绝接受买家取消订单的申请吗？")
                            .setPositiveButton(getString(R.string.confirm),view -> {
                                request.setReparationConfirmed(false);
                                myMallTransactionItemPresenter.confirmReparation(request);
                                dialog.dismiss();
                            })
                            .setNegativeButton("我再想想",null)
                            .show();
                });
                dialog.show();
            });
        } else {
            showMessage("没有对应的买家订单取消申请！");
        }
    }

    @Override
    public void onConfirmReparationSuccess(boolean reparationConfirmed) {
        //接受买家取消订单
        if (reparationConfirmed){
            showMessage("您已经接受买家取消订单！");
        } else {
            showMessage("您已经成功拒绝了买家取消订单的申请！");
        }
        backAndRefresh();
    }

    //渲染
    private void render() {
        // Fills the page from transaction: counterpart, commodity, amounts and shipping options,
        // then address, delivery and bottom actions. It runs from the delayed callback in
        // onMallTransactionData.
        CommonUtils.log(transaction.toString());
        UserBaseInfo user =null;
        // Buyers see the seller as counterpart and sellers see the buyer.
        if (userType == OperatorTypeEnum.买家.getCode()){
            user = transaction.getSeller();
            tvUserLabel.setText("卖家信息");
        } else {
            user = transaction.getBuyer();
            tvUserLabel.setText("买家信息");
        }

        // A missing real name shows the placeholder text instead.
        if (CommonUtils.isNotEmpty(user.getRealName())){
            tvUserName.setText(user.getRealName());
        } else {
            tvUserName.setText("未知");
        }

        if (CommonUtils.isNotEmpty(user.getAvatar())) {
            ImageLoader2.getInstance().loadUrlAvatar(this,user.getAvatar(), ivUserIcon);
        } else {
            // With no avatar the default image is loaded, and in debug mode a sample image is
            // requested on top of it.
            ImageLoader2.getInstance().loadResourceCircleSimple(this,R.mipmap.ic_moren_touxiang, ivUserIcon);
            if (CommonUtils.isDebugMode()) {
                ImageLoader2.getInstance().loadUrlAvatar(this,CommonUtils.getSampleImageUrl("用户头像图"), ivUserIcon);
            }
        }
        //商品信息
        if (CommonUtils.isNotEmpty(transaction.getCommoditySnapshot().getTitle())) {
            tvItemCommodityTitle.setText(transaction.getCommoditySnapshot().getTitle());
        } else {
            tvItemCommodityTitle.setText("");
        }

        // The first snapshot photo is shown; an empty converted list falls back to the error
        // drawable, and a snapshot with no photos shows a sample in debug mode and the error
        // drawable otherwise.
        if (CommonUtils.isNotNullOrEmpty(transaction.getCommoditySnapshot().getPhotos())) {
            ArrayList<String> phs = CommonUtils.toStringList(transaction.getCommoditySnapshot().getPhotos());
            if (phs != null && !phs.isEmpty()) {
                ImageLoader2.getInstance().loadUrlFitXY(this,phs.get(0), ivIcon);
            } else {
                ImageLoader2.getInstance().loadResourceCenterCrop(this, R.drawable.default_error, ivIcon);
            }
        } else {
            if (CommonUtils.isDebugMode()) {
                ImageLoader2.getInstance().loadUrlFitXY(this,CommonUtils.getSampleImageUrl("活信息列表图"), ivIcon);
            } else {
                ImageLoader2.getInstance().loadResourceCenterCrop(this, R.drawable.default_error, ivIcon);
            }
        }
        // The unit defaults to 件 and is reused by the quantity and unit price texts; for example
        // quantity 20 with unit 箱 shows "20 箱".
        String unit = "件";
        if (CommonUtils.isNotEmpty(transaction.getCommoditySnapshot().getUnit())) {
            unit = transaction.getCommoditySnapshot().getUnit();
        }
        if (transaction.getCommoditySnapshot().getSaleType() != null) {
            // The sale type code is narrowed to short, mapped through CommoditySaleTypeEnum, and
            // the constant's name is shown.
            tvSaleType.setText(CommoditySaleTypeEnum.fromIndex(transaction.getCommoditySnapshot().getSaleType().shortValue()).name());
        } else {
            tvSaleType.setText("");
        }

        if (CommonUtils.isNotEmpty(transaction.getIdentifier())) {
            tvIdentifier.setText(transaction.getIdentifier());
        } else {
            tvIdentifier.setText("");
        }
        if (CommonUtils.hasValue(transaction.getQuantity())) {
            tvQuantity.setText(transaction.getQuantity() + " " + unit);
        } else {
            tvQuantity.setText("");
        }
        if (CommonUtils.hasValue(transaction.getUnitPrice())) {
            tvUnitPrice.setText(CommonUtils.formatAmount(transaction.getUnitPrice()) + " 元/" + unit);
        } else {
            // Without a unit price only the currency and unit suffix remain.
            tvUnitPrice.setText( " 元/" + unit);
        }
        if (CommonUtils.hasValue(transaction.getTotalValuePaid())) {
            tvTotalAmount.setText(CommonUtils.formatAmount(transaction.getTotalValuePaid()));
        } else {
            tvTotalAmount.setText("元");
        }

        // Prepaid freight reads 预付 and any other case 到付.
        if (transaction.isPrepaidShippingCost()) {
            tvShippingCostPayOption.setText("预付");
        } else {
            tvShippingCostPayOption.setText("到付");
        }

        if (transaction.isShippingCostIncluded()) {
            tvShippingCostIncludeOption.setText("包运费");
        } else {
            tvShippingCostIncludeOption.setText("不包运费");
        }

        if (CommonUtils.hasValue(transaction.getCarrierId())) {
            tvCarrier.setText(transaction.getCarrierName());
        } else {
            tvCarrier.setText("未指定");
        }

        // A freight figure is shown only when freight is prepaid and not included in the price,
        // and a missing cost then reads "0 元"; every other combination shows only the currency.
        if (transaction.isPrepaidShippingCost() && !transaction.isShippingCostIncluded()) {
            if (CommonUtils.hasValue(transaction.getShippingCost())) {
                tvShippingCost.setText(CommonUtils.formatAmount(transaction.getShippingCost()) + " 元");
            } else {
                tvShippingCost.setText("0 元");
            }
        } else {
            tvShippingCost.setText(" 元");
        }

        //运费显示
        if (transaction.getCommoditySnapshot().getSaleType() != null) switch (CommoditySaleTypeEnum.fromIndex(transaction.getCommoditySnapshot().getSaleType().intValue())) {
            case 零售:
                ll_shippingCostInclude.setVisibility(View.GONE);
                llShippingCost.setVisibility(View.GONE);
            case 整单:
                // For whole orders, freight paid on delivery hides both freight rows, and prepaid
                // freight already included in the price hides only the cost row.
                if (!transaction.isPrepaidShippingCost()) {
                    ll_shippingCostInclude.setVisibility(View.GONE);
                    llShippingCost.setVisibility(View.GONE);
                } else {
                    if (transaction.isShippingCostIncluded()) {
                        llShippingCost.setVisibility(View.GONE);
                    }
                }

                break;
        }
        //渲染地址
        if (transaction.getShippingAddress() != null) {
            addressRender(transaction.getShippingAddress());
        }

        //渲染物流单
        if (transaction.getDelivery() != null) {
            deliveryRender(transaction.getDelivery());
        }

        // Bottom actions are chosen last, after every field has been filled.
        renderBottomAction();

    }


    //渲染底部按钮
    private void renderBottomAction() {
        // Chooses the status label and the visible action buttons, first by role and then by the
        // raw status number; the label is appended after "::" to the title set in onInitView.
        // Buttons are only switched to VISIBLE here and never hidden, so each status adds its
        // buttons to the layout's defaults.
        switch (OperatorTypeEnum.fromIndex(userType)) {
            case 买家:
                //买家状态
                switch (transaction.getStatus().intValue()) {
                    // Two status numbers share the buyer's payment state and button.
                    case 1:
                    case 13:
                        //买家:待付款
                        setTvTitle(tvTitle.getText() + "::待付款");
                        tvTransactionPay.setVisibility(View.VISIBLE);
                        break;
                    case 0:
                        //买家:待卖方确认
                        setTvTitle(tvTitle.getText() + "::待卖方确认");
                        tvOrderConfirmPush.setVisibility(View.VISIBLE);
                        // While the seller has not confirmed, the buyer can still go to the
                        // purchase page through the pending-pay button, which takes the flag 1
                        // path.
                        tvPendingPay.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        //买家: 待卖方发货
                        setTvTitle(tvTitle.getText() + "::待卖方发货");
                        tvDeliveryPush.setVisibility(View.VISIBLE);
                        //交易超时
                        if (transaction.getOverTimeStatus() != null && transaction.getOverTimeStatus().equals(MallTransactionStatusEnum.待卖方发货.getCode().shortValue())) {
                            tvDispute.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 3:
                        //买家: 待确认收货
                        setTvTitle(tvTitle.getText() + "::待确认收货");
                        tvReceiveGoods.setVisibility(View.VISIBLE);
                        tvShippingInfo.setVisibility(View.VISIBLE);
                        tvExtendDeliveryConfirm.setVisibility(View.VISIBLE);
                        //交易超时
                        if (transaction.getOverTimeStatus() != null && transaction.getOverTimeStatus().equals(MallTransactionStatusEnum.待买方确认收货.getCode().shortValue())) {
                            tvDispute.setVisibility(View.VISIBLE);
                        }
                        break;

                    case 4:
                        //买家: 平台结算中
                        setTvTitle(tvTitle.getText() + "::平台结算中");
                        tvShippingInfo.setVisibility(View.VISIBLE);
                        break;

                    case 15:
                        //买家: 订单被您取消
                        setTvTitle(tvTitle.getText() + "::订单被您取消");
                        tvShippingInfo.setVisibility(View.VISIBLE);
                        break;

                    case 14:
                        //买家: 订单被卖家取消
                        setTvTitle(tvTitle.getText() + "::订单被卖家取消");
                        tvShippingInfo.setVisibility(View.VISIBLE);
                        break;

                    case 12:
                        //买家: 订单取消中
                        setTvTitle(tvTitle.getText() + "::订单取消协商中");
                        tvDispute.setVisibility(View.VISIBLE);
                        tvShippingInfo.setVisibility(View.VISIBLE);
                        // The buyer can open the compensation page while the cancel is being
                        // negotiated.
                        tvReparationShow.setVisibility(View.VISIBLE);
                        break;

                    case 8:
                        //买家: 买家退货
                        setTvTitle(tvTitle.getText() + "::请您退货");
                        // The buyer's return step reuses the shipping button; onClick picks the
                        // return delivery type from the status.
                        tvDelivery.setVisibility(View.VISIBLE);
                        tvShippingInfo.setVisibility(View.VISIBLE);
                        break;

                    case 9:
                        //买家: 待卖方确认退货
                        setTvTitle(tvTitle.getText() + "::待卖方确认退货");
                        tvReceiveGoodsPush.setVisibility(View.VISIBLE);
                        tvShippingInfo.setVisibility(View.VISIBLE);
                        tvReturnShippingInfo.setVisibility(View.VISIBLE);
                        break;
                    case 10:
                        //买家: 退货平台结算中
                        setTvTitle(tvTitle.getText() + "::平台结算中");
                        tvShippingInfo.setVisibility(View.VISIBLE);
                        tvReturnShippingInfo.setVisibility(View.VISIBLE);
                        break;

                    case 7:
                        //买家: 订单纠纷中
                        setTvTitle(tvTitle.getText() + "::订单纠纷中");
                        tvDispute.setVisibility(View.VISIBLE);
                        tvShippingInfo.setVisibility(View.VISIBLE);
                        break;

                    case 17:
                        //买家: 平台干预
                        setTvTitle(tvTitle.getText() + "::平台干预中");
                        tvDispute.setVisibility(View.VISIBLE);
                        tvShippingInfo.setVisibility(View.VISIBLE);
                        tvReturnShippingInfo.setVisibility(View.VISIBLE);
                        tvArbitration.setVisibility(View.VISIBLE);
                        break;

                    case 11:
                        //买家: 已失效
                        setTvTitle(tvTitle.getText() + "::已失效");
                        break;

                    case 16:
                        //买家: 过期自动取消
                        setTvTitle(tvTitle.getText() + "::过期自动取消");
                        break;

                    case 6:
                        //买家: 订单完成
                        setTvTitle(tvTitle.getText() + "::订单完成");
                        break;
                }
                break;
            case 卖家:
                //卖家状态
                switch (transaction.getStatus().intValue()) {
                    case 1:
                        //卖家:待买方付款
                        setTvTitle(tvTitle.getText() + "::待买方付款");
                        tvPaymentPush.setVisibility(View.VISIBLE);
                        break;
                    case 0:
                        //卖家:请您确认
                        setTvTitle(tvTitle.getText() + "::请您确认");
                        tvOrderConfirm.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        //卖家: 请您发货
                        setTvTitle(tvTitle.getText() + "::请您发货");
                        tvDelivery.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        //卖家: 待买方确认收货
                        setTvTitle(tvTitle.getText() + "::待买方确认收货");
                        tvReceiveGoodsPush.setVisibility(View.VISIBLE);
                        tvShippingInfo.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        //卖家: 平台结算中
                        setTvTitle(tvTitle.getText() + "::平台结算中");
                        tvShippingInfo.setVisibility(View.VISIBLE);
                        break;

                    case 15:
                        //卖家: 被买家取消
                        setTvTitle(tvTitle.getText() + "::被买家取消");
                        tvShippingInfo.setVisibility(View.VISIBLE);
                        //交易超时
                        if (transaction.getOverTimeStatus() != null && transaction.getOverTimeStatus().equals(MallTransactionStatusEnum.订单被买家取消.getCode().shortValue())) {
                            tvDispute.setVisibility(View.VISIBLE);
                        }
                        break;

                    case 14:
                        //卖家: 被您取消
                        setTvTitle(tvTitle.getText() + "::被您取消");
                        tvDispute.setVisibility(View.VISIBLE);
                        tvShippingInfo.setVisibility(View.VISIBLE);
                        break;

                    case 12:
                        //卖家: 取消协商中
                        setTvTitle(tvTitle.getText() + "::取消协商中");
                        tvShippingInfo.setVisibility(View.VISIBLE);
                        // The seller answers the buyer's cancel request through this button, which
                        // leads to the reparation dialog.
                        tvReparationConfirm.setVisibility(View.VISIBLE);
                        break;

                    case 8:
                        //卖家: 待买方退货
                        setTvTitle(tvTitle.getText() + "::待买方退货");
                        // The seller's reminder while waiting for the return reuses the shipping
                        // reminder button.
                        tvDeliveryPush.setVisibility(View.VISIBLE);
                        tvShippingInfo.setVisibility(View.VISIBLE);
                        //交易超时
                        if (transaction.getOverTimeStatus() != null && transaction.getOverTimeStatus().equals(MallTransactionStatusEnum.待买方退货.getCode().shortValue())) {
                            tvDispute.setVisibility(View.VISIBLE);
                        }
                        break;

                    case 9:
                        //卖家: 退货确认
                        setTvTitle(tvTitle.getText() + "::退货确认");
                        // The seller confirms returned goods with the same receive button the
                        // buyer uses; onClick tells the two apart by status.
                        tvReceiveGoods.setVisibility(View.VISIBLE);
                        tvShippingInfo.setVisibility(View.VISIBLE);
                        tvReturnShippingInfo.setVisibility(View.VISIBLE);
                        //交易超时
                        if (transaction.getOverTimeStatus() != null && transaction.getOverTimeStatus().equals(MallTransactionStatusEnum.待卖方确认退货.getCode().shortValue())) {
                            tvDispute.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 10:
                        //卖家: 退货平台结算中
                        setTvTitle(tvTitle.getText() + "::平台结算中");
                        tvShippingInfo.setVisibility(View.VISIBLE);
                        tvReturnShippingInfo.setVisibility(View.VISIBLE);
                        break;

                    case 7:
                        //卖家: 订单纠纷中
                        setTvTitle(tvTitle.getText() + "::订单纠纷中");
                        tvDispute.setVisibility(View.VISIBLE);
                        tvShippingInfo.setVisibility(View.VISIBLE);
                        break;
                    case 17:
                        //卖家: 平台干预
                        setTvTitle(tvTitle.getText() + "::平台干预中");
                        tvArbitration.setVisibility(View.VISIBLE);
                        tvDispute.setVisibility(View.VISIBLE);
                        tvShippingInfo.setVisibility(View.VISIBLE);
                        tvReturnShippingInfo.setVisibility(View.VISIBLE);
                        break;

                    case 11:
                        //卖家: 已失效
                        setTvTitle(tvTitle.getText() + "::已失效");
                        break;

                    case 16:
                        //卖家: 过期自动取消
                        setTvTitle(tvTitle.getText() + "::过期自动取消");
                        break;

                    case 6:
                        //卖家: 订单完成
                        setTvTitle(tvTitle.getText() + "::订单完成");
                        break;
                    case 18:
                        //卖家: 已结束
                        setTvTitle(tvTitle.getText() + "::已结束");
                        break;
                }
                break;

        }
        // Listeners are attached to all bottom buttons on each call, shown or not; every one
        // routes to the shared onClick, so no action can be tapped before the first render.
        tvTransactionPay.setOnClickListener(this);
        tvPaymentPush.setOnClickListener(this);
        tvOrderConfirmPush.setOnClickListener(this);
        tvOrderConfirm.setOnClickListener(this);
        tvDeliveryPush.setOnClickListener(this);
        tvReceiveGoods.setOnClickListener(this);
        tvDispute.setOnClickListener(this);
        tvShippingInfo.setOnClickListener(this);
        tvMakeComments.setOnClickListener(this);
        tvDelivery.setOnClickListener(this);
        tvReceiveGoodsPush.setOnClickListener(this);
        tvArbitration.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvExtendDeliveryConfirm.setOnClickListener(this);
        tvReturnShippingInfo.setOnClickListener(this);
        tvReparationShow.setOnClickListener(this);
        tvReparationConfirm.setOnClickListener(this);
        tvPendingPay.setOnClickListener(this);
    }

    /**
     * Shows the address block and copies each non-empty field; empty fields leave whatever text
     * the view already had. The detail is appended straight after the area text with no separator,
     * so an area "X District" and detail "Y Road 5" give "X DistrictY Road 5".
     */
    private void addressRender(Address ad) {
        address_block_tip.setVisibility(View.VISIBLE);
        ll_address.setVisibility(View.VISIBLE);
        if (ad != null) {
            if (CommonUtils.isNotEmpty(ad.getRealName())) {
                tvName.setText(ad.getRealName());
            }
            if (CommonUtils.isNotEmpty(ad.getMobile())) {
                tvPhone.setText(ad.getMobile());
            }
            if (CommonUtils.isNotEmpty(ad.getAddr())) {
                tvAddress.setText(ad.getAddr());
            }
            if (CommonUtils.isNotEmpty(ad.getAddressDetail())) {
                tvAddress.setText(tvAddress.getText() + ad.getAddressDetail());
            }
        }
    }

    /**
     * Shows the delivery block with the waybill, or empty text, and the formatted ship time, or
     * 未发货 when no ship time is set.
     */
    private void deliveryRender(Delivery dvy) {
        //发货单信息
        llDelivery.setVisibility(View.VISIBLE);
        //发货快递单号
        if (CommonUtils.isNotEmpty(dvy.getWaybill())) {
            tvWaybill.setText(dvy.getWaybill());
        } else {
            tvWaybill.setText("");
        }

        //发货时间
        if (CommonUtils.hasValue(dvy.getShipTime())) {
            tvDeliveryTime.setText(CommonUtils.formatDateTime(dvy.getShipTime().longValue()));
        } else {
            tvDeliveryTime.setText("未发货");
        }
    }

    /**
     * An OK from payment, purchase, order confirmation or compensation closes this screen with OK
     * too; other result codes leave it open. Code 1 carries the scanner's text under SCAN_RESULT,
     * written into the collect dialog when it is not empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_CODE_PAY:
            case REQUEST_CODE_ORDER_CONFIRM:
            case REQUEST_CODE_REPARATION:
                if (resultCode == RESULT_OK){
                    backAndRefresh();
                }
                break;

            //扫码返回
            case 1: {
                if (data != null) {
                    String code = data.getStringExtra("SCAN_RESULT");
                    String msg = "二维码信息:" + code;
                    CommonUtils.log(msg);
                    if (CommonUtils.isNotEmpty(code)) {
                        // dialogs is the collect dialog opened by the shipping button, whose scan
                        // action started the scanner.
                        dialogs.setCode(code);
                    }
                }
            }
        }
    }

    /**
     * Sets RESULT_OK with an empty intent before finishing, so the screen that opened this one
     * receives OK and can reload its list.
     */
    private void backAndRefresh() {
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
