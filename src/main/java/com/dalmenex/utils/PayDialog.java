package com.dalmenex.utils;

import android.content.Context;

import com.dalmenex.R;

/**
 * 输入支付密码的对话框，同 PayPasswordDialog（Builder 另有 setAmount、setUnit、setCancelable）。
 */
public class PayDialog extends PayPasswordDialog {
    public PayDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder extends PayPasswordDialog.Builder {
        private PayDialog dialog;

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected PayPasswordDialog newDialog(Context context) {
            return new PayDialog(context, R.style.Dialog);
        }

        @Override
        public PayDialog create() {
            dialog = (PayDialog) super.create();
            return dialog;
        }

        public void setAmount(String amount) {
            setMoney(amount);
        }

        public void setUnit(String unit) {
            setMoneyType(unit);
        }

        /** create 之后调用 */
        public void setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
        }
    }
}
