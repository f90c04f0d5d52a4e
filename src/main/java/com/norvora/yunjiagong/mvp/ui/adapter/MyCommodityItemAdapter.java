/*
 * Binds one commodity listing row in a RecyclerView list. convert fills the title, end time,
 * category texts, picture and status label from a CommodityResponse. The sale type picks one of
 * three quantity and price layouts; for 批发 a nested horizontal RecyclerView shows the price
 * breakdown parsed from JSON. The status code decides which action buttons are visible. Every
 * button click goes to the FragmentCallback set through setItemListener as the row position plus a
 * fixed action code, and setState decides whether the row can be swiped.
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
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.CommoditySaleTypeEnum;

import callback.FragmentCallback;

import java.util.List;

public class MyCommodityItemAdapter extends BaseRecyclerAdapter<CommodityResponse> {
    /**
     * Receives the clicks from every row. The click handlers read this field when a click happens,
     * not when the row is bound, so it can be set after binding as long as that happens before the
     * first click.
     */
    FragmentCallback itemListener;
    /**
     * Read again each time a row is bound to set its swipe switch, so a new value shows up in a
     * row only when that row is bound again.
     */
    int state;

    public MyCommodityItemAdapter(Context context, int layoutId, List<CommodityResponse> datas) {
        super(context, layoutId, datas);

    }

    public void setItemListener(FragmentCallback itemListener) {
        this.itemListener = itemListener;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void convert(final RecyclerViewHolder holder, CommodityResponse bean, final int position) {

        // A null holder skips everything, including the click wiring at the end. A null bean skips
        // only the content, and its row still gets click handlers.
        if (holder == null) {
            return;
        }
        if (bean != null) {
            SwipeMenuLayout swipeMenuLayout = holder.getView(R.id.swipeMenuLayout);
            // swiping is only enabled in state 12
            if (state != 12) {
                swipeMenuLayout.setSwipeEnable(false);
            } else {
                swipeMenuLayout.setSwipeEnable(true);
            }
            // Each optional text falls back to an empty string, so a recycled row never keeps the
            // previous item's text.
            String title = "";
            if (!TextUtils.isEmpty(bean.getTitle())) {
                title = bean.getTitle();
            }
            // The unit defaults to 件 and is appended to the quantity and price lines. For example,
            // a stock of 50 with unit kg gives 数量：, then the formatted 50, a space and kg.
            String unit = "件";
            if (!TextUtils.isEmpty(bean.getUnit())) {
                unit = bean.getUnit();
            }
            String industry = "";
            if (!TextUtils.isEmpty(bean.getIndustryName())) {
                industry = bean.getIndustryName();
            }
            String commodityClassName = "";
            if (!TextUtils.isEmpty(bean.getCommodityClassName())) {
                commodityClassName = bean.getCommodityClassName();
            }
            String commodityType = "";
            if (!TextUtils.isEmpty(bean.getCommodityTypeName())) {
                commodityType = bean.getCommodityTypeName();
            }
            // The enum constant's own name is the label shown in tvSaleType. The same fromIndex
            // lookup drives the layout switch below.
            String CommoditySaleType = CommoditySaleTypeEnum.fromIndex(bean.getSaleType()).name();
            // Null numbers become 0 here so the checks and formatting below can work on
            // primitives.
            long qtyInStock = 0L;
            if (null != bean.getQtyInStock()) {
                qtyInStock = bean.getQtyInStock();
            }
            long unitPriceMin = 0L;
            if (null != bean.getUnitPriceMin()) {
                unitPriceMin = bean.getUnitPriceMin();
            }
            long endShowTime = 0L;
            if (null != bean.getEndShowTime()) {
                endShowTime = bean.getEndShowTime();
            }

            // The end time is shown only when it is present and positive. A null or 0 value leaves
            // tvTime blank.
            holder.setText(R.id.tvTime, bean.getEndShowTime() != null && bean.getEndShowTime() > 0 ? CommonUtils.formatTime(endShowTime) : "");
            holder.setText(R.id.tvItemCommodityTitle, title);

            // Every branch sets the visibility of both the single-price block and the multi-price
            // block, so a recycled row shows exactly one of them.
            switch (CommoditySaleTypeEnum.fromIndex(bean.getSaleType())) {
                case 整单:
                    holder.setVisible(R.id.llItemWholeSaleOne, true);
                    holder.setVisible(R.id.llItemWholesaleMulti, false);
                    holder.setText(R.id.tvItemQuantity, "数量：" + CommonUtils.formatQuantity(qtyInStock) + " " + unit);
                    // A unitPriceMin of 0, including a null value turned into 0 above, clears the
                    // price line instead of showing a zero price.
                    if (unitPriceMin > 0) {
                        holder.setText(R.id.tvItemUnitPrice, "单价：" + CommonUtils.formatPrice(bean.getUnitPriceMin()) + " 元/" + unit);
                    } else {
                        holder.setText(R.id.tvItemUnitPrice, "");
                    }
                    break;
                case 零售:
                    holder.setVisible(R.id.llItemWholeSaleOne, true);
                    holder.setVisible(R.id.llItemWholesaleMulti, false);
                    // For 零售 the figures come from the unitPriceBreakdown JSON, not from
                    // qtyInStock or unitPriceMin.
                    List<PriceBean> priceList = new Gson().fromJson(bean.getUnitPriceBreakdown(), new TypeToken<List<PriceBean>>() {
                    }.getType());
                    // the first price step holds the minimum order quantity and its unit price
                    if (priceList != null && !priceList.isEmpty() && priceList.get(0) != null) {
                        PriceBean firstPrice = priceList.get(0);
                        // The quantity text is only replaced when n is present. With an empty list
                        // both texts are cleared.
                        if (firstPrice.getN() != null) {
                            holder.setText(R.id.tvItemQuantity, "起售数量：" + CommonUtils.formatQuantity(firstPrice.getN().longValue()) + " " + unit);
                        }
                        // A price p that is null or 0 clears the price line.
                        if (firstPrice.getP() != null && firstPrice.getP() > 0L) {
                            holder.setText(R.id.tvItemUnitPrice, "单价：" + CommonUtils.formatPrice(firstPrice.getP()) + " 元/" + unit);
                        } else {
                            holder.setText(R.id.tvItemUnitPrice, "");
                        }
                    } else {
                        holder.setText(R.id.tvItemQuantity, "");
                        holder.setText(R.id.tvItemUnitPrice, "");
                    }
                    break;
                case 批发:
                    holder.setVisible(R.id.llItemWholeSaleOne, false);
                    holder.setVisible(R.id.llItemWholesaleMulti, true);
                    // For 批发 the whole breakdown list is shown in a nested list instead of a
                    // single quantity and price.
                    RecyclerView rvMyRelease = holder.getView(R.id.rvPriceBreak);
                    Gson gson = new Gson();
                    List<PriceBean> list = gson.fromJson(bean.getUnitPriceBreakdown(), new TypeToken<List<PriceBean>>() {
                    }.getType());

                    // A new horizontal layout manager is attached to the nested list on every
                    // bind.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ToastUtils.getAppContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rvMyRelease.setLayoutManager(linearLayoutManager);
                    // The holder's views are reused across binds, so the divider decoration is
                    // added only once. Adding it on each bind would stack the offsets and draw the
                    // lines repeatedly.
                    if (rvMyRelease.getItemDecorationCount() == 0) {
                    rvMyRelease.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            // The first price cell gets no left gap and each later cell gets 12
                            // pixels; every cell gets 2 pixels on the right. For example, three
                            // cells get left offsets of 0, 12 and 12.
                            int position = parent.getChildAdapterPosition(view);//获取View的位置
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
                            paint.setColor(Color.LTGRAY);//设置分割线颜色
                            paint.setStyle(Paint.Style.FILL);//实线
                            int childCount = parent.getChildCount();
                            // The loop stops one short of the child count, so no line is drawn
                            // after the last visible cell.
                            for (int i = 0; i < childCount - 1; i++) {
                                View view = parent.getChildAt(i);
                                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                                // Example: a cell with right edge 100 and right margin 0 gets a 1
                                // pixel light gray rectangle from x 100 to 101, running from the
                                // cell's top to one pixel below its bottom.
                                int top = view.getTop();
                                int bottom = view.getBottom() + 1;
                                int left = view.getRight() + params.rightMargin;//矩形左边为当前项的右边 + 右外边距
                                int right = left + 1;//分割线宽度为1
                                c.drawRect(left, top, right, bottom, paint);
                            }
                        }
                    });
                    }
                    // A new price adapter is built on every bind from the parsed list. It gets the
                    // raw unit from the bean, not the 件 default that the other sale types use.
                    PriceBeakListAdapter priceBeakListAdapter = new PriceBeakListAdapter(ToastUtils.getAppContext(), R.layout.item_price_break_simple, list);
                    priceBeakListAdapter.setUnit(bean.getUnit());
                    rvMyRelease.setAdapter(priceBeakListAdapter);
                    break;
            }
            // The picture is the first URL parsed from the photos string when it has entries.
            // Otherwise a placeholder URL is used when useFallbackImage allows it, and failing
            // that the local default_error drawable.
            if (CommonUtils.isListNotEmpty(bean.getPhotos())) {
                ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.parseStringList(bean.getPhotos()).get(0), (ImageView) holder.getView(R.id.ivIcon));
            } else if (CommonUtils.useFallbackImage()) {
                ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.getPlaceholderUrl("活信息列表图"), (ImageView) holder.getView(R.id.ivIcon));
            } else {
                ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, (ImageView) holder.getView(R.id.ivIcon));
            }
            holder.setText(R.id.tvIndustry, industry);
            holder.setText(R.id.tvCommodityType, commodityType);
            holder.setText(R.id.tvCommodityClass, commodityClassName);
            holder.setText(R.id.tvSaleType, CommoditySaleType);

            // All action buttons are hidden first because rows are recycled. The status switch
            // then turns on only the buttons for this status.
            holder.setVisible(R.id.tvPostPay, false);
            holder.setVisible(R.id.tvShangJia, false);
            holder.setVisible(R.id.tvXiaJia, false);
            holder.setVisible(R.id.tvRePost, false);
            holder.setVisible(R.id.tvEdit, false);
            holder.setVisible(R.id.tvAuditFailReason, false);
            holder.setVisible(R.id.tvExtendShowTime, false);
            holder.setVisible(R.id.tvCancel, false);
            holder.setVisible(R.id.tvRefund, false);
            // Status codes without a case, such as 9 to 12, end up with all buttons hidden and
            // an empty tvState text.
            switch (bean.getStatus()) {
                case 0:
                    holder.setText(R.id.tvState, "审核中");
                    holder.setVisible(R.id.tvEdit, true);
                    holder.setVisible(R.id.tvCancel, true);
                    break;
                case 1:
                    holder.setText(R.id.tvState, "待付款");
                    holder.setVisible(R.id.tvPostPay, true);
                    holder.setVisible(R.id.tvEdit, true);
                    break;
                case 2:
                    holder.setText(R.id.tvState, "销售中");
                    holder.setVisible(R.id.tvXiaJia, true);
                    holder.setVisible(R.id.tvExtendShowTime, true);
                    break;
                case 3:
                    holder.setText(R.id.tvState, "审核失败");
                    holder.setVisible(R.id.tvAuditFailReason, true);
                    holder.setVisible(R.id.tvEdit, true);
                    holder.setVisible(R.id.tvRefund, true);
                    break;
                case 4:
                    holder.setText(R.id.tvState, "已下架");
                    holder.setVisible(R.id.tvShangJia, true);
                    holder.setVisible(R.id.tvEdit, true);
                    break;
                case 5:
                    holder.setText(R.id.tvState, "已过期");
                    holder.setVisible(R.id.tvRePost, true);
                    break;
                case 6:
                    holder.setText(R.id.tvState, "已删除");
                    break;
                case 7:
                    holder.setText(R.id.tvState, "已失效");
                    holder.setVisible(R.id.tvRePost, true);
                    break;
                case 8:
                    holder.setText(R.id.tvState, "待退款");
                    break;
                case 13:
                    holder.setText(R.id.tvState, "自动下架");
                    holder.setVisible(R.id.tvRePost, true);
                    break;
                default:
                    holder.setText(R.id.tvState, "");
                    break;
            }
        }

        // Each handler passes the bound position and an action code. The delete icon reports 9,
        // and the buttons below report 1 to 8 and 10.
        holder.setOnClickListener(R.id.ivDelete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onListener(position, 9);
            }
        });
        // A click on the row content area reports -1, which is kept apart from the button codes.
        holder.setOnClickListener(R.id.fl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onListener(position, -1);
            }
        });
        holder.setOnClickListener(R.id.tvEdit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onListener(position, 1);
            }
        });
        holder.setOnClickListener(R.id.tvRePost, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onListener(position, 2);
            }
        });
        holder.setOnClickListener(R.id.tvXiaJia, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onListener(position, 3);
            }
        });
        holder.setOnClickListener(R.id.tvShangJia, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onListener(position, 4);
            }
        });
        holder.setOnClickListener(R.id.tvPostPay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onListener(position, 5);
            }
        });
        holder.setOnClickListener(R.id.tvExtendShowTime, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onListener(position, 6);
            }
        });
        holder.setOnClickListener(R.id.tvRefund, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onListener(position, 7);
            }
        });
        holder.setOnClickListener(R.id.tvCancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onListener(position, 8);
            }
        });
        // The audit-fail reason button reports 10, because code 9 is already taken by the delete
        // icon.
        holder.setOnClickListener(R.id.tvAuditFailReason, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onListener(position, 10);
            }
        });

    }

}
