/*
 * Shows a dialog that asks for the reason an item failed, with one input field and confirm and
 * cancel buttons. It attaches no click handlers itself. Once the view is created, callers get the
 * buttons through getTvEnter and getTvCancel and read the text with getContent.
 */
package com.norvora.yunjiagong.utils.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.dalmenex.utils.ToastUtils;
import com.norvora.yunjiagong.R;

import com.flyco.animation.DismissAnim;

public class FailDialog extends BaseDialog<FailDialog> {
    EditText etContent;
    TextView tvEnter;
    TextView tvCancel;

    public FailDialog(Context context) {
        super(context);
    }

    /**
     * Blank or whitespace-only input shows a toast, calls showHD() and returns null. Any other
     * input is returned untrimmed.
     */
    public String getContent() {
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            ToastUtils.showToast("不合格原因不能为空");
            showHD();
            return null;
        }
        return etContent.getText().toString();
    }

    public TextView getTvCancel() {
        return tvCancel;
    }

    public TextView getTvEnter() {
        return tvEnter;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        dismissAnim(new DismissAnim());
        View inflate = View.inflate(mContext, R.layout.dialog_fail, null);
        tvEnter = inflate.findViewById(R.id.tvEnter);
        tvCancel = inflate.findViewById(R.id.tvCancel);
        etContent = inflate.findViewById(R.id.etContent);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }
}
