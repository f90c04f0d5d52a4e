/*
 * Binds one outsourcing-post row per ReleaseWorkResponse. convert fills the row's text, badges and
 * images from the item, and uses placeholder text such as "不限" or "待议" when a field is empty or
 * not positive. The base adapter supplies mContext and passes in the holder, the item and the
 * position. Taps on the call button are not handled here: they go, with the row position, to the
 * FragmentCallback given to setItemListener.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

public class HomeOutInfoAdapter extends BaseRecyclerAdapter<ReleaseWorkResponse> {
    /**
     * Null until setItemListener runs. The click lambda reads this field when the tap happens, so
     * a listener set after binding still receives taps.
     */
    FragmentCallback itemListener;

    public HomeOutInfoAdapter(Context context, int layoutId, List<ReleaseWorkResponse> mDatas) {
        super(context, layoutId, mDatas);
    }

    public void setItemListener(FragmentCallback itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void convert(RecyclerViewHolder helper, ReleaseWorkResponse item, final int position) {
        if (helper != null) {
            if (item != null) {
                // The same contacted flag also picks the title form below (indented or plain), so
                // the tvYLX tag and the title indent always change together.
                helper.setVisible(R.id.tvYLX, item.isHasContacted());
                if (item.isHasChecked()) {
                    helper.setTextColor(R.id.tvTitle, R.color.color_text_999999);
                } else {
                    helper.setTextColor(R.id.tvTitle, R.color.color_text_333333);
                }

                helper.setVisible(R.id.ivTop, item.getStick());

                String updateTime = "";
                // A timestamp of 0 or less leaves updateTime empty, so the line starts with the
                // separator, e.g. " · 报价型外发".
                if (item.getUpdateTimeStamp() > 0) {
                    updateTime = VerifyCodeContract.formatUpdateTime(item.getUpdateTimeStamp());
                }
                String type = "";
                // Only types 1 to 3 get a label. Any other value leaves type empty, giving e.g.
                // "<time> · 外发".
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
                        // The three-character prefix exactly fills the span range 0 to 3 below, so
                        // only the prefix is recolored and the title keeps the view's text color.
                        SpannableStringBuilder spannableString = new SpannableStringBuilder("缩进3" + item.getTitle() );

                        // Alpha 0 makes the color fully transparent, so the prefix takes up width
                        // but is not visible. With INCLUSIVE_EXCLUSIVE, text inserted at index 0
                        // would join the span and text inserted at index 3 would not.
                        ForegroundColorSpan foregroundColorSpanSpan = new ForegroundColorSpan(0x00000000);
                        spannableString.setSpan(foregroundColorSpanSpan, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        helper.setText(R.id.tvTitle, spannableString);
                    } else {
                        helper.setText(R.id.tvTitle, item.getTitle());
                    }
                } else {
                    helper.setText(R.id.tvTitle, "");
                }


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

                // The quantity line and the unit-price line share this unit. An empty unit gives
                // e.g. "单价：<money>/" with nothing after the slash.
                String unit = "";
                if (!TextUtils.isEmpty(item.getUnit())) {
                    unit = item.getUnit();
                }
                // The default is written first and is replaced only when the count parses to a
                // positive number, so "0" keeps "数量：待议". Count is a string and must be numeric,
                // because Float.valueOf throws NumberFormatException otherwise.
                helper.setText(R.id.tvNumber, "数量：待议");
                if (!TextUtils.isEmpty(item.getCount()) && Float.valueOf(item.getCount()) > 0.0f) {
                    helper.setText(R.id.tvNumber, "数量：" + CommonUtils.formatNumber(Float.valueOf(item.getCount())) + unit);
                }

                helper.setText(R.id.tvMoney, "单价：待议");
                // Unit and total prices of zero or below both keep the "待议" text.
                if (item.getUnitPrice() > 0) {
                    helper.setText(R.id.tvMoney, "单价：" + CommonUtils.formatMoney(item.getUnitPrice()) + "/" + unit);
                }

                helper.setText(R.id.tvTotalMoney, "待议");
                if (item.getTotalPrice() > 0) {
                    helper.setText(R.id.tvTotalMoney, CommonUtils.formatMoney(item.getTotalPrice()));
                }

                helper.setText(R.id.tvSeeNum, String.valueOf(item.getCheckedCnt()));
                helper.setText(R.id.tvContactNum, String.valueOf(item.getContactedCnt()));


                // imgList stays null when img is empty, and only its first entry is shown. The
                // fallback is the default image URL when that is enabled, otherwise the bundled
                // default_error drawable.
                ArrayList<String> imgList = null;
                if (CommonUtils.isNotEmpty(item.getImg())) {
                    imgList = CommonUtils.toImageList(item.getImg());
                }

                if (imgList != null && !imgList.isEmpty()) {
                    ImageLoader2.getInstance().loadUrlFitXY(mContext, imgList.get(0), (ImageView) helper.getView(R.id.ivIcon));
                } else {
                    if (CommonUtils.isDefaultImageEnabled()) {
                        ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.getDefaultImageUrl("活信息列表图"), (ImageView) helper.getView(R.id.ivIcon));
                    } else {
                        ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, (ImageView) helper.getView(R.id.ivIcon));
                    }
                }

                // Every user-related view below is written only inside this branch.
                if (item.getUserDetailsInfo() != null) {
                    if (!TextUtils.isEmpty(item.getUserDetailsInfo().getRealName())) {
                        helper.setText(R.id.tvUserName, item.getUserDetailsInfo().getRealName());
                    } else {
                        helper.setText(R.id.tvUserName, "");
                    }
                    //账号认证情况
                    if (item.getUserDetailsInfo().getUserVerifyStatus() != null) {
                        // 注册用户 hides the badge. 个人认证 and 企业认证 show it with ic_rz_gr or ic_rz_qy.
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
                    }


                    if (CommonUtils.isNotEmpty(item.getUserDetailsInfo().getAvatar())) {
                        ImageLoader2.getInstance().loadUrlAvatar(mContext, item.getUserDetailsInfo().getAvatar(), (ImageView) helper.getView(R.id.ivUserIcon));
                    } else {
                        // The bundled round placeholder is applied first. When default images are
                        // enabled, a second load into the same view then asks for the remote
                        // default avatar.
                        ImageLoader2.getInstance().loadResourceCircleSimple(mContext, R.mipmap.ic_moren_touxiang, (ImageView) helper.getView(R.id.ivUserIcon));
                        if (CommonUtils.isDefaultImageEnabled()) {
                            ImageLoader2.getInstance().loadUrlAvatar(mContext, CommonUtils.getDefaultImageUrl("用户头像图"), (ImageView) helper.getView(R.id.ivUserIcon));
                        }

                    }

                    // The badge shows only for a non-null count above 0. The null check comes
                    // first, so the boxed value is never unboxed when it is absent.
                    helper.setVisible(R.id.ivGuaranteeDeposit, item.getUserDetailsInfo().getDepositCount() != null && item.getUserDetailsInfo().getDepositCount() > 0);


                }

            }

            // This is set for every bound row and sends the position captured at bind time, with
            // code 0. A row that was not rebound after inserts or removals sends its old position.
            helper.setOnClickListener(R.id.ivCall, v -> {
                itemListener.onListener(position, 0);
            });

        }
    }


}
