/*
 * Shows one posted job record from a ReleaseWorkResponse as a single read-only card, using the
 * item_my_huo layout. A new instance carries the record in its arguments under the key "bean".
 * onInitView first binds the views, then reads that record back and calls render only when the
 * record is present. render maps each field to text, colour, visibility or an image, with
 * placeholder text where a value is missing. It also hides the toolbar and divider that the layout
 * contains.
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

import com.dalmenex.mvp.bean.ReleaseWorkResponse;
import com.dalmenex.utils.CommonUtils;
import com.dalmenex.utils.ImageLoader2;
import com.dalmenex.utils.ZQImageViewRoundOval;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseFragment;

import java.util.ArrayList;

public class CellMyHuoFragment extends BaseFragment {

    /**
     * The record being shown. It is set only from the arguments in onInitView, and render returns
     * at once while it is null.
     */
    private ReleaseWorkResponse releaseWork;
    private ImageView ivTop;
    private TextView tvTitle;
    private TextView tvMoney;
    private TextView tvNumber;
    private TextView tvTotalMoney;
    private TextView tvAddress;
    private TextView tvHy;
    private ZQImageViewRoundOval ivIcon;
    private TextView tvTime;
    private TextView tvState;

    private TextView tvSeeNum, tvContactNum;

    /**
     * Made visible only for contacted records. It goes with the transparent title indent that
     * render applies under the same condition.
     */
    private TextView tvYLX;

    //工具栏
    private LinearLayout llToolBar;
    private View line1;

    @Override
    protected int getLayoutResource() {
        return R.layout.item_my_huo;
    }

    private void initViews(View v) {
        llToolBar = v.findViewById(R.id.llToolBar);

        tvState = v.findViewById(R.id.tvState);
        tvTime = v.findViewById(R.id.tvTime);

        ivIcon = v.findViewById(R.id.ivIcon);
        ivTop = v.findViewById(R.id.ivTop);

        tvTitle = v.findViewById(R.id.tvTitle);
        tvYLX = v.findViewById(R.id.tvYLX);
        tvMoney = v.findViewById(R.id.tvMoney);
        tvNumber = v.findViewById(R.id.tvNumber);
        tvTotalMoney = v.findViewById(R.id.tvTotalMoney);

        tvAddress = v.findViewById(R.id.tvAddress);
        tvHy = v.findViewById(R.id.tvHy);
        tvSeeNum = v.findViewById(R.id.tvSeeNum);
        tvContactNum = v.findViewById(R.id.tvContactNum);
        line1 = v.findViewById(R.id.line1);
    }


    /**
     * Stores the record as a Serializable under "bean", the same key onInitView reads back. It
     * builds and returns a new fragment and leaves the instance it is called on unchanged.
     */
    public CellMyHuoFragment newInstance(ReleaseWorkResponse bean) {
        CellMyHuoFragment fragment = new CellMyHuoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInitView() {
        // Views must be bound before render runs, because render writes to each of them.
        initViews(mRootView);
        if (getArguments() != null) {
            releaseWork = (ReleaseWorkResponse) getArguments().getSerializable("bean");
        }
        if (releaseWork != null) {
            render();
        }
    }

    private void render() {
        if (releaseWork == null) return;

        // Both are hidden on every render, so the card shows only the listing itself.
        llToolBar.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);

        String stateStr = "";
        // Verify status values 1 to 8 each map to a fixed label. Any other value leaves the label
        // empty.
        switch (releaseWork.getVerifyStatus()) {
            case 1:
                stateStr = "审核中";
                break;
            case 2:
                stateStr = "已拒绝";
                break;
            case 3:
                stateStr = "进行中";
                break;
            case 4://已过期
                stateStr = "已过期";
                break;
            case 5:
                stateStr = "已删除";
                break;
            case 6://已确定报价
                stateStr = "已确定报价";
                break;
            case 7:
                stateStr = "已下架";
                break;
            case 8:
                stateStr = "已完成";
                break;
        }
        tvState.setText(stateStr);

        if (releaseWork.isHasContacted()) {
            tvYLX.setVisibility(View.VISIBLE);
        } else {
            tvYLX.setVisibility(View.GONE);
        }

        // Records already checked get the lighter grey title; the rest get the darker one.
        if (releaseWork.isHasChecked()) {
            tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_999999));
        } else {
            tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_333333));
        }

        if (releaseWork.getStick()) {
            ivTop.setVisibility(View.VISIBLE);
        } else {
            ivTop.setVisibility(View.GONE);
        }

        String timeStr = "";
        // A zero or negative timestamp gives an empty time part. A type outside 1 to 3 gives an
        // empty type part. With both empty, the line reads " · 外发".
        if (releaseWork.getUpdateTimeStamp() > 0) {
            timeStr = CommonUtils.formatTime(releaseWork.getUpdateTimeStamp());
        }
        String typeStr = "";
        if (1 == releaseWork.getType()) {
            typeStr = "撮合型";
        } else if (2 == releaseWork.getType()) {
            typeStr = "报价型";
        } else if (3 == releaseWork.getType()) {
            typeStr = "任务型";
        }
        tvTime.setText(timeStr + " · " + typeStr + "外发");

        if (!TextUtils.isEmpty(releaseWork.getTitle())) {
            // The indent is applied under the same condition that shows tvYLX, so the title text
            // starts after that label in both cases.
            if (releaseWork.isHasContacted()) {
                // 前三个字符透明，为标题留出缩进
                SpannableStringBuilder ssb = new SpannableStringBuilder("缩进3" + releaseWork.getTitle());
                // The span covers indices 0 up to 3, exclusive, which is exactly the
                // three-character prefix. Inclusive-exclusive means text inserted at index 0 would
                // also be transparent.
                ssb.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvTitle.setText(ssb);
            } else {
                tvTitle.setText(releaseWork.getTitle());
            }
        } else {
            tvTitle.setText("");
        }

        // A null or empty address, and likewise an empty industry, shows 不限 rather than a blank
        // field.
        if (!TextUtils.isEmpty(releaseWork.getAddress())) {
            tvAddress.setText(releaseWork.getAddress());
        } else {
            tvAddress.setText("不限");
        }

        if (!TextUtils.isEmpty(releaseWork.getIndustry())) {
            tvHy.setText(releaseWork.getIndustry());
        } else {
            tvHy.setText("不限");
        }

        // A missing unit becomes "" so it is never printed as "null" in the count and price lines.
        String unitStr = TextUtils.isEmpty(releaseWork.getUnit()) ? "" : releaseWork.getUnit();
        tvNumber.setText("数量：" + "待议");
        // The count arrives as text. Only when it parses to more than zero is 待议 replaced. For
        // example, "12.5" with unit 件 becomes formatNumber(12.5f) followed by 件.
        if (!TextUtils.isEmpty(releaseWork.getCount()) && Float.parseFloat(releaseWork.getCount()) > 0) {
            tvNumber.setText("数量：" + CommonUtils.formatNumber(Float.parseFloat(releaseWork.getCount())) + unitStr);
        }

        tvMoney.setText("单价：待议");
        // A non-positive unit price keeps 待议. With an empty unit, the formatted price ends in a
        // bare "/".
        if (releaseWork.getUnitPrice() > 0) {
            tvMoney.setText("单价：" + CommonUtils.formatPrice(releaseWork.getUnitPrice()) + "/" + unitStr);
        }

        tvTotalMoney.setText("待议");
        if (releaseWork.getTotalPrice() > 0) {
            tvTotalMoney.setText(CommonUtils.formatPrice(releaseWork.getTotalPrice()));
        }

        tvSeeNum.setText(String.valueOf(releaseWork.getCheckedCnt()));
        tvContactNum.setText(String.valueOf(releaseWork.getContactedCnt()));

        // 设置封面图片 - 先解析图片列表，再加载第一张
        ArrayList<String> imageList = null;
        // The image field is parsed only if isImageListValid accepts it, and the first parsed
        // entry is used as the cover.
        if (CommonUtils.isImageListValid(releaseWork.getImg())) {
            imageList = CommonUtils.parseImageList(releaseWork.getImg());
        }
        if (imageList != null && !imageList.isEmpty()) {
            // 加载第一张图片（封面）
            ImageLoader2.getInstance().loadUrlFitXY(mContext, imageList.get(0), ivIcon);
        } else if (CommonUtils.isNetworkConnected()) {
            // 若图片为空，加载默认图
            ImageLoader2.getInstance().loadUrlFitXY(mContext, CommonUtils.getDefaultImageUrl("活信息列表图"), ivIcon);
        } else {
            // Offline with no usable image, a bundled drawable is used, so the card still shows an
            // image without a network request.
            ImageLoader2.getInstance().loadResourceCenterCrop(mContext, R.drawable.default_error, ivIcon);
        }
    }

}
