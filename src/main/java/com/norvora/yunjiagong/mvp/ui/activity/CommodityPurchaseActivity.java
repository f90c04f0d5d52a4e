/*
 * Runs the buyer's purchase-confirmation screen for one commodity, in one of two modes chosen by
 * the launching intent: a new order built from a commodity passed as "bean", or an existing order
 * reloaded from the server by the id passed as "index". Quantity, unit price, shipping options,
 * carrier and address edits all write into the shared transactionRequest, and each edit ends in
 * reCalculateTotalValue so the totals stay in step. CarrierPresenter2 and AddressPresenter answer
 * through the view callbacks at the bottom, which mostly post their rendering through
 * DelayedRunner. Views must be bound in initViews before initData runs, and render must finish
 * before the quantity watcher is attached, or the initial setText calls would be clamped and
 * repriced.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalmenex.mvp.bean.Address;
import com.dalmenex.mvp.bean.AddressRequest;
import com.dalmenex.mvp.bean.Carrier;
import com.dalmenex.mvp.bean.CommodityResponse;
import com.dalmenex.mvp.bean.MallTransactionRequest;
import com.dalmenex.mvp.bean.MallTransactionResponse;
import com.dalmenex.mvp.bean.PriceBean;
import com.dalmenex.mvp.presenter.AddressPresenter;
import com.dalmenex.mvp.presenter.CarrierPresenter2;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.AppConstants;
import com.dalmenex.utils.AppPreferences;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.PrivilegeEnum;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.UserSessionManager;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.CommoditySaleTypeEnum;
import com.norvora.yunjiagong.enume.OperatorTypeEnum;
import com.norvora.yunjiagong.mvp.ui.adapter.PriceBeakListAdapter;
import com.norvora.yunjiagong.utils.PrivilegeUtil;

import app.contract.AddressMvp;
import app.contract.CommitContract;
import app.contract.MallTransactionContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 标题：商品购买确认
 */
public class CommodityPurchaseActivity extends BaseActivity implements View.OnClickListener, MallTransactionContract.MallTransactionView, CommitContract.View2, AddressMvp.AddressView {
    /**
     * Loads the carrier list and creates, initialises and refreshes the order; its answers arrive
     * in onCarrierList, onMallTransactionCreated, onMallTransactionInitData,
     * onMallTransactionRefreshData and the two 20X callbacks.
     */
    private CarrierPresenter2 commodityPurchasePresenter;
    /**
     * Loads the user's addresses (page 1, up to 1000 entries); the result arrives in onList.
     */
    private AddressPresenter addressPresenter;
    /**
     * Read from the "bean" extra in onInitView; in the existing-order path
     * onMallTransactionInitData creates or patches it, because onClick and the quantity watcher
     * read it.
     */
    private CommodityResponse commodityResponse;
    /**
     * Order state shared by every editor on the screen; create and refresh send it as it stands,
     * so any field not touched by an editor keeps the value copied in initRequestData.
     */
    private MallTransactionRequest transactionRequest;
    /**
     * Id from the "index" extra; 0 means no existing order, and initData then needs a commodity
     * instead.
     */
    private long transactionId;
    /**
     * Last order returned by the server, used by renderTransaction to fill the locked view.
     */
    private MallTransactionResponse transactionResponse;
    /**
     * Upper bound for the purchased quantity; both the focus handler and the watcher clamp to it
     * first.
     */
    private long quantityInStock;
    /**
     * Lower bound for the purchased quantity, checked after the stock bound, so it wins when it is
     * the larger of the two.
     */
    private long quantityStartSell;
    /**
     * Every carrier from the last onCarrierList call; initCarrier and its picker callback map
     * between carrier ids and service brand names through it.
     */
    private final List<Carrier> allCarrierList = new ArrayList<>();
    /**
     * Service brands of carriers with type 0, the first column of the carrier picker's second
     * level.
     */
    private final List<String> carrierExpressList = new ArrayList<>();
    /**
     * Service brands of carriers with type 1, the second column of the carrier picker's second
     * level.
     */
    private final List<String> carrierCargoList = new ArrayList<>();
    /**
     * Chosen shipping address; null means none, and post refuses to submit while it is null.
     */
    private Address mAddress;
    /**
     * First-level labels of the carrier picker; index 0 must line up with carrierExpressList and
     * index 1 with carrierCargoList inside carrierList.
     */
    private final List<String> list = Arrays.asList("快递服务", "货运服务");
    /**
     * Second-level picker data, filled in onCarrierList with the express group first and the cargo
     * group second to match list.
     */
    private final List<List<String>> carrierList = new ArrayList<>();
    /**
     * Unit price text saved when the price field gains focus, restored if the user leaves it with
     * a zero price.
     */
    private String unitPricePurchaseString;
    /**
     * Default guarantee text, replaced in onInitView when AppPreferences holds a non-empty
     * GUARANTEE_DESCRIPTION.
     */
    private String guaranteeDescription = "尾货通平台担保交易，担保买卖双方交易安全！";

    /**
     * Price tiers parsed from the unitPriceBreakdown JSON by initQtyAndPrice; render and the
     * quantity handlers read entry 0 and scan it from the end.
     */
    private List<PriceBean> priceBeans;

    /**
     * Quantity watcher built in initViews; attached by textWatch and detached while the quantity
     * field has focus.
     */
    private TextWatcher watcherQuantity;

    // 重新刷新过，才更新此变量
    private boolean isRefreshed;//重新刷新过，才更新此变量

    private ImageView ivUserIcon;
    private TextView tvUserName;
    private ImageView ivCall;
    private ImageView ivIcon;
    private TextView tvItemCommodityTitle;
    private LinearLayout llItemWholeSaleOne;
    private LinearLayout llItemWholesaleMulti;
    private TextView tvItemQuantity;
    private EditText etQuantityPurchase;
    private TextView tvItemUnitPrice;
    private EditText etUnitPricePurchase;
    private TextView tvTotalAmount;
    private TextView tvShippingCostPayOption;
    private TextView tvShippingCostIncludeOption;
    private EditText etShippingCost;
    private TextView tvCarrier;
    private TextView tvTotalAmountPaid;
    private TextView tvTransactionDescription;
    private LinearLayout ll_empty_address;
    private LinearLayout ll_default_address;
    private LinearLayout llShippingCost;
    private LinearLayout llTotalAmountPaid;
    private TextView tvAddressSelector;
    private TextView tvEditAddress;
    private TextView tvPost;
    private TextView tvRefresh;
    private TextView tvSaleType;
    private TextView tvAdd;
    private TextView tvReduce;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvDefaultAddress;
    private TextView tvAddress;
    private RecyclerView rvPriceBreak;
    private TextView tvUnit;
    private TextView tvUnit2;

    /**
     * Request codes that route onActivityResult to the address selector result or to the payment
     * result.
     */
    private static final int REQUEST_CODE_ADDRESS = 0x65;
    private static final int REQUEST_CODE_PAY = 0x66;

