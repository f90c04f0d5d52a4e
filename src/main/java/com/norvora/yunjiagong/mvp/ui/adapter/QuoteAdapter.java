/*
 * Binds each OfferBean into a quote card: count with the demand unit, unit or total price, sample
 * way, delivery date, first sample image, required deposit and, when a user is attached, the
 * quoter's name, badges, avatar and counters. The public fields type, signed and unit are read on
 * every bind, so changing them only affects rows bound afterwards. Taps reach itemListener as the
 * position plus an action code: 1 for the sign button, 0 or -1 for the company/profile link, 2 for
 * the whole item.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dalmenex.mvp.bean.OfferBean;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.recycler.BaseAdapter;
import com.dalmenex.utils.recycler.BaseViewHolder;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.OfferBeanStatusEnum;
import com.norvora.yunjiagong.enume.UserVerifyStatusEnum;

import com.dalmenex.utils.listener.ItemListener;

import java.util.List;

/**
 * @ParameterName 报价列表
 */
public class QuoteAdapter extends BaseAdapter<OfferBean> {
    /**
     * Every click handler calls this without a null check, so it must be set before the first tap.
     */
    ItemListener itemListener;//点击listener
    /**
     * Only the value 2 switches tvEnter to the status-driven sign button; any other value leaves
     * it always clickable with action 1.
     */
    public int type;
    /**
     * Read only for quotes in the 已报价 status, where it turns the sign button into a disabled one.
     */
    public boolean signed;//是否已经签约他人
    /**
     * Appended after the count and after 元/ in a unit price; null or empty appends nothing.
     */
    public String unit;//需求订单单位

