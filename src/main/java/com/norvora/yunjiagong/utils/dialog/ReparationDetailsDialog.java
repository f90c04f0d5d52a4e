/*
 * Shows a buyer's request to cancel an order: whether the goods were received, the reason and the
 * amount. The buyer can be confirmed, refused or left undecided. The Reparation is fixed in the
 * constructor, and initData fills the views inside onCreateView. Cancel and OK forward to optional
 * DialogInterface listeners, reported as BUTTON_NEGATIVE and BUTTON_POSITIVE. Those listeners must
 * be set before onViewCreated wires them. The "not sure" button simply dismisses the dialog.
 */
package com.norvora.yunjiagong.utils.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.dalmenex.mvp.bean.Reparation;
import com.dalmenex.utils.CommonUtils;
import com.norvora.yunjiagong.R;

import com.flyco.animation.DismissAnim;

public class ReparationDetailsDialog extends BaseDialog<ReparationDetailsDialog> {


    private Reparation reparation;
    private TextView tvTitle;
    private TextView tvIsGoodsReceived;
    private TextView tvReason;
    private TextView tvMoney;
    private TextView tvCancel;
    private TextView tvOk;
    private TextView tvNotSure;

    private DialogInterface.OnClickListener cancelOnClickListener;
    private DialogInterface.OnClickListener okOnClickListener;


    public ReparationDetailsDialog(Context context, Reparation reparation) {
        super(context);
        this.reparation = reparation;
    }


    public void initData() {
        tvTitle.setText("买家要求取消订单");
        // Only the value 1 counts as received, and every other value shows "未收到" (not received).
        if (reparation.getIsGoodsReceived() == 1) {
            tvIsGoodsReceived.setText("已收到");
        } else {
            tvIsGoodsReceived.setText("未收到");
        }

        // An empty reason leaves the layout's default text in tvReason.
        if (CommonUtils.isNotEmpty(reparation.getReason())) {
            tvReason.setText(reparation.getReason());
        }
        tvMoney.setText(CommonUtils.formatMoney(reparation.getMoney()));

    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        dismissAnim(new DismissAnim());
        View inflate = View.inflate(mContext, R.layout.dialog_reparation_confirm, null);
        tvTitle = inflate.findViewById(R.id.tvTitle);
        tvIsGoodsReceived = inflate.findViewById(R.id.tvIsGoodsReceived);
        tvReason = inflate.findViewById(R.id.tvReason);
        tvMoney = inflate.findViewById(R.id.tvMoney);
        tvCancel = inflate.findViewById(R.id.tvCancel);
        tvOk = inflate.findViewById(R.id.tvOk);
        tvNotSure = inflate.findViewById(R.id.tvNotSure);
        // Called only after every TextView above has been looked up, because initData writes into
        // them.
        initData();
        // The "not sure" button needs no listener from the caller and always just closes the
        // dialog.
        tvNotSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // Unlike tvNotSure, the cancel and OK buttons do nothing unless their listener was set
        // before this point.
        if (cancelOnClickListener != null) {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOnClickListener.onClick(ReparationDetailsDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
            });
        }
        if (okOnClickListener != null) {
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    okOnClickListener.onClick(ReparationDetailsDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            });
        }

    }


    public void setCancelOnClickListener(DialogInterface.OnClickListener cancelOnClickListener) {
        this.cancelOnClickListener = cancelOnClickListener;
    }

    public void setOkOnClickListener(DialogInterface.OnClickListener okOnClickListener) {
        this.okOnClickListener = okOnClickListener;
    }
}
