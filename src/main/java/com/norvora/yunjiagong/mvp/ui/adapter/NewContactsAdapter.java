/*
 * Binds one UserBean per row, showing avatar, phone number, creation time and verification badge;
 * the public isMy field chooses between the masked and the full phone number.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.CommonAdapter;
import com.dalmenex.utils.recycler.ViewHolder;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.UserVerifyStatusEnum;

import java.util.List;

/**
 * 新增联系人
 */
public class NewContactsAdapter extends CommonAdapter<UserBean> {
    public int isMy;//为 0 时手机号经 hidePhone 处理后显示
    public NewContactsAdapter(Context context, int layoutId, List<UserBean> datas) {
        super(context, layoutId, datas);
    }
    @Override
    public void convert(ViewHolder holder, UserBean itemInfo, int position) {
        // A null holder or user returns before any view is written.
        if(holder==null || itemInfo==null){
            return;
        }
        // A non-empty avatar URL loads as an avatar; otherwise the bundled placeholder loads first
        // and, when default images are enabled, the remote 用户头像图 loads over it.
        if(DensityUtil.notEmpty(itemInfo.getAvatar())){
            ImageLoader2.getInstance().loadUrlAvatar(mContext, itemInfo.getAvatar(), (ImageView) holder.getView(R.id.ivIcon));
        }else{
            ImageLoader2.getInstance().loadResourceCircleSimple(mContext, R.mipmap.ic_moren_touxiang, (ImageView) holder.getView(R.id.ivIcon));
            if(DensityUtil.isShowDefaultImage())
                ImageLoader2.getInstance().loadUrlAvatar(mContext, DensityUtil.getDefaultImageUrl("用户头像图"), (ImageView) holder.getView(R.id.ivIcon));
        }
        if(!TextUtils.isEmpty(itemInfo.getMobile())){
            // Any nonzero isMy shows the full number; a null or empty mobile clears tvPhone in
            // either mode.
            if(isMy==0){
                holder.setText(R.id.tvPhone, DensityUtil.hidePhone(itemInfo.getMobile()));
            }else{
                holder.setText(R.id.tvPhone, itemInfo.getMobile());
            }
        }else {
            holder.setText(R.id.tvPhone, "");
        }

        // A null creation time clears tvTime instead of being formatted.
        if(itemInfo.getCreatetime()!=null){
            holder.setText(R.id.tvTime, CommonUtils.formatTimestamp(itemInfo.getCreatetime()));
        }else {
            holder.setText(R.id.tvTime, "");
        }

        // A null status hides ivCertificate; otherwise it changes only for a status that maps to
        // one of the three listed cases.
        if(itemInfo.getUserVerifyStatus()!=null){
            switch (UserVerifyStatusEnum.fromIndex(itemInfo.getUserVerifyStatus())) {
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
        }else {
            holder.setVisible(R.id.ivCertificate, false);
        }
    }
}
