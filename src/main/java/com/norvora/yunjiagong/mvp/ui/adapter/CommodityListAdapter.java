/*
 * Binds one CommodityResponse to a product list row. It first turns each optional field into a
 * display default, then fills the address, time, title and negotiable badge. It then switches on
 * the sale type to show either a single quantity and price line or a horizontal nested list of
 * price breaks parsed from JSON with Gson. Last, it loads a thumbnail through a fallback chain and
 * fills the industry, type, class and sale-type labels. Everything is computed per call to
 * convert, except the nested RecyclerView, whose layout manager, decorations and adapter are
 * replaced on every bind of a 批发 row.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalmenex.mvp.bean.CommodityResponse;
import com.dalmenex.mvp.bean.PriceBean;
import com.dalmenex.utils.ToastUtils;
import com.dalmenex.utils.VerifyCodeContract;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.CommoditySaleTypeEnum;

import java.util.List;

public class CommodityListAdapter extends BaseRecyclerAdapter<CommodityResponse> {
    public CommodityListAdapter(Context context, int layoutId, List<CommodityResponse> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Builds the row in two passes: local defaults are resolved from the bean first, and only then
     * written to views. This means a null getter never reaches a setText call.
     */
    @Override
    public void convert(RecyclerViewHolder holder, CommodityResponse bean, int position) {
        if (holder == null || bean == null) {
            return;
        }
        // Every text defaults to empty except unit, which defaults to 件 so the quantity and price
        // suffixes always name a unit. quantity and minPrice default to 0, so a null stock shows
        // as zero and a null minimum price hides the price line.
        String shortAddress = "";
        String title = "";
        String unit = "件";
        String industry = "";
        String classes = "";
        String types = "";
        String status = "";
        String time = "";
        long quantity = 0;
        long minPrice = 0;

        if (!TextUtils.isEmpty(bean.getShortAddress())) {
            // Commas in the short address become spaces, so "A,B,C" is shown as "A B C".
            shortAddress = bean.getShortAddress().replace(",", " ");
        }
        if (!TextUtils.isEmpty(bean.getTitle())) {
            title = bean.getTitle();
        }
        if (!TextUtils.isEmpty(bean.getUnit())) {
            unit = bean.getUnit();
        }
        if (!TextUtils.isEmpty(bean.getIndustryName())) {
            industry = bean.getIndustryName();
        }
        if (!TextUtils.isEmpty(bean.getCommodityClassName())) {
            classes = bean.getCommodityClassName();
        }
        if (!TextUtils.isEmpty(bean.getCommodityTypeName())) {
            types = bean.getCommodityTypeName();
        }
        if (!TextUtils.isEmpty(bean.getStatusName())) {
            status = bean.getStatusName();
        }
        if (bean.getQtyInStock() != null) {
            quantity = bean.getQtyInStock();
        }
        if (bean.getUnitPriceMin() != null) {
            minPrice = bean.getUnitPriceMin();
        }
        // The update time is used only when it is present and positive. A null or 0 update time
        // falls back to the creation time.
        if (bean.getUpdateTime() != null && bean.getUpdateTime() > 0) {
            time = VerifyCodeContract.formatTime(bean.getUpdateTime());
        }
        else {
            time = VerifyCodeContract.formatTime(bean.getCreateTime());
        }

        holder.setText(R.id.tvShortAddress, shortAddress);
        holder.setText(R.id.tvTimeDescription, time);
        holder.setText(R.id.tvItemCommodityTitle, title);
        // A null Boolean counts as not negotiable. Both branches set visibility, so a reused row
        // never keeps the badge state of the item it showed before.
        if (bean.getPriceNegotiable() != null && bean.getPriceNegotiable()) {
            holder.setVisible(R.id.tvItemIsPriceNegotiable, true);
        } else {
            holder.setVisible(R.id.tvItemIsPriceNegotiable, false);
        }

        // saleType is mapped to the enum by fromIndex. The same lookup is repeated at the end to
        // label tvSaleType.
        CommoditySaleTypeEnum saleTypeEnum = CommoditySaleTypeEnum.fromIndex(bean.getSaleType());
        switch (saleTypeEnum) {
            case 整单:
                holder.setVisible(R.id.llItemWholeSaleOne, true);
                holder.setVisible(R.id.llItemWholesaleMulti, false);
                // The stock count goes long to String to float before formatting. For example,
                // 1200 becomes "1200", then 1200.0f. A space and the unit follow, giving roughly
                // "数量：1200 件".
                holder.setText(R.id.tvItemQuantity, "数量：" + CommonUtils.formatNumber( Float.parseFloat("" + quantity)) + " " + unit);
                // The price line is filled only for a positive minimum price, formatted from the
                // boxed getter. Otherwise the text is cleared.
                if (minPrice > 0) {
                    holder.setText(R.id.tvItemUnitPrice, "单价：" + CommonUtils.formatPrice(bean.getUnitPriceMin()) + " 元/" + unit);
                }else {
                    holder.setText(R.id.tvItemUnitPrice, "");
                }
                break;
            case 批发:
                holder.setVisible(R.id.llItemWholeSaleOne, false);
                holder.setVisible(R.id.llItemWholesaleMulti, true);
                // A 批发 row hides the single-line block and shows the nested price-break list
                // instead.
                RecyclerView recyclerView = holder.getView(R.id.rvPriceBreak);
                // The breakdown JSON is parsed into a list of PriceBean. A null or blank string
                // yields a null list, which is handed to the nested adapter unchanged.
                List<PriceBean> priceBeans = new Gson().fromJson(bean.getUnitPriceBreakdown(), new TypeToken<List<PriceBean>>() {
                }.getType());
                // 创建一个线性布局管理器
                LinearLayoutManager layoutManager = new LinearLayoutManager(ToastUtils.getContext());
                // 设置布局管理器的方向为水平
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
                // Removes all decorations before adding a new one, because this RecyclerView is
                // reused across binds. Without this, each bind would stack another decoration,
                // adding another 12 px left gap and another set of divider lines.
                while (recyclerView.getItemDecorationCount() > 0) {
                    recyclerView.removeItemDecorationAt(0);
                }
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // Only the first adapter position gets no left gap. Every later item gets
                        // 12 px on the left, and every item gets 2 px on the right.
                        if (parent.getChildAdapterPosition(view) == 0) {
                            outRect.set(0, 0, 2, 0);
                        }else {
                            outRect.set(12, 0, 2, 0);
                        }
                    }

                    @Override
                    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.onDraw(c, parent, state);
                        // 自定义绘制逻辑
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        paint.setColor(Color.LTGRAY); // 设置分隔线颜色
                        paint.setStyle(Paint.Style.FILL);

                        int left, top, right, bottom;
                        int childCount = parent.getChildCount();
                        // Stops one short of childCount, so dividers appear only between visible
                        // children. With 3 children, lines are drawn after children 0 and 1, and
                        // none after the last.
                        for (int i = 0; i < childCount - 1; i++) {
                            View child = parent.getChildAt(i);
                            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                            top = child.getTop();
                            // Each divider is 1 px wide, placed at the child's right edge plus its
                            // right margin. It spans from the child's top to 1 px below its
                            // bottom.
                            bottom = child.getBottom() + 1;
                            left = child.getRight() + params.rightMargin;
                            right = left + 1; // 1像素宽度的竖线
                            c.drawRect(left, top, right, bottom, paint);
                        }
                    }
                });
                // 创建适配器对象
                PriceBeakListAdapter priceBeakListAdapter = new PriceBeakListAdapter(ToastUtils.getContext(), R.layout.item_price_break_simple, priceBeans);
                // The nested adapter gets the raw bean unit, so the 件 default above does not apply
                // inside the price-break items.
                priceBeakListAdapter.setUnit(bean.getUnit());
                recyclerView.setAdapter(priceBeakListAdapter);
                break;
            // A 零售 row reuses the single-line block but reads the first price break: n becomes the
            // minimum sale quantity and p the unit price.
            case 零售:
                holder.setVisible(R.id.llItemWholeSaleOne, true);
                holder.setVisible(R.id.llItemWholesaleMulti, false);
                List<PriceBean> priceBeans1 = new Gson().fromJson(bean.getUnitPriceBreakdown(), new TypeToken<List<PriceBean>>() {
                }.getType());
                // When the breakdown is null, empty, or its first entry is null, the switch exits.
                // The quantity and price texts are then left as they already were on this holder.
                if (priceBeans1 == null || priceBeans1.isEmpty() || priceBeans1.get(0) == null) {
                    break;
                }
                if (priceBeans1.get(0).getN() != null) {
                    holder.setText(R.id.tvItemQuantity, "起售数量：" + CommonUtils.formatNumber(priceBeans1.get(0).getN()) + " " + unit);
                }
                // Only a present, positive p is shown as a price. A null or non-positive p clears
                // the price text.
                if (priceBeans1.get(0).getP() != null && priceBeans1.get(0).getP() > 0) {
                    holder.setText(R.id.tvItemUnitPrice, "单价：" + CommonUtils.formatPrice(priceBeans1.get(0).getP()) + " 元/" + unit);
                }else {
                    holder.setText(R.id.tvItemUnitPrice, "");
                }
                break;
        }



        // Thumbnail fallback chain: the first photo URL when photos hold any image URL, else the
        // configured list image once config is loaded, else the bundled default_error drawable,
        // center-cropped.
        if (CommonUtils.hasImageUrls(bean.getPhotos())) {
            ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.toImageUrlList(bean.getPhotos()).get(0), (ImageView) holder.getView(R.id.ivIcon));
        } else {
            if (CommonUtils.isConfigLoaded()) {
                ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.getConfigValue("活信息列表图"), (ImageView) holder.getView(R.id.ivIcon));
            } else {
                ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, (ImageView) holder.getView(R.id.ivIcon));
            }
        }
        holder.setText(R.id.tvIndustry, industry);
        holder.setText(R.id.tvCommodityType, types);
        holder.setText(R.id.tvCommodityClass, classes);
        // Shows the enum constant's name directly, so a 批发 item displays 批发.
        holder.setText(R.id.tvSaleType, CommoditySaleTypeEnum.fromIndex(bean.getSaleType()).name());
    }
}
