/*
 * Lists the users who viewed or contacted a work item. convert uses the pair of constructor
 * values, type (one of two WorkInfoTypeEnum codes) and action (check or call), to decide which of
 * four response classes each item is, casts it, and passes its creation time and UserDetailsInfo
 * to render. render fills the avatar, name, time, order counts, verification badge and deposit
 * icon. It also wires a row click that opens UserDetailsActivity for that user and a call icon
 * click that hands the mobile number to the listener set through setItemListener.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.norvora.yunjiagong.enume.UserVerifyStatusEnum;
import com.norvora.yunjiagong.enume.WorkInfoTypeEnum;
import com.norvora.yunjiagong.mvp.ui.activity.UserDetailsActivity;

import listener.MobileItemListener;

import java.util.List;

/**
 * 查看用户
 */
public class UserEventAdapter<T> extends BaseRecyclerAdapter<T> {

    /**
     * Receives the mobile number when the call icon is tapped; it must be set through
     * setItemListener before any tap, because the click handler dereferences it directly.
     */
    MobileItemListener phoneListener;

    /**
     * Compared with the int action through unboxing: 0 selects the check branch and 1 selects the
     * call branch.
     */
    private final Integer CHECK_ACTION = 0;
    private final Integer CALL_ACTION = 1;
    /**
     * Fixed for the adapter's lifetime, so every item in the list is expected to be the single
     * response class that matches this type and action pair.
     */
    private final int type;
    private final int action;

    public UserEventAdapter(Context context, int layoutId, List<T> datas, int type, int action) {
        super( context, layoutId, datas );
        this.type = type;
        this.action = action;
    }

    @Override
    public void convert(RecyclerViewHolder holder, T data, int postion) {
        if (holder == null)
            return;

        // Items of any other class are skipped and their row is left unbound.
        if (data instanceof ContactReleaseWorkResponse || data instanceof CheckReleaseWorkResponse || data instanceof ContactWorkOrderResponse || data instanceof CheckWorkOrderResponse) {

            // The type and action pair picks the cast: the first type with action 0 gives
            // CheckReleaseWorkResponse and with action 1 gives ContactReleaseWorkResponse; the
            // second type gives CheckWorkOrderResponse or ContactWorkOrderResponse. Any other type
            // or action value renders nothing.
            if (type == WorkInfoTypeEnum.外发.getCode()) {
                if (action == CHECK_ACTION) {
                    CheckReleaseWorkResponse checkReleaseWorkResponse=(CheckReleaseWorkResponse) data;
                    render( holder, checkReleaseWorkResponse.getCreateTime(), checkReleaseWorkResponse.getUserDetailsInfo() );

                } else if (action == CALL_ACTION) {
                    ContactReleaseWorkResponse contactReleaseWorkResponse=(ContactReleaseWorkResponse) data;
                    render( holder, contactReleaseWorkResponse.getCreateTime(), contactReleaseWorkResponse.getUserDetailsInfo() );

                }
            } else if (type == WorkInfoTypeEnum.承接.getCode()) {
                if (action == CHECK_ACTION) {
                    CheckWorkOrderResponse checkWorkOrderResponse=(CheckWorkOrderResponse) data;
                    render( holder, checkWorkOrderResponse.getCreateTime(), checkWorkOrderResponse.getUserDetailsInfo() );

                } else if (action == CALL_ACTION) {
                    ContactWorkOrderResponse contactWorkOrderResponse=(ContactWorkOrderResponse) data;
                    render( holder, contactWorkOrderResponse.getCreateTime(), contactWorkOrderResponse.getUserDetailsInfo() );
                }
            }

        }
    }

    /**
     * The bean must be non-null, since every field is read from it without a check.
     */
    private void render(RecyclerViewHolder holder, Long createTime, UserDetailsInfo bean) {

        //头像
        if (!TextUtils.isEmpty( bean.getAvatar() )) {
            ImageLoader2.getInstance().loadUrlAvatar( mContext, bean.getAvatar(), (ImageView) holder.getView( R.id.ivUserIcon ) );
        } else {
            // With no avatar URL, the circular placeholder is drawn first, and when a network is
            // available a default avatar URL from CommonUtils.getImageUrl is loaded over it into
            // the same view.
            ImageLoader2.getInstance().loadResourceCircleSimple( mContext, R.mipmap.ic_moren_touxiang, (ImageView) holder.getView( R.id.ivUserIcon ) );
            if (CommonUtils.isNetworkAvailable())
                ImageLoader2.getInstance().loadUrlAvatar( mContext, CommonUtils.getImageUrl( "用户头像图" ), (ImageView) holder.getView( R.id.ivUserIcon ) );
        }

        //用户名
        if (!TextUtils.isEmpty( bean.getRealName() )) {
            holder.setText( R.id.tvName, bean.getRealName() );
        } else {
            // Empty names and times are written as empty strings so a recycled row does not keep
            // another user's text.
            holder.setText( R.id.tvName, "" );
        }

        //时间
        if (createTime != null) {
            holder.setText( R.id.tvTime, CommonUtils.formatTime( createTime ) );
        } else {
            holder.setText( R.id.tvTime, "" );
        }

        //成单量与发单量
        holder.setText( R.id.tvJD, "成单量：" + (bean.getOrderCnt() == null ? 0 : bean.getOrderCnt()) + "   |   发单量：" + (bean.getReleaseWorkCnt() == null ? 0 : bean.getReleaseWorkCnt()) );

        //认证
        if (bean.getUserVerifyStatus() != null) {
            // Only three verification statuses are handled; a null status skips the switch and
            // leaves the badge as it was.
            switch (UserVerifyStatusEnum.fromIndex( bean.getUserVerifyStatus() )) {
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
        //保证金
        holder.setVisible( R.id.ivGuaranteeDeposit, ((bean.getDepositCount() != null) && (bean.getDepositCount() > 0)) );

        holder.setOnClickListener( R.id.llItem, v -> {
            Intent intent = new Intent( mContext, UserDetailsActivity.class );
            // The user id is passed as an int under the key "index" for UserDetailsActivity to
            // read.
            intent.putExtra( "index", bean.getId().intValue() );
            mContext.startActivity( intent );
        } );

        // 打电话监听
        holder.setOnClickListener( R.id.ivCall, v -> {
            // The second argument is always 0 from this adapter.
            phoneListener.onListener( bean.getMobile(), 0 );
        } );
    }

    public void setItemListener(MobileItemListener phoneListener) {
        this.phoneListener = phoneListener;
    }
}
