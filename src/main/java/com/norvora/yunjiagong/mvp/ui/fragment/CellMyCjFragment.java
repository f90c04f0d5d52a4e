/*
 * Renders one work order as a single card, using an item layout as the fragment's layout. The
 * order arrives serialized in the arguments under "bean". onInitView reads it back and calls
 * render only when it is present. render hides the toolbar and divider and maps the verify status
 * to a label. It toggles the contacted badge, read colour and pin icon, and shows the update time,
 * title, view and contact counts. It then loads the first image or a fallback picture. With no
 * order, every view keeps its layout defaults.
 */
package com.norvora.yunjiagong.mvp.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalmenex.mvp.bean.WorkOrderResponse;
import com.dalmenex.utils.ZQImageViewRoundOval;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ImageLoader2;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;

import java.util.ArrayList;

public class CellMyCjFragment extends BaseFragment {

    /**
     * Null when arguments are missing or hold no "bean". In that case nothing is rendered.
     */
    private WorkOrderResponse workOrder;
    private LinearLayout llToolBar;
    private TextView tvState, tvTime, tvTitle, tvSeeNum , tvContactNum, tvYLX;
    private ZQImageViewRoundOval ivIcon;
    private ImageView ivTop;
    private View line1;

    @Override
    protected int getLayoutResource() {
        return R.layout.item_my_cj;
    }

    private void initViews(View view) {
        llToolBar = view.findViewById(R.id.llToolBar);
        tvState = view.findViewById(R.id.tvState);
        tvTime = view.findViewById(R.id.tvTime);
        ivIcon = view.findViewById(R.id.ivIcon);
        ivTop = view.findViewById(R.id.ivTop);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvYLX = view.findViewById(R.id.tvYLX);
        tvSeeNum = view.findViewById(R.id.tvSeeNum);
        tvContactNum = view.findViewById(R.id.tvContactNum);
        line1 = view.findViewById(R.id.line1);
    }

    private void render() {
        if (workOrder != null) {
            llToolBar.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            String msg = "";
            // Only statuses 1 to 8 have labels. For example, 3 shows 进行中. Any other value leaves
            // the state text empty because msg starts as "".
            switch (workOrder.getVerifyStatus()) {
                case 1:
                    msg = "审核中";
                    break;
                case 2:
                    msg = "已拒绝";
                    break;
                case 3:
                    msg = "进行中";
                    break;
                case 4:
                    msg = "已过期";
                    break;
                case 5:
                    msg = "已删除";
                    break;
                case 6:
                    msg = "已确定报价";
                    break;
                case 7:
                    msg = "已下架";
                    break;
                case 8:
                    msg = "已完成";
                    break;
            }
            tvState.setText(msg);
            if (workOrder.isHasContacted()) {
                tvYLX.setVisibility(View.VISIBLE);
            }else {
                tvYLX.setVisibility(View.GONE);
            }
            // A viewed order gets the grey 999999 title and an unviewed one the darker 333333.
            if (workOrder.isHasChecked()) {
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_999999));
            } else {
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_333333));
            }
            if (workOrder.getStick()) {
                ivTop.setVisibility(View.VISIBLE);
            }else {
                ivTop.setVisibility(View.GONE);
            }
            String ti = "";
            // A timestamp of zero or less leaves the time text empty instead of formatting it.
            if (workOrder.getUpdateTimeStamp() > 0) {
                ti = CommonUtils.formatTime(workOrder.getUpdateTimeStamp());
            }
            tvTime.setText(ti);

            if (!TextUtils.isEmpty(workOrder.getTitle())) {
                if (workOrder.isHasContacted()) {
                    // transparent prefix leaves room for the "contacted" badge
                    String title = "缩进3" + workOrder.getTitle();
                    SpannableStringBuilder style = new SpannableStringBuilder(title);
                    // The span covers characters 0 to 3, exactly the three-character prefix. The
                    // prefix takes up width but cannot be seen. Changing the prefix length means
                    // changing this end index too.
                    style.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvTitle.setText(style);
                } else {
                    tvTitle.setText(workOrder.getTitle());
                }
            } else {
                tvTitle.setText("");
            }

            // Both counts are shown as plain numbers, including zero.
            tvSeeNum.setText(String.valueOf(workOrder.getCheckedCnt()));
            tvContactNum.setText(String.valueOf(workOrder.getContactedCnt()));

            ArrayList<String> image = null;
            // The image field is split into a list only when it has text. Only the first entry is
            // loaded.
            if (CommonUtils.hasText(workOrder.getImg())) {
                image = CommonUtils.splitImages(workOrder.getImg());
            }

            if (image != null && !image.isEmpty()) {
                ImageLoader2.getInstance().loadUrlFitXY(mContext, image.get(0), ivIcon);
            } else {
                // With no own image, a remote default picture looked up by key is loaded when the
                // network is up. A local drawable is used when it is not.
                if (CommonUtils.isNetworkConnected()) {
                    ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.getResourceUrl("活信息列表图"), ivIcon);
                } else {
                    ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, ivIcon);
                }
            }
        }
    }

    /**
     * Builds a new fragment and stores the order under "bean", the key onInitView reads. The
     * object must be Serializable to travel this way.
     */
    public CellMyCjFragment newInstance(WorkOrderResponse workOrder) {
        CellMyCjFragment fragment = new CellMyCjFragment();
        Bundle args = new Bundle();
        args.putSerializable("bean", workOrder);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void onInitView() {
        initViews(mRootView);
        // The arguments are read after the views are bound, so render can fill them right away.
        if (getArguments() != null) {
            workOrder = (WorkOrderResponse) getArguments().getSerializable("bean");
        }
        if (workOrder != null) render();
    }
}
