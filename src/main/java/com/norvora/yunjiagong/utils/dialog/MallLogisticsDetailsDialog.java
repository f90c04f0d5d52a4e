/*
 * Shows a read-only summary of one Delivery in an 85%-wide dialog: carrier, waybill, status and
 * ship time. The Delivery is fixed in the constructor, and setDelivery copies it into the views
 * right after onCreateView finds them. Tapping anywhere in the root layout dismisses the dialog.
 */
package com.norvora.yunjiagong.utils.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.dalmenex.mvp.bean.Delivery;
import com.dalmenex.utils.CommonUtils;
import com.norvora.yunjiagong.R;

import com.flyco.animation.DismissAnim;

public class MallLogisticsDetailsDialog extends BaseDialog<MallLogisticsDetailsDialog> {


    private TextView tvCarrierServiceName;
    private TextView tvWaybill;
    private TextView tvShipTime;
    private TextView tvStatus;

    private final Delivery delivery;

    public MallLogisticsDetailsDialog(Context context, Delivery delivery) {
        super(context);
        this.delivery = delivery;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        dismissAnim(new DismissAnim());
        View inflate = View.inflate(mContext, R.layout.dialog_show_mall_logistics_detail, null);
        // Because the listener is on the whole llAll container, any tap inside the content closes
        // the dialog.
        inflate.findViewById(R.id.llAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MallLogisticsDetailsDialog.this.dismiss();
            }
        });

        tvCarrierServiceName = inflate.findViewById(R.id.tvCarrierServiceName);
        tvWaybill = inflate.findViewById(R.id.tvWaybill);
        tvShipTime = inflate.findViewById(R.id.tvShipTime);
        tvStatus = inflate.findViewById(R.id.tvStatus);

        // Must run after the four findViewById calls above, because it writes into those
        // TextViews.
        setDelivery();

        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }

    public void setDelivery() {

        // Blank carrier or waybill values leave whatever text the layout already provides.
        if (!TextUtils.isEmpty(delivery.getCarrierName())) {
            tvCarrierServiceName.setText(delivery.getCarrierName());
        }
        if (!TextUtils.isEmpty(delivery.getWaybill())) {
            tvWaybill.setText(delivery.getWaybill());
        }
        // A delivered shipment shows "已签收" (signed for), and any other shipment shows "转运中" (in
        // transit).
        if (delivery.getDelivered()) {
            tvStatus.setText("已签收");
        } else {
            tvStatus.setText("转运中");
        }
        tvShipTime.setText(CommonUtils.formatDateTime(delivery.getShipTime()));
    }

}
