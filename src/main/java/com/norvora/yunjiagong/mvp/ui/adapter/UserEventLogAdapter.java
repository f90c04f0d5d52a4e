/*
 * Lists user event log entries of viewing and calling for both outsourced and undertaken work.
 * Unlike the adapter that pairs type with action, the single type value chooses among four
 * UserEventTypeEnum codes to decide the response class each item is cast to, and render then fills
 * the avatar, phone, time and verification badge. The itsme value decides whether the phone number
 * is masked, and tapping a row notifies the FragmentCallback set through setItemListener.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dalmenex.mvp.bean.CheckReleaseWorkResponse;
import com.dalmenex.mvp.bean.CheckWorkOrderResponse;
import com.dalmenex.mvp.bean.ContactReleaseWorkResponse;
import com.dalmenex.mvp.bean.ContactWorkOrderResponse;
import com.dalmenex.mvp.bean.UserDetailsInfo;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.recycler.BaseRecyclerAdapter;
import com.dalmenex.utils.recycler.RecyclerViewHolder;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.enume.UserEventTypeEnum;
import com.norvora.yunjiagong.enume.UserVerifyStatusEnum;

import callback.FragmentCallback;

import java.util.List;

/**
 * 记录查看用户
 */
public class UserEventLogAdapter<T> extends BaseRecyclerAdapter<T> {

    /**
     * Must be set before a row is tapped, since the click handler calls it without a null check.
     */
    private FragmentCallback itemListener;
    private final int type;
    /**
     * 0 shows a masked phone number; any other value shows it in full.
     */
    private final int itsme;

    public UserEventLogAdapter(Context context, int layoutId, List<T> datas, int type, int itsme) {
        super( context, layoutId, datas );
        this.type = type;
        this.itsme = itsme;
    }

    @Override
    public void convert(RecyclerViewHolder holder, T data, int postion) {
        if (holder == null)
            return;

        if (data instanceof ContactReleaseWorkResponse || data instanceof CheckReleaseWorkResponse || data instanceof ContactWorkOrderResponse || data instanceof CheckWorkOrderResponse) {

            // Each of the four event codes maps to one response class; the cast assumes every item
            // in the list matches the adapter's type, and an unknown code leaves the row unbound.
            if (type == UserEventTypeEnum.外发查看.getCode()) {
                CheckReleaseWorkResponse checkReleaseWorkResponse=(CheckReleaseWorkResponse) data;
                render( holder, checkReleaseWorkResponse.getCreateTime(), checkReleaseWorkResponse.getUserDetailsInfo() );
            } else if (type == UserEventTypeEnum.外发电话.getCode()) {
                ContactReleaseWorkResponse contactReleaseWorkResponse=(ContactReleaseWorkResponse) data;
                render( holder, contactReleaseWorkResponse.getCreateTime(), contactReleaseWorkResponse.getUserDetailsInfo() );
            } else if (type == UserEventTypeEnum.承接查看.getCode()) {
                CheckWorkOrderResponse checkWorkOrderResponse=(CheckWorkOrderResponse) data;
                render( holder, checkWorkOrderResponse.getCreateTime(), checkWorkOrderResponse.getUserDetailsInfo() );
            } else if (type == UserEventTypeEnum.承接电话.getCode()) {
                ContactWorkOrderResponse contactWorkOrderResponse=(ContactWorkOrderResponse) data;
                render( holder, contactWorkOrderResponse.getCreateTime(), contactWorkOrderResponse.getUserDetailsInfo() );
            }

        }
    }

    /**
     * The details object must be non-null, because all fields are read from it directly.
     */
    private void render(RecyclerViewHolder holder, Long createTime, UserDetailsInfo userDetailsInfo) {
        //头像
        if (!TextUtils.isEmpty( userDetailsInfo.getAvatar() )) {
            ImageLoader2.getInstance().loadUrlAvatar( mContext, userDetailsInfo.getAvatar(), (ImageView) holder.getView( R.id.ivIcon ) );
        } else {
            // With no avatar URL, the placeholder is drawn, then replaced by a default avatar URL
            // when a network is available.
            ImageLoader2.getInstance().loadResourceCircleSimple( mContext, R.mipmap.ic_moren_touxiang, (ImageView) holder.getView( R.id.ivIcon ) );
            if (CommonUtils.isNetworkAvailable())
                ImageLoader2.getInstance().loadUrlAvatar( mContext, CommonUtils.getImageUrl( "用户头像图" ), (ImageView) holder.getView( R.id.ivIcon ) );
        }

        //手机
        if (!TextUtils.isEmpty( userDetailsInfo.getMobile() )) {
            // Masking goes through CommonUtils.maskPhone only when itsme is 0; an empty mobile
            // clears the text so recycled rows do not keep an old number.
            if (itsme == 0) {
                holder.setText( R.id.tvPhone, CommonUtils.maskPhone( userDetailsInfo.getMobile() ) );
            } else {
                holder.setText( R.id.tvPhone, userDetailsInfo.getMobile() );
            }
        } else {
            holder.setText( R.id.tvPhone, "" );
        }

        //时间
        if (createTime != null) {
            holder.setText( R.id.tvTime, CommonUtils.formatTime( createTime ) );
        } else {
            holder.setText( R.id.tvTime, "" );
        }

        //认证
        if (userDetailsInfo.getUserVerifyStatus() != null) {
            // Only three verification statuses set the badge; a null status leaves it unchanged.
            switch (UserVerifyStatusEnum.fromIndex( userDetailsInfo.getUserVerifyStatus() )) {
                case 注册用户:
                    holder.setVisible( R.id.ivCertificate, false );
                    break;
                case 企业认证:
                    holder.setVisible( R.id.ivCertificate, true );
                    holder.setImageRes( R.id.ivCertificate, R.mipmap.ic_rz_qy );
                    break;
                case 个人认证:
                    holder.setVisible( R.id.ivCertificate, true );
                    holder.setImageRes( R.id.ivCertificate, R.mipmap.ic_rz_gr );
                    break;
            }
        }


        holder.setOnClickListener( R.id.llContainer, v -> {
            // The callback receives only 0 and null, so it learns that a row was tapped but not
            // which one.
            itemListener.onListener( 0, null );

        } );

    }

    public void setItemListener(FragmentCallback itemListener) {
        this.itemListener = itemListener;
    }

}
