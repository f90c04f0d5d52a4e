/*
 * Shows a coupon notice dialog whose layout holds title, day, top and time text views and a close
 * icon that dismisses the dialog. onCreateView inflates the layout, looks up those views and wires
 * the close icon. No method here writes to the text views, so what they show comes from the layout
 * itself.
 */
package com.norvora.yunjiagong.utils.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.bean.NotifyExtras;

import com.flyco.animation.DismissAnim;

public class DonateTopCouponDialog extends BaseDialog<DonateTopCouponDialog> {
    TextView tvTitle;
    TextView tvDay;
    TextView tvTop;
    TextView tvTime;
    ImageView ivClose;

    public DonateTopCouponDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        showAnim(new com.flyco.animation.ShowAnim());
        dismissAnim(new DismissAnim());

        View view = View.inflate(mContext, R.layout.layout_donate_top_coupon, null);
        tvDay = view.findViewById(R.id.tvDay);
        tvTop = view.findViewById(R.id.tvTop);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTime = view.findViewById(R.id.tvTime);
        ivClose = view.findViewById(R.id.ivClose);

        // dismiss() plays the dismiss animation set above rather than removing the view at once.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void setUiBeforShow() {

    }

    @Override
    public void onViewCreated(View inflate) {
        super.onViewCreated(inflate);
    }

    public void gotoDonateTopCoupon(NotifyExtras extras){

    }

}
