/*
 * Dialog with one text field and a confirm button, built on a shared layout whose title, hint and
 * button text are set in code, with its cancel button hidden. Callers register click listeners and
 * read the entered text through getName. Listeners must be set before the view is created, because
 * onViewCreated wires only the ones present then.
 */
package com.norvora.yunjiagong.utils.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.dalmenex.utils.DensityUtil;
import com.dalmenex.utils.ToastUtils;
import com.norvora.yunjiagong.R;

import com.flyco.animation.DismissAnimation;

public class CDKeyDialog extends BaseDialog<CDKeyDialog> {
    TextView tvEnter;
    TextView tvTitle;
    TextView tvCancel;
    EditText etName;

    public CDKeyDialog(Context context) {
        super(context);
    }

    /**
     * Returns null, after a toast and showHD, when the text is empty or only whitespace. Otherwise
     * it returns the text untrimmed, so " AB " comes back with its spaces.
     */
    public String getName() {
        if (etName.getText().toString().trim().isEmpty()) {
            ToastUtils.showToast("兑换码不能为空");
            showHD();
            return null;
        }
        return etName.getText().toString();
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        dismissAnim(new DismissAnimation());
        View inflate = View.inflate(mContext, R.layout.layout_subscription_add, null);
        tvEnter = inflate.findViewById(R.id.tvEnter);
        tvTitle = inflate.findViewById(R.id.tvTitle);
        tvCancel = inflate.findViewById(R.id.tvCancel);
        etName = inflate.findViewById(R.id.etName);

        tvTitle.setText("兑换码兑换金豆");
        tvTitle.getPaint().setFakeBoldText(true);
        etName.setHint("请输入兑换码");
        etName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The left padding is converted from dp to pixels, so the inset stays the same on
        // different screen densities.
        etName.setPadding(DensityUtil.dp2px(mContext, 15.0f), 0, 0, 0);
        tvEnter.setText("兑换");
        // The cancel button is gone from the layout, so oneOnClickListener has no visible view to
        // receive clicks.
        tvCancel.setVisibility(View.GONE);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }

    @Override
    public void onViewCreated(View inflate) {
        super.onViewCreated(inflate);
        // Each listener is checked once here. Setting one after this point never attaches it, and
        // both listeners pass -1 as the button index.
        if (oneOnClickListener != null) {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    oneOnClickListener.onClick(CDKeyDialog.this, -1);
                }
            });
        }
        if (twoOnClickListener != null) {
            tvEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    twoOnClickListener.onClick(CDKeyDialog.this, -1);
                }
            });
        }
    }

    private DialogInterface.OnClickListener oneOnClickListener, twoOnClickListener;

    public void setOneOnClickListener(DialogInterface.OnClickListener oneOnClickListener) {
        this.oneOnClickListener = oneOnClickListener;
    }

    public void setTwoOnClickListener(DialogInterface.OnClickListener twoOnClickListener) {
        this.twoOnClickListener = twoOnClickListener;
    }
}
