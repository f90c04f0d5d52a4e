/*
 * Binds list rows whose items may be CheckReleaseWorkResponse, ContactReleaseWorkResponse or
 * WorkInfoOfferResponse, each reduced to the ReleaseWorkResponse it carries. convert sets the
 * contacted badge and the read-state title color, then a time line with a release-type label. It
 * also fills in the title, location, industry, quantity, unit price and total price (with a
 * pending text when any is unset), the counts, the cover image and the publisher details. Three
 * click targets report codes 0, 1 and 2 to the shared FragmentCallback, so setItemListener must be
 * called before any tap. Only CheckReleaseWorkResponse rows have swiping turned off.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.dalmenex.mvp.bean.CheckReleaseWorkResponse;
import com.dalmenex.mvp.bean.ContactReleaseWorkResponse;
import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.mvp.bean.WorkInfoOfferResponse;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.VerifyCodeContract;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.UserVerifyStatusEnum;

import callback.FragmentCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * T is left open, and an item of any other type renders from an empty ReleaseWorkResponse.
 */
public class MyActionOnHuoAdapter<T> extends BaseRecyclerAdapter<T> {
    FragmentCallback itemListener;

    public void setItemListener(FragmentCallback itemListener) {
        this.itemListener = itemListener;
    }

    public MyActionOnHuoAdapter(Context context, int res, List<T> beans) {
        super(context, res, beans);
    }

    /**
     * Follows the same unwrapping rule as MyActionOnCjAdapter: a wrapper with a null payload
     * returns null and skips binding, while any other item returns a new empty instance.
     */
    private static <T> ReleaseWorkResponse getReleaseWorkResponse(T bean) {
        ReleaseWorkResponse releaseWorkResponse = new ReleaseWorkResponse();
        if (bean instanceof CheckReleaseWorkResponse) {
            CheckReleaseWorkResponse sk = (CheckReleaseWorkResponse) bean;
            releaseWorkResponse = sk.getReleaseWorkResponse();
        } else if (bean instanceof ContactReleaseWorkResponse) {
            ContactReleaseWorkResponse yl = (ContactReleaseWorkResponse) bean;
            releaseWorkResponse = yl.getReleaseWorkResponse();
        } else if (bean instanceof WorkInfoOfferResponse) {
            WorkInfoOfferResponse bj = (WorkInfoOfferResponse) bean;
            releaseWorkResponse = bj.getReleaseWorkResponse();
        }
        return releaseWorkResponse;
    }

