/*
 * Binds each UserBean of a call-history list to one row, showing avatar, name, formatted creation
 * time, order and release counts, a verification badge and a deposit marker. A tap on the row
 * opens UserDetailsActivity for that user. A tap on the call icon goes to the ItemListener given
 * through setItemListener, with the row position and action code 0.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dalmenex.mvp.bean.UserBean;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.recycler.CommonAdapter;
import com.dalmenex.utils.recycler.CommonViewHolder;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.UserVerifyStatusEnum;
import com.norvora.yunjiagong.mvp.ui.activity.UserDetailsActivity;

import com.dalmenex.utils.listener.ItemListener;

import java.util.List;

public class CallHistoryAdapter extends CommonAdapter<UserBean> {
    /**
     * Set by setItemListener and read only when the call icon is tapped, so it has to be assigned
     * before rows can be tapped.
     */
    ItemListener itemListener;

    public CallHistoryAdapter(Context context, int layoutId, List<UserBean> datas) {
        super(context, layoutId, datas);
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Runs once per bound row, and every write targets a view inside the holder's layout. When the
     * holder or bean is null, nothing is written and no click listeners are attached.
     */
    @Override
    public void convert(CommonViewHolder holder, final UserBean bean, final int position) {
        if (holder != null && bean != null) {
            // A null or empty avatar string goes to the fallback branch, so a blank URL is never
            // handed to the loader.
            if (bean.getAvatar() != null && !bean.getAvatar().isEmpty()) {
                ImageLoader2.getInstance().loadUrlAvatar(mContext, bean.getAvatar(), (ImageView) holder.findView(R.id.ivUserIcon));
            } else {
                // The bundled default avatar is loaded first so the view always has an image. When
                // DensityUtil.isShowPlaceholder() is true, a second load into the same ImageView
                // follows, with a URL built by DensityUtil.toUrl.
                ImageLoader2.getInstance().loadResourceCircleSimple(mContext, R.mipmap.ic_moren_touxiang, (ImageView) holder.findView(R.id.ivUserIcon));
                if (DensityUtil.isShowPlaceholder()) {
                    ImageLoader2.getInstance().loadUrlAvatar(mContext, DensityUtil.toUrl("用户头像图"), (ImageView) holder.findView(R.id.ivUserIcon));
                }
            }
            // The name is written as empty text rather than skipped, so a reused row shows no name
            // from another user.
            if (!TextUtils.isEmpty(bean.getRealName())) {
                holder.setText(R.id.tvName, bean.getRealName());
            } else {
                holder.setText(R.id.tvName, "");
            }

            if (bean.getCreatetime() != null) {
                holder.setText(R.id.tvTime, DensityUtil.formatDateTime(bean.getCreatetime()));
            } else {
                holder.setText(R.id.tvTime, "");
            }
            // Null counts print as 0, so with orderCnt null and releaseWorkCnt 7 the text reads
            // "成单量：0   |   发单量：7".
            holder.setText(R.id.tvJD, "成单量：" + ((bean.getOrderCnt() == null) ? 0 : bean.getOrderCnt()) + "   |   发单量：" + ((bean.getReleaseWorkCnt() == null) ? 0 : bean.getReleaseWorkCnt()));


            // With a null status the badge is left as it is. Only the three listed enum cases
            // change its visibility or image.
            if (bean.getUserVerifyStatus() != null) {

                switch (UserVerifyStatusEnum.fromIndex(bean.getUserVerifyStatus())) {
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
            // The deposit marker shows only for a count above zero; a count of 0 or less hides it.
            holder.setVisible(R.id.ivGuaranteeDeposit, bean.getDepositCount() > 0);
            holder.setOnClickListener(R.id.llItem, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, UserDetailsActivity.class);
                    // The user id travels under the extra key "index", so the receiving screen has
                    // to read that same key.
                    intent.putExtra("index", bean.getId());
                    mContext.startActivity(intent);
                }
            });
            holder.setOnClickListener(R.id.ivCall, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the bound position with action code 0, leaving the dialing itself to
                    // the listener's owner.
                    itemListener.onListener(position, 0);
                }
            });
        }

    }
}
