/*
 * Shows a password-entry dialog built around a PasswordView. Keystrokes are only logged, and once
 * the view reports the entry complete, the finished string is passed to the Psw callback set
 * through setItemListener.
 */
package com.norvora.yunjiagong.utils.dialog;

import android.content.Context;
import android.view.View;

import com.flyco.dialog.widget.base.BaseDialog;
import com.dalmenex.utils.PasswordView;
import com.dalmenex.utils.CommonUtils;
import com.norvora.yunjiagong.R;

import com.flyco.animation.DismissAnim;

public class PayPawDialog extends BaseDialog<PayPawDialog> {

    private PasswordView pswView;

    public PayPawDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        dismissAnim(new DismissAnim());
        View inflate = View.inflate(mContext, R.layout.dialog_pay_psw, null);
        pswView = inflate.findViewById(R.id.pswView);
        pswView.setPasswordListener(new PasswordView.PasswordListener() {
            @Override
            public void passwordChange(String s) {
                CommonUtils.log("passwordChange");
            }

            @Override
            public void passwordComplete(String s) {
                CommonUtils.log("passwordComplete");
                // itemListener is called without a null check, so setItemListener must be called
                // before the user can finish entering the password.
                itemListener.onPsw(s);
            }

            @Override
            public void keyEnterPress(String password, boolean finish) {

            }

        });
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }

    private PayPawDialog.Psw itemListener;

    public void setItemListener(PayPawDialog.Psw itemListener) {
        this.itemListener = itemListener;
    }

    public interface Psw {
        void onPsw(String type);
    }
}
