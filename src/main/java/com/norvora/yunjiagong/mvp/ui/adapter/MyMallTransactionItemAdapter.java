/*
 * Binds each mall transaction record to one list row: it fills the time, number, title, quantity,
 * total and status text, loads a thumbnail, and shows only the action buttons that fit the
 * viewer's role and the record's status. The owner sets three fields before rows are bound: state
 * turns swipe-to-delete on or off, userType picks the buyer or seller branch, and itemListener
 * receives every tap. Each tap is sent to the listener as the row position plus a fixed int action
 * code, so the listener decides what to do from that pair.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dalmenex.mvp.bean.CommoditySnapshot;
import com.dalmenex.mvp.bean.MallTransactionResponse;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.MallTransactionStatusEnum;
import com.norvora.yunjiagong.enume.OperatorTypeEnum;

import callback.FragmentCallback;

import java.util.List;

/**
 * Each row's layout must contain every view id used in convert, because every button is hidden,
 * shown or wired by id on every bind.
 */
public class MyMallTransactionItemAdapter extends BaseRecyclerAdapter<MallTransactionResponse> {
    /**
     * The layout id and the list are passed to the base adapter; this class keeps no copy of the
     * data.
     */
    public MyMallTransactionItemAdapter(Context context, int mLayoutId, List<MallTransactionResponse> data) {
        super(context, mLayoutId, data);
    }

    /**
     * Receives every tap on the row; setItemListener must be called before the user can tap,
     * because each click handler calls it without a null check.
     */
    FragmentCallback itemListener;
    /**
     * Only its value decides swipe: rows allow swipe-to-delete only when it is 2 or 5.
     */
    int state;
    /**
     * Looked up through OperatorTypeEnum.fromIndex on every bind; if it is never set it stays 0.
     */
    int userType;

