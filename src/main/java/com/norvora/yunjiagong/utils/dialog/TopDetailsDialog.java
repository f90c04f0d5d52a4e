/*
 * Shows the details of a pin-to-top application: title, address, industry, start date and duration
 * in days. The caller must let onCreateView run before calling setBean or setTvTitle, because both
 * write into views found there. Tapping anywhere in the root layout dismisses the dialog.
 */
package com.norvora.yunjiagong.utils.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.dalmenex.mvp.bean.StickApply;
import com.dalmenex.utils.CommonUtils;
import com.norvora.yunjiagong.R;

import com.flyco.animation.DismissAnim;

public class TopDetailsDialog extends BaseDialog<TopDetailsDialog> {


    private TextView tvTitle;
    private TextView tvAddress;
    private TextView tvIndustry;
    private TextView tvStartTime;
    private TextView tvEndTime;

    private StickApply bean;

    public TopDetailsDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        dismissAnim(new DismissAnim());
        View inflate = View.inflate(mContext, R.layout.dialog_top_details, null);
        // The listener is on the root "all" view, so any tap inside the content closes the dialog.
        inflate.findViewById(R.id.all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopDetailsDialog.this.dismiss();
            }
        });

        tvTitle = inflate.findViewById(R.id.tvTitle);
        tvAddress = inflate.findViewById(R.id.tvAddress);
        tvIndustry = inflate.findViewById(R.id.tvIndustry);
        tvStartTime = inflate.findViewById(R.id.tvStartTime);
        tvEndTime = inflate.findViewById(R.id.tvEndTime);

        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }

    /**
     * Blank address or industry values leave the layout's text unchanged. The dates are always
     * written.
     */
    public void setBean(StickApply bean) {
        this.bean = bean;
        if (!TextUtils.isEmpty(bean.getAddress())) {
            tvAddress.setText(bean.getAddress());
        }
        if (!TextUtils.isEmpty(bean.getIndustry())) {
            tvIndustry.setText(bean.getIndustry());
        }
        tvStartTime.setText(CommonUtils.formatDate(bean.getStarttime()));
        // The end field shows a duration rather than a date: the days between start and end,
        // followed by "天" (days).
        tvEndTime.setText(CommonUtils.daysBetween(bean.getStarttime(), bean.getEndtime()) + "天");
    }

    public void setTvTitle(String str) {
        this.tvTitle.setText(str);
    }

}
