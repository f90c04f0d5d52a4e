/*
 * Fills one outsourcing-post list row from a ReleaseWorkResponse: time and type line, title,
 * place, industry, quantity and prices, counters, cover image, and poster details. Every view it
 * can leave empty is given an explicit value in each branch, including when the item has no user
 * details or no verify status. Call-button taps go, as position plus code 0, to the
 * FragmentCallback set by setItemListener.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.VerifyCodeContract;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.UserVerifyStatusEnum;

import callback.FragmentCallback;

import java.util.ArrayList;
import java.util.List;

public class HuoInfoAdapter extends BaseRecyclerAdapter<ReleaseWorkResponse> {
    /**
     * Read only inside the click handler, so it must be set before the first ivCall tap, not
     * before binding.
     */
    FragmentCallback itemListener;

    public HuoInfoAdapter(Context context, int layoutId, List<ReleaseWorkResponse> mDatas) {
        super(context, layoutId, mDatas);
    }

    public void setItemListener(FragmentCallback itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void convert(RecyclerViewHolder helper, ReleaseWorkResponse item, final int position) {
        if (helper != null) {
            if (item != null) {
                //是否已经联系
                if (item.isHasContacted()) {
                    helper.setVisible(R.id.tvYLX, true);
                } else {
                    helper.setVisible(R.id.tvYLX, false);
                }

                // Viewed posts get the lighter 999999 title color and others 333333. Both branches
                // write, so a recycled row never keeps the other state.
                if (item.isHasChecked()) {
                    helper.setTextColor(R.id.tvTitle, R.color.color_text_999999);
                } else {
                    helper.setTextColor(R.id.tvTitle, R.color.color_text_333333);
                }

                if (item.getStick()) {
                    helper.setVisible(R.id.ivTop, true);
                } else {
                    helper.setVisible(R.id.ivTop, false);
                }

                String updateTime = "";

                // Non-positive timestamps give an empty time, so the text begins " · ". Type
                // values other than 1, 2 and 3 give an empty label, e.g. "<time> · 外发".
                if (item.getUpdateTimeStamp() > 0) {
                    updateTime = VerifyCodeContract.formatUpdateTime(item.getUpdateTimeStamp());
                }
                String type = "";
                if (1 == item.getType()) {
                    type = "撮合型";
                } else if (2 == item.getType()) {
                    type = "报价型";
                } else if (3 == item.getType()) {
                    type = "任务型";
                }
                helper.setText(R.id.tvTime, updateTime + " · " + type + "外发");

                if (!TextUtils.isEmpty(item.getTitle())) {
                    // 前三个字设为透明，用作标题缩进
                    if (item.isHasContacted()) {
                        SpannableStringBuilder spannableString = new SpannableStringBuilder("缩进3" + item.getTitle() );
                        //设置指定位置文字的颜色
                        ForegroundColorSpan foregroundColorSpanSpan = new ForegroundColorSpan(0x00000000);
                        // Range 0 to 3 covers exactly the three prefix characters. The transparent
                        // color keeps their width but not their look, and the title after index 3
                        // is not affected.
                        spannableString.setSpan(foregroundColorSpanSpan, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        helper.setText(R.id.tvTitle, spannableString);
                    } else {
                        helper.setText(R.id.tvTitle, item.getTitle());
                    }
                } else {
                    helper.setText(R.id.tvTitle, "");
                }


                // Empty address and empty industry both show "不限".
                if (!TextUtils.isEmpty(item.getAddress())) {
                    helper.setText(R.id.tvAddress, item.getAddress());
                } else {
                    helper.setText(R.id.tvAddress,"不限");
                }

                if (!TextUtils.isEmpty(item.getIndustry())) {
                    helper.setText(R.id.tvHy, item.getIndustry());
                } else {
                    helper.setText(R.id.tvHy,"不限");
                }




                // The unit is shared by quantity and unit price. For count "12" and unit "件",
                // quantity reads "数量：" + formatNumber(12.0f) + "件".
                String unit = "";
                if (!TextUtils.isEmpty(item.getUnit())) {
                    unit = item.getUnit();
                }
                // The placeholder is written before the check so a recycled row does not keep an
                // old value. Count must parse as a float, because Float.valueOf throws
                // NumberFormatException on other text.
                helper.setText(R.id.tvNumber, "数量：待议");
                if (!TextUtils.isEmpty(item.getCount()) && Float.valueOf(item.getCount()) > 0.0f) {
                    helper.setText(R.id.tvNumber, "数量：" + CommonUtils.formatNumber(Float.valueOf(item.getCount())) + unit);
                }

                helper.setText(R.id.tvMoney, "单价：待议");
                // A unit price of 0 or below keeps "单价：待议". A positive price with an empty unit
                // ends in "/".
                if (item.getUnitPrice() > 0) {
                    helper.setText(R.id.tvMoney, "单价：" + CommonUtils.formatMoney(item.getUnitPrice()) + "/" + unit);
                }

                // The total uses formatMoney with no unit suffix. A value of 0 or below shows
                // plain "待议".
                helper.setText(R.id.tvTotalMoney, "待议");
                if (item.getTotalPrice() > 0) {
                    helper.setText(R.id.tvTotalMoney, CommonUtils.formatMoney(item.getTotalPrice()));
                }

                helper.setText(R.id.tvSeeNum, String.valueOf(item.getCheckedCnt()));
                helper.setText(R.id.tvContactNum, String.valueOf(item.getContactedCnt()));


                // Only the first image from toImageList is shown. An empty img string or an empty
                // list falls through to the default image.
                ArrayList<String> imgList = null;
                if (CommonUtils.isNotEmpty(item.getImg())) {
                    imgList = CommonUtils.toImageList(item.getImg());
                }
                if (imgList != null && !imgList.isEmpty()) {
                    ImageLoader2.getInstance().loadUrlFitXY(mContext, imgList.get(0), (ImageView) helper.getView(R.id.ivIcon));
                } else {
                    if (CommonUtils.isDefaultImageEnabled()) {
                        //单张图片
                        ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.getDefaultImageUrl("活信息列表图"), (ImageView) helper.getView(R.id.ivIcon));
                    } else {
                        ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, (ImageView) helper.getView(R.id.ivIcon));
                    }
                }

                // Name, certificate, avatar and deposit badge are bound from user details when
                // they exist, and cleared otherwise.
                if (item.getUserDetailsInfo() != null) {
                    // A missing or empty real name clears the text instead of leaving the previous
                    // row's name.
                    if (!TextUtils.isEmpty(item.getUserDetailsInfo().getRealName())) {
                        helper.setText(R.id.tvUserName, item.getUserDetailsInfo().getRealName());
                    } else {
                        helper.setText(R.id.tvUserName, "");
                    }
                    //账号认证情况
                    if (item.getUserDetailsInfo().getUserVerifyStatus() != null) {
                        // Each listed case sets both visibility and, when shown, the icon, so a
                        // recycled badge can switch between ic_rz_gr and ic_rz_qy.
                        switch (UserVerifyStatusEnum.fromIndex(item.getUserDetailsInfo().getUserVerifyStatus())) {
                            case 注册用户:
                                helper.setVisible(R.id.ivCertificate, false);

                                break;
                            case 个人认证:

                                helper.setVisible(R.id.ivCertificate, true);
                                helper.setImageRes(R.id.ivCertificate, R.mipmap.ic_rz_gr);
                                break;
                            case 企业认证:
                                helper.setVisible(R.id.ivCertificate, true);
                                helper.setImageRes(R.id.ivCertificate, R.mipmap.ic_rz_qy);
                                break;
                        }
                    } else {
                        // With no status at all the badge is hidden, the same as for 注册用户.
                        helper.setVisible(R.id.ivCertificate, false);
                    }


                    if (CommonUtils.isNotEmpty(item.getUserDetailsInfo().getAvatar())) {
                        ImageLoader2.getInstance().loadUrlAvatar(mContext, item.getUserDetailsInfo().getAvatar(), (ImageView) helper.getView(R.id.ivUserIcon));
                    } else {
                        // The local circular placeholder is loaded first. When default images are
                        // enabled, a second load into the same view asks for the remote default
                        // avatar.
                        ImageLoader2.getInstance().loadResourceCircleSimple(mContext, R.mipmap.ic_moren_touxiang, (ImageView) helper.getView(R.id.ivUserIcon));
                        if (CommonUtils.isDefaultImageEnabled()) {
                            ImageLoader2.getInstance().loadUrlAvatar(mContext, CommonUtils.getDefaultImageUrl("用户头像图"), (ImageView) helper.getView(R.id.ivUserIcon));
                        }

                    }

                    // A null deposit count is checked before comparing, so the boxed value is
                    // never unboxed while absent. Only counts above 0 show the badge.
                    if (item.getUserDetailsInfo().getDepositCount() != null && item.getUserDetailsInfo().getDepositCount() > 0) {
                        helper.setVisible(R.id.ivGuaranteeDeposit, true);
                    } else {
                        helper.setVisible(R.id.ivGuaranteeDeposit, false);
                    }

                } else {
                    // Without user details each user view is reset: empty name, no certificate,
                    // the default avatar and no deposit badge.
                    helper.setText(R.id.tvUserName, "");
                    helper.setVisible(R.id.ivCertificate, false);
                    ImageLoader2.getInstance().loadResourceCircleSimple(mContext, R.mipmap.ic_moren_touxiang, (ImageView) helper.getView(R.id.ivUserIcon));
                    helper.setVisible(R.id.ivGuaranteeDeposit, false);
                }

            }

            // Installed for every bound row and keyed to the bind-time position. Code 0 is the
            // only action this adapter sends.
            helper.setOnClickListener(R.id.ivCall, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onListener(position, 0);
                }
            });

        }
    }


}
