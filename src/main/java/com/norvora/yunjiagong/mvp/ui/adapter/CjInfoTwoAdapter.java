/*
 * Binds HuoBean listings to rows much like CjInfoAdapter, with flags, title, address, industry,
 * counts, first image and poster details, but it passes booleans straight to setVisible. Unlike
 * CjInfoAdapter, it always writes tvTime and reports call-icon taps with action code 0. The
 * ItemListener must be supplied through setItemListener before rows are tapped. Missing text
 * becomes empty or "不限", and a missing image falls back to a placeholder URL or the default_error
 * drawable.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.dalmenex.mvp.bean.HuoBean;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.CommonAdapter;
import com.dalmenex.utils.recycler.CommonViewHolder;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.UserVerifyStatusEnum;

import com.dalmenex.utils.listener.ItemListener;

import java.util.ArrayList;
import java.util.List;

public class CjInfoTwoAdapter extends CommonAdapter<HuoBean> {
    /**
     * Receives call-icon taps. Its only assignment is in setItemListener, and it is read without a
     * null check.
     */
    ItemListener itemListener;

    public CjInfoTwoAdapter(Context context, int layoutId, List<HuoBean> datas) {
        super(context, layoutId, datas);
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Bean fields are written only for a non-null bean, while the call-icon listener is attached
     * whenever the holder exists.
     */
    @Override
    public void convert(CommonViewHolder holder, HuoBean bean, final int position) {
        if (holder != null) {
            if (bean != null) {

                // Visibility comes straight from the flag, so the contacted label and the title's
                // transparent indent further down always appear together.
                holder.setVisible(R.id.tvYLX, bean.isHasContacted());
                // Viewed listings get the 999999 title color, and unviewed ones get 333333.
                if (bean.isHasChecked()) {
                    holder.setTextColor(R.id.tvTitle, R.color.color_text_999999);
                } else {
                    holder.setTextColor(R.id.tvTitle, R.color.color_text_333333);
                }
                holder.setVisible(R.id.ivTop, bean.isStick());

                // A timestamp of 0 or less clears tvTime.
                if (bean.getUpdateTimeStamp() > 0) {
                    holder.setText(R.id.tvTime, CommonUtils.formatTimestamp(bean.getUpdateTimeStamp()));
                } else {
                    holder.setText(R.id.tvTime, "");
                }

                if (bean.getTitle() != null && !bean.getTitle().isEmpty()) {
                    // For a contacted listing titled "ABC", the text becomes six characters with
                    // the first three made invisible. This leaves blank space at the start of the
                    // title.
                    if (bean.isHasContacted()) {
                        // 创建一个SpannableStringBuilder，包含原始字符串和缩进字符串
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("缩进3" + bean.getTitle());

                        // 将前3个字符设置为透明，相当于空格
                        ForegroundColorSpan transparentColorSpan = new ForegroundColorSpan(Color.TRANSPARENT);
                        // Indices 0 to 3 (end exclusive) match the three-character prefix exactly,
                        // so the title's own characters keep the color set above.
                        spannableStringBuilder.setSpan(transparentColorSpan, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.setText(R.id.tvTitle, spannableStringBuilder);
                    } else {
                        holder.setText(R.id.tvTitle, bean.getTitle());
                    }
                } else {
                    holder.setText(R.id.tvTitle, "");
                }

                // A missing address or industry is shown as "不限", not as blank text.
                if (bean.getAddress() != null && !bean.getAddress().isEmpty()) {
                    holder.setText(R.id.tvAddress, bean.getAddress());
                } else {
                    holder.setText(R.id.tvAddress, "不限");
                }
                if (bean.getIndustry() != null && !bean.getIndustry().isEmpty()) {
                    holder.setText(R.id.tvHy, bean.getIndustry());
                } else {
                    holder.setText(R.id.tvHy, "不限");
                }

                // The view count and contact count are printed as plain numbers, including 0.
                holder.setText(R.id.tvSeeNum, String.valueOf(bean.getCheckedCnt()));
                holder.setText(R.id.tvContactNum, String.valueOf(bean.getContactedCnt()));


                ArrayList<String> imgList = null;
                // Only a non-empty image field is split into a list, and only its first URL is
                // loaded.
                if (DensityUtil.isNotEmpty(bean.getImg())) {
                    imgList = DensityUtil.splitImages(bean.getImg());
                }
                if (imgList != null && imgList.size() > 0) {
                    ImageLoader2.getInstance().loadUrlFitXY(mContext, imgList.get(0), (ImageView) holder.findView(R.id.ivIcon));
                } else {
                    // Without an image, the placeholder flag chooses between a remote placeholder
                    // URL and the bundled default_error drawable.
                    if (DensityUtil.isShowPlaceholder()) {
                        ImageLoader2.getInstance().loadUrlFitXY(mContext, DensityUtil.toUrl("承接信息列表图"), (ImageView) holder.findView(R.id.ivIcon));
                    } else {
                        ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, (ImageView) holder.findView(R.id.ivIcon));
                    }

                }


                // The poster's name, badge, avatar and deposit marker are updated only when the
                // bean carries a user.
                if (bean.getUser() != null) {
                    if (bean.getUser().getRealName() != null && !bean.getUser().getRealName().isEmpty()) {
                        holder.setText(R.id.tvUserName, bean.getUser().getRealName());
                    } else {
                        holder.setText(R.id.tvUserName, "");
                    }
                    if (bean.getUser().getUserVerifyStatus() != null) {
                        // Only the three listed verification states change ivCertificate; a null
                        // status skips this block.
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
                        ImageLoader2.getInstance().loadUrlAvatar(mContext, bean.getUser().getAvatar(), (ImageView) holder.findView(R.id.ivUserIcon));
                    } else {
                        // The default avatar is loaded first. If placeholders are enabled, a URL
                        // from DensityUtil.toUrl is then loaded into the same view.
                        ImageLoader2.getInstance().loadResourceCircleSimple(mContext, R.mipmap.ic_moren_touxiang, (ImageView) holder.findView(R.id.ivUserIcon));
                        if (DensityUtil.isShowPlaceholder()) {
                            ImageLoader2.getInstance().loadUrlAvatar(mContext, DensityUtil.toUrl("用户头像图"), (ImageView) holder.findView(R.id.ivUserIcon));
                        }
                    }

                    // A deposit count of 1 or more shows the marker, and 0 or less hides it.
                    holder.setVisible(R.id.ivGuaranteeDeposit, bean.getUser().getDepositCount() > 0);
                }
            }
            holder.setOnClickListener(R.id.ivCall, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the captured position with action code 0 to the listener.
                    itemListener.onListener(position, 0);
                }
            });
        }

    }
}