    /**
     * Shows the address card when mAddress is set and the empty-address prompt otherwise; each
     * text field is only overwritten when the address supplies a non-empty value.
     */
    private void addressRender() {
        if (mAddress != null) {
            if (CommonUtils.isNotEmpty(mAddress.getRealName())) {
                tvName.setText(mAddress.getRealName());
            }
            if (CommonUtils.isNotEmpty(mAddress.getMobile())) {
                tvPhone.setText(mAddress.getMobile());
            }
            if (CommonUtils.isNotEmpty(mAddress.getAddr())) {
                tvAddress.setText(mAddress.getAddr());
            }
            if (CommonUtils.isNotEmpty(mAddress.getAddressDetail())) {
                // The detail is appended to whatever tvAddress already shows, so it follows the
                // region text set just above.
                tvAddress.setText(tvAddress.getText() + mAddress.getAddressDetail());
            }
            // Only the value 1 shows the default badge; any other value hides it.
            if (mAddress.getIsDefaultAddress() == 1) {
                tvDefaultAddress.setVisibility(View.VISIBLE);
            } else {
                tvDefaultAddress.setVisibility(View.GONE);
            }
            ll_empty_address.setVisibility(View.GONE);
            ll_default_address.setVisibility(View.VISIBLE);
        } else {
            ll_empty_address.setVisibility(View.VISIBLE);
            ll_default_address.setVisibility(View.GONE);
        }
    }

