/*
 * Lets the user review a mall transaction and either accept its price terms or send amended ones.
 * The transaction arrives in the "bean" intent extra. Its price terms are copied into a separate
 * snapshot, and the views are then bound and filled. Edits to the text fields and picker choices
 * change the working transaction, and each edit leads to reCalculateTotalValue. That method
 * redraws the totals and compares the working copy with the snapshot to show either the agree
 * button or the amend button. Agree and amend each build a MallTransactionRequest and pass it to
 * the presenter. The presenter's callbacks show a result dialog and then close the screen with
 * RESULT_OK.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalmenex.mvp.bean.Address;
import com.dalmenex.mvp.bean.Carrier;
import com.dalmenex.mvp.bean.CommoditySnapshot;
import com.dalmenex.mvp.bean.MallTransactionRequest;
import com.dalmenex.mvp.bean.MallTransactionResponse;
import com.dalmenex.mvp.bean.PriceBean;
import com.dalmenex.mvp.presenter.MallTransactionPresenter;
import com.dalmenex.utils.AlertDialogBuilder;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.PrivilegeEnum;
import com.dalmenex.utils.DelayedRunner;
import com.dalmenex.utils.ToastUtils;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.CommoditySaleTypeEnum;
import com.norvora.yunjiagong.utils.PrivilegeUtil;

import app.contract.CarrierMallMvp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as both the click handler for its own buttons and the view side of the carrier and mall
 * presenter, which calls back into onCarrierList, the two "Returned" methods and the loading and
 * message hooks.
 */
public class OrderConfirmMallTransactionActivity extends BaseActivity implements View.OnClickListener, CarrierMallMvp.CarrierMallView {

    /**
     * Built with this activity passed as both the context and the view, so every presenter result
     * arrives through the CarrierMallView callbacks below.
     */
    private MallTransactionPresenter orderConfirmMallTransactionPresenter;
    /**
     * Working copy of the order. The watchers and pickers change it, and onClick reads it when
     * building a request.
     */
    private MallTransactionResponse transaction;
    /**
     * Holds only the price terms copied in onInitView (quantity, unit price, carrier, the two
     * shipping flags, shipping cost and total paid). isTransactionChanged and the paid-total
     * watcher treat it as the reference point.
     */
    private MallTransactionResponse transactionOriginal;
    /**
     * Product details as they were when the order was made. render reads title, photos, unit,
     * stock, sale type and prices from it.
     */
    private CommoditySnapshot commoditySnapshot;


    private TextView tvIdentifier;
    private TextView tvInvalidTime;
    private TextView tvUserLabel;
    private ImageView ivUserIcon;
    private TextView tvUserName;
    private ImageView ivIcon;
    private TextView tvItemCommodityTitle;
    private TextView tvItemQuantity;
    private TextView tvItemUnitPrice;
    private TextView tvSaleType;
    private TextView tvQuantityInStock;
    private TextView tvUnitPrice;
    private EditText etQuantityPurchase;
    private TextView tvUnit;
    private EditText etUnitPricePurchase;
    private TextView tvUnit2;
    private TextView tvCommodityValue;
    private TextView tvShippingCostPayOption;
    private TextView tvShippingCostOption;
    private TextView tvCarrier;
    private EditText etShippingCost;
    private TextView tvTotalAmount;
    private EditText etTotalAmountPaid;
    private TextView tvPriceAmend;
    private TextView tvAgree;
    private LinearLayout llShippingAddress;
    private TextView tvShippingAddressLabel;
    private TextView tvAddress;

    /**
     * Each picker is rebuilt every time its field is tapped. Any picker still on screen is
     * dismissed first.
     */
    private OptionsPickerView<String> pvShippingCostPayOptions;
    private OptionsPickerView<String> pvShippingCostOptions;

    //承运商信息列表
    private final List<Carrier> allCarrierList = new ArrayList<>();//原始承运商数据列表
    /**
     * Brand names of carriers whose type is 0. The name's position in this list is the
     * second-column index when the first column is 0.
     */
    private final List<String> carrierExpressList = new ArrayList<>();//快递承运商列表
    /**
     * Brand names of carriers whose type is 1, used when the first column is 1.
     */
    private final List<String> carrierCargoList = new ArrayList<>();//货运承运商列表
    /**
     * Labels for the picker's first column. Their order has to match the order in which
     * onCarrierList adds the two brand lists to carrierList.
     */
    private final List<String> list = Arrays.asList("快递服务", "货运服务");//数据源1
    /**
     * Second-column data for the carrier picker. Index 0 is the express brands and index 1 the
     * cargo brands.
     */
    private final List<List<String>> carrierList = new ArrayList<>();//数据源2
    private OptionsPickerView<String> pvCarrierOptions;//承运商选择器

