/*
 * Binds work-order entries into rows of the home list. Each row shows contacted and checked state,
 * top marker, update time, title, region, industry, view and contact counts and cover image. When
 * user details are present, it also shows the publisher's name, verification badge, avatar and
 * deposit badge. Only the call icon reports back through the FragmentCallback, and it uses code 1.
 * setItemListener has to be called before the icon can be tapped, because the click handler calls
 * the listener directly.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.dalmenex.mvp.bean.WorkOrderResponse;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.UserVerifyStatusEnum;

import callback.FragmentCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页  承接信息  adapter
 */
public class HomeOneCjInfoAdapter extends BaseRecyclerAdapter<WorkOrderResponse> {

    /**
     * Receives (position, 1) when a row's call icon is tapped.
     */
    FragmentCallback itemListener;

    public HomeOneCjInfoAdapter(Context context, int model, List<WorkOrderResponse> data) {
        super(context, model, data);
    }

    public void setItemListener(FragmentCallback itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void convert(RecyclerViewHolder helper, WorkOrderResponse item, final int position) {
        // Only a null holder stops binding; with a null item the row data is skipped but the call
        // listener is still attached.
        if (helper == null) {
            return;
        }
        if (item != null) {//承接信息
            //已联系
            if (item.isHasContacted()) {
                // Each branch writes tvYLX visibility, so recycled rows never keep the previous
                // item's state.
                helper.setVisible(R.id.tvYLX, true);
            } else {
                helper.setVisible(R.id.tvYLX, false);
            }
            //已查看
            if (item.isHasChecked()) {
                // Checked and unchecked items get different title colour resources; setting both
                // keeps recycled rows correct.
                helper.setTextColor(R.id.tvTitle, R.color.color_text_999999);
            } else {
                helper.setTextColor(R.id.tvTitle, R.color.color_text_333333);
            }
            //是否置顶
            if (item.getStick()) {
                helper.setVisible(R.id.ivTop, true);
            } else {
                helper.setVisible(R.id.ivTop, false);
            }
            //更新时间
            if (item.getUpdateTimeStamp() > 0) {
                // A timestamp above zero is formatted; any other value empties tvTime.
                helper.setText(R.id.tvTime, CommonUtils.formatTimeStamp(item.getUpdateTimeStamp()));
            } else {
                helper.setText(R.id.tvTime, "");
            }
            //标题
            if (!TextUtils.isEmpty(item.getTitle())) {
                // Contacted items get a three-character prefix rendered transparent, leaving blank
                // space at the title's start while tvYLX is visible; uncontacted items show the
                // title as is.
                if (item.isHasContacted()) {
                    SpannableStringBuilder builder = new SpannableStringBuilder("缩进3" + item.getTitle());
                    // Indices 0 to 3 exclusive cover the prefix exactly, so the title text itself
                    // keeps its normal colour.
                    builder.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
// 前三个占位字符设为透明
                    helper.setText(R.id.tvTitle, builder);
                } else {
                    helper.setText(R.id.tvTitle, item.getTitle());
                }
            } else {
                helper.setText(R.id.tvTitle, "");
            }

            //地区
            if (!TextUtils.isEmpty(item.getAddress())) {
                // TextUtils.isEmpty covers both null and "", so either case shows 不限; the industry
                // field is handled the same way.
                helper.setText(R.id.tvAddress, item.getAddress());
            } else {
                helper.setText(R.id.tvAddress, "不限");
            }
            //行业
            if (!TextUtils.isEmpty(item.getIndustry())) {
                helper.setText(R.id.tvHy, item.getIndustry());
            } else {
                helper.setText(R.id.tvHy, "不限");
            }

            //查看数
            helper.setText(R.id.tvSeeNum, String.valueOf(item.getCheckedCnt()));
            //联系数
            helper.setText(R.id.tvContactNum, String.valueOf(item.getContactedCnt()));
            //封面图片
            ArrayList<String> list = null;
            if (CommonUtils.isValidText(item.getImg())) {
                // The img field can list several URLs; splitToList separates them and only the
                // first is loaded as the cover.
                list = CommonUtils.splitToList(item.getImg());
            }
            if (list != null && !list.isEmpty()) {
                ImageLoader2.getInstance().loadUrlFitXY(mContext, list.get(0), (ImageView) helper.getView(R.id.ivIcon));
            } else {
                // With no cover, debug builds fetch a labelled placeholder URL; other builds load
                // the default_error drawable, centre-cropped.
                if (CommonUtils.isDebugBuild()){
                    ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.getPlaceholderUrl("承接信息列表图"), (ImageView) helper.getView(R.id.ivIcon));
                }else {
                    ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, (ImageView) helper.getView(R.id.ivIcon));
                }
            }
            // Everything about the publisher is skipped when user details are null.
            if (item.getUserDetailsInfo() != null) {
                //用户姓名
                if (!TextUtils.isEmpty(item.getUserDetailsInfo().getRealName())) {
                    helper.setText(R.id.tvUserName, item.getUserDetailsInfo().getRealName());
                } else {
                    helper.setText(R.id.tvUserName, "");
                }
                //用户 实名 标识
                if (item.getUserDetailsInfo().getUserVerifyStatus() != null) {
                    // fromIndex converts the integer status to the enum; with a null status
                    // nothing here runs, and only the three listed cases alter ivCertificate.
                    switch (UserVerifyStatusEnum.fromIndex(item.getUserDetailsInfo().getUserVerifyStatus())) {
                        case 注册用户: {
                            helper.setVisible(R.id.ivCertificate, false);
                            break;
                        }
                        case 个人认证: {
                            helper.setVisible(R.id.ivCertificate, true);
                            helper.setImageRes(R.id.ivCertificate, R.mipmap.ic_rz_gr);
                            break;
                        }
                        case 企业认证: {
                            helper.setVisible(R.id.ivCertificate, true);
                            helper.setImageRes(R.id.ivCertificate, R.mipmap.ic_rz_qy);
                            break;
                        }
                    }
                }
                //用户头像
                if (CommonUtils.isValidText(item.getUserDetailsInfo().getAvatar())) {
                    ImageLoader2.getInstance().loadUrlAvatar(mContext, item.getUserDetailsInfo().getAvatar(), (ImageView) helper.getView(R.id.ivUserIcon));
                } else {
                    // The default avatar drawable is requested first, and in debug builds a
                    // placeholder URL is requested afterwards for the same view.
                    ImageLoader2.getInstance().loadResourceCircleSimple(mContext, R.mipmap.ic_moren_touxiang, (ImageView) helper.getView(R.id.ivUserIcon));
                    if (CommonUtils.isDebugBuild()){
                        ImageLoader2.getInstance().loadUrlAvatar(mContext, CommonUtils.getPlaceholderUrl("用户头像图"), (ImageView) helper.getView(R.id.ivUserIcon));
                    }
                }
                //是否交保证金
                if (item.getUserDetailsInfo().getDepositCount() != null
                        && (item.getUserDetailsInfo().getDepositCount() > 0)) {//交了保证金
                    // A deposit count of 3 shows the badge, while 0 or null hides it.
                    helper.setVisible(R.id.ivGuaranteeDeposit, true);
                } else {//没交保证金
                    helper.setVisible(R.id.ivGuaranteeDeposit, false);
                }
            }
        }
        //电话
        helper.setOnClickListener(R.id.ivCall, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 1 marks the call icon here, unlike the code 0 used for the call icon in the
                // other two list adapters.
                itemListener.onListener(position, 1);
            }
        });
    }

}
