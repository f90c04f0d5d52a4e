/*
 * Collects a shipping company name and a tracking number in two text fields, with cancel and
 * confirm buttons and an icon that triggers a separate code action. onCreateView inflates the
 * layout and caches the views. onViewCreated attaches whichever of the three listeners were set
 * before that point. Callers read the fields through getTitle and getCode, each of which returns
 * null on empty input. setCode lets the code action write a number back into the tracking field.
 */
package com.norvora.yunjiagong.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.dalmenex.utils.ToastUtils;
import com.norvora.yunjiagong.R;

import com.flyco.animation.DismissAnim;

public class LogisticsDialog extends BaseDialog<LogisticsDialog> {
    EditText etLogisticsTitle;
    EditText etLogisticsNumber;

    ImageView ivCode;
    TextView tvEnter;
    TextView tvCancel;
    private OnClickListener oneOnClickListener;
    private OnClickListener twoOnClickListener;
    private OnClickListener codeOnClickListener;

    public LogisticsDialog(Context context) {
        super(context);
    }

    /**
     * Only an empty field is rejected here, because the text is not trimmed, so a value of only
     * spaces is returned as is. An empty field gets a toast, a showHD() call and a null result.
     */
    public String getCode() {
        if (TextUtils.isEmpty(etLogisticsNumber.getText().toString())) {
            ToastUtils.showToast("运单号不能为空");
            showHD();
            return null;
        }
        return etLogisticsNumber.getText().toString();
    }

    /**
     * Does the same check as getCode, on the company field. If both fields are empty and a caller
     * calls both getters, two toasts appear.
     */
    public String getTitle() {
        if (TextUtils.isEmpty(etLogisticsTitle.getText().toString())) {
            ToastUtils.showToast("物流公司不能为空");
            showHD();
            return null;
        }
        return etLogisticsTitle.getText().toString();
    }


    @Override
    public View onCreateView() {
        widthScale(0.85f);
        dismissAnim(new DismissAnim());
        View inflate = View.inflate(mContext, R.layout.dialog_logistics, null);
        tvEnter = inflate.findViewById(R.id.tvEnter);
        tvCancel = inflate.findViewById(R.id.tvCancel);
        etLogisticsTitle = inflate.findViewById(R.id.etLogisticsTitle);
        etLogisticsNumber = inflate.findViewById(R.id.etLogisticsNumber);
        ivCode = inflate.findViewById(R.id.ivCode);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }

    @Override
    public void onViewCreated(View inflate) {
        super.onViewCreated(inflate);
        // All three views pass BUTTON_POSITIVE, so each action is identified by the listener that
        // receives it rather than by the second argument.
        if (oneOnClickListener != null)
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    oneOnClickListener.onClick(LogisticsDialog.this, AlertDialog.BUTTON_POSITIVE);
                }
            });
        if (twoOnClickListener != null)
            tvEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    twoOnClickListener.onClick(LogisticsDialog.this, AlertDialog.BUTTON_POSITIVE);
                }
            });
        if (codeOnClickListener != null) {
            ivCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    codeOnClickListener.onClick(LogisticsDialog.this, AlertDialog.BUTTON_POSITIVE);
                }
            });
        }
    }

    public void setCode(String code) {
        etLogisticsNumber.setText(code);
    }

    public void setCodeOnClickListener(OnClickListener codeOnClickListener) {
        this.codeOnClickListener = codeOnClickListener;
    }

    public void setOneOnClickListener(OnClickListener oneOnClickListener) {
        this.oneOnClickListener = oneOnClickListener;
    }


    public void setTwoOnClickListener(OnClickListener twoOnClickListener) {
        this.twoOnClickListener = twoOnClickListener;
    }
}
