/*
 * Asks for one subscription keyword in an 85%-wide dialog with cancel and confirm buttons. Both
 * buttons forward to optional listeners that must be set before onViewCreated wires them. The
 * caller then reads the keyword through getName, which shows a toast and returns null when the
 * input is blank or contains a comma or space.
 */
package com.norvora.yunjiagong.utils.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.dalmenex.utils.ToastUtils;
import com.norvora.yunjiagong.R;

import com.flyco.animation.DismissAnim;

public class SubscriptionDialog extends BaseDialog<SubscriptionDialog> {

    private DialogInterface.OnClickListener oneOnClickListener;
    private DialogInterface.OnClickListener twoOnClickListener;
    View inflate;

    TextView tvEnter;
    TextView tvCancel;
    EditText etName;


    public SubscriptionDialog(Context context) {
        super(context);
    }

    /**
     * Returns the base dialog's mLlControlHeight container, not the inflate field assigned in
     * onCreateView.
     */
    public View getInflate() {
        return mLlControlHeight;
    }

    public String getName() {
        // Blankness is tested on the trimmed text, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtils.showToast("关键词不能为空");
            showHD();
            // Both ASCII and full-width commas are rejected. The space check uses the untrimmed
            // text, so " abc" passes the blank test but fails here.
            return null;
        } else if (etName.getText().toString().trim().contains(",")
                || etName.getText().toString().trim().contains("，")
                || etName.getText().toString().contains(" ")) {
            ToastUtils.showToast("关键词不能有特殊符号或空格");
            showHD();
            return null;
        }
        // Any text that reaches this line contains no commas or spaces.
        return etName.getText().toString();
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        dismissAnim(new DismissAnim());
        inflate = View.inflate(mContext, R.layout.layout_subscription_add, null);
        tvEnter = inflate.findViewById(R.id.tvEnter);
        tvCancel = inflate.findViewById(R.id.tvCancel);
        etName = inflate.findViewById(R.id.etName);
        return inflate;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        if (oneOnClickListener != null) {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    oneOnClickListener.onClick(SubscriptionDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            });
        }

        if (twoOnClickListener != null) {
            tvEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    twoOnClickListener.onClick(SubscriptionDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            });
        }
    }

    public void setOneOnClickListener(OnClickListener oneOnClickListener) {
        this.oneOnClickListener = oneOnClickListener;
    }

    public void setTwoOnClickListener(OnClickListener twoOnClickListener) {
        this.twoOnClickListener = twoOnClickListener;
    }

    @Override
    public void setUiBeforShow() {

    }
}
