/*
 * Binds one evaluation row: the star rating, creation date, work title and content, and, when user
 * details are present, the reviewer's name, verification badge and avatar. Empty texts are written
 * as empty strings so recycled rows do not keep older values.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dalmenex.mvp.bean.EvaluateInfoResponse;
import com.dalmenex.utils.RatingBar;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.UserVerifyStatusEnum;

import java.util.List;

public class MyEvaluateAdapter extends BaseRecyclerAdapter<EvaluateInfoResponse> {
    public MyEvaluateAdapter(Context context, int layoutId, List<EvaluateInfoResponse> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, final EvaluateInfoResponse bean, final int position) {
        if (holder == null) {
            return;
        }
        if (bean != null) {
            RatingBar rbEvaluate = (RatingBar) holder.getView(R.id.rbEvaluate);
            // The average score is narrowed to float for the RatingBar view.
            rbEvaluate.setStar((float) bean.getUserAverageScoreAVG());
            holder.setText(R.id.tvTime, CommonUtils.formatDate(bean.getCreateTime()));
            // Title and content are set when non-empty. Otherwise they are cleared.
            if (CommonUtils.isNotEmpty(bean.getWorkInfoTitle())) {
                holder.setText(R.id.tvTab, bean.getWorkInfoTitle());
            } else {
                holder.setText(R.id.tvTab, "");
            }
            if (CommonUtils.isNotEmpty(bean.getContent())) {
                holder.setText(R.id.tvContent, bean.getContent());
            } else {
                holder.setText(R.id.tvContent, "");
            }
            // Without user details, the name, badge and avatar views are not written at all for
            // this row.
            if (null != bean.getUserDetailsInfo()) {
                if (!TextUtils.isEmpty(bean.getUserDetailsInfo().getRealName())) {
                    holder.setText(R.id.tvUserName, bean.getUserDetailsInfo().getRealName());
                } else {
                    holder.setText(R.id.tvUserName, "");
                }
                // 注册用户 hides the badge, and the other two cases show their own mipmap. A value
                // with no case leaves the badge as it was.
                if (null != bean.getUserDetailsInfo().getVerifyStatus()) {
                    switch (UserVerifyStatusEnum.fromIndex(bean.getUserDetailsInfo().getUserVerifyStatus())) {
                        case 注册用户:
                            holder.setVisible(R.id.ivCertificate, false);
                            break;
                        case 企业认证:
                            holder.setVisible(R.id.ivCertificate, true);
                            holder.setImageRes(R.id.ivCertificate, R.mipmap.ic_rz_qy);
                            break;
                        case 个人认证:
                            holder.setVisible(R.id.ivCertificate, true);
                            holder.setImageRes(R.id.ivCertificate, R.mipmap.ic_rz_gr);
                            break;
                    }
                }
                // An avatar URL is loaded as an avatar image when present.
                if (CommonUtils.isNotEmpty(bean.getUserDetailsInfo().getAvatar())) {
                    ImageLoader2.getInstance().loadUrlAvatar(mContext, bean.getUserDetailsInfo().getAvatar(), (ImageView) holder.getView(R.id.ivUserIcon));
                } else {
                    // The default circle avatar is loaded first. When useFallbackImage is on, a
                    // second load with the placeholder URL follows into the same view.
                    ImageLoader2.getInstance().loadResourceCircleSimple(mContext, R.mipmap.ic_moren_touxiang, (ImageView) holder.getView(R.id.ivUserIcon));
                    if (CommonUtils.useFallbackImage()) {
                        ImageLoader2.getInstance().loadUrlAvatar(mContext, CommonUtils.getPlaceholderUrl("用户头像图"), (ImageView) holder.getView(R.id.ivUserIcon));
                    }
                }
            }
        }


    }

}
