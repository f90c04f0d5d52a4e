/*
 * Binds list rows whose items may be CheckWorkOrderResponse or ContactWorkOrderResponse wrappers,
 * each reduced to the WorkOrderResponse it carries. convert unwraps the item and fills in the
 * title, time, address, industry, view and contact counts, cover image and publisher details. It
 * then wires three click targets to the shared FragmentCallback with codes 0, 1 and 2. Only
 * CheckWorkOrderResponse rows have swiping turned off. setItemListener must be called before any
 * row is tapped, because each click handler calls the listener directly.
 */
package com.norvora.yunjiagong.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dalmenex.mvp.bean.CheckWorkOrderResponse;
import com.dalmenex.mvp.bean.ContactWorkOrderResponse;
import com.dalmenex.mvp.bean.WorkOrderResponse;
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
 * T is left open: only the two wrapper types produce data, and an item of any other type renders
 * from an empty WorkOrderResponse.
 */
public class MyActionOnCjAdapter<T> extends BaseRecyclerAdapter<T> {

    /**
     * Receives (position, action code) pairs from the row click handlers, and stays null until
     * setItemListener is called.
     */
    FragmentCallback itemListener;

    public void setItemListener(FragmentCallback itemListener) {
        this.itemListener = itemListener;
    }

    public MyActionOnCjAdapter(Context context, int res, List<T> beans) {
        super(context, res, beans);
    }

    /**
     * For a wrapper, returns its payload, which is null if the wrapper's getter returns null. For
     * any other item, including null, returns a freshly built empty WorkOrderResponse. So only a
     * wrapper with no payload makes convert skip the data binding.
     */
    private static <T> WorkOrderResponse getWorkOrderResponse(T bean) {
        WorkOrderResponse workOrderResponse = new WorkOrderResponse();
        if (bean instanceof CheckWorkOrderResponse) {
            CheckWorkOrderResponse sk = (CheckWorkOrderResponse) bean;
            workOrderResponse = sk.getWorkOrderResponse();
        } else if (bean instanceof ContactWorkOrderResponse) {
            ContactWorkOrderResponse yl = (ContactWorkOrderResponse) bean;
            workOrderResponse = yl.getWorkOrderResponse();
        }
        return workOrderResponse;
    }

    @Override
    public void convert(RecyclerViewHolder holder, T bean, final int position) {
        if (holder != null) {
            if (bean instanceof CheckWorkOrderResponse) {
                // Swiping is turned off only for CheckWorkOrderResponse items; this method never
                // turns it on.
                SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) holder.getView(R.id.swipeMenuLayout);
                swipeMenuLayout.setSwipeEnable(false);
            }
            WorkOrderResponse workOrderResponse = getWorkOrderResponse(bean);
            if (workOrderResponse != null) {
                // tvYLX is always hidden in this adapter, whereas MyActionOnHuoAdapter ties it to
                // the contacted flag.
                holder.setVisible(R.id.tvYLX, false);
                holder.setVisible(R.id.ivTop, workOrderResponse.getStick());
                // A timestamp of zero or less counts as missing and shows an empty string instead
                // of a formatted time.
                if (workOrderResponse.getUpdateTimeStamp() > 0) {
                    holder.setText(R.id.tvTime, VerifyCodeContract.formatTimestamp(workOrderResponse.getUpdateTimeStamp()));
                } else {
                    holder.setText(R.id.tvTime, "");
                }
                if (!TextUtils.isEmpty(workOrderResponse.getTitle())) {
                    holder.setText(R.id.tvTitle, workOrderResponse.getTitle());
                } else {
                    holder.setText(R.id.tvTitle, "");
                }
                if (!TextUtils.isEmpty(workOrderResponse.getAddress())) {
                    holder.setText(R.id.tvAddress, workOrderResponse.getAddress());
                } else {
                    // An empty or null address and an empty or null industry both fall back to the
                    // same placeholder text.
                    holder.setText(R.id.tvAddress, "不限");
                }
                if (!TextUtils.isEmpty(workOrderResponse.getIndustry())) {
                    holder.setText(R.id.tvHy, workOrderResponse.getIndustry());
                } else {
                    holder.setText(R.id.tvHy, "不限");
                }
                holder.setText(R.id.tvSeeNum, String.valueOf(workOrderResponse.getCheckedCnt()));
                holder.setText(R.id.tvContactNum, String.valueOf(workOrderResponse.getContactedCnt()));
                // Only the first URL parsed from the image field is shown. When the field is blank
                // or parses to an empty list, the row shows either a remote default image or the
                // bundled default_error drawable, depending on shouldShowPlaceholder.
                ArrayList<String> urlList = null;
                if (CommonUtils.hasText(workOrderResponse.getImg())) {
                    urlList = CommonUtils.parseImageList(workOrderResponse.getImg());
                }
                if (urlList != null && !urlList.isEmpty()) {
                    ImageLoader2.getInstance().loadUrlFitXY(mContext, urlList.get(0), (ImageView) holder.getView(R.id.ivIcon));
                } else {
                    if (CommonUtils.shouldShowPlaceholder()) {
                        ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.getDefaultImageUrl("承接信息列表图"), (ImageView) holder.getView(R.id.ivIcon));
                    } else {
                        ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, (ImageView) holder.getView(R.id.ivIcon));
                    }
                }
                // The publisher name, certification badge and avatar are set only when user
                // details are present.
                if (workOrderResponse.getUserDetailsInfo() != null) {
                    if (!TextUtils.isEmpty(workOrderResponse.getUserDetailsInfo().getRealName())) {
                        holder.setText(R.id.tvUserName, workOrderResponse.getUserDetailsInfo().getRealName());
                    } else {
                        holder.setText(R.id.tvUserName, "");
                    }
                    // The status index is mapped through UserVerifyStatusEnum.fromIndex. The first
                    // listed constant hides the badge, and the other two show ic_rz_gr or
                    // ic_rz_qy.
                    if (workOrderResponse.getUserDetailsInfo().getUserVerifyStatus() != null) {
                        switch (UserVerifyStatusEnum.fromIndex(workOrderResponse.getUserDetailsInfo().getUserVerifyStatus())) {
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
                    if (CommonUtils.hasText(workOrderResponse.getUserDetailsInfo().getAvatar()))
                        ImageLoader2.getInstance().loadUrlAvatar(mContext, workOrderResponse.getUserDetailsInfo().getAvatar(), (ImageView) holder.getView(R.id.ivUserIcon));
                    else {
                        // The bundled default avatar is set first so the view has an image at
                        // once. When shouldShowPlaceholder is true, a remote default avatar is
                        // then requested into the same view.
                        ImageLoader2.getInstance().loadResourceCircleSimple(mContext, R.mipmap.ic_moren_touxiang, (ImageView) holder.getView(R.id.ivUserIcon));
                        if (CommonUtils.shouldShowPlaceholder()) {
                            ImageLoader2.getInstance().loadUrlAvatar(mContext, CommonUtils.getDefaultImageUrl("用户头像图"), (ImageView) holder.getView(R.id.ivUserIcon));
                        }
                    }
                }
            }
            // Codes passed to the listener are 0 for the row body, 1 for ivDelete and 2 for
            // ivCall. These are bound even when there was no data to show, and the position is the
            // one captured at bind time.
            holder.setOnClickListener(R.id.fl, view -> itemListener.onListener(position, 0));
            holder.setOnClickListener(R.id.ivDelete, view -> itemListener.onListener(position, 1));
            holder.setOnClickListener(R.id.ivCall, view -> itemListener.onListener(position, 2));
        }
    }

}