    /**
     * 数量输入框失去焦点时，把数量限制在起订数量与库存之间，并按阶梯价更新单价
     */
    private void etQuantityPurchaseFocusHandle() {
        // While the field has focus the watcher is detached, so typing is not clamped on each
        // keystroke; on focus loss the value is clamped once, repriced from the tiers and the
        // watcher is attached again.
        etQuantityPurchase.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {

                Long reviseQuantity;
                // Empty text becomes 0, which the start-quantity check below then lifts to
                // quantityStartSell.
                if (etQuantityPurchase.getText().toString().equals("")) {
                    reviseQuantity = 0L;
                } else {
                    // Decimal input is rounded to a whole quantity, e.g. "12.6" becomes 13.
                    reviseQuantity = Math.round(Double.parseDouble(etQuantityPurchase.getText().toString().trim()));
                }
                // Stock is checked before the start quantity; e.g. with stock 500 and start 10, an
                // entry of 600 becomes 500 and an entry of 3 becomes 10, each with a toast.
                if (reviseQuantity > quantityInStock) {
                    showMessage("数量不能超过最大库存数量！");
                    reviseQuantity = quantityInStock;
                }
                if (reviseQuantity < quantityStartSell) {
                    showMessage("数量不能小于起订数量！");
                    reviseQuantity = quantityStartSell;
                }

                // For fixed prices, takes the last tier in list order whose getN() does not exceed
                // the quantity; e.g. tiers with getN() 10, 50, 100 and quantity 60 skip 100 and
                // stop at 50, writing that tier's getP() to the field and the request.
                if (!commodityResponse.getPriceNegotiable()) {
                    for (int i = priceBeans.size() - 1; i >= 0; i--) {
                        if (priceBeans.get(i).getN() <= reviseQuantity) {
                            etUnitPricePurchase.setText(CommonUtils.formatPrice(priceBeans.get(i).getP()));
                            transactionRequest.setUnitPrice(priceBeans.get(i).getP());
                            break;
                        }
                    }
                }

                // The text is set before the watcher is attached again, so this setText does not
                // run the watcher a second time.
                etQuantityPurchase.setText(reviseQuantity + "");
                etQuantityPurchase.addTextChangedListener(watcherQuantity);

                transactionRequest.setQuantity(reviseQuantity);
                reCalculateTotalValue();
            } else {
                // Focus gained: detach the watcher so the user can type freely until focus leaves.
                etQuantityPurchase.removeTextChangedListener(watcherQuantity);
            }
        });
    }

    private void etShippingCostFocusHandle() {
        // On focus loss stores the shipping cost as yuan times 100, rounded, times 10, e.g. "12.5"
        // gives 1250 and then 12500, and rewrites the field in formatted form.
        etShippingCost.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                // 金额按元 ×1000 取整保存
                long shippingCost;

                if (TextUtils.isEmpty(etShippingCost.getText().toString().trim())) {
                    shippingCost = 0;
                } else {
                    shippingCost = Math.round(Double.parseDouble(etShippingCost.getText().toString().trim()) * 100.0) * 10;
                    transactionRequest.setShippingCost(shippingCost);
                    etShippingCost.setText(CommonUtils.formatPrice(shippingCost));
                }
                // An empty field stores a shipping cost of 0 without rewriting the text.
                transactionRequest.setShippingCost(shippingCost);

                reCalculateTotalValue();
            }
        });
    }

    private void etUnitPricePurchaseFocusHandle() {
        // On focus loss parses the price with the same scaling as the shipping cost ("12.5" gives
        // 12500) and rewrites it formatted; on focus gain it saves the current text for restoring.
        etUnitPricePurchase.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                // 金额按元 ×1000 取整保存
                long unitPrice;

                if (TextUtils.isEmpty(etUnitPricePurchase.getText().toString().trim())) {
                    unitPrice = 0;
                } else {
                    unitPrice = Math.round(Double.parseDouble(etUnitPricePurchase.getText().toString().trim()) * 100.0) * 10;
                }

                // A zero or empty price is refused: the saved text is put back and the request
                // keeps its previous unit price.
                if (unitPrice == 0) {
                    showMessage("单价不能为0");
                    etUnitPricePurchase.setText(unitPricePurchaseString);
                } else {
                    etUnitPricePurchase.setText(CommonUtils.formatPrice(unitPrice));
                    transactionRequest.setUnitPrice(unitPrice);
                }

                // setText moves the cursor to the start, so it is moved back to the end when this
                // field still holds focus.
                if (getCurrentFocus() != null && getCurrentFocus().getId() == etUnitPricePurchase.getId()) {
                    // 设置光标至末尾
                    etUnitPricePurchase.setSelection(etUnitPricePurchase.getText().toString().length());
                }
                reCalculateTotalValue();
            } else {
                // Focus gained: remember the text so a zero entry can be rolled back to it.
                unitPricePurchaseString = etUnitPricePurchase.getText().toString().trim();
            }
        });
    }

    /**
     * Opens the two-level carrier picker, preselecting the current carrier, and on confirm stores
     * the id of the carrier whose brand was picked.
     */
    private void initCarrier() {
        int a = 0, b = 0;
        // a is the group (0 express, 1 cargo) and b the row inside it; both stay 0 when the
        // request has no carrier or its brand is in neither list.
        if (transactionRequest.getCarrierId() > 0L) {
            String carrierService = "";
            for (Carrier carrier : allCarrierList) {
                if (carrier.getId().equals(transactionRequest.getCarrierId())) {
                    carrierService = carrier.getServiceBrand();
                    break;
                }
            }

            if (carrierExpressList.contains(carrierService)) {
                a = 0;
                b = carrierExpressList.indexOf(carrierService);
            }
            // The cargo check runs after the express check, so a brand listed in both groups is
            // preselected in the cargo group.
            if (carrierCargoList.contains(carrierService)) {
                a = 1;
                b = carrierCargoList.indexOf(carrierService);
            }
        }

        // options1 picks the group and options2 the row, read from carrierList, so carrierList
        // must already be filled by onCarrierList.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            String tx = carrierList.get(options1).get(options2);
            tvCarrier.setText(tx);

            // The first carrier with a matching brand name wins; if no brand matches, the label
            // changes but the request keeps its old carrier id.
            for (Carrier carrier : allCarrierList) {
                if (carrier.getServiceBrand().equals(tx)) {
                    transactionRequest.setCarrierId(carrier.getId());
                    break;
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
                .setSelectOptions(a, b, 0)
                .setOutSideCancelable(false)
                .isDialog(false)
                .build();
        // The group labels form the first level and the brand lists the second, so their order
        // must match.
        pvOptions.setPicker(list, carrierList);
        pvOptions.show();
    }

    /**
     * Starts one of the two modes; with neither a commodity nor a transaction id it only shows an
     * error toast and sets no handlers.
     */
    private void initData() {
        if (commodityResponse == null && transactionId == 0) {
            ToastUtils.show("商品参数传递错误！");
            return;
        }
        // Carriers are requested in both modes so the carrier picker has data either way.
        commodityPurchasePresenter.loadCarriers();
        if (commodityResponse != null) {
            // Bounds and tiers are computed and the request filled before render, because render
            // reads quantityStartSell, priceBeans and the shipping flags from transactionRequest.
            initQtyAndPrice(commodityResponse);
            initRequestData(commodityResponse);
            render();

            // Whole-order sales lock the quantity, so only the other sale types get the quantity
            // focus handler.
            if (!commodityResponse.getSaleType().equals(CommoditySaleTypeEnum.整单.getCode().shortValue())) {
                etQuantityPurchaseFocusHandle();
            }
            // The unit price handler is attached only for negotiable prices; otherwise the field
            // stays driven by the tiers.
            if (commodityResponse.getPriceNegotiable()) {
                etUnitPricePurchaseFocusHandle();
            }
        } else if (transactionId > 0) {
            CommonUtils.logDebug("transactionId====" + transactionId);
            transactionRequest.setId(transactionId);
            transactionRequest.setOperatorType(OperatorTypeEnum.买家.getCode());
            commodityPurchasePresenter.initMallTransaction(transactionRequest);
        }
        // The shipping cost handler is attached in every mode that gets past the first check.
        etShippingCostFocusHandle();
    }

    /**
     * Sets priceBeans and the quantity bounds from the order's commodity snapshot rather than the
     * live commodity.
     */
    private void initQtyAndPrice(MallTransactionResponse transactionResponse) {
        Gson gson = new Gson();
        priceBeans = gson.fromJson(transactionResponse.getCommoditySnapshot().getUnitPriceBreakdown(), new TypeToken<List<PriceBean>>() {
        }.getType());
        quantityInStock = transactionResponse.getCommoditySnapshot().getQtyInStock();

        CommoditySaleTypeEnum commoditySaleTypeEnum = CommoditySaleTypeEnum.fromIndex(transactionResponse.getCommoditySnapshot().getSaleType());
        switch (commoditySaleTypeEnum) {
            case 整单:
                // A whole-order sale must be bought entire, so the start quantity equals the
                // stock.
                quantityStartSell = quantityInStock;
                break;
            case 批发:
            case 零售:
                // Other sale types start at the first tier's getN(), or at 1 when there is no
                // usable first tier.
                if (priceBeans != null && !priceBeans.isEmpty() && priceBeans.get(0) != null && priceBeans.get(0).getN() != null) {
                    quantityStartSell = priceBeans.get(0).getN();
                } else {
                    quantityStartSell = 1L;
                }
                break;
        }
    }

    /**
     * Same bounds as the snapshot version, read from the live commodity.
     */
    private void initQtyAndPrice(CommodityResponse commodityResponse) {
        Gson gson = new Gson();
        priceBeans = gson.fromJson(commodityResponse.getUnitPriceBreakdown(), new TypeToken<List<PriceBean>>() {
        }.getType());
        quantityInStock = commodityResponse.getQtyInStock();

        CommoditySaleTypeEnum commoditySaleTypeEnum = CommoditySaleTypeEnum.fromIndex(commodityResponse.getSaleType());
        switch (commoditySaleTypeEnum) {
            case 整单:
                quantityStartSell = quantityInStock;
                break;
            case 批发:
            case 零售:
                if (priceBeans != null && !priceBeans.isEmpty() && priceBeans.get(0) != null && priceBeans.get(0).getN() != null) {
                    // The start quantity is capped at the stock, e.g. a first tier at 50 with 30
                    // in stock gives 30, so the two bounds never cross for these sale types.
                    quantityStartSell = Math.min(priceBeans.get(0).getN(), quantityInStock);
                } else {
                    quantityStartSell = 1L;
                }
                break;
        }
    }

    /**
     * Copies the server's order terms into the request, including its id and identifier, so
     * refresh and payment refer to the same order.
     */
    private void initRequestData(MallTransactionResponse transactionResponse) {
        transactionRequest.setQuantity(transactionResponse.getQuantity());
        transactionRequest.setUnitPrice(transactionResponse.getUnitPrice());
        transactionRequest.setTotalValuePaid(transactionResponse.getTotalValuePaid());
        transactionRequest.setPrepaidShippingCost(transactionResponse.isPrepaidShippingCost());
        transactionRequest.setShippingCostIncluded(transactionResponse.isShippingCostIncluded());
        transactionRequest.setShippingCost(transactionResponse.getShippingCost());
        transactionRequest.setCarrierId(transactionResponse.getCarrierId());

        transactionRequest.setIdentifier(transactionResponse.getIdentifier());
        transactionRequest.setId(transactionResponse.getId());
        transactionRequest.setCommodityId(transactionResponse.getCommoditySnapshot().getCommodityId());
        transactionRequest.setBuyerId(transactionResponse.getBuyerId());

        // The order's own shipping address replaces whatever mAddress held.
        mAddress = transactionResponse.getShippingAddress();
    }

    /**
     * Seeds a new order from the commodity: ids of commodity, seller and buyer plus the seller's
     * shipping terms; quantity and unit price are set later in render.
     */
    private void initRequestData(CommodityResponse commodityResponse) {
        transactionRequest.setCommodityId(commodityResponse.getId());
        transactionRequest.setSellerId(commodityResponse.getSellerId());
        // The buyer is the user held by UserSessionManager.
        transactionRequest.setBuyerId(UserSessionManager.getInstance().getUser().getId().longValue());

        transactionRequest.setCarrierId(commodityResponse.getCarrierId());
        transactionRequest.setPrepaidShippingCost(commodityResponse.getPrepaidShippingCost());
        transactionRequest.setShippingCostIncluded(commodityResponse.getShippingCostIncluded());
        transactionRequest.setShippingCost(commodityResponse.getShippingCost());
    }

    /**
     * Picker for whether the seller includes shipping, preselected from the request.
     */
    private void initShippingCostOptionSelector() {
        List<String> options1Items = new ArrayList<>();
        options1Items.add("包运费");
        options1Items.add("不包运费");

        // Index 0 is "包运费" (included), index 1 "不包运费" (not included).
        int a = transactionRequest.isShippingCostIncluded() ? 0 : 1;

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            tvShippingCostIncludeOption.setText(options1Items.get(options1));
            // The shipping cost row is shown only when shipping is prepaid and not included, the
            // same case in which reCalculateTotalValue adds the cost.
            if (options1Items.get(options1).equals("包运费")) {
                transactionRequest.setShippingCostIncluded(true);
                llShippingCost.setVisibility(View.GONE);
            } else {
                transactionRequest.setShippingCostIncluded(false);
                if (transactionRequest.isPrepaidShippingCost()) {
                    llShippingCost.setVisibility(View.VISIBLE);
                } else {
                    llShippingCost.setVisibility(View.GONE);
                }
            }
            reCalculateTotalValue();
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("卖家包运费")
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
                .setSelectOptions(a, 0, 0)
                .setOutSideCancelable(false)
                .isDialog(false)
                .build();
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }

    /**
     * Picker for prepaid ("预付") or collect ("到付") shipping, preselected from the request.
     */
    private void initShippingCostPayOptionSelector() {
        List<String> options1Items = new ArrayList<>();
        options1Items.add("预付");
        options1Items.add("到付");

        int a = transactionRequest.isPrepaidShippingCost() ? 0 : 1;

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            tvShippingCostPayOption.setText(options1Items.get(options1));

            // Keeps the same rule as the other picker: the cost row shows only for prepaid,
            // not-included shipping.
            if (options1Items.get(options1).equals("预付")) {
                transactionRequest.setPrepaidShippingCost(true);
                if (!transactionRequest.isShippingCostIncluded()) {
                    llShippingCost.setVisibility(View.VISIBLE);
                } else {
                    llShippingCost.setVisibility(View.GONE);
                }
            } else {
                transactionRequest.setPrepaidShippingCost(false);
                llShippingCost.setVisibility(View.GONE);
            }
            reCalculateTotalValue();
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("运费支付")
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
                .setSelectOptions(a, 0, 0)
                .setOutSideCancelable(false)
                .isDialog(false)
                .build();
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }

    /**
     * Binds every view and click listener and builds the quantity watcher; it must run before
     * initData, whose handlers and render use these fields.
     */
    private void initViews() {
        ivUserIcon = findViewById(R.id.ivUserIcon);
        tvUserName = findViewById(R.id.tvUserName);
        ivCall = findViewById(R.id.ivCall);
        ivIcon = findViewById(R.id.ivIcon);
        tvItemCommodityTitle = findViewById(R.id.tvItemCommodityTitle);
        llItemWholeSaleOne = findViewById(R.id.llItemWholeSaleOne);
        llItemWholesaleMulti = findViewById(R.id.llItemWholesaleMulti);
        tvItemQuantity = findViewById(R.id.tvItemQuantity);
        etQuantityPurchase = findViewById(R.id.etQuantityPurchase);
        tvUnit = findViewById(R.id.tvUnit);
        tvUnit2 = findViewById(R.id.tvUnit2);
        tvItemUnitPrice = findViewById(R.id.tvItemUnitPrice);
        etUnitPricePurchase = findViewById(R.id.etUnitPricePurchase);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        tvShippingCostPayOption = findViewById(R.id.tvShippingCostPayOption);
        tvShippingCostIncludeOption = findViewById(R.id.tvShippingCostIncludeOption);
        etShippingCost = findViewById(R.id.etShippingCost);
        tvCarrier = findViewById(R.id.tvCarrier);
        tvTotalAmountPaid = findViewById(R.id.tvTotalAmountPaid);
        tvTransactionDescription = findViewById(R.id.tvTransactionDescription);
        ll_empty_address = findViewById(R.id.ll_empty_address);
        ll_default_address = findViewById(R.id.ll_default_address);
        llShippingCost = findViewById(R.id.llShippingCost);
        llTotalAmountPaid = findViewById(R.id.llTotalAmountPaid);
        tvAddressSelector = findViewById(R.id.tvAddressSelector);
        tvEditAddress = findViewById(R.id.tvEditAddress);
        tvPost = findViewById(R.id.tvPost);
        tvRefresh = findViewById(R.id.tvRefresh);
        tvSaleType = findViewById(R.id.tvSaleType);
        tvAdd = findViewById(R.id.tvAdd);
        tvReduce = findViewById(R.id.tvReduce);
        tvName = findViewById(R.id.tvName);
        tvPhone = findViewById(R.id.tvPhone);
        tvDefaultAddress = findViewById(R.id.tvDefaultAddress);
        tvAddress = findViewById(R.id.tvAddress);

        // Address cards, the pickers and the quantity buttons all go through onClick;
        // tvAddressSelector and tvEditAddress get no listener here.
        tvPost.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
        ivCall.setOnClickListener(this);
        tvShippingCostPayOption.setOnClickListener(this);
        tvShippingCostIncludeOption.setOnClickListener(this);
        tvCarrier.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        tvReduce.setOnClickListener(this);

        ll_default_address.setOnClickListener(this);
        ll_empty_address.setOnClickListener(this);

        rvPriceBreak = findViewById(R.id.rvPriceBreak);

        // Clamps and reprices each programmatic or typed change while the field is unfocused, such
        // as the +/- buttons.
        watcherQuantity = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Long reviseQuantity;
                // Empty text counts as 0, so clearing the field jumps straight to
                // quantityStartSell.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    reviseQuantity = 0L;
                } else {
                    reviseQuantity = Math.round(Double.parseDouble(s.toString().trim()));
                }

                // Same order as the focus handler: stock first, then start quantity, but without
                // toasts.
                if (reviseQuantity > quantityInStock) {
                    reviseQuantity = quantityInStock;
                }
                if (reviseQuantity < quantityStartSell) {
                    reviseQuantity = quantityStartSell;
                }

                // Fixed prices only: tiers set the price for non-whole-order sales, while
                // whole-order sales show unitPriceMin without writing it to the request.
                if (!commodityResponse.getPriceNegotiable()) {
                    if (!commodityResponse.getSaleType().equals(CommoditySaleTypeEnum.整单.getCode().shortValue())) {
                        for (int i = priceBeans.size() - 1; i >= 0; i--) {
                            if (priceBeans.get(i).getN() <= reviseQuantity) {
                                etUnitPricePurchase.setText(CommonUtils.formatPrice(priceBeans.get(i).getP()));
                                transactionRequest.setUnitPrice(priceBeans.get(i).getP());
                                break;
                            }
                        }
                    } else {
                        etUnitPricePurchase.setText(CommonUtils.formatPrice(commodityResponse.getUnitPriceMin()));
                    }
                }

                // Detaching before setText stops this setText from calling onTextChanged again in
                // a loop; the watcher is attached again right after.
                etQuantityPurchase.removeTextChangedListener(watcherQuantity);
                etQuantityPurchase.setText(reviseQuantity + "");
                transactionRequest.setQuantity(reviseQuantity);
                // setText resets the cursor, so it is moved to the end when the user is typing
                // here.
                if (getCurrentFocus() != null && getCurrentFocus().getId() == etQuantityPurchase.getId()) {
                    // 设置光标至末尾
                    etQuantityPurchase.setSelection(etQuantityPurchase.getText().toString().length());
                }
                etQuantityPurchase.addTextChangedListener(watcherQuantity);
                reCalculateTotalValue();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    /**
     * Fills the item price block by sale type: a horizontal tier list for wholesale, the first
     * tier for retail, and stock with price3 for whole-order sales.
     */
    private void itemPriceBlockRender(String unit, Long qtyInStock, long price3, int saleType) {
        switch (CommoditySaleTypeEnum.fromIndex(saleType)) {
            case 批发:
                llItemWholeSaleOne.setVisibility(View.GONE);
                llItemWholesaleMulti.setVisibility(View.VISIBLE);
                // Horizontal layout so the tiers sit side by side in one row.
                LinearLayoutManager layoutManager = new LinearLayoutManager(ToastUtils.getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvPriceBreak.setLayoutManager(layoutManager);
                /** 设置分割线 */
                rvPriceBreak.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);

                        // Gives each tier 2px on the right and every tier after the first 12px on
                        // the left, leaving room for the divider.
                        int position = parent.getChildAdapterPosition(view);
                        if (position == 0) {
                            outRect.set(0, 0, 2, 0);
                        } else {
                            outRect.set(12, 0, 2, 0);
                        }

                    }

                    @Override
                    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.onDraw(c, parent, state);

                        // Draws a 1px light-gray vertical line just right of each tier, including
                        // its right margin.
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        paint.setColor(Color.LTGRAY);
                        paint.setStyle(Paint.Style.FILL);

                        int childCount = parent.getChildCount();
                        // The loop stops before the last visible child, so no divider follows the
                        // last tier.
                        for (int i = 0; i < childCount - 1; i++) {

                            View child = parent.getChildAt(i);
                            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                            int top = child.getTop();
                            int bottom = child.getBottom() + 1;
                            int left = child.getRight() + layoutParams.rightMargin;
                            int right = left + 1;
                            c.drawRect(left, top, right, bottom, paint);
                        }
                    }
                });
                // The adapter shows priceBeans with the commodity's unit.
                PriceBeakListAdapter priceBeakListAdapter = new PriceBeakListAdapter(ToastUtils.getContext(), R.layout.item_price_break_simple, priceBeans);
                priceBeakListAdapter.setUnit(unit);
                rvPriceBreak.setAdapter(priceBeakListAdapter);
                break;
            case 零售:
                llItemWholeSaleOne.setVisibility(View.VISIBLE);
                llItemWholesaleMulti.setVisibility(View.GONE);
                // Retail shows the first tier's getN() as the start quantity and its getP() as the
                // price, leaving the price blank when it is missing or not positive.
                if (priceBeans != null && priceBeans.get(0) != null) {
                    if (priceBeans.get(0).getN() != null) {
                        tvItemQuantity.setText("起售数量：" + CommonUtils.formatQuantity(priceBeans.get(0).getN()) + " " + unit);
                    }
                    if (priceBeans.get(0).getP() != null && priceBeans.get(0).getP() > 0L) {
                        tvItemUnitPrice.setText("单价：" + CommonUtils.formatPrice(priceBeans.get(0).getP()) + " 元/" + unit);
                    } else {
                        tvItemUnitPrice.setText("");
                    }
                }
                break;
            case 整单:
                llItemWholeSaleOne.setVisibility(View.VISIBLE);
                llItemWholesaleMulti.setVisibility(View.GONE);

                // Whole-order shows the whole stock, and the price only when price3 is positive.
                tvItemQuantity.setText("数量：" + CommonUtils.formatQuantity(qtyInStock) + " " + unit);
                if (price3 > 0L) {
                    tvItemUnitPrice.setText("单价：" + CommonUtils.formatPrice(price3) + " 元/" + unit);
                } else {
                    tvItemUnitPrice.setText("");
                }
                break;
        }
    }

    /**
     * Submits the order with the chosen address id; without an address it only shows a toast.
     */
    private void post() {
        if (mAddress == null) {
            showMessage("请选择一个收货地址！");
        } else {
            transactionRequest.setAddressId((long) mAddress.getId());
            commodityPurchasePresenter.createMallTransaction(transactionRequest);
        }
    }

    /**
     * Total = quantity × unit price, plus shipping cost only when shipping is prepaid and not
     * included; e.g. 10 × 12500 + 5000 = 130000, shown through CommonUtils.formatPrice.
     */
    private void reCalculateTotalValue() {
        long totalValue;
        if (transactionRequest.isPrepaidShippingCost() && !transactionRequest.isShippingCostIncluded()) {
            totalValue = transactionRequest.getQuantity() * transactionRequest.getUnitPrice() + transactionRequest.getShippingCost();
        } else {
            totalValue = transactionRequest.getQuantity() * transactionRequest.getUnitPrice();
        }
        tvTotalAmount.setText(CommonUtils.formatPrice(totalValue));

        // Before a server refresh the local total becomes the paid total and its row stays hidden;
        // after one the server's paid total is shown and kept.
        if (!isRefreshed) {
            llTotalAmountPaid.setVisibility(View.GONE);
            transactionRequest.setTotalValuePaid(totalValue);
        } else {
            llTotalAmountPaid.setVisibility(View.VISIBLE);
            tvTotalAmountPaid.setText(CommonUtils.formatPrice(transactionRequest.getTotalValuePaid()));
        }
    }

    /**
     * Fills the new-order screen from commodityResponse and transactionRequest, then sets the
     * starting quantity and price and attaches the watcher.
     */
    private void render() {
        if (!TextUtils.isEmpty(commodityResponse.getUserDetailsInfo().getRealName())) {
            tvUserName.setText(commodityResponse.getUserDetailsInfo().getRealName());
        } else {
            tvUserName.setText("未知");
        }

        if (CommonUtils.isNotEmpty(commodityResponse.getUserDetailsInfo().getAvatar())) {
            ImageLoader2.getInstance().loadUrlAvatar(this, commodityResponse.getUserDetailsInfo().getAvatar(), ivUserIcon);
        } else {
            ImageLoader2.getInstance().loadResourceCircleSimple(this, R.mipmap.ic_moren_touxiang, ivUserIcon);
            // With no avatar the default icon is loaded, then replaced by a mock image when mock
            // mode is on.
            if (CommonUtils.isMockEnabled()) {
                ImageLoader2.getInstance().loadUrlAvatar(this, CommonUtils.getMockImageUrl("用户头像图"), ivUserIcon);
            }
        }

        if (CommonUtils.isNotEmpty(commodityResponse.getTitle())) {
            tvItemCommodityTitle.setText(commodityResponse.getTitle());
        } else {
            tvItemCommodityTitle.setText("");
        }

        // Only the first photo is shown; mock mode and then a default error image serve as
        // fallbacks.
        if (CommonUtils.isNotEmptyList(commodityResponse.getPhotos())) {
            List<String> photos = CommonUtils.getPhotoList(commodityResponse.getPhotos());
            ImageLoader2.getInstance().loadUrlFitXY(this, photos.get(0), ivIcon);
        } else if (CommonUtils.isMockEnabled()) {
            ImageLoader2.getInstance().loadUrlFitXY(this, CommonUtils.getMockImageUrl("活信息列表图"), ivIcon);
        } else {
            ImageLoader2.getInstance().loadResourceCenterCrop(this, R.drawable.default_error, ivIcon);
        }

        // "件" is the default unit when the commodity gives none.
        String unit = "件";
        if (CommonUtils.isNotEmpty(commodityResponse.getUnit())) {
            unit = commodityResponse.getUnit();
        }

        // Missing stock or minimum price are passed as 0, which leaves the whole-order price
        // blank.
        itemPriceBlockRender(unit,
                CommonUtils.isPresent(commodityResponse.getQtyInStock()) ? commodityResponse.getQtyInStock() : 0,
                CommonUtils.isPresent(commodityResponse.getUnitPriceMin()) ? commodityResponse.getUnitPriceMin() : 0,
                commodityResponse.getSaleType());

        // 物流定价
        if (transactionRequest.isPrepaidShippingCost()) {
            tvShippingCostPayOption.setText("预付");
        } else {
            tvShippingCostPayOption.setText("到付");
        }
        if (transactionRequest.isShippingCostIncluded()) {
            tvShippingCostIncludeOption.setText("包运费");
        } else {
            tvShippingCostIncludeOption.setText("不包运费");
        }
        tvCarrier.setText(commodityResponse.getCarrierName());

        etShippingCost.setText(CommonUtils.formatPrice(transactionRequest.getShippingCost()));
        llShippingCost.setVisibility(View.GONE);
        // The cost row starts hidden and is shown only for prepaid, not-included shipping.
        if (transactionRequest.isPrepaidShippingCost() && !transactionRequest.isShippingCostIncluded()) {
            llShippingCost.setVisibility(View.VISIBLE);
        }

        // The address block starts empty; addressRender switches it once onList or the selector
        // supplies an address.
        ll_empty_address.setVisibility(View.VISIBLE);
        ll_default_address.setVisibility(View.GONE);

        tvUnit.setText(" " + unit);
        tvUnit2.setText(" 元/" + unit);

        // A missing sale type is treated as a whole-order sale from here on.
        if (commodityResponse.getSaleType() == null) {
            commodityResponse.setSaleType(CommoditySaleTypeEnum.整单.getCode().shortValue());
        }
        tvSaleType.setText(CommoditySaleTypeEnum.fromIndex(commodityResponse.getSaleType()).name());

        tvTransactionDescription.setText(guaranteeDescription);

        switch (CommoditySaleTypeEnum.fromIndex(commodityResponse.getSaleType())) {
            case 批发:
            case 零售:
                tvAdd.setVisibility(View.VISIBLE);
                tvReduce.setVisibility(View.VISIBLE);
                etQuantityPurchase.setEnabled(true);
                // Non-whole-order sales start at quantityStartSell, priced by the first tier,
                // which requires priceBeans to hold at least one entry.
                etQuantityPurchase.setText(quantityStartSell + "");

                if (commodityResponse.getPriceNegotiable() != null && commodityResponse.getPriceNegotiable()) {
                    etUnitPricePurchase.setEnabled(true);
                } else {
                    etUnitPricePurchase.setEnabled(false);
                    etUnitPricePurchase.setBackground(ResourcesCompat.getDrawable(getResources(), R.color.transparent, null));
                }
                etUnitPricePurchase.setText(CommonUtils.formatPrice(priceBeans.get(0).getP()));
                transactionRequest.setUnitPrice(priceBeans.get(0).getP());
                transactionRequest.setQuantity(quantityStartSell);
                break;

            case 整单:
                // Whole-order sales fix quantity to the full stock and price to unitPriceMin and
                // lock the quantity field.
                etQuantityPurchase.setText(commodityResponse.getQtyInStock() + "");
                etUnitPricePurchase.setText(CommonUtils.formatPrice(commodityResponse.getUnitPriceMin()));
                transactionRequest.setUnitPrice(commodityResponse.getUnitPriceMin());
                transactionRequest.setQuantity(commodityResponse.getQtyInStock());

                etQuantityPurchase.setEnabled(false);
                etQuantityPurchase.setBackground(ResourcesCompat.getDrawable(getResources(), R.color.transparent, null));

                if (commodityResponse.getPriceNegotiable() != null && commodityResponse.getPriceNegotiable()) {
                    etUnitPricePurchase.setEnabled(true);
                } else {
                    etUnitPricePurchase.setEnabled(false);
                    etUnitPricePurchase.setBackground(ResourcesCompat.getDrawable(getResources(), R.color.transparent, null));
                }
                break;
        }

        // Totals are computed only after quantity and unit price are in the request.
        reCalculateTotalValue();

        // The watcher is attached last, so the setText calls above are not clamped or repriced.
        textWatch();
    }

    /**
     * Fills a locked view of an existing order from transactionResponse; every editor is disabled
     * and the total comes from the server's own terms.
     */
    private void renderTransaction() {
        // Marks the screen as refreshed, so later reCalculateTotalValue calls show the server's
        // paid total instead of replacing it.
        isRefreshed = true;
        initQtyAndPrice(transactionResponse);
        // The address can no longer be changed for an existing order.
        ll_empty_address.setOnClickListener(null);
        ll_default_address.setOnClickListener(null);
        initQtyAndPrice(transactionResponse);

        if (CommonUtils.isNotEmpty(transactionResponse.getSeller().getRealName())) {
            tvUserName.setText(transactionResponse.getSeller().getRealName());
        } else {
            tvUserName.setText("未知");
        }

        if (CommonUtils.isNotEmpty(transactionResponse.getSeller().getAvatar())) {
            ImageLoader2.getInstance().loadUrlAvatar(this, transactionResponse.getSeller().getAvatar(), ivUserIcon);
        } else {
            ImageLoader2.getInstance().loadResourceCircleSimple(this, R.mipmap.ic_moren_touxiang, ivUserIcon);
            if (CommonUtils.isMockEnabled()) {
                ImageLoader2.getInstance().loadUrlAvatar(this, CommonUtils.getMockImageUrl("用户头像图"), ivUserIcon);
            }
        }

        if (CommonUtils.isNotEmpty(transactionResponse.getCommoditySnapshot().getTitle())) {
            tvItemCommodityTitle.setText(transactionResponse.getCommoditySnapshot().getTitle());
        } else {
            tvItemCommodityTitle.setText("");
        }

        if (CommonUtils.isNotEmptyList(transactionResponse.getCommoditySnapshot().getPhotos())) {
            List<String> photos = CommonUtils.getPhotoList(transactionResponse.getCommoditySnapshot().getPhotos());
            ImageLoader2.getInstance().loadUrlFitXY(this, photos.get(0), ivIcon);
        } else if (CommonUtils.isMockEnabled()) {
            ImageLoader2.getInstance().loadUrlFitXY(this, CommonUtils.getMockImageUrl("活信息列表图"), ivIcon);
        } else {
            ImageLoader2.getInstance().loadResourceCenterCrop(this, R.drawable.default_error, ivIcon);
        }

        String unit = "件";
        if (CommonUtils.isNotEmpty(transactionResponse.getCommoditySnapshot().getUnit())) {
            unit = transactionResponse.getCommoditySnapshot().getUnit();
        }

        itemPriceBlockRender(unit,
                CommonUtils.isPresent(transactionResponse.getCommoditySnapshot().getQtyInStock()) ? transactionResponse.getCommoditySnapshot().getQtyInStock() : 0,
                CommonUtils.isPresent(transactionResponse.getCommoditySnapshot().getUnitPriceMin()) ? transactionResponse.getCommoditySnapshot().getUnitPriceMin() : 0,
                transactionResponse.getCommoditySnapshot().getSaleType());

        // 物流定价
        if (transactionResponse.isPrepaidShippingCost()) {
            tvShippingCostPayOption.setText("预付");
        } else {
            tvShippingCostPayOption.setText("到付");
        }
        if (transactionResponse.isShippingCostIncluded()) {
            tvShippingCostIncludeOption.setText("包运费");
        } else {
            tvShippingCostIncludeOption.setText("不包运费");
        }
        tvCarrier.setText(transactionResponse.getCarrierName());
        etShippingCost.setText(CommonUtils.formatPrice(transactionResponse.getShippingCost()));
        etShippingCost.setEnabled(false);
        etShippingCost.setBackground(ResourcesCompat.getDrawable(getResources(), R.color.transparent, null));
        llShippingCost.setVisibility(View.GONE);
        if (transactionResponse.isPrepaidShippingCost() && !transactionResponse.isShippingCostIncluded()) {
            llShippingCost.setVisibility(View.VISIBLE);
        }

        tvUnit.setText(" " + unit);
        tvUnit2.setText(" 元/" + unit);
        tvSaleType.setText(CommoditySaleTypeEnum.fromIndex(transactionResponse.getCommoditySnapshot().getSaleType()).name());

        etQuantityPurchase.setText(transactionResponse.getQuantity() + "");
        etQuantityPurchase.setBackground(ResourcesCompat.getDrawable(getResources(), R.color.transparent, null));
        etQuantityPurchase.setEnabled(false);
        etUnitPricePurchase.setText(CommonUtils.formatPrice(transactionResponse.getUnitPrice()));
        etUnitPricePurchase.setEnabled(false);
        etUnitPricePurchase.setBackground(ResourcesCompat.getDrawable(getResources(), R.color.transparent, null));

        // Same formula as reCalculateTotalValue, but from the server's quantity, unit price and
        // shipping terms.
        long totalValue;
        if (transactionResponse.isPrepaidShippingCost() && !transactionResponse.isShippingCostIncluded()) {
            totalValue = transactionResponse.getQuantity() * transactionResponse.getUnitPrice() + transactionResponse.getShippingCost();
        } else {
            totalValue = transactionResponse.getQuantity() * transactionResponse.getUnitPrice();
        }
        tvTotalAmount.setText(CommonUtils.formatPrice(totalValue));

        // 再次刷新
        llTotalAmountPaid.setVisibility(View.VISIBLE);
        // The server's paid total is always shown here, whatever the local total is.
        tvTotalAmountPaid.setText(CommonUtils.formatPrice(transactionResponse.getTotalValuePaid()));
        tvTotalAmountPaid.setBackground(ResourcesCompat.getDrawable(getResources(), R.color.transparent, null));
        tvAddressSelector.setVisibility(View.GONE);
        tvEditAddress.setVisibility(View.GONE);

        // Post and refresh stay available, so the buyer can resubmit or poll the seller's
        // confirmation.
        tvPost.setVisibility(View.VISIBLE);
        tvRefresh.setVisibility(View.VISIBLE);


        // The shipping and carrier pickers are disabled, as the terms come from the server.
        tvShippingCostPayOption.setEnabled(false);
        tvShippingCostIncludeOption.setEnabled(false);
        tvCarrier.setEnabled(false);
        tvTransactionDescription.setText(guaranteeDescription);
    }

    /**
     * Attaches the quantity watcher; render calls it after setting the initial text.
     */
    private void textWatch() {
        etQuantityPurchase.addTextChangedListener(watcherQuantity);
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address selector returns its choice as the "bean" extra; a missing or null extra
        // leaves mAddress unchanged.
        if (requestCode == REQUEST_CODE_ADDRESS) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                if (data.getSerializableExtra("bean") != null) {
                    Address temp = (Address) data.getSerializableExtra("bean");
                    if (temp != null) {
                        mAddress = temp;
                        addressRender();
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_PAY) {
            // A successful payment closes this screen as well.
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onCarrierList(List<Carrier> carrierList) {
        this.allCarrierList.clear();
        this.allCarrierList.addAll(carrierList);
        for (Carrier carrier : carrierList) {
            // Type 0 goes to the express group and type 1 to the cargo group; other types stay in
            // allCarrierList but cannot be picked.
            if (carrier.getType() == 0) {
                carrierExpressList.add(carrier.getServiceBrand());
            }
            if (carrier.getType() == 1) {
                carrierCargoList.add(carrier.getServiceBrand());
            }
        }

        // Express first, then cargo, matching the label order in list.
        this.carrierList.add(carrierExpressList);
        this.carrierList.add(carrierCargoList);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Ignores clicks until there is either a commodity or an order id to act on.
        if (commodityResponse == null && transactionRequest.getId() == null) {
            return;
        }
        switch (v.getId()) {
            // Calling needs seller details; noCallMy returning true for the seller blocks the
            // call, and without the phone privilege a dialog offers PayTailCardActivity.
            case R.id.ivCall:
                if (commodityResponse != null && commodityResponse.getUserDetailsInfo() != null) {
                    if (noCallMy(commodityResponse.getUserDetailsInfo().getId())) {
                        showMessage("这个是您自己发布的商品！不能给自己打电话哦！");
                    } else if (PrivilegeUtil.withPrivilege(PrivilegeEnum.电话.getCode())) {
                        CommonUtils.callPhone(this, commodityResponse.getPhone());
                    } else {
                        AlertDialogBuilder builder = (new AlertDialogBuilder(this)).setDefaults();
                        builder.setTitle(getString(R.string.xiaoertishi));
                        builder.setMessage("你还没有尾货通卡，不能和对方打电话哦！\n现在要去购买吗？");
                        builder.setPositiveButton(getString(R.string.buy), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                intent2Activity(PayTailCardActivity.class);
                            }
                        });
                        builder.setNegativeButton(getString(R.string.cancel), null);
                        builder.show();
                    }
                }
                break;
            case R.id.tvAdd:
                // The buttons only step the text by one; clamping and repricing come from the
                // watcher, or from the focus handler when the field has focus and the watcher is
                // detached.
                etQuantityPurchase.setText((Math.round(Float.parseFloat(etQuantityPurchase.getText().toString())) + 1) + "");
                break;
            case R.id.tvReduce:
                etQuantityPurchase.setText((Math.round(Float.parseFloat(etQuantityPurchase.getText().toString())) - 1) + "");
                break;
            case R.id.tvShippingCostPayOption:
                initShippingCostPayOptionSelector();
                break;
            case R.id.tvShippingCostIncludeOption:
                initShippingCostOptionSelector();
                break;
            case R.id.tvCarrier:
                initCarrier();
                break;
            // Opens the address selector with the current address, then clears mAddress, so post
            // refuses until the selector returns a new one.
            case R.id.ll_default_address:
            case R.id.ll_empty_address:
            case R.id.tvAddressSelector:
            case R.id.tvEditAddress:
                intent2ActivityReturn(AddressSelectorActivity.class, mAddress, REQUEST_CODE_ADDRESS);
                mAddress = null;
                break;
            case R.id.tvPost:
                // Buying is gated by PrivilegeUtil on the sale type; without the privilege a
                // dialog offers PayTailCardActivity instead.
                if (PrivilegeUtil.havePrivilegeToPurchase(commodityResponse.getSaleType())) {
                    post();
                } else {
                    AlertDialogBuilder builder = (new AlertDialogBuilder(this)).setDefaults();
                    builder.setTitle(getString(R.string.xiaoertishi));
                    builder.setMessage("权限不足，不能购买此商品！解除此限制请购买尾货通卡！\n现在要去购买吗？");
                    builder.setPositiveButton(getString(R.string.buy), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            intent2Activity(PayTailCardActivity.class);
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel), null);
                    builder.show();
                }
                break;
            case R.id.tvRefresh:
                // Refresh is sent as the buyer; the answer comes back in
                // onMallTransactionRefresh20X or onMallTransactionRefreshData.
                transactionRequest.setOperatorType(OperatorTypeEnum.买家.getCode());
                commodityPurchasePresenter.refreshMallTransaction(transactionRequest);
                break;
        }
    }

    /**
     * The address create, delete, update and plain success callbacks belong to the implemented
     * view interfaces and have no effect on this screen.
     */
    @Override
    public void onCreateSuccess(Address result) {
    }

    @Override
    public void onDeleted(Address result) {
    }

    @Override
    public void onError(String error) {
        showMessage(error);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_commodity_purchase;
    }

    @Override
    protected void onInitView() {
        // Order matters here: presenters and empty beans first, then views, then intent extras,
        // address loading and initData.
        isRefreshed = false;

        commodityPurchasePresenter = new CarrierPresenter2(this, this);
        addressPresenter = new AddressPresenter(this, this);

        commodityResponse = new CommodityResponse();
        transactionRequest = new MallTransactionRequest();
        transactionResponse = new MallTransactionResponse();

        // A stored guarantee description overrides the default text shown in both render paths.
        if (CommonUtils.isNotEmpty(AppPreferences.getString2(AppConstants.GUARANTEE_DESCRIPTION))) {
            guaranteeDescription = AppPreferences.getString2(AppConstants.GUARANTEE_DESCRIPTION);
        }

        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("商品购买确认");
        // May leave commodityResponse null when the screen is opened for an existing order only.
        commodityResponse = (CommodityResponse) getIntent().getSerializableExtra("bean");
        // 0 is the fallback when no "index" extra is present, which selects the new-order path.
        transactionId = getIntent().getLongExtra("index", 0);

        AddressRequest addressRequest = new AddressRequest();
        // Loads up to 1000 addresses in a single page so onList can search them for the default.
        addressRequest.setPage(1);
        addressRequest.setSize(1000);
        addressRequest.setUserId(UserSessionManager.getInstance().getUser().getId());
        addressPresenter.loadAddressList(addressRequest);
        // initData runs after the views are bound and both extras are read.
        initData();
    }

    @Override
    public void onList(List<Address> addressList) {
        // Picks the first address whose default flag is 1, otherwise the first address, and null
        // for an empty list.
        if (!addressList.isEmpty()) {
            boolean isFocuse = false;
            for (Address address : addressList) {
                if (address.getIsDefaultAddress() == 1) {
                    isFocuse = true;
                    mAddress = address;
                    break;
                }
            }
            if (!isFocuse) {
                mAddress = addressList.get(0);
            }
        } else {
            mAddress = null;
        }
        // The render is posted after refreshTime through DelayedRunner, not run immediately.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> addressRender());
    }

    @Override
    public void onMallTransaction20X(final int result, String error) {
        // Result of a submit: 200 opens payment for the order id, 201 asks for a refresh after a
        // price change, 202 reports a seller cancellation and closes on confirm, 203 says the
        // seller has not confirmed yet; other codes do nothing.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            switch (result) {
                case 200:
                    // Payment is started for result, so onActivityResult closes this screen once
                    // it succeeds.
                    intent2ActivityReturn(PayMallTransactionActivity.class, transactionRequest.getId().intValue(), REQUEST_CODE_PAY);
                    break;
                case 201:
                    showMessage("卖家已经修改价格，请点击刷新按钮后，再提交订单！");
                    break;
                case 202:
                    AlertDialogBuilder builder = (new AlertDialogBuilder(this)).setDefaults();
                    builder.setTitle(getString(R.string.xiaoertishi));
                    builder.setTitleColor(R.color.color_text_ff5100);
                    builder.setMessage("本订单已经被卖家取消！请直接联系卖家问是啥原因！");
                    builder.setPositiveButton("我知道了", view -> {
                        finish();
                    });
                    builder.setCancelable(false);
                    builder.show();
                    break;
                case 203:
                    showMessage("卖家仍未确认订单价格条款！\n请耐心等待或请直接联系卖家！");
                    break;
            }
        });
    }

    @Override
    public void onMallTransactionCreated(MallTransactionResponse result) {
        transactionResponse = result;
        // Orders needing seller confirmation keep their identifier and id in the request so
        // refresh and later submits target this order.
        if (result.isNeedConfirmBySeller()) {
            transactionRequest.setIdentifier(result.getIdentifier());
            transactionRequest.setId(result.getId());
            DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
                AlertDialogBuilder builder = (new AlertDialogBuilder(this)).setDefaults();
                builder.setTitle(getString(R.string.xiaoertishi));
                builder.setTitleColor(R.color.color_text_ff5100);
                builder.setMessage("您的订单已经创建成功！\n订单编号为 " + transactionRequest.getIdentifier() + "，请耐心等待卖家确认交易条款，或直接联系卖家！");
                // After the buyer confirms the dialog, every editor and picker is locked, since
                // the order terms are now with the seller.
                builder.setPositiveButton("我知道了", view -> {
                    // 订单已提交，锁定所有可编辑项
                    etQuantityPurchase.setEnabled(false);
                    tvAdd.setEnabled(false);
                    tvReduce.setEnabled(false);
                    etUnitPricePurchase.setEnabled(false);
                    etShippingCost.setEnabled(false);
                    ll_default_address.setOnClickListener(null);
                    ll_empty_address.setOnClickListener(null);
                    tvShippingCostPayOption.setOnClickListener(null);
                    tvShippingCostIncludeOption.setOnClickListener(null);
                    tvCarrier.setOnClickListener(null);
                });
                builder.setCancelable(false);
                builder.show();
                // Refresh becomes visible so the buyer can poll for the seller's confirmation.
                tvRefresh.setVisibility(View.VISIBLE);
            });
        } else {
            // Orders needing no confirmation go straight to payment with the new order's id.
            DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> intent2ActivityReturn(PayMallTransactionActivity.class, result.getId().intValue(), REQUEST_CODE_PAY));
        }
    }

    @Override
    public void onMallTransactionInitData(MallTransactionResponse result) {
        // The server's terms go into the request before rendering, so post and refresh send them
        // back unchanged.
        initRequestData(result);
        transactionResponse = result;
        // A commodity stub is kept filled with seller details and sale type, because onClick, the
        // tvPost privilege check and the watcher read commodityResponse.
        if (commodityResponse == null) {
            commodityResponse = new CommodityResponse();
        }
        commodityResponse.setUserDetailsInfo(result.getSeller());
        commodityResponse.setSaleType(result.getCommoditySnapshot().getSaleType());
        // Rendering is posted after refreshTime; renderTransaction then locks the screen.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> renderTransaction());
    }

    @Override
    public void onMallTransactionRefresh20X(final int result, String error) {
        // Result of a refresh: 200 means the seller confirmed and the buyer can submit, 202
        // reports a cancellation and closes on confirm, 203 means still unconfirmed; other codes
        // do nothing.
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            switch (result) {
                case 200:
                    showMessage("卖家已经确认订单，请点击下单！");
                    break;
                case 202:
                    AlertDialogBuilder builder = (new AlertDialogBuilder(this)).setDefaults();
                    builder.setTitle(getString(R.string.xiaoertishi));
                    builder.setTitleColor(R.color.color_text_ff5100);
                    builder.setMessage("本订单已经被卖家取消！请直接联系卖家问是啥原因！");
                    builder.setPositiveButton("我知道了", view -> {
                        finish();
                    });
                    builder.setCancelable(false);
                    builder.show();
                    break;
                case 203:
                    showMessage("卖家仍未确认订单价格条款！\n请耐心等待或请直接联系卖家！");
                    break;
            }
        });
    }

    @Override
    public void onMallTransactionRefreshData(MallTransactionResponse result) {
        // Same as the init path but without patching commodityResponse, which the init path has
        // already filled.
        initRequestData(result);
        transactionResponse = result;
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> renderTransaction());
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onUpdateSuccess(Address result) {
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }
}
