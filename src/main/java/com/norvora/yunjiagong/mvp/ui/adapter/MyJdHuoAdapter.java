/*
 * Binds each HuoBean to one row with contact and view status, pin marker, time and listing type,
 * title, location, industry, quantity, unit and total price, counts, first image and poster
 * details. Absent or non-positive values fall back to placeholder text such as 不限 or 待议, and a
 * missing user resets the poster views to empty defaults. Three views report clicks to the
 * ItemListener: the container fl with code 0, ivDelete with 1 and ivCall with 2.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.dalmenex.mvp.bean.HuoBean;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.CommonAdapter;
import com.dalmenex.utils.recycler.ViewHolder;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.UserVerifyStatusEnum;

import com.dalmenex.utils.listener.ItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活信息列表
 */
public class MyJdHuoAdapter extends CommonAdapter<HuoBean> {
    /**
     * Must be set before any row is clicked; all three click handlers call it directly.
     */
    ItemListener itemListener;
    public MyJdHuoAdapter(Context context, int layoutId, List<HuoBean> datas){
        super(context, layoutId, datas);
    }

    public void setItemListener (ItemListener itemListener){
        this.itemListener = itemListener;
    }

    @Override
    public void convert(ViewHolder holder, HuoBean itemInfo, final int position) {
        if (holder == null) {
            return;
        }
        if (itemInfo != null) {
            // Both tvYLX and the ivTop marker get an explicit visibility on every bind, true or
            // false.
            if(itemInfo.isHasContacted()){
                holder.setVisible(R.id.tvYLX, true);
            }else{
                holder.setVisible(R.id.tvYLX, false);
            }

            if (itemInfo.isHasChecked()) {//已查看
                holder.setTextColorRes(R.id.tvTitle, R.color.color_text_999999);
            } else {//未查看
                holder.setTextColorRes(R.id.tvTitle, R.color.color_text_333333);
            }
            if (itemInfo.isStick()) {
                holder.setVisible(R.id.ivTop, true);
            } else {
                holder.setVisible(R.id.ivTop, false);
            }

            String timeT = "";
            // With no positive timestamp the label starts at the separator, e.g. type 1 gives " ·
            // 撮合型外发".
            if(itemInfo.getUpdateTimeStamp()>0){
                timeT = CommonUtils.formatTimestamp(itemInfo.getUpdateTimeStamp());
            }
            int type = itemInfo.getType();
            // Types 1, 2 and 3 map to 撮合型, 报价型 and 任务型; other values produce an empty label, and
            // the text ends in " · 外发".
            String typeS = 1==type?"撮合型":(2==itemInfo.getType()?"报价型":(3==itemInfo.getType()?"任务型":""));
            holder.setText(R.id.tvTime, timeT + " · "+typeS+"外发");

            if (itemInfo.getTitle() != null && !itemInfo.getTitle().isEmpty()) {
                if(itemInfo.isHasContacted()){//已联系
                    // The 缩进3 prefix is spanned transparent over offsets 0 to 3, exactly its three
                    // characters, so a contacted listing's title is pushed right by three
                    // invisible characters beside tvYLX.
                    SpannableStringBuilder style=new SpannableStringBuilder("缩进3"+itemInfo.getTitle());
                    style.setSpan(new ForegroundColorSpan(Color.TRANSPARENT),0,3,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.tvTitle, style);
                }else {
                    holder.setText(R.id.tvTitle, itemInfo.getTitle());
                }
            } else {
                holder.setText(R.id.tvTitle, "");
            }
            if (itemInfo.getAddress() != null && !itemInfo.getAddress().isEmpty()) {
                holder.setText(R.id.tvAddress, itemInfo.getAddress());
            } else {
                holder.setText(R.id.tvAddress, "不限");
            }
            if (itemInfo.getIndustry() != null && !itemInfo.getIndustry().isEmpty()) {
                holder.setText(R.id.tvHy, itemInfo.getIndustry());
            } else {
                holder.setText(R.id.tvHy, "不限");
            }

            // danW feeds both quantity and unit price; with no unit, the price text ends in a bare
            // "/".
            String danW = "";
            if (itemInfo.getUnit() != null && !itemInfo.getUnit().isEmpty()) {
                danW = itemInfo.getUnit();
            }

            // The placeholder is written first and overwritten only for a positive parsed count:
            // "0" keeps 数量：待议, while "12" with unit 件 gives 数量： plus the formatted 12 plus 件.
            holder.setText(R.id.tvNumber, "数量：待议");
            if(itemInfo.getCount() != null && !itemInfo.getCount().isEmpty()){
                if(Float.parseFloat(itemInfo.getCount())>0)
                    holder.setText(R.id.tvNumber, "数量："+ DensityUtil.formatNumber(Float.parseFloat(itemInfo.getCount()))+danW);
            }

            // A unit price of zero or below keeps 单价：待议; otherwise the text is the formatted
            // price, a slash and the unit.
            holder.setText(R.id.tvMoney, "单价：待议");
            if (itemInfo.getUnitPrice() > 0) {
                holder.setText(R.id.tvMoney, "单价："+DensityUtil.formatPrice(itemInfo.getUnitPrice())+"/"+danW);
            }

            // Total price uses the same zero-or-below rule, with no label or unit.
            holder.setText(R.id.tvTotalMoney, "待议");
            if (itemInfo.getTotalPrice() > 0) {
                holder.setText(R.id.tvTotalMoney, DensityUtil.formatPrice(itemInfo.getTotalPrice()));
            }


            holder.setText(R.id.tvSeeNum, String.valueOf(itemInfo.getCheckedCnt()));
            holder.setText(R.id.tvContactNum, String.valueOf(itemInfo.getContactedCnt()));

            // Only imgs.get(0) is shown; a null or empty img string, or an empty parsed list,
            // selects the default image branch.
            ArrayList<String> imgs = null;
            if(DensityUtil.notEmpty(itemInfo.getImg())){
                imgs = DensityUtil.stringToList(itemInfo.getImg());
            }
            if (imgs != null && imgs.size() > 0) {
                ImageLoader2.getInstance().loadUrlFitXY(mContext, imgs.get(0), (ImageView) holder.getView(R.id.ivIcon));
            } else {
                // When default images are enabled the remote 活信息列表图 is loaded; otherwise the
                // bundled default_error drawable is loaded with center crop.
                if(DensityUtil.isShowDefaultImage()){
                    ImageLoader2.getInstance().loadUrlFitXY(mContext, DensityUtil.getDefaultImageUrl("活信息列表图"), (ImageView) holder.getView(R.id.ivIcon));
                }else
                    ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, (ImageView) holder.getView(R.id.ivIcon));
            }

            if(itemInfo.getUser()!=null){
                if(itemInfo.getUser().getRealName() != null && !itemInfo.getUser().getRealName().isEmpty()){
                    holder.setText(R.id.tvUserName, itemInfo.getUser().getRealName());
                }else {
                    holder.setText(R.id.tvUserName, "");
                }

                // Only the three listed statuses change ivCertificate; a null status leaves it
                // unchanged on this path, whereas the null-user branch hides it.
                if(itemInfo.getUser().getUserVerifyStatus()!=null){
                    switch (UserVerifyStatusEnum.fromIndex(itemInfo.getUser().getUserVerifyStatus())) {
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
                if(DensityUtil.notEmpty(itemInfo.getUser().getAvatar())){
                    ImageLoader2.getInstance().loadUrlAvatar(mContext, itemInfo.getUser().getAvatar(), (ImageView) holder.getView(R.id.ivUserIcon));
                }else{
                    // The bundled placeholder loads first, then the remote 用户头像图 loads over it
                    // when default images are enabled.
                    ImageLoader2.getInstance().loadResourceCircleSimple(mContext, R.mipmap.ic_moren_touxiang, (ImageView) holder.getView(R.id.ivUserIcon));
                    if(DensityUtil.isShowDefaultImage())
                        ImageLoader2.getInstance().loadUrlAvatar(mContext, DensityUtil.getDefaultImageUrl("用户头像图"), (ImageView) holder.getView(R.id.ivUserIcon));
                }
            }else{
                // A null user clears the name, hides the badge and shows the placeholder avatar,
                // so nothing from an earlier bind stays.
                holder.setText(R.id.tvUserName, "");
                holder.setVisible(R.id.ivCertificate, false);
                ImageLoader2.getInstance().loadResourceCircleSimple(mContext, R.mipmap.ic_moren_touxiang, (ImageView) holder.getView(R.id.ivUserIcon));
            }
        }
        // The handlers are set even for a null item; each reports the position captured at this
        // bind with its action code.
        holder.setOnClickListener(R.id.fl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onListener(position, 0);
            }
        });
        holder.setOnClickListener(R.id.ivDelete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onListener(position, 1);
            }
        });
        holder.setOnClickListener(R.id.ivCall, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onListener(position, 2);
            }
        });
    }
}