    public QuoteAdapter(Context context, int layoutId, List<OfferBean> datas) {
        super(context, layoutId, datas);
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void convert(BaseViewHolder holder, OfferBean bean, final int position) {
        // A null bean skips all field binding, but the company link and item click listeners below
        // are still attached.
        if (holder != null) {
            if (bean != null) {
                if (DensityUtil.isNotEmpty(bean.getCount())) {
                    holder.setTextSafe(R.id.tvCount, "数量：" + bean.getCount() + (DensityUtil.isNotEmpty(unit) ? unit : ""));
                } else {
                    holder.setTextSafe(R.id.tvCount, "");
                }
                holder.setTextSafe(R.id.tvQuoteMoney, "报价：待议");
                // A positive price uses priceType 1 for a unit price (单价：X元/unit) and any other
                // type for a total; zero or negative shows 报价：无.
                if (bean.getPrice() > 0) {
                    if (bean.getPriceType() == 1) {
                        holder.setTextSafe(R.id.tvQuoteMoney, "单价：" + DensityUtil.formatPrice(bean.getPrice()) + "元/" + (DensityUtil.isNotEmpty(unit) ? unit : ""));
                    } else {
                        holder.setTextSafe(R.id.tvQuoteMoney, "总价：" + DensityUtil.formatPrice(bean.getPrice()) + "元");
                    }
                } else {
                    holder.setTextSafe(R.id.tvQuoteMoney, "报价：无");
                }
                if (bean.getSampleWay() != null && !bean.getSampleWay().isEmpty()) {
                    holder.setTextSafe(R.id.tvYP, "样品：" + bean.getSampleWay());
                } else {
                    holder.setTextSafe(R.id.tvYP, "样品：无");
                }
                if (bean.getDeliveryTime() > 0) {
                    holder.setTextSafe(R.id.tvTime, "交货日期：" + DensityUtil.formatDate(bean.getDeliveryTime()));
                } else {
                    holder.setTextSafe(R.id.tvTime, "交货日期：无");
                }
                //解析图片字段
                if (DensityUtil.isNotEmptyList(bean.getSampleImg())) {
                    holder.setVisible(R.id.ivIcon, true);
                    // Only the first entry of the parsed image list is loaded into ivIcon.
                    ImageLoader2.getInstance().loadUrlFitXY(mContext, DensityUtil.parseImageList(bean.getSampleImg()).get(0), ((ImageView) holder.getView(R.id.ivIcon)));
                } else {
                    holder.setVisible(R.id.ivIcon, false);
                }
                // The deposit is scaled by 1000 as a double, so 5000 prints as 5.0元 and 2500 as
                // 2.5元.
                holder.setTextSafe(R.id.tvBZJ, "发活方需冻结保证金：" + ((double) bean.getDepositRequire() / 1000) + "元");
                // Without a user none of the user views are written, so they keep whatever a
                // previous bind left in a recycled holder.
                if (bean.getUser() != null) {
                    if (bean.getUser().getRealName() != null && !bean.getUser().getRealName().isEmpty()) {
                        holder.setTextSafe(R.id.tvUserName, bean.getUser().getRealName());
                    } else {
                        holder.setTextSafe(R.id.tvUserName, "");
                    }
                    if (bean.getUser().getUserVerifyStatus() != null) {
                        // Statuses other than the three listed leave ivCertificate unchanged.
                        switch (UserVerifyStatusEnum.fromIndex(bean.getUser().getUserVerifyStatus())) {
                            case 注册用户:
                                holder.setVisible(R.id.ivCertificate, false);
                                break;
                            case 个人认证:
                                holder.setVisible(R.id.ivCertificate, true);
                                holder.setImageResource(R.id.ivCertificate, R.mipmap.ic_rz_gr);
                                break;
                            case 企业认证:
                                holder.setVisible(R.id.ivCertificate, true);
                                holder.setImageResource(R.id.ivCertificate, R.mipmap.ic_rz_qy);
                                break;
                        }
                    }
                    if (DensityUtil.isNotEmpty(bean.getUser().getAvatar())) {
                        ImageLoader2.getInstance().loadUrlAvatar(mContext, bean.getUser().getAvatar(), ((ImageView) holder.getView(R.id.ivUserIcon)));
                    } else {
                        // The default avatar is loaded first; in test mode a test image URL is
                        // then loaded over it into the same view.
                        ImageLoader2.getInstance().loadResourceCircleSimple(mContext, R.mipmap.ic_moren_touxiang, (ImageView) holder.getView(R.id.ivUserIcon));
                        if (DensityUtil.isTestMode()) {
                            ImageLoader2.getInstance().loadUrlAvatar(mContext, DensityUtil.getTestImageUrl("用户头像图"), ((ImageView) holder.getView(R.id.ivUserIcon)));
                        }
                    }
                    // Null reputation, order and release counts each show 0 rather than a blank.
                    if (bean.getUser().getReputationScore() != null) {
                        holder.setTextSafe(R.id.tvReputation, String.valueOf(bean.getUser().getReputationScore()));
                    } else {
                        holder.setTextSafe(R.id.tvReputation, "0");
                    }
                    if (bean.getUser().getOrderCnt() != null) {
                        holder.setTextSafe(R.id.tvCDL, String.valueOf(bean.getUser().getOrderCnt()));
                    } else {
                        holder.setTextSafe(R.id.tvCDL, "0");
                    }
                    if (bean.getUser().getReleaseWorkCnt() != null) {
                        holder.setTextSafe(R.id.tvFDL, String.valueOf(bean.getUser().getReleaseWorkCnt()));
                    } else {
                        holder.setTextSafe(R.id.tvFDL, "0");
                    }
                    holder.setVisible(R.id.tvCompanyShow, true);
                    // The label chosen here is what the tvCompanyShow click handler compares
                    // against, so changing this text also changes which action code is sent.
                    if (bean.getUser().getHasEnterpriseInfo()) {//是或不是（true/false）有企业展台
                        holder.setTextSafe(R.id.tvCompanyShow, "企业展台");
                    } else {
                        holder.setTextSafe(R.id.tvCompanyShow, "个人资料");
                    }
                    if (bean.getUser().getUserAverageScoreAVG() != null) {
                        holder.setTextSafe(R.id.tvScore, String.format("评论分：%s", DensityUtil.formatScore(bean.getUser().getUserAverageScoreAVG().floatValue(), 1)));
                    } else {
                        holder.setTextSafe(R.id.tvScore, "");
                    }
                    //认证保证金
                    holder.setVisible(R.id.ivGuaranteeDeposit, false);
                    // The badge is hidden first, so a recycled row only shows it when depositCount
                    // is non-null and above zero.
                    if (DensityUtil.isNotNull(bean.getUser().getDepositCount()) && bean.getUser().getDepositCount() > 0) {
                        holder.setVisible(R.id.ivGuaranteeDeposit, true);
                    }
                }
                // Each status check compares an enum's code as int with bean.getStatus(); a status
                // matching none of the three leaves tvEnter with the previous bind's text, color
                // and listener.
                if (type == 2) {
                    if (OfferBeanStatusEnum.已报价.getCode().intValue() == bean.getStatus()) {
                        // When another quote is already signed, this one gets a grey button with
                        // its click listener cleared.
                        if (signed) {
                            holder.setTextSafe(R.id.tvEnter, "已签约他人");
                            holder.setOnClickListener(R.id.tvEnter, null);
                            holder.setTextColorRes(R.id.tvEnter, R.color.color_text_999999);
                            holder.setBackgroundResourceSafe(R.id.tvEnter, R.drawable.sp_btn_no);
                        } else {
                            holder.setTextSafe(R.id.tvEnter, "与他签约");
                            holder.setTextColorRes(R.id.tvEnter, R.color.text_button_white);
                            holder.setBackgroundResourceSafe(R.id.tvEnter, R.drawable.sl_btn);
                            // position is captured at bind time, so the callback receives this
                            // bind's position with action 1.
                            holder.setOnClickListener(R.id.tvEnter, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    itemListener.onListener(position, 1);
                                }
                            });
                        }
                    } else if (OfferBeanStatusEnum.已接受.getCode().intValue() == bean.getStatus()) {
                        // Accepted and cancelled quotes both get the grey style and no click
                        // listener, differing only in text.
                        holder.setTextSafe(R.id.tvEnter, "已签约");
                        holder.setBackgroundResourceSafe(R.id.tvEnter, R.drawable.sp_btn_no);
                        holder.setOnClickListener(R.id.tvEnter, null);
                        holder.setTextColorRes(R.id.tvEnter, R.color.color_text_999999);
                    } else if (OfferBeanStatusEnum.已取消.getCode().intValue() == bean.getStatus()) {
                        holder.setTextSafe(R.id.tvEnter, "已取消");
                        holder.setBackgroundResourceSafe(R.id.tvEnter, R.drawable.sp_btn_no);
                        holder.setOnClickListener(R.id.tvEnter, null);
                        holder.setTextColorRes(R.id.tvEnter, R.color.color_text_999999);
                    }
                } else {
                    // Outside type 2 the button's text and style are left as they are and only the
                    // action-1 listener is set.
                    holder.setOnClickListener(R.id.tvEnter, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemListener.onListener(position, 1);
                        }
                    });
                }
            }
            // The action follows the label currently shown: 企业展台 sends 0, anything else sends -1,
            // including a label left over because the user was null.
            holder.setOnClickListener(R.id.tvCompanyShow, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.getText(R.id.tvCompanyShow).equals("企业展台")) {
                        itemListener.onListener(position, 0);
                    } else {
                        itemListener.onListener(position, -1);
                    }
                }
            });
            // Tapping anywhere on the item sends action 2.
            holder.setOnClickListener(R.id.item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onListener(position, 2);
                }
            });
        }
    }

}