    /**
     * Each cs field keeps a field's text from before an edit. The matching afterTextChanged can
     * then return early when the text did not actually change.
     */
    private CharSequence csUnitPrice;
    private TextWatcher watcherUnitPrice;
    private CharSequence csQuantity;
    private TextWatcher watcherQuantity;
    private CharSequence csShippingCost;
    private TextWatcher watcherShippingCost;
    /**
     * The paid-total watcher keeps no earlier text. It relies on a focus check instead.
     */
    private TextWatcher watcherTotalAmountPaid;

    @Override
    protected void onInitView() {
        // The presenter has to exist before initData asks it for carriers.
        orderConfirmMallTransactionPresenter = new MallTransactionPresenter(this,this);

        Intent intent = getIntent();
        transaction = (MallTransactionResponse) intent.getSerializableExtra("bean");
        // With no transaction the method returns before binding views, so the screen stays empty
        // and no listeners are set.
        if (transaction == null) {
            ToastUtils.showToast("订单参数传递错误！");
            return;
        }
        // The snapshot has to be taken here, before any watcher or picker changes the working
        // copy. Otherwise there is nothing unchanged to compare against.
        transactionOriginal = new MallTransactionResponse();
        transactionOriginal.setQuantity(transaction.getQuantity());//原始数量
        transactionOriginal.setUnitPrice(transaction.getUnitPrice());//原始单价，不含运费
        transactionOriginal.setCarrierId(transaction.getCarrierId());//原始承运商
        transactionOriginal.setPrepaidShippingCost(transaction.isPrepaidShippingCost());//原始预付运费情况
        transactionOriginal.setShippingCostIncluded(transaction.isShippingCostIncluded());//原始包运费情况
        transactionOriginal.setShippingCost(transaction.getShippingCost());//原始运费金额
        transactionOriginal.setTotalValuePaid(transaction.getTotalValuePaid());//默认的实付总金额
        commoditySnapshot = transaction.getCommoditySnapshot();
        // render reads commoditySnapshot without null checks, so setup stops here when it is
        // missing.
        if (transaction == null || commoditySnapshot == null) {
            ToastUtils.showToast("订单参数传递错误！");
            return;
        }

        initView();
        // Has to run before render and textWatch, because both use the view fields and watchers
        // created here.
        initViews();

        setStatusBarPaddingWithPrimaryColor();
        setTvTitle("订单确认");

        // Asks for the carrier list. Until onCarrierList fills carrierList, the carrier picker has
        // no second-column entries.
        initData();

        // render runs before textWatch so that its setText calls on the editable fields do not
        // reach the watchers. If they did, the shown values would be parsed back into the
        // transaction.
        render();
        textWatch();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_order_confirm_mall_transaction;
    }

    /**
     * Looks up every view, sends the clickable ones to onClick, and creates the four watchers
     * without attaching them. textWatch attaches them later.
     */
    private void initViews() {
        tvIdentifier = (TextView) findViewById(R.id.tvIdentifier);
        tvInvalidTime = (TextView) findViewById(R.id.tvInvalidTime);
        tvUserLabel = (TextView) findViewById(R.id.tvUserLabel);
        ivUserIcon = (ImageView) findViewById(R.id.ivUserIcon);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        // ivCall and tvDisagree stay local because they only need a click listener.
        ImageView ivCall = (ImageView) findViewById(R.id.ivCall);
        ivIcon = (ImageView) findViewById(R.id.ivIcon);
        tvItemCommodityTitle = (TextView) findViewById(R.id.tvItemCommodityTitle);
        tvItemQuantity = (TextView) findViewById(R.id.tvItemQuantity);
        tvItemUnitPrice = (TextView) findViewById(R.id.tvItemUnitPrice);
        tvSaleType = (TextView) findViewById(R.id.tvSaleType);
        tvQuantityInStock = (TextView) findViewById(R.id.tvQuantityInStock);
        tvUnitPrice = (TextView) findViewById(R.id.tvUnitPrice);
        etQuantityPurchase = (EditText) findViewById(R.id.etQuantityPurchase);
        tvUnit = (TextView) findViewById(R.id.tvUnit);
        etUnitPricePurchase = (EditText) findViewById(R.id.etUnitPricePurchase);
        tvUnit2 = (TextView) findViewById(R.id.tvUnit2);
        tvCommodityValue = (TextView) findViewById(R.id.tvCommodityValue);
        tvShippingCostPayOption = (TextView) findViewById(R.id.tvShippingCostPayOption);
        tvShippingCostOption = (TextView) findViewById(R.id.tvShippingCostOption);
        tvCarrier = (TextView) findViewById(R.id.tvCarrier);
        etShippingCost = (EditText) findViewById(R.id.etShippingCost);
        tvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);
        etTotalAmountPaid = (EditText) findViewById(R.id.etTotalAmountPaid);
        llShippingAddress = (LinearLayout) findViewById(R.id.llShippingAddress);
        tvShippingAddressLabel = (TextView) findViewById(R.id.tvShippingAddressLabel);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        TextView tvDisagree = (TextView) findViewById(R.id.tvDisagree);
        tvPriceAmend = (TextView) findViewById(R.id.tvPriceAmend);
        tvAgree = (TextView) findViewById(R.id.tvAgree);