    @Override
    public void convert(RecyclerViewHolder holder, T bean, final int position) {
        if (holder != null) {
            if (bean instanceof CheckReleaseWorkResponse) {
                SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) holder.getView(R.id.swipeMenuLayout);
                swipeMenuLayout.setSwipeEnable(false);
            }
            ReleaseWorkResponse releaseWorkResponse = getReleaseWorkResponse(bean);
            if (releaseWorkResponse != null) {
                // tvYLX is visible exactly when isHasContacted is true, and the title below is
                // padded under the same condition.
                holder.setVisible(R.id.tvYLX, releaseWorkResponse.isHasContacted());
                // Both branches set a color, so a recycled row never keeps the previous item's
                // title color: checked items use color_text_999999 and the rest use
                // color_text_333333.
                if (releaseWorkResponse.isHasChecked()) {
                    holder.setTextColor(R.id.tvTitle, R.color.color_text_999999);
                } else {
                    holder.setTextColor(R.id.tvTitle, R.color.color_text_333333);
                }
                holder.setVisible(R.id.ivTop, releaseWorkResponse.getStick());
                // Builds the time, a separator, a type label and a fixed suffix. Types 1, 2 and 3
                // each pick their own label, and any other type gives an empty label. For example,
                // timestamp 0 with type 5 yields just " · " followed by the suffix.
                holder.setText(R.id.tvTime, (releaseWorkResponse.getUpdateTimeStamp() > 0 ? VerifyCodeContract.formatTimestamp(releaseWorkResponse.getUpdateTimeStamp()) : "") + " · " + (1 == releaseWorkResponse.getType() ? "撮合型" : 2 == releaseWorkResponse.getType() ? "报价型" : 3 == releaseWorkResponse.getType() ? "任务型" : "") + "外发");

                if (!TextUtils.isEmpty(releaseWorkResponse.getTitle())) {
                    if (releaseWorkResponse.isHasContacted()) {
                        // The three-character prefix is painted transparent across indices 0 to 2.
                        // It stays in the text but is invisible, so the visible title starts
                        // shifted right by its width.
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("缩进3" + releaseWorkResponse.getTitle());
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.TRANSPARENT);
                        spannableStringBuilder.setSpan(foregroundColorSpan, 0, 3,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.setText(R.id.tvTitle, spannableStringBuilder);
                    } else {
                        holder.setText(R.id.tvTitle, releaseWorkResponse.getTitle());
                    }
                } else {
                    holder.setText(R.id.tvTitle, "");
                }
                if (!TextUtils.isEmpty(releaseWorkResponse.getAddress())) {
                    holder.setText(R.id.tvAddress, releaseWorkResponse.getAddress());
                } else {
                    holder.setText(R.id.tvAddress, "不限");
                }
                if (!TextUtils.isEmpty(releaseWorkResponse.getIndustry())) {
                    holder.setText(R.id.tvHy, releaseWorkResponse.getIndustry());
                } else {
                    holder.setText(R.id.tvHy, "不限");
                }
                // When the unit is missing it stays empty, so the quantity has no unit and the
                // unit price ends in a bare slash.
                String unit = "";
                if (!TextUtils.isEmpty(releaseWorkResponse.getUnit())) {
                    unit = releaseWorkResponse.getUnit();
                }
                // The pending text is written first and is replaced only when the count parses to
                // a positive number. A count that is not numeric makes Float.parseFloat throw
                // NumberFormatException.
                holder.setText(R.id.tvNumber, "数量：" + "待议");
                if (!TextUtils.isEmpty(releaseWorkResponse.getCount()) && Float.parseFloat(releaseWorkResponse.getCount()) > 0) {
                    holder.setText(R.id.tvNumber, "数量：" + CommonUtils.formatQuantity(Float.parseFloat(releaseWorkResponse.getCount())) + unit);
                }
                // Unit price and total price follow the same pattern and keep the pending text for
                // zero or negative values. A positive unit price with unit "kg", for example,
                // shows the formatted price, a slash and kg.
                holder.setText(R.id.tvMoney, "单价：" + "待议");
                if (releaseWorkResponse.getUnitPrice() > 0) {
                    holder.setText(R.id.tvMoney, "单价：" + CommonUtils.formatPrice(releaseWorkResponse.getUnitPrice()) + "/" + unit);
                }
                holder.setText(R.id.tvTotalMoney, "待议");
                if (releaseWorkResponse.getTotalPrice() > 0) {
                    holder.setText(R.id.tvTotalMoney, CommonUtils.formatPrice(releaseWorkResponse.getTotalPrice()));
                }
                holder.setText(R.id.tvSeeNum, String.valueOf(releaseWorkResponse.getCheckedCnt()));
                holder.setText(R.id.tvContactNum, String.valueOf(releaseWorkResponse.getContactedCnt()));
                // The cover image is the first parsed URL; if there is none, a remote default or
                // default_error is shown, depending on shouldShowPlaceholder.
                ArrayList<String> urlList = null;
                if (CommonUtils.hasText(releaseWorkResponse.getImg())) {
                    urlList = CommonUtils.parseImageList(releaseWorkResponse.getImg());
                }
                if (urlList != null && !urlList.isEmpty()) {
                    ImageLoader2.getInstance().loadUrlFitXY(mContext, urlList.get(0), (ImageView) holder.getView(R.id.ivIcon));
                } else {
                    if (CommonUtils.shouldShowPlaceholder()) {
                        ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.getDefaultImageUrl("活信息列表图"), (ImageView) holder.getView(R.id.ivIcon));
                    } else {
                        ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, (ImageView) holder.getView(R.id.ivIcon));
                    }
                }
                if (releaseWorkResponse.getUserDetailsInfo() != null) {
                    if (!TextUtils.isEmpty(releaseWorkResponse.getUserDetailsInfo().getRealName())) {
                        holder.setText(R.id.tvUserName, releaseWorkResponse.getUserDetailsInfo().getRealName());
                    } else {
                        holder.setText(R.id.tvUserName, "");
                    }
                    // A null status, or one the switch does not list, leaves ivCertificate hidden.
                    holder.setVisible(R.id.ivCertificate, false);
                    if (releaseWorkResponse.getUserDetailsInfo().getUserVerifyStatus() != null) {
                        // The index is mapped through fromIndex. The first listed constant keeps
                        // the badge hidden, and the other two show ic_rz_gr or ic_rz_qy.
                        switch (UserVerifyStatusEnum.fromIndex(releaseWorkResponse.getUserDetailsInfo().getUserVerifyStatus())) {
                            case 注册用户:
                                holder.setVisible(R.id.ivCertificate, false);
                                break;
                            case 个人认证:
                                holder.setVisible(R.id.ivCertificate, true);
                                holder.setImageRes(R.id.ivCertificate, R.mipmap.ic_rz_gr);
                                break;
                            case 企业认证:
                                holder.setVisible(R.id.ivCertificate, true);
                                holder.setImageRes(R.id.ivCertificate, R.mipmap.ic_rz_qy);
                                break;
                            default:
                                break;
                        }
                    }
                    if (CommonUtils.hasText(releaseWorkResponse.getUserDetailsInfo().getAvatar()))
                        ImageLoader2.getInstance().loadUrlAvatar(mContext, releaseWorkResponse.getUserDetailsInfo().getAvatar(), (ImageView) holder.getView(R.id.ivUserIcon));
                    else {
                        // The default avatar resource is loaded first, then a remote default is
                        // requested into the same view when shouldShowPlaceholder is true.
                        ImageLoader2.getInstance().loadResourceCircleSimple(mContext, R.mipmap.ic_moren_touxiang, (ImageView) holder.getView(R.id.ivUserIcon));
                        if (CommonUtils.shouldShowPlaceholder()) {
                            ImageLoader2.getInstance().loadUrlAvatar(mContext, CommonUtils.getDefaultImageUrl("用户头像图"), (ImageView) holder.getView(R.id.ivUserIcon));
                        }
                    }
                }
            }
            // Codes are 0 for the row body, 1 for ivDelete and 2 for ivCall. They are bound even
            // when no data was rendered, and the position is the one captured at bind time.
            holder.setOnClickListener(R.id.fl, view -> itemListener.onListener(position, 0));
            holder.setOnClickListener(R.id.ivDelete, view -> itemListener.onListener(position, 1));
            holder.setOnClickListener(R.id.ivCall, view -> itemListener.onListener(position, 2));
        }
    }
}
