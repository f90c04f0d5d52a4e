/*
 * Second step of a commodity posting flow, where the user sets prices for a CommodityPostData
 * draft received in the "bean" intent extra. onInitView decodes the draft's unit price breakdown
 * JSON into priceBeanList, which always starts with at least one tier. render then shows the
 * inputs that fit the sale type and attaches blur listeners. The listeners check input with
 * priceCheck and quantityCheck and write the results back into the draft or into priceBeanList,
 * which the activity and the wholesale adapter share. nextStep validates, finalizes the tiers,
 * stores them as JSON and opens step three. prevStep saves the same way without blocking and
 * returns to step one.
 */
package com.norvora.yunjiagong.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalmenex.mvp.bean.CommodityPostData;
import com.dalmenex.mvp.bean.PriceBean;
import com.dalmenex.utils.AppConstants;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.enume.CommoditySaleTypeEnum;
import com.norvora.yunjiagong.utils.EaseSwitchButton;
import com.norvora.yunjiagong.utils.PriceBreakdownUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Handles the next and previous buttons through onClick; every handler dereferences commodity, so
 * they assume onInitView found the "bean" extra.
 */
public class PostCommodityStepTwoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Draft carried between steps; it is changed in place here and handed on unchanged in identity
     * to step one or step three.
     */
    protected CommodityPostData commodity;
    private TextView tvUnit;
    private LinearLayout ll_min_quantity, ll_unit_price, ll_total_value, ll_wholesale_multi;
    private EditText etMinQuantity, etUnitPrice;
    private TextView tvTotalValue;
    private TextWatcher watcher;
    /**
     * Its open or closed state mirrors commodity's priceNegotiable flag, which render defaults to
     * false.
     */
    private EaseSwitchButton switch_price_negotiable_off;

    private RecyclerView recyclerView;
    private WholesalePriceAdapter adapter;
    /**
     * Price tiers: N is a tier's starting quantity, P its unit price in thousandths of the entered
     * amount (input × 1000, rounded), and M its maximum quantity, filled in only when the list is
     * finalized.
     */
    private List<PriceBean> priceBeanList;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_commodity_step_two_post;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Only the two bottom buttons are registered with this listener; any other id falls
        // through and does nothing.
        switch (v.getId()) {
            case R.id.tvNextStep://下一步
                nextStep();
                break;
            case R.id.tvPrevStep://上一步
                prevStep();
                break;
        }
    }

    /**
     * 去除PriceBeanList中的重复项，并设置PriceBeanList的最大购买数量
     *
     * @param priceBeanList
     */
    private void finalizePriceBeanLit(List<PriceBean> priceBeanList) {
        // After deduplication, the loop walks from the last tier back to the first, so each tier's
        // M becomes the next tier's N minus 1. Example with stock 500 and tiers N=1, 10, 100: the
        // last tier gets M=500, the middle M=99 and the first M=9. The ranges are contiguous only
        // if the list is in ascending N order. An empty list leaves the loop unrun.
        PriceBreakdownUtils.removeDuplicateItem(priceBeanList);
        //最大数量从库存数推出
        Long quantity = commodity.getQtyInStock();
        //为每个阶梯价格区间赋值，最大值
        for (int i = priceBeanList.size() - 1; i >= 0; i--) {
            PriceBean priceBean = priceBeanList.get(i);
            // For the last tier, M is the stock when N fits in stock. Otherwise it is N ×
            // MAX_QTY_FACTOR, so a tier N=600 with stock 500 still gets an M above its N.
            if (i == priceBeanList.size() - 1) {
                //最后一个，最大值直接推库存数量，前提是库存数量大于此阶梯数量
                if (priceBean.getN() <= commodity.getQtyInStock())
                    priceBean.setM(quantity);
                else
                    priceBean.setM(priceBean.getN() * AppConstants.MAX_QTY_FACTOR);//如果库存数量小于此阶梯数量，最高购买数量按阶梯数量的倍数设定
                // Carries this tier's N back to the previous iteration, where the tier before it
                // derives its M.
                quantity = priceBean.getN();
            } else {
                //不是最后一个，最大值为上一个的最小值-1
                priceBean.setM(quantity - 1);
                //更新上一次的数量
                quantity = priceBean.getN();
            }
        }
    }

    /**
     * 初始化阶梯定价页面
     */
    private void initPriceView() {

        // 设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // 设置分割线
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable divider = ResourcesCompat.getDrawable(getResources(), R.drawable.sp_divider_recycler_gray, null);
        // The divider drawable must resolve; requireNonNull fails at once with a
        // NullPointerException instead of passing null to setDrawable.
        Objects.requireNonNull(divider);
        decoration.setDrawable(divider);
        recyclerView.addItemDecoration(decoration);
        // 设置Adapter
        adapter = new WholesalePriceAdapter(this, R.layout.item_price_break, priceBeanList);
        // Sorts the tiers by N and refreshes; the adapter and the activity edit the same
        // priceBeanList.
        adapter.setListUrls(priceBeanList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows one editable row per tier. The new and delete buttons change priceBeanList and then
     * call setListUrls, so the list is re-sorted and fully redrawn after each change.
     */
    private class WholesalePriceAdapter extends BaseRecyclerAdapter<PriceBean> {

        public WholesalePriceAdapter(Context context, int layoutId, List<PriceBean> mDatas) {
            super(context, layoutId, mDatas);
        }

        @SuppressLint("NotifyDataSetChanged")
        public void setListUrls(List<PriceBean> mDatas) {
            // The result of sortByN becomes the adapter's data, followed by a full refresh rather
            // than per-item notifications.
            this.mDatas = PriceBreakdownUtils.sortByN(mDatas);
            notifyDataSetChanged();
        }

        /**
         * 绑定一行阶梯价格的数据和事件
         */
        @Override
        public void convert(final RecyclerViewHolder holder, final PriceBean priceBean, final int position) {
            // Called for each bind; listeners are set again each time, so they capture the current
            // position.
            final EditText tvNumber = holder.getView(R.id.etItemQuantity);
            final EditText tvPrice = holder.getView(R.id.etItemPrice);
            final TextView tvUnit = holder.getView(R.id.tvItemUnit);
            final TextView tvPriceUnit = holder.getView(R.id.tvItemPriceUnit);
            final TextView tvDeleteLine = holder.getView(R.id.tvItemDeleteLine);
            final TextView tvNewLine = holder.getView(R.id.tvItemNewLine);

            //如果数量为null，列表为空时显示1，否则显示空
            if (priceBean.getN() == null) {
                // A tier with no N shows "1" only when the data list is empty; any other tier with
                // no N shows an empty quantity field.
                if (this.mDatas.isEmpty()) {
                    tvNumber.setText("1");
                }

                else {
                    tvNumber.setText("");
                }
            }
            else
                tvNumber.setText("" + priceBean.getN());

            //显示两位小数的单价
            if (priceBean.getP() != null)
                tvPrice.setText(CommonUtils.formatPrice(priceBean.getP()));
            else {
                // Clears the field so a recycled view does not keep the price of an earlier row.
                tvPrice.setText("");
            }
            //调整输入框内文字光标定位到末尾
            tvNumber.setSelection(tvNumber.getText().length());
            // Puts the cursor after the existing text in both fields, so typing appends to the
            // shown value.
            tvPrice.setSelection(tvPrice.getText().length());
            //更新商品单位
            tvUnit.setText(commodity.getUnit());
            // The price unit label is "元/" followed by the commodity unit, the same unit shown
            // next to the quantity.
            tvPriceUnit.setText("元/" + commodity.getUnit());
            //恢复删除按钮和新建按钮，均显示
            tvNewLine.setVisibility(View.VISIBLE);
            // Both buttons are first made visible again because recycled holders keep the
            // visibility set for an earlier position. Then the last row hides delete and every
            // other row hides new. With three rows, rows 0 and 1 show only delete, and row 2 shows
            // only new.
            tvDeleteLine.setVisibility(View.VISIBLE);

            //最后一行的时候，删除按钮隐藏
            if (position == this.mDatas.size() - 1) {
                tvDeleteLine.setVisibility(View.INVISIBLE);
            }
            //不是最后一行,删除按钮和新建按钮仅保存删除按钮
            if (position < this.mDatas.size() - 1) {
                tvNewLine.setVisibility(View.INVISIBLE);
            }

            // Acts only on focus loss: a valid quantity is rounded into the tier's N, and an
            // invalid one shows the errors and sets N to null, so that tier no longer holds the
            // old value.
            tvNumber.setOnFocusChangeListener((view, b) -> {
                if (!b) {
                    //判断数量是否合法
                    String numberInfo = quantityCheck(tvNumber.getText().toString().trim());
                    //合法
                    if (numberInfo.isEmpty()) {
                        // Parsing is reached only after quantityCheck returns an empty string.
                        priceBeanList.get(position).setN(Math.round(Double.parseDouble(tvNumber.getText().toString().trim())));

                    }
                    //不合法
                    else {
                        //提示错误
                        showMessage(numberInfo);
                        priceBeanList.get(position).setN(null);
                    }
                }
            });

            // Same blur pattern for the price: valid input is stored in P as thousandths, and
            // invalid input clears P to null.
            tvPrice.setOnFocusChangeListener((view, b) -> {
                if (!b) {
                    //判断单价是否合法
                    String numberInfo = priceCheck(tvPrice.getText().toString().trim());
                    //合法
                    if (numberInfo.isEmpty()) {
                        // Example: "12.34" becomes round(12340.0) = 12340.
                        priceBeanList.get(position).setP(Math.round(Double.parseDouble(tvPrice.getText().toString().trim()) * 1000));
                    }
                    //不合法
                    else {
                        //提示错误
                        showMessage(numberInfo);
                        priceBeanList.get(position).setP(null);
                    }
                }
            });

            //新增一行点击事件，先保存当前行的输入，再新增一行
            holder.setOnClickListener(R.id.tvItemNewLine, view -> {
                //判断数量是否合法
                String numberInfo = quantityCheck(tvNumber.getText().toString().trim());
                //判断单价是否合法
                String priceInfo = priceCheck(tvPrice.getText().toString().trim());
                //合法
                if (numberInfo.isEmpty() && priceInfo.isEmpty()) {
                    //当前数量不能大于库存数量
                    if (Math.round(Double.parseDouble(tvNumber.getText().toString().trim())) > commodity.getQtyInStock()) {
                        // The row is not saved in this case, so N and P keep whatever the blur
                        // listeners last stored.
                        showMessage("起始数量不能超过库存数量！");
                    } else {
                        //保存当前行数据
                        priceBeanList.get(position).setN(Math.round(Double.parseDouble(tvNumber.getText().toString().trim())));
                        priceBeanList.get(position).setP(Math.round(Double.parseDouble(tvPrice.getText().toString().trim()) * 1000));
                        //在初始赋值数组中新增一行数据
                        PriceBean priceBeanNew = new PriceBean();
                        // The new PriceBean has null N and P, which convert shows as empty fields.
                        priceBeanList.add(priceBeanNew);
                        //更新datalist
                        setListUrls(priceBeanList);
                    }
                }

                else {
                    // Joins both messages: quantity errors first, then a line break, then price
                    // errors. If there are no quantity errors, only the price errors show.
                    showMessage((!CommonUtils.isNotEmpty(numberInfo) ? "" : numberInfo + "\n") + priceInfo);
                }
            });

            // Removes the tier at this row's position and re-sorts. Only rows other than the last
            // show this button, so the last tier cannot be deleted from its own row.
            holder.setOnClickListener(R.id.tvItemDeleteLine, view -> {
                //在初始赋值数组中移除该行
                priceBeanList.remove(position);
                //更新datalist
                setListUrls(priceBeanList);
            });
        }
    }

    /**
     * 绘制页面
     */
    private void render() {
        // Nothing is drawn when the draft is missing; onInitView already returns before this in
        // that case.
        if (commodity == null)
            return;
        //获取默认值
        if (commodity.getPriceNegotiable() == null)
            commodity.setPriceNegotiable(false);
        // Safe to unbox here because the null case was just replaced by false.
        if (commodity.getPriceNegotiable())
            switch_price_negotiable_off.openSwitch();
        else
            switch_price_negotiable_off.closeSwitch();

        //设置单位信息
        tvUnit.setText(commodity.getUnit());
        //根据销售方式显示价格设置
        switch (CommoditySaleTypeEnum.fromIndex(commodity.getSaleType())) {
            // Whole-lot sale: the quantity is fixed to the entire stock and locked, and the total
            // is stock × unit price whenever a price exists.
            case 整单:
                ll_wholesale_multi.setVisibility(View.GONE);
                etMinQuantity.setText(String.format(Locale.getDefault(), "%d", commodity.getQtyInStock()));
                etMinQuantity.setEnabled(false);
                //显示单价
                if (commodity.getUnitPriceMin() != null) {
                    //显示两位小数的单价
                    etUnitPrice.setText(CommonUtils.formatPrice(commodity.getUnitPriceMin()));
                    //显示两位小数的总价
                    tvTotalValue.setText(CommonUtils.formatPrice(commodity.getQtyInStock() * commodity.getUnitPriceMin()));
                }
                // On blur, a valid price is saved on the draft and the total is recomputed. An
                // invalid price shows the errors and clears the total.
                etUnitPrice.setOnFocusChangeListener((view, b) -> {
                    //失去焦点时候才监控文字，判断文字的合法性和其他信息
                    if (!b) {
                        //判断单价是否合法
                        String errorInfo = priceCheck(etUnitPrice.getText().toString().trim());
                        //合法
                        if (errorInfo.isEmpty()) {
                            //保存单价（将两位小数改为三位小数）
                            commodity.setUnitPriceMin(Math.round(Double.parseDouble(etUnitPrice.getText().toString().trim()) * 1000));
                            tvTotalValue.setText(CommonUtils.formatPrice(commodity.getQtyInStock() * commodity.getUnitPriceMin()));
                        }
                        //不合法
                        else {
                            //提示错误
                            showMessage(errorInfo);
                            //不合法的时候，集中校正输入框的焦点，使得用户集中关注
                            if (!TextUtils.isEmpty(etUnitPrice.getText().toString().trim())) {
                                // Focus is pulled back after 500 ms, and only when the field holds
                                // text; an empty field shows the error but does not reclaim focus.
                                etUnitPrice.postDelayed(() -> etUnitPrice.requestFocus(), 500);
                            }
                            tvTotalValue.setText("");
                        }
                    }
                });
                break;

            // Retail: only the first tier is edited, through the two single fields, and the total
            // row is hidden.
            case 零售:
                ll_wholesale_multi.setVisibility(View.GONE);
                ll_total_value.setVisibility(View.GONE);
                //priceBeanList不为空时，显示第一项
                if (!priceBeanList.isEmpty()) {
                    // Defaults the starting quantity to 1 so the field never shows "null".
                    if (priceBeanList.get(0).getN() == null)
                        priceBeanList.get(0).setN(1l);
                    etMinQuantity.setText(String.format(Locale.getDefault(), "%d", priceBeanList.get(0).getN()));
                    if (priceBeanList.get(0).getP() != null)
                        etUnitPrice.setText(CommonUtils.formatPrice(priceBeanList.get(0).getP()));
                }
                // On blur, a valid quantity above stock is clamped to the stock in both the field
                // and the first tier. A valid quantity within stock is stored as given.
                etMinQuantity.setOnFocusChangeListener((view, b) -> {
                    if (!b) {
                        //判断起售数量是否合法
                        String errorInfo = quantityCheck(etMinQuantity.getText().toString().trim());
                        //合法
                        if (errorInfo.isEmpty()) {
                            //起售数量不能大于库存量
                            if (Math.round(Double.parseDouble(etMinQuantity.getText().toString().trim())) > commodity.getQtyInStock()) {
                                showMessage("起售数量不能超过库存数量！");
                                etMinQuantity.setText(String.format(Locale.getDefault(), "%d", commodity.getQtyInStock()));
                                priceBeanList.get(0).setN(commodity.getQtyInStock());
                            } else
                                //保存起售数量
                                priceBeanList.get(0).setN(Math.round(Double.parseDouble(etMinQuantity.getText().toString().trim())));
                        }
                        //不合法
                        else {
                            //提示错误
                            showMessage(errorInfo);
                            //不合法的时候，集中校正输入框的焦点，使得用户集中关注
                            if (!TextUtils.isEmpty(etMinQuantity.getText().toString().trim())) {
                                etMinQuantity.postDelayed(() -> etMinQuantity.requestFocus(), 500);
                            }
                        }
                    }
                });
                // On blur, a valid price is saved into the first tier's P as thousandths. Unlike
                // the whole-lot case, no total is updated.
                etUnitPrice.setOnFocusChangeListener((view, b) -> {
                    //失去焦点时候才监控文字，判断文字的合法性和其他信息
                    if (!b) {
                        //判断单价是否合法
                        String errorInfo = priceCheck(etUnitPrice.getText().toString().trim());
                        //合法
                        if (errorInfo.isEmpty()) {
                            //保存单价（将两位小数改为三位小数）
                            priceBeanList.get(0).setP(Math.round(Double.parseDouble(etUnitPrice.getText().toString().trim()) * 1000));
                        }
                        //不合法
                        else {
                            //提示错误
                            showMessage(errorInfo);
                            //不合法的时候，集中校正输入框的焦点，使得用户集中关注
                            if (!TextUtils.isEmpty(etUnitPrice.getText().toString().trim())) {
                                etUnitPrice.postDelayed(() -> etUnitPrice.requestFocus(), 500);
                            }
                        }
                    }
                });
                break;
            // Wholesale: the single-value rows are hidden and every tier is edited in the
            // RecyclerView.
            case 批发:
                // Fills the hidden, disabled quantity field with the smallest starting quantity
                // among the tiers.
                etMinQuantity.setText(String.format(Locale.getDefault(), "%d", PriceBreakdownUtils.getMinQty(priceBeanList)));
                etMinQuantity.setEnabled(false);
                ll_min_quantity.setVisibility(View.GONE);
                ll_total_value.setVisibility(View.GONE);
                ll_unit_price.setVisibility(View.GONE);
                initPriceView();
                break;

            default:
                break;
        }
    }

    /**
     * 上一步，与上一步的按钮一样的效果
     */
    private void prevStep() {
        //根据销售方式保存价格设置
        switch (CommoditySaleTypeEnum.fromIndex(commodity.getSaleType())) {
            // Going back saves what is valid and silently skips the rest: an invalid whole-lot
            // price is not stored and no message is shown.
            case 整单:
                //判断单价是否合法
                String errorInfo = priceCheck(etUnitPrice.getText().toString().trim());
                //合法
                if (TextUtils.isEmpty(errorInfo)) {
                    //保存单价（将两位小数改为三位小数）
                    commodity.setUnitPriceMin(Math.round(Double.parseDouble(etUnitPrice.getText().toString().trim()) * 1000));
                }
                break;
            // Retail keeps only the first tier's range, from its N up to the full stock.
            case 零售:
                //初始化,去除重复项，推算最大购买数
                PriceBreakdownUtils.removeDuplicateItem(priceBeanList);
                if (!priceBeanList.isEmpty()) {
                    //设置最大购买数量
                    priceBeanList.get(0).setM(commodity.getQtyInStock());
                }
                // The breakdown is stored as a JSON string, the same form onInitView decodes.
                commodity.setUnitPriceBreakdown(new Gson().toJson(priceBeanList));
                break;
            // Wholesale derives every tier's M before serializing, as nextStep does.
            case 批发:
                //初始化,去除重复项，推算最大购买数
                PriceBreakdownUtils.removeDuplicateItem(priceBeanList);
                //整理阶梯定价
                finalizePriceBeanLit(priceBeanList);
                commodity.setUnitPriceBreakdown(new Gson().toJson(priceBeanList));
                break;
            default:
                break;
        }
        // Returns to step one with the same draft object, then closes this step.
        intent2Activity(PostCommodityStepOneActivity.class, commodity);
        finish();
    }

    /**
     * 对输入的文本判断合法性
     */

    private String priceCheck(String stringInput) {

        // Returns an empty string when the price is valid. Otherwise it returns every failed rule
        // as a separate line.
        String errorInfo = "";

        // A blank price returns a single message at once, before any parsing.
        if (!CommonUtils.isNotEmpty(stringInput)) {
            errorInfo = errorInfo + "单价不能为空";
            return errorInfo;
        }
        //单价的千分值
        long priceCent;
        try {
            // The price is converted to thousandths, so two decimal places become whole multiples
            // of 10.
            priceCent = Math.round(Double.parseDouble(stringInput) * 1000);
        } catch (NumberFormatException e) {
            // Text that does not parse as a number returns only this message.
            return "单价格式不正确";
        }
        //单价小于等于0
        if (priceCent <= 0)
            errorInfo = errorInfo + "单价不能为0和小于0\n";
        //单价不能小于一分钱
        if (priceCent < 10) {
            // Both rules can fire together: "0" yields priceCent 0, which adds the "≤ 0" line and
            // the "< 1 分" line.
            errorInfo = errorInfo + "单价不能小于1分钱\n";
        }
        //单价小数点不能超过两位
        if (CommonUtils.hasDecimalPlaces(stringInput, 3)) {
            errorInfo = errorInfo + "单价最多只能2位小数\n";
        }
        //单价不能大于100万
        if (priceCent / (1000) >= (1000000)) {
            errorInfo = errorInfo + "单价不能大于100万\n";
        }
        // Each message ends with "\n"; this removes the last one so the result has no trailing
        // line break.
        if (!errorInfo.isEmpty())
            errorInfo = errorInfo.substring(0, errorInfo.length() - 1);
        return errorInfo;
    }

    /**
     * 判断数量是否合法
     *
     * @param stringInput
     * @return
     */
    private String quantityCheck(String stringInput) {

        // Returns an empty string when the quantity is valid. Otherwise it returns each failed
        // rule on its own line.
        String errorInfo = "";
        if (!CommonUtils.isNotEmpty(stringInput)) {
            errorInfo = errorInfo + "数量不能为空";
            return errorInfo;
        }
        //数量
        Long quantity = Math.round(Double.parseDouble(stringInput));
        //数量不能有小数
        if (stringInput.contains(".")) {
            errorInfo = errorInfo + "数量" + stringInput + "不能为小数\n";
        }
        //数量不能大于1亿
        if (stringInput.length() > 8) {
            errorInfo = errorInfo + "数量不能大于1亿\n";
        }
        //数量小于0
        if (quantity <= 0)
            errorInfo = errorInfo + "数量不能为0和小于0\n";
        // Removes the trailing "\n" added after the last message.
        if (!errorInfo.isEmpty())
            errorInfo = errorInfo.substring(0, errorInfo.length() - 1);
        return errorInfo;
    }

    /**
     * 下一步需要执行判断数量和单价合理性的步骤，然后再进行界面跳转
     */
    public void nextStep() {
        //根据销售方式校验价格设置
        switch (CommoditySaleTypeEnum.fromIndex(commodity.getSaleType())) {
            // The whole-lot sale needs only a valid price. It is stored as thousandths before step
            // three opens; otherwise the errors are shown and the activity stays.
            case 整单:
                //判断单价是否合法
                String errorInfo = priceCheck(etUnitPrice.getText().toString().trim());
                //合法
                if (errorInfo.isEmpty()) {
                    //保存单价（将两位小数改为三位小数）
                    commodity.setUnitPriceMin(Math.round(Double.parseDouble(etUnitPrice.getText().toString().trim()) * 1000));
                    intent2Activity(PostCommodityStepThreeActivity.class, commodity);
                    finish();
                }
                //不合法
                else {
                    //提示错误
                    showMessage(errorInfo);
                }
                // Return rather than break, so the navigation in the default case is not reached.
                return;
            case 零售:
                // Snapshot taken before removeDuplicateItem; when the first tier is unusable, its
                // entries are added back to the list.
                ArrayList<PriceBean> temp1 = new ArrayList<>(priceBeanList);
                //初始化,去除重复项，推算最大购买数
                PriceBreakdownUtils.removeDuplicateItem(priceBeanList);
                //判断数量和单价是否合法，只需要判断第一个即可,不允许为空，不允许大于库存里
                if (priceBeanList.isEmpty() || priceBeanList.get(0).getN() == null || priceBeanList.get(0).getP() == null) {
                    showMessage("数量或单价设置不正确！");
                    priceBeanList.addAll(temp1);
                    return;
                }
                // This check runs after deduplication, and the list is left as deduplicated when
                // it fails.
                if (priceBeanList.get(0).getN() > commodity.getQtyInStock()) {
                    showMessage("起售数量不能大于库存数量！");
                    return;
                }
                priceBeanList.get(0).setM(commodity.getQtyInStock());
                // There is no break here, so control falls into the wholesale case. That case
                // deduplicates again, recomputes M through finalizePriceBeanLit, serializes again
                // and opens step three.
                commodity.setUnitPriceBreakdown(new Gson().toJson(priceBeanList));
                //继续按阶梯定价整理并跳转
            case 批发:
                //初始化,去除重复项，推算最大购买数
                ArrayList<PriceBean> temp = new ArrayList<>(priceBeanList);
                // Same snapshot-and-restore pattern as the retail case: an empty result gets the
                // copied entries appended back before returning.
                PriceBreakdownUtils.removeDuplicateItem(priceBeanList);
                //判断priceBeanList中是否有数据，如果没有数据，则提示请设置起售数量和单价
                if (priceBeanList.isEmpty()) {
                    showMessage("请设置起售数量和单价！");
                    priceBeanList.addAll(temp);
                    return;
                }
                //整理阶梯定价
                finalizePriceBeanLit(priceBeanList);
                //判断得到的数组第一个数据的销售数量是否大于库存数，如果大于，则需要提示并返回
                if (priceBeanList.get(0) != null && priceBeanList.get(0).getN() > commodity.getQtyInStock()) {
                    //提示用户调整参数
                    showMessage("起售数量不能大于库存数量！");
                    // At this point the tiers already carry the M values from finalizing, but the
                    // draft's JSON is not updated.
                    return;
                }
                // The tiers are serialized only after the checks above pass, so the draft's stored
                // breakdown changes only when the user can move on.
                commodity.setUnitPriceBreakdown(new Gson().toJson(priceBeanList));
                intent2Activity(PostCommodityStepThreeActivity.class, commodity);
                finish();
                break;
            // Any other sale type moves on without saving price data.
            default:
                intent2Activity(PostCommodityStepThreeActivity.class, commodity);
                finish();
                break;
        }
    }

    @Override
    protected void onInitView() {
        // Without the "bean" extra, the activity shows an error and skips all setup, so commodity
        // and the views stay unset.
        if (getIntent().getSerializableExtra("bean") == null) {
            showMessage("参数传递错误！");
            return;
        }
        commodity = (CommodityPostData) getIntent().getSerializableExtra("bean");
        initView();
        initViews();
        setStatusBarPaddingWithPrimaryColor();
        priceBeanList = new ArrayList<>();
        //价格数据初始化,转换jsonstring到价格列表
        if (!TextUtils.isEmpty(commodity.getUnitPriceBreakdown()) && !commodity.getUnitPriceBreakdown().equals("[]")) {
            // A blank breakdown or the literal "[]" skips parsing and falls through to a single
            // default tier.
            priceBeanList = new Gson().fromJson(commodity.getUnitPriceBreakdown(), new TypeToken<List<PriceBean>>() {
            }.getType());
            // Gson can return null for JSON content such as "null"; that case is replaced by an
            // empty list.
            if (priceBeanList != null)
                PriceBreakdownUtils.removeNullItem(priceBeanList);
            else
                priceBeanList = new ArrayList<>();
            // Guarantees at least one tier with N=1 whenever parsing leaves nothing.
            if (priceBeanList.isEmpty()) {
                //新建商品的时候，初始化一条空数据
                PriceBean priceBean = new PriceBean();
                priceBean.setN(1l);
                priceBeanList.add(priceBean);
            } else {
                //按照数量升序排列
                PriceBreakdownUtils.sortByN(priceBeanList);
                //默认第一个量是1 在UI中输出
                if (priceBeanList.get(0).getN() == null)
                    priceBeanList.get(0).setN(1l);
            }
        } else {
            //新建商品的时候，初始化一条空数据
            PriceBean priceBean = new PriceBean();
            priceBean.setN(1l);
            priceBeanList.add(priceBean);
        }

        // The title is built from the sale type's name, which is why the draft must be read before
        // this line.
        setTvTitle("设置" + "" + CommoditySaleTypeEnum.fromIndex(commodity.getSaleType()).toString() + "价");
        // render comes last because every sale-type branch reads priceBeanList and the views bound
        // above.
        render();
    }

    /**
     * 初始化控件，设置按钮监听
     */
    private void initViews() {
        // Binds every view that render and the listeners use; all of these must exist in
        // activity_commodity_step_two_post.
        etMinQuantity = (EditText) findViewById(R.id.etMinQuantity);
        etUnitPrice = (EditText) findViewById(R.id.etUnitPrice);
        tvTotalValue = (TextView) findViewById(R.id.tvTotalValue);
        tvUnit = (TextView) findViewById(R.id.tvUnit);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        TextView btnNext = (TextView) findViewById(R.id.tvNextStep);
        TextView btnPrev = (TextView) findViewById(R.id.tvPrevStep);
        ll_total_value = (LinearLayout) findViewById(R.id.ll_total_value);
        ll_unit_price = (LinearLayout) findViewById(R.id.ll_unit_price);
        ll_min_quantity = (LinearLayout) findViewById(R.id.ll_min_quantity);
        ll_wholesale_multi = (LinearLayout) findViewById(R.id.ll_wholesale_multi);
        switch_price_negotiable_off = (EaseSwitchButton) findViewById(R.id.switch_price_negotiable_off);

        // The ll_left_box click runs prevStep, so it saves in the same way as the previous-step
        // button.
        ll_left_box.setOnClickListener(v -> {
            prevStep();
        });
        // Each click flips both the switch and the draft's priceNegotiable flag, keeping the two
        // in step.
        switch_price_negotiable_off.setOnClickListener(v -> {
            if (switch_price_negotiable_off.isSwitchOpen()) {
                switch_price_negotiable_off.closeSwitch();
                commodity.setPriceNegotiable(false);
            } else {
                switch_price_negotiable_off.openSwitch();
                commodity.setPriceNegotiable(true);
            }
        });

        btnNext.setOnClickListener(this);
        btnPrev.setOnClickListener(this);

        // afterTextChanged shows price × quantity. Example: "2.5" and "4" give 250.0 × 4 / 100 =
        // 10.0 for formatAmount, and an empty value in either field clears the total.
        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(etUnitPrice.getText().toString().trim()) || TextUtils.isEmpty(etMinQuantity.getText().toString().trim())) {
                    tvTotalValue.setText("");
                } else {
                    Double priceDouble = Double.parseDouble(etUnitPrice.getText().toString().trim()) * 100;
                    Double quantityDouble = Double.valueOf(etMinQuantity.getText().toString().trim());
                    tvTotalValue.setText(CommonUtils.formatAmount(priceDouble * quantityDouble / 100));
                }
            }
        };
    }

    /**
     * 显示提示
     *
     * @param message 提示内容
     */
    public void showMessage(String message) {
        // Every validation message in this activity goes through this toast.
        ToastUtils.showToast(message);
    }
}