        tvDisagree.setOnClickListener(this);
        tvPriceAmend.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
        ivCall.setOnClickListener(this);
        tvShippingCostPayOption.setOnClickListener(this);
        tvShippingCostOption.setOnClickListener(this);
        tvCarrier.setOnClickListener(this);

        //单价校验
        watcherUnitPrice = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                csUnitPrice = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Returns early when the text is the same as before the edit, for example when
                // setText writes back identical text.
                if (TextUtils.equals(s.toString(), csUnitPrice)) {
                    return;
                }
                if (TextUtils.isEmpty(s.toString().trim())) {
                    transaction.setUnitPrice(0);
                } else {
                    double dq;
                    try {
                        dq = Double.parseDouble(s.toString().trim());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Math.round on a double gives a long, so 0.0015 becomes 2, because the half
                    // rounds up.
                    transaction.setUnitPrice(Math.round(dq * 1000));
                }

                reCalculateTotalValue();
            }
        };

        //数量校验
        watcherQuantity = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                csQuantity = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.equals(s.toString(), csQuantity)) {
                    return;
                }
                if (TextUtils.isEmpty(s.toString().trim())) {
                    transaction.setQuantity(0);
                } else {
                    double dq;
                    try {
                        dq = Double.parseDouble(s.toString().trim());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    transaction.setQuantity(Math.round(dq));
                }

                reCalculateTotalValue();
            }
        };

        // Shipping cost uses the same ×1000 scaling as unit price. For example, "20" is stored as
        // 20000. Blank text stores 0.
        watcherShippingCost = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                csShippingCost = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.equals(s.toString(), csShippingCost)) {
                    return;
                }
                if (TextUtils.isEmpty(s.toString().trim())) {
                    transaction.setShippingCost(0);
                } else {
                    double dq;
                    try {
                        dq = Double.parseDouble(s.toString().trim());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    transaction.setShippingCost(Math.round(dq * 1000));
                }

                reCalculateTotalValue();
            }
        };

        // Responds only while the paid-total field has focus. When reCalculateTotalValue rewrites
        // this field during an edit elsewhere, focus is on the other field, so the programmatic
        // text is ignored.
        watcherTotalAmountPaid = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (getCurrentFocus() == etTotalAmountPaid) {
                    // Appending "0" to an empty Editable runs this watcher again with "0" as the
                    // text, so a cleared field compares as a total of 0.
                    if (TextUtils.isEmpty(s.toString())) {
                        s.append("0");
                    }

                    boolean samePaid;
                    try {
                        // Scales the typed total the same way as the other amounts before
                        // comparing. For example, an original of 150000 matches when "150" is
                        // typed. Text that does not parse counts as different.
                        samePaid = transactionOriginal.getTotalValuePaid() == Math.round(Double.parseDouble(s.toString()) * 1000);
                    } catch (NumberFormatException e) {
                        samePaid = false;
                    }
                    // Agree is offered only when the typed total equals the original total and no
                    // other price term has changed. Any other discount or change shows the amend
                    // button.
                    if (samePaid && !isTransactionChanged()) {
                        tvPriceAmend.setVisibility(View.GONE);
                        tvAgree.setVisibility(View.VISIBLE);
                    } else {
                        tvPriceAmend.setVisibility(View.VISIBLE);
                        tvAgree.setVisibility(View.GONE);
                    }
                }
            }
        };
    }

    /**
     * 当前价格条款是否已经修改
     *
     * @return true表示有修改，否则未修改
     */
    private boolean isTransactionChanged() {
        boolean changed = false;

        if (transaction.getUnitPrice() == transactionOriginal.getUnitPrice()) {
            if (transaction.getQuantity() == transactionOriginal.getQuantity()) {
                if (transactionOriginal.isPrepaidShippingCost()) {
                    if (transaction.isPrepaidShippingCost()) {
                        // Together, the four branches cover every combination of the original and
                        // current included flags, so exactly one of them runs.
                        if (transaction.isShippingCostIncluded() == transactionOriginal.isShippingCostIncluded() && transaction.isShippingCostIncluded()) {//原包运费，现在包运费
                            if (transaction.getShippingCost() != transactionOriginal.getShippingCost()) {
                                changed = true;
                            }
                            if (transaction.getCarrierId() != transactionOriginal.getCarrierId()) {
                                changed = true;
                            }
                        } else if (transaction.isShippingCostIncluded() != transactionOriginal.isShippingCostIncluded() && transaction.isShippingCostIncluded()) {//原不包运费，现变为包运费
                            changed = true;
                        } else if (transaction.isShippingCostIncluded() != transactionOriginal.isShippingCostIncluded() && !transaction.isShippingCostIncluded()) {//原包运费，现变为不包运费
                            changed = true;
                        } else if (transaction.isShippingCostIncluded() == transactionOriginal.isShippingCostIncluded() && !transaction.isShippingCostIncluded()) {//原不包运费、现在不包运费
                            if (transaction.getShippingCost() != transactionOriginal.getShippingCost()) {
                                changed = true;
                            }
                            if (transaction.getCarrierId() != transactionOriginal.getCarrierId()) {
                                changed = true;
                            }
                        }
                    } else {//原预付运费，现变为到付
                        changed = true;
                    }
                } else {
                    // Pay-on-delivery orders have no shipping cost in the total, so a changed
                    // shipping cost alone does not count as a change in this branch.
                    if (transaction.isPrepaidShippingCost()) //原到付运费，现预付运费
                    {
                        changed = true;
                    } else {//原到付运费
                        if (transaction.getCarrierId() != transactionOriginal.getCarrierId()) {
                            changed = true;
                        }
                    }
                }
            } else {
                changed = true;
            }
        } else {
            changed = true;
        }

        return changed;
    }

    /**
     * 计算订单总价
     */
    private void reCalculateTotalValue() {
        long totalValue;
        if (transaction.isPrepaidShippingCost() && !transaction.isShippingCostIncluded()) {
            totalValue = transaction.getQuantity() * transaction.getUnitPrice() + transaction.getShippingCost();
        } else {
            totalValue = transaction.getQuantity() * transaction.getUnitPrice();
        }

        tvTotalAmount.setText(CommonUtils.formatMoney(totalValue) + " 元");
        // Writes the computed total over whatever discounted total was typed before. Any change to
        // another term therefore resets the paid field.
        etTotalAmountPaid.setText(CommonUtils.formatMoney(totalValue));
        tvCommodityValue.setText(CommonUtils.formatMoney(transaction.getQuantity() * transaction.getUnitPrice()) + " 元");

        // Sets the buttons from the terms alone. A typed discount switches them again only through
        // the paid-total watcher.
        if (isTransactionChanged()) {
            tvPriceAmend.setVisibility(View.VISIBLE);
            tvAgree.setVisibility(View.GONE);
        } else {
            tvPriceAmend.setVisibility(View.GONE);
            tvAgree.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the order header, buyer, product card, sale-type area, editable terms, shipping
     * options and address. It calls reCalculateTotalValue so the totals and buttons start out
     * consistent with the loaded terms.
     */
    private void render() {
        if(CommonUtils.isNotEmpty(transaction.getIdentifier()))
        {
            tvIdentifier.setText(transaction.getIdentifier());
        }

        //创建时间起3天
        tvInvalidTime.setText(CommonUtils.formatDateTime(transaction.getCreateTime() + 259200000L));
        tvUserLabel.setText("买家信息");

        // getBuyer() is used without a null check here, in the avatar code below and in the call
        // handler.
        if (CommonUtils.isNotEmpty(transaction.getBuyer().getRealName())) {
            tvUserName.setText(transaction.getBuyer().getRealName());
        } else {
            tvUserName.setText("未知");
        }

        if (CommonUtils.isNotEmpty(transaction.getBuyer().getAvatar())) {
            ImageLoader2.getInstance().loadUrlAvatar(this, transaction.getBuyer().getAvatar(), ivUserIcon);
        } else {
            // A default avatar is shown first. When mock mode is on, a mock image URL then
            // replaces it in the same view.
            ImageLoader2.getInstance().loadResourceCircleSimple(this, R.mipmap.ic_moren_touxiang, ivUserIcon);

            if (CommonUtils.isMockEnabled()) {
                ImageLoader2.getInstance().loadUrlAvatar(this, CommonUtils.getMockImageUrl("用户头像图"), ivUserIcon);
            }
        }

        if (CommonUtils.isNotEmpty(commoditySnapshot.getTitle())) {
            tvItemCommodityTitle.setText(commoditySnapshot.getTitle());
        } else {
            tvItemCommodityTitle.setText("");
        }

        //商品照片列表
        ArrayList<String> photos = null;
        // Only the first photo of the split list is shown. With no photos, either a mock image or
        // an error drawable is used instead.
        if (CommonUtils.isNotEmpty(commoditySnapshot.getPhotos())) {
            photos = CommonUtils.splitPhotos(commoditySnapshot.getPhotos());
        }

        //加载商品照片
        if (photos != null && photos.size() > 0) {
            ImageLoader2.getInstance().loadUrlFitXY(this, photos.get(0), ivIcon);
        } else {
            if (CommonUtils.isMockEnabled()) {
                ImageLoader2.getInstance().loadUrlFitXY(this, CommonUtils.getMockImageUrl("活信息列表图"), ivIcon);
            } else {
                ImageLoader2.getInstance().loadResourceCenterCrop(this, R.drawable.default_error, ivIcon);
            }
        }

        String unit;
        if (CommonUtils.isNotEmpty(commoditySnapshot.getUnit())) {
            unit = commoditySnapshot.getUnit();
        } else {
            unit = "件";
        }

        // Defaults to 0 when isPresent rejects the stored stock value.
        long qtyInStock = 0;
        if (CommonUtils.isPresent(commoditySnapshot.getQtyInStock())) {
            qtyInStock = commoditySnapshot.getQtyInStock();
        }

        // Each sale type fills different parts. The wholesale case only sets up the horizontal
        // price-break list with its layout and dividers. The retail case shows the first price
        // tier. The whole-lot case shows the stock quantity and the lowest unit price.
        switch (CommoditySaleTypeEnum.fromIndex(commoditySnapshot.getSaleType())) {
            case 批发:
                //价格梯度列表
                final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvPriceBreak);
                final LinearLayoutManager layoutManager = new LinearLayoutManager(ToastUtils.getContext());
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        // The first item gets no left gap and every later item gets 12 px. All
                        // items get 2 px on the right, which leaves room for the divider drawn in
                        // onDraw.
                        super.getItemOffsets(outRect, view, parent, state);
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
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

                        paint.setColor(Color.LTGRAY);
                        paint.setStyle(Paint.Style.FILL);
                        int childCount = parent.getChildCount();
                        // Stops one short of the child count, so dividers are drawn only between
                        // neighbouring items and never after the last visible one.
                        for (int i = 0; i < childCount - 1; i++) {
                            View child = parent.getChildAt(i);
                            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                            //在相邻两项之间画1像素宽的竖分割线
                            int top = child.getTop();
                            int bottom = child.getBottom() + 1;
                            // The divider is a 1 px wide rectangle that starts at the child's
                            // right edge plus its right margin. It extends 1 px below the child.
                            int right = child.getRight() + lp.rightMargin;
                            int left = right + 1;
                            c.drawRect(right, top, left, bottom, paint);
                        }
                    }
                });
                break;
            case 零售:
                // The breakdown is a JSON array of PriceBean. A null string gives a null list,
                // which the next check handles.
                List<PriceBean> priceBeans = new Gson().fromJson(commoditySnapshot.getUnitPriceBreakdown(), new TypeToken<List<PriceBean>>() {
                }.getType());
                if (priceBeans != null && !priceBeans.isEmpty() && priceBeans.get(0) != null) {
                    // Shows only the first tier. N gives the starting quantity, and a price is
                    // shown only when P is positive.
                    if (priceBeans.get(0).getN() != null)
                        tvItemQuantity.setText("起售数量：" + CommonUtils.formatQuantity(priceBeans.get(0).getN().longValue()) + " " + unit);
                    if (priceBeans.get(0).getP() != null && priceBeans.get(0).getP() > 0) {
                        tvItemUnitPrice.setText("单价：" + CommonUtils.formatMoney(priceBeans.get(0).getP()) + " 元/" + unit);
                    } else {
                        tvItemUnitPrice.setText("");
                    }
                }
                break;
            case 整单:
                // The long stock value is turned into a float through its string form so it can be
                // formatted as a quantity.
                tvItemQuantity.setText("数量：" + CommonUtils.formatQuantity(Float.parseFloat(qtyInStock + "")) + " " + unit);
                tvItemUnitPrice.setText("单价：" + CommonUtils.formatMoney(commoditySnapshot.getUnitPriceMin()) + " 元/" + unit);
                break;
        }

        tvSaleType.setText(CommoditySaleTypeEnum.fromIndex(commoditySnapshot.getSaleType()).toString());
        // The stock line is left blank unless the stock is positive.
        if (commoditySnapshot.getQtyInStock() > 0) {
            tvQuantityInStock.setText(commoditySnapshot.getQtyInStock() + " " + unit);
        } else {
            tvQuantityInStock.setText("");
        }

        tvUnitPrice.setText(CommonUtils.formatMoney(commoditySnapshot.getUnitPriceMin()) + " 元/" + unit);
        // Quantity is shown as a raw number, while the unit price goes through formatMoney. This
        // matches the ×1000 scaling for prices only, which the watchers use when parsing.
        etQuantityPurchase.setText(transaction.getQuantity() + "");
        etUnitPricePurchase.setText(CommonUtils.formatMoney(transaction.getUnitPrice()));
        tvUnit.setText(" " + unit);
        tvUnit2.setText(" 元/" + unit);

        if (CommonUtils.isTrue(transaction.isPrepaidShippingCost())) {
            tvShippingCostPayOption.setText("预付");
        } else {
            tvShippingCostPayOption.setText("到付");
        }

        if (CommonUtils.isTrue(transaction.isShippingCostIncluded())) {
            tvShippingCostOption.setText("包运费");
        } else {
            tvShippingCostOption.setText("不包运费");
        }

        if (CommonUtils.isNotEmpty(transaction.getCarrierName())) {
            tvCarrier.setText(transaction.getCarrierName());
        } else {
            tvCarrier.setText("未指定");
        }

        etShippingCost.setText(CommonUtils.formatMoney(transaction.getShippingCost()));
        // Shipping cost can be edited only when shipping is prepaid and not included. The two
        // shipping pickers apply the same rule when their choices change.
        etShippingCost.setEnabled(false);
        if (transaction.isPrepaidShippingCost() && !transaction.isShippingCostIncluded()) {
            etShippingCost.setEnabled(true);
        }

        // The displayed paid total starts from the computed total, not from the transaction's
        // stored total paid.
        reCalculateTotalValue();

        if (transaction.getShippingAddress() != null) {
            addressRender(transaction.getShippingAddress());
        }
    }

    /**
     * Attaches each watcher once, after render has written the starting values.
     */
    private void textWatch() {
        etUnitPricePurchase.addTextChangedListener(watcherUnitPrice);
        etQuantityPurchase.addTextChangedListener(watcherQuantity);
        etShippingCost.addTextChangedListener(watcherShippingCost);
        etTotalAmountPaid.addTextChangedListener(watcherTotalAmountPaid);
    }

    /**
     * Shows the address section and builds the line from the address text followed by the detail.
     * When the address text is empty, the detail is appended to whatever the view already holds.
     */
    private void addressRender(Address addr) {
        if (addr != null) {
            tvShippingAddressLabel.setVisibility(View.VISIBLE);
            llShippingAddress.setVisibility(View.VISIBLE);

            if (CommonUtils.isNotEmpty(addr.getAddr())) {
                tvAddress.setText(addr.getAddr());
            }

            if (CommonUtils.isNotEmpty(addr.getAddressDetail())) {
                tvAddress.setText(tvAddress.getText() + addr.getAddressDetail());
            }
        }
    }

    /**
     * Returns RESULT_OK with an empty intent so the calling screen knows to reload.
     */
    private void backAndRefresh() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void initData() {
        //获取快递货运承运商列表
        orderConfirmMallTransactionPresenter.loadCarriers();
    }

    //承运商选择器
    private void initCarrier() {
        if (pvCarrierOptions != null) {
            pvCarrierOptions.dismissImmediately();
        }

        int option1 = 0;//一级菜单
        int option2 = 0;//二级菜单
        String brand;

        if (transaction.getCarrierId() > 0) {
            brand = "";
            for (Carrier c : allCarrierList) {
                if (c.getId() == transaction.getCarrierId()) {
                    brand = c.getServiceBrand();
                    break;
                }
            }

            if (carrierExpressList.contains(brand)) {
                option1 = 0;
                option2 = carrierExpressList.indexOf(brand);
            }

            if (carrierCargoList.contains(brand)) {
                option1 = 1;
                option2 = carrierCargoList.indexOf(brand);
            }
        }

        pvCarrierOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            // Ignores a selection outside carrierList, for example when the picker opens before
            // onCarrierList has filled it.
            if (options1 < 0 || options1 >= carrierList.size() || options2 < 0 || options2 >= carrierList.get(options1).size()) {
                return;
            }
            String brand1 = carrierList.get(options1).get(options2);
            tvCarrier.setText(brand1);

            // The first carrier in allCarrierList whose brand matches the chosen name supplies the
            // id. That holds even when the same brand appears under both types.
            for (Carrier c : allCarrierList) {
                if (c.getServiceBrand().equals(brand1)) {
                    transaction.setCarrierId(c.getId());
                    break;
                }
            }

            reCalculateTotalValue();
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
                .setBgColor(0xFFFFFFFF)
                .setContentTextSize(16)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(option1, option2, 0)
                .setOutSideCancelable(false)
                .isDialog(false)
                .build();

        // The first column comes from list and the second from the sublist at the chosen
        // first-column index.
        pvCarrierOptions.setPicker(list, carrierList);
        pvCarrierOptions.show();
    }

    /**
     * 初始化预付到付选择器
     */
    private void initShippingCostPayOptionSelector() {
        //选项选择器-预付、到付
        if (pvShippingCostPayOptions != null) {
            pvShippingCostPayOptions.dismissImmediately();
        }

        //选项1
        final List<String> options1Items = new ArrayList<>();
        options1Items.add("预付");
        options1Items.add("到付");

        int opt1 = 0, opt2 = 0, opt3 = 0;
        // Preselects row 0 for prepaid and row 1 for pay-on-delivery, so the picker opens on the
        // current choice.
        if (CommonUtils.isTrue(transaction.isPrepaidShippingCost())) {
            opt1 = 0;
        } else {
            opt1 = 1;
        }

        pvShippingCostPayOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) ->
        {
            tvShippingCostPayOption.setText(options1Items.get(options1));
            if (options1Items.get(options1).equals("预付")) {
                transaction.setPrepaidShippingCost(true);
                etShippingCost.setEnabled(!transaction.isShippingCostIncluded());
            } else {
                transaction.setPrepaidShippingCost(false);
                etShippingCost.setEnabled(false);
                transaction.setShippingCostIncluded(false);//到付时，不能包运费
                tvShippingCostOption.setText("不包运费");
            }

            //重新计算总价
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
                .setBgColor(0xFFFFFFFF)
                .setContentTextSize(16)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(opt1, opt2, opt3)
                .setOutSideCancelable(false)
                .isDialog(false)
                .build();

        pvShippingCostPayOptions.setPicker(options1Items);
        pvShippingCostPayOptions.show();
    }

    /**
     * 初始化包运费、不包运费选择器
     */
    private void initShippingCostOptionSelector() {
        //选项选择器-包运费、不包运费
        if (pvShippingCostOptions != null) {
            pvShippingCostOptions.dismissImmediately();
        }

        //选项1
        final List<String> options1Items = new ArrayList<>();
        options1Items.add("包运费");
        options1Items.add("不包运费");

        int opt1 = 0, opt2 = 0, opt3 = 0;
        if (CommonUtils.isTrue(transaction.isShippingCostIncluded())) {
            opt1 = 0;
        } else {
            opt1 = 1;
        }

        pvShippingCostOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) ->
        {
            tvShippingCostOption.setText(options1Items.get(options1));
            if (options1Items.get(options1).equals("包运费")) {
                transaction.setShippingCostIncluded(true);
                etShippingCost.setEnabled(false);
            } else {
                transaction.setShippingCostIncluded(false);
                etShippingCost.setEnabled(transaction.isPrepaidShippingCost());//不包运费时，仅预付运费可编辑运费
            }

            //重新计算总价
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
                .setBgColor(0xFFFFFFFF)
                .setContentTextSize(16)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(opt1, opt2, opt3)
                .setOutSideCancelable(false)
                .isDialog(false)
                .build();

        pvShippingCostOptions.setPicker(options1Items);
        pvShippingCostOptions.show();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        if (transaction == null) {
            return;
        }

        MallTransactionRequest request = new MallTransactionRequest();
        request.setId(transaction.getId());

        request.setQuantity(transaction.getQuantity());
        request.setUnitPrice(transaction.getUnitPrice());
        request.setShippingCost(transaction.getShippingCost());
        request.setCarrierId(transaction.getCarrierId());
        request.setShippingCostIncluded(transaction.isShippingCostIncluded());
        request.setPrepaidShippingCost(transaction.isPrepaidShippingCost());

        request.setTotalValuePaid(transaction.getTotalValuePaid());

        switch (v.getId()) {
            case R.id.tvDisagree:
                // Agree being visible means no terms have changed, so the screen closes at once.
                // Otherwise the user must first confirm that the edits are dropped.
                if (tvAgree.getVisibility() == View.VISIBLE) {
                    finish();
                } else {
                    new AlertDialogBuilder(this)
                            .create()
                            .setTitle(getString(R.string.xiaoertishi))
                            .setMessage("您要取消价格条款修改吗？")
                            .setPositiveButton(getString(R.string.confirm), v1 -> finish())
                            .setNegativeButton(getString(R.string.cancel), null)
                            .show();
                }
                break;
            case R.id.tvShippingCostPayOption:
                //初始化预付到付选择器
                initShippingCostPayOptionSelector();
                break;
            case R.id.tvShippingCostOption:
                //初始化包运费、不包运费选择器
                initShippingCostOptionSelector();
                break;
            case R.id.tvCarrier:
                //初始化承运商选择器
                initCarrier();
                break;

            case R.id.tvAgree:
                // Sends the confirmation only after the user accepts the dialog. No field is read
                // again here, so unparsed text in the fields has no effect.
                new AlertDialogBuilder(this)
                        .create()
                        .setTitle(getString(R.string.xiaoertishi))
                        .setMessage("您同意买家去付款了吗？")
                        .setPositiveButton(getString(R.string.confirm), v1 -> orderConfirmMallTransactionPresenter.confirmMallTransaction(request))
                        .setNegativeButton(getString(R.string.cancel), null)
                        .show();
                break;
            case R.id.tvPriceAmend:
                // Rejects an empty paid-total field before parsing, with the same message used for
                // a zero result.
                if (!CommonUtils.isNotEmpty(etTotalAmountPaid.getText().toString().trim())) {
                    showMessage("折后总价不能为0！");
                    return;
                }
                // The paid total is re-read from the field, not from the working copy. For
                // example, "99.9" becomes 99900, and anything that rounds to 0 or does not parse is
                // rejected below.
                try {
                    request.setTotalValuePaid(Math.round(Double.parseDouble(etTotalAmountPaid.getText().toString().trim()) * 1000));
                } catch (NumberFormatException e) {
                    request.setTotalValuePaid(0);
                }
                if (request.getTotalValuePaid() == 0) {
                    showMessage("折后总价不能为0！");
                    return;
                }

                // Empty unit-price text is rejected before parsing. Quantity and shipping cost are
                // not read again and come from the working copy.
                if (!CommonUtils.isNotEmpty(etUnitPricePurchase.getText().toString().trim())) {
                    showMessage("单价不能为0！");
                    return;
                }

                // Unit price is taken from the field again with the same ×1000 scaling. Input that
                // rounds to 0 thousandths or does not parse is refused.
                try {
                    request.setUnitPrice(Math.round(Double.parseDouble(etUnitPricePurchase.getText().toString().trim()) * 1000));
                } catch (NumberFormatException e) {
                    request.setUnitPrice(0);
                }
                if (request.getUnitPrice() == 0) {
                    showMessage("单价不能为0！");
                    return;
                }

                new AlertDialogBuilder(this)
                        .create()
                        .setTitle(getString(R.string.xiaoertishi))
                        .setMessage("您确认要修改价格条款吗？")
                        .setPositiveButton(getString(R.string.confirm), v1 -> orderConfirmMallTransactionPresenter.amendMallTransactionCondition(request))
                        .setNegativeButton(getString(R.string.cancel), null)
                        .show();
                break;
            case R.id.ivCall:
                if (transaction == null) {
                    return;
                }

                // Calling needs the phone privilege. Without it, a dialog offers to open
                // PayTailCardActivity.
                if (PrivilegeUtil.withPrivilege(PrivilegeEnum.电话.getCode())) {
                    String phoneNum = transaction.getBuyer().getMobile();
                    CommonUtils.callPhone(this, phoneNum);
                } else {
                    AlertDialogBuilder dialog = new AlertDialogBuilder(this).create();
                    dialog.setTitle(getString(R.string.xiaoertishi));
                    dialog.setMessage("你还没有尾货通卡，不能和对方打电话哦！\n现在要去购买吗？");
                    dialog.setPositiveButton(getString(R.string.buy), v1 -> intent2Activity(PayTailCardActivity.class));
                    dialog.setNegativeButton(getString(R.string.cancel), null);
                    dialog.show();
                }
                break;
        }
    }

    /**
     * 商城交易确认成功回调
     */
    @Override
    public void onMallTransactionConfirmReturned() {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () ->
                new AlertDialogBuilder(this)
                        .create()
                        .setTitle(getString(R.string.xiaoertishi))
                        .setTitleColor(R.color.color_text_ff5100)
                        .setMessage("确认成功，请等待买家付款！")
                        .setPositiveButton("我知道了", v -> backAndRefresh())
                        .setCancelable(false)
                        .show());
    }

    /*
     * 商城交易条件修改成功回调
     */
    @Override
    public void onAmendMallTransactionConditionReturned(String res) {
        DelayedRunner.getInstance().postCallbackDelayed(refreshTime, () -> {
            new AlertDialogBuilder(this).create()
                    .setTitle(getString(R.string.xiaoertishi))
                    .setTitleColor(R.color.color_text_ff5100)
                    .setMessage("恭喜您！" + res + "\n请等待买家付款！")
                    .setPositiveButton("我知道了", view -> backAndRefresh())
                    .setCancelable(false)
                    .show();
        });
    }

    /**
     * 承运商列表填充
     */
    @Override
    public void onCarrierList(List<Carrier> list) {
        allCarrierList.clear();
        allCarrierList.addAll(list);

        for (Carrier ca : list) {
            if (ca.getType() == 0) {
                carrierExpressList.add(ca.getServiceBrand());
            }

            if (ca.getType() == 1) {
                carrierCargoList.add(ca.getServiceBrand());
            }
        }

        // The order of these two adds has to match the labels in list, so that first-column index
        // 0 means express and 1 means cargo.
        carrierList.add(carrierExpressList);
        carrierList.add(carrierCargoList);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String msg) {
        showMessage(msg);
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
        ToastUtils.showToast(message);
    }

    /**
     * 页面关闭
     */
    @Override
    public void killMyself() {
        this.finish();
    }
}