    public void setItemListener(FragmentCallback itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * The new value is read on each later bind, so rows already on screen change only when they
     * are bound again.
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * The Integer is unboxed into the int field, so a null argument cannot be stored.
     */
    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    /**
     * Runs for every row shown, including reused ones, so every view it touches must be set on
     * each call to avoid showing values left over from an earlier record.
     */
    @Override
    public void convert(RecyclerViewHolder holder, MallTransactionResponse mallTransactionResponse, int position) {
        // With no holder nothing is done; with a holder but no record, the fields are not filled
        // but the click handlers below are still wired.
        if (holder != null) {
            if (mallTransactionResponse != null) {

                // Swipe is only turned off here; for state 2 or 5 the layout's current swipe
                // setting is left as it is.
                SwipeMenuLayout swipeMenuLayout = ((SwipeMenuLayout) holder.getView(R.id.swipeMenuLayout));
                if (state != 2 && state != 5) {
                    swipeMenuLayout.setSwipeEnable(false);
                }

                // The snapshot's title, unit and photos are read below with no null check on the
                // snapshot itself.
                CommoditySnapshot commoditySnapshot = mallTransactionResponse.getCommoditySnapshot();
                // Each value starts from a fallback and is replaced only when the response holds a
                // usable value, so a blank or missing field shows as empty text instead of a stale
                // one.
                String title = "";
                if (CommonUtils.isValidString(commoditySnapshot.getTitle())) {
                    title = commoditySnapshot.getTitle();
                }
                // The unit falls back to the default string when the snapshot gives no valid unit,
                // and it is printed after the quantity.
                String unit = "件";
                if (CommonUtils.isValidString(commoditySnapshot.getUnit())) {
                    unit = commoditySnapshot.getUnit();
                }
                String statusName = "";
                if (CommonUtils.isValidString(mallTransactionResponse.getStatusName())) {
                    statusName = mallTransactionResponse.getStatusName();
                }
                // A quantity of zero or less is shown as 0; for example, a quantity of 3 becomes
                // "3", is parsed to 3.0f and passed to formatQuantity.
                Long quantity = 0L;
                if (mallTransactionResponse.getQuantity() > 0) {
                    quantity = mallTransactionResponse.getQuantity();
                }
                // As with quantity, a total of zero or less is shown as 0 before it goes through
                // formatPrice.
                Long totalValuePaid = 0L;
                if (mallTransactionResponse.getTotalValuePaid() > 0) {
                    totalValuePaid = mallTransactionResponse.getTotalValuePaid();
                }
                // The time is formatted only when updateTime is present and above zero; both
                // checks are needed because the null check must come before the comparison.
                String timeStr = "";
                if (mallTransactionResponse.getUpdateTime() != null) {
                    if (mallTransactionResponse.getUpdateTime() > 0) {
                        timeStr = CommonUtils.formatTime(mallTransactionResponse.getUpdateTime());
                    }
                }
                // When the identifier is null the whole label, prefix included, stays empty, so no
                // bare prefix appears.
                String code = "";
                if (mallTransactionResponse.getIdentifier() != null) {
                    code = "编号：" + mallTransactionResponse.getIdentifier();
                }

                holder.setText(R.id.tvTime, timeStr);
                holder.setText(R.id.tvItemIdentifier, code);
                holder.setText(R.id.tvItemTitle, title);
                // The Long is turned into a String and parsed as a float because formatQuantity is
                // called with a float here.
                holder.setText(R.id.tvItemQuantity, "数量：" + CommonUtils.formatQuantity(Float.parseFloat(quantity + "")) + " " + unit);
                holder.setText(R.id.tvItemTotalValue, "总价：" + CommonUtils.formatPrice(totalValuePaid) + " 元");
                // When photos exist, the first entry of the converted list is cast to String and
                // loaded as a URL scaled to fit the view.
                if (CommonUtils.hasItems(commoditySnapshot.getPhotos())) {
                    ImageLoader2.getInstance().loadUrlFitXY(mContext, (String) CommonUtils.toList(commoditySnapshot.getPhotos()).get(0), (ImageView) holder.getView(R.id.ivIcon));
                } else {
                    // With no photo, a network check picks between a default image URL and a local
                    // drawable, so an offline list still shows an image.
                    if (CommonUtils.isNetworkConnected()) {
                        //没有图片使用默认图
                        ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.getImageUrl("活信息列表图"), (ImageView) holder.getView(R.id.ivIcon));
                    } else {
                        ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, (ImageView) holder.getView(R.id.ivIcon));
                    }
                }

                // The status name from the response is the default label; buyer status 13 below
                // overwrites it with fixed text.
                holder.setText(R.id.tvState, statusName);

                // 先隐藏所有操作按钮，再按身份和状态显示
                holder.setVisible(R.id.tvDelivery, false);
                // All eighteen buttons are hidden before the role and status switch, because the
                // switch only turns buttons on; without this, a reused row would keep buttons from
                // the record it showed before.
                holder.setVisible(R.id.tvPaymentPush, false);
                holder.setVisible(R.id.tvOrderConfirm, false);
                holder.setVisible(R.id.tvOrderConfirmPush, false);
                holder.setVisible(R.id.tvTransactionPay, false);
                holder.setVisible(R.id.tvDeliveryPush, false);
                holder.setVisible(R.id.tvReceiveGoods, false);
                holder.setVisible(R.id.tvCancel, false);
                holder.setVisible(R.id.tvExtendDeliveryConfirm, false);
                holder.setVisible(R.id.tvShippingInfo, false);
                holder.setVisible(R.id.tvReceiveGoodsPush, false);
                // This button is hidden here and no branch of this method shows it, though a click
                // handler is still wired for it.
                holder.setVisible(R.id.tvMakeComments, false);
                holder.setVisible(R.id.tvDispute, false);
                holder.setVisible(R.id.tvArbitration, false);
                holder.setVisible(R.id.tvReturnShippingInfo, false);
                holder.setVisible(R.id.tvReparationConfirm, false);
                holder.setVisible(R.id.tvReparationShow, false);
                holder.setVisible(R.id.tvPendingPay, false);

                // Only the buyer and seller constants show any buttons; any other role falls to
                // default, so the row keeps every button hidden.
                switch (OperatorTypeEnum.fromIndex(userType)) {
                    case 买家: {
                        // The status is switched on as a raw int; a status with no case falls to
                        // default and shows no buttons.
                        switch (mallTransactionResponse.getStatus()) {
                            // For status 0 the buyer sees the push, pending-pay and cancel
                            // buttons, while the seller case 0 below shows only the order-confirm
                            // button.
                            case 0: {
                                holder.setVisible(R.id.tvOrderConfirmPush, true);
                                holder.setVisible(R.id.tvPendingPay, true);
                                holder.setVisible(R.id.tvCancel, true);
                                break;
                            }
                            // Statuses 1 and 13 both show the pay and cancel buttons; only 13 also
                            // replaces the status label.
                            case 1: {//待支付
                                holder.setVisible(R.id.tvTransactionPay, true);
                                holder.setVisible(R.id.tvCancel, true);
                                break;
                            }
                            // Example: status 2 with overTimeStatus equal to the code of 待卖方发货
                            // shows delivery-push, cancel and dispute; with any other or null
                            // overTimeStatus only the first two appear.
                            case 2: {
                                holder.setVisible(R.id.tvDeliveryPush, true);
                                holder.setVisible(R.id.tvCancel, true);
                                // The null check must come first because equals is called on the
                                // overtime status itself.
                                if (mallTransactionResponse.getOverTimeStatus() != null) {
                                    // 当发货超时时 可以点击【申请维权】按钮
                                    if (mallTransactionResponse.getOverTimeStatus().equals(MallTransactionStatusEnum.待卖方发货.getCode().shortValue())) {

                                        holder.setVisible(R.id.tvDispute, true);
                                    }
                                }
                                break;
                            }
                            // Status 3 shows the receive, shipping-info, extend-delivery and
                            // cancel buttons, and adds dispute only when the overtime status
                            // matches 待买方确认收货.
                            case 3: {
                                holder.setVisible(R.id.tvReceiveGoods, true);
                                holder.setVisible(R.id.tvShippingInfo, true);
                                holder.setVisible(R.id.tvExtendDeliveryConfirm, true);
                                holder.setVisible(R.id.tvCancel, true);
                                if (mallTransactionResponse.getOverTimeStatus() != null) {
                                    // 当确认收货超时时 可以点击【申请维权】按钮
                                    if (mallTransactionResponse.getOverTimeStatus().equals(MallTransactionStatusEnum.待买方确认收货.getCode().shortValue())) {
                                        holder.setVisible(R.id.tvDispute, true);
                                    }
                                }

                                break;
                            }
                            // Statuses 4, 14 and 15 only give the buyer the shipping-info button.
                            case 4: {
                                holder.setVisible(R.id.tvShippingInfo, true);
                                break;
                            }
                            // Statuses 7, 12 and 17 always show dispute for the buyer; 12 adds the
                            // reparation-show button and 17 adds arbitration and return shipping
                            // info.
                            case 7: {
                                holder.setVisible(R.id.tvDispute, true);
                                holder.setVisible(R.id.tvShippingInfo, true);
                                break;
                            }
                            case 8: {
                                holder.setVisible(R.id.tvDelivery, true);
                                holder.setVisible(R.id.tvShippingInfo, true);
                                break;
                            }
                            // Statuses 9 and 10 both show shipping and return shipping info; only
                            // 9 adds the receive-push button.
                            case 9: {
                                holder.setVisible(R.id.tvReceiveGoodsPush, true);
                                holder.setVisible(R.id.tvShippingInfo, true);
                                holder.setVisible(R.id.tvReturnShippingInfo, true);
                                break;
                            }
                            case 10: {
                                holder.setVisible(R.id.tvShippingInfo, true);
                                holder.setVisible(R.id.tvReturnShippingInfo, true);
                                break;
                            }
                            case 12: {
                                holder.setVisible(R.id.tvDispute, true);
                                holder.setVisible(R.id.tvShippingInfo, true);
                                holder.setVisible(R.id.tvReparationShow, true);
                                break;
                            }
                            case 13: {//待支付
                                // Fixed text here replaces the status name set earlier for this
                                // row.
                                holder.setText(R.id.tvState, "待付款");
                                holder.setVisible(R.id.tvTransactionPay, true);
                                holder.setVisible(R.id.tvCancel, true);
                                break;
                            }
                            case 14: {
                                holder.setVisible(R.id.tvShippingInfo, true);
                                break;
                            }
                            case 15: {
                                holder.setVisible(R.id.tvShippingInfo, true);
                                break;
                            }
                            case 17: {
                                holder.setVisible(R.id.tvDispute, true);
                                holder.setVisible(R.id.tvShippingInfo, true);
                                holder.setVisible(R.id.tvArbitration, true);
                                holder.setVisible(R.id.tvReturnShippingInfo, true);
                                break;
                            }
                            default:
                                break;
                        }
                        break;
                    }
                    // The seller branch uses the same status ints as the buyer branch, but often
                    // shows the opposite side of an action, for example delivery where the buyer
                    // has delivery-push.
                    case 卖家: {
                        switch (mallTransactionResponse.getStatus()) {
                            case 0: {
                                holder.setVisible(R.id.tvOrderConfirm, true);
                                break;
                            }
                            // Status 1 lets the seller push for payment or cancel; the seller
                            // branch has no case 13, so that status shows no seller buttons.
                            case 1: {//待支付
                                holder.setVisible(R.id.tvPaymentPush, true);
                                holder.setVisible(R.id.tvCancel, true);
                                break;
                            }
                            // Status 2 shows only the delivery button for the seller, with no
                            // overtime check.
                            case 2: {
                                holder.setVisible(R.id.tvDelivery, true);
                                break;
                            }
                            // Status 3 shows the receive-push and shipping-info buttons for the
                            // seller.
                            case 3: {
                                holder.setVisible(R.id.tvReceiveGoodsPush, true);
                                holder.setVisible(R.id.tvShippingInfo, true);
                                break;
                            }
                            case 4: {
                                holder.setVisible(R.id.tvShippingInfo, true);
                                break;
                            }
                            case 7: {
                                holder.setVisible(R.id.tvDispute, true);
                                holder.setVisible(R.id.tvShippingInfo, true);
                                break;
                            }
                            // Status 8 shows delivery-push and shipping info, and adds dispute
                            // only when the overtime status matches 待买方退货.
                            case 8: {
                                holder.setVisible(R.id.tvDeliveryPush, true);
                                holder.setVisible(R.id.tvShippingInfo, true);
                                if (mallTransactionResponse.getOverTimeStatus() != null) {
                                    // 当待买方退货超时时 可以点击【申请维权】按钮
                                    if (mallTransactionResponse.getOverTimeStatus().equals(MallTransactionStatusEnum.待买方退货.getCode().shortValue())) {
                                        holder.setVisible(R.id.tvDispute, true);
                                    }
                                }
                                break;
                            }
                            // Status 9 shows receive, shipping and return shipping info, and adds
                            // dispute only when the overtime status matches 待卖方确认退货.
                            case 9: {
                                holder.setVisible(R.id.tvReceiveGoods, true);
                                holder.setVisible(R.id.tvShippingInfo, true);
                                holder.setVisible(R.id.tvReturnShippingInfo, true);
                                if (mallTransactionResponse.getOverTimeStatus() != null) {
                                    // 当确认退货超时时 可以点击【申请维权】按钮
                                    if (mallTransactionResponse.getOverTimeStatus().equals(MallTransactionStatusEnum.待卖方确认退货.getCode().shortValue())) {
                                        holder.setVisible(R.id.tvDispute, true);
                                    }
                                }
                                break;
                            }
                            case 10: {
                                holder.setVisible(R.id.tvShippingInfo, true);
                                holder.setVisible(R.id.tvReturnShippingInfo, true);

                                break;
                            }
                            // Status 12 gives the seller reparation-confirm, the counterpart of
                            // the buyer's reparation-show button.
                            case 12: {
                                holder.setVisible(R.id.tvShippingInfo, true);
                                holder.setVisible(R.id.tvReparationConfirm, true);
                                break;
                            }
                            // Status 14 always shows dispute for the seller, while the buyer gets
                            // only shipping info for this status.
                            case 14: {
                                holder.setVisible(R.id.tvDispute, true);
                                holder.setVisible(R.id.tvShippingInfo, true);
                                break;
                            }
                            // Status 15 shows shipping info, and adds dispute only when the
                            // overtime status matches 订单被买家取消.
                            case 15: {
                                holder.setVisible(R.id.tvShippingInfo, true);
                                if (mallTransactionResponse.getOverTimeStatus() != null) {
                                    // 超时状态为订单被买家取消时 可以点击【申请维权】按钮
                                    if (mallTransactionResponse.getOverTimeStatus().equals(MallTransactionStatusEnum.订单被买家取消.getCode().shortValue())) {
                                        holder.setVisible(R.id.tvDispute, true);
                                    }
                                }
                                break;
                            }
                            // Status 17 shows the same four buttons for both roles, in a different
                            // order.
                            case 17: {
                                holder.setVisible(R.id.tvDispute, true);
                                holder.setVisible(R.id.tvArbitration, true);
                                holder.setVisible(R.id.tvShippingInfo, true);
                                holder.setVisible(R.id.tvReturnShippingInfo, true);
                                break;
                            }
                            default:
                                break;
                        }
                        break;
                    }
                    // Reached when fromIndex returns a role other than buyer or seller, leaving
                    // every button hidden.
                    default:
                        break;
                }

            }
            // Handlers are wired on every bind, even for a null record, and each one captures the
            // position passed to this bind call.
            holder.setOnClickListener(R.id.fl, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Code -1 marks a tap on the row itself rather than on one of its buttons.
                    itemListener.onListener(position, -1);
                }
            });
            // Each button sends its own fixed code from 0 to 19; the listener dispatches on these
            // numbers, so changing one changes which action runs.
            holder.setOnClickListener(R.id.tvDelivery, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemListener.onListener(position, 0);
                }
            });
            holder.setOnClickListener(R.id.tvPaymentPush, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemListener.onListener(position, 1);
                }
            });
            holder.setOnClickListener(R.id.tvOrderConfirm, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemListener.onListener(position, 2);
                }
            });
            holder.setOnClickListener(R.id.tvOrderConfirmPush, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemListener.onListener(position, 3);
                }
            });
            holder.setOnClickListener(R.id.tvTransactionPay, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemListener.onListener(position, 4);
                }
            });
            holder.setOnClickListener(R.id.tvDeliveryPush, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemListener.onListener(position, 5);
                }
            });
            holder.setOnClickListener(R.id.tvReceiveGoods, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemListener.onListener(position, 6);
                }
            });
            holder.setOnClickListener(R.id.tvCancel, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemListener.onListener(position, 7);
                }
            });
            holder.setOnClickListener(R.id.tvExtendDeliveryConfirm, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemListener.onListener(position, 8);
                }
            });
            holder.setOnClickListener(R.id.tvShippingInfo, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemListener.onListener(position, 9);
                }
            });
            holder.setOnClickListener(R.id.tvReceiveGoodsPush, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemListener.onListener(position, 10);
                }
            });
            holder.setOnClickListener(R.id.tvMakeComments, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemListener.onListener(position, 11);
                }
            });
            holder.setOnClickListener(R.id.tvDispute, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemListener.onListener(position, 12);
                }
            });
            // Arbitration sends 14, not 13; no handler in this method sends 13.
            holder.setOnClickListener(R.id.tvArbitration, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemListener.onListener(position, 14);
                }
            });
            holder.setOnClickListener(R.id.tvReturnShippingInfo, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemListener.onListener(position, 15);
                }
            });
            holder.setOnClickListener(R.id.tvReparationConfirm, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemListener.onListener(position, 16);
                }
            });
            holder.setOnClickListener(R.id.tvReparationShow, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemListener.onListener(position, 17);
                }
            });
            // Code 18 comes from the delete view in the swipe menu, which can only be reached when
            // swipe is left on.
            holder.setOnClickListener(R.id.ivDelete, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 侧滑删除按钮回调
                    itemListener.onListener(position, 18);
                }
            });
            // Code 19 belongs to the pending-pay button, which only buyer status 0 shows.
            holder.setOnClickListener(R.id.tvPendingPay, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemListener.onListener(position, 19);
                }
            });
        }
    }
}
