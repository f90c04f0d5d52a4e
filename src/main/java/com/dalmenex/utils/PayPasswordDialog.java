/*
 * A payment-password dialog assembled by a nested Builder. The builder holds text values, and
 * create inflates the dialog_pay layout, copies those values into it once, wires the close icon,
 * and on show focuses the first cell of the GridPasswordView and raises the soft keyboard. Title,
 * money and type setters therefore only affect dialogs created after they are called.
 * setAllMoneyVisible, getPasswordView and dismiss act on the views and dialog from the latest
 * create.
 */
package com.dalmenex.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dalmenex.R;
import com.jungly.gridpasswordview.GridPasswordView;
import com.zhy.autolayout.AutoLinearLayout;

public class PayPasswordDialog extends Dialog {

    public PayPasswordDialog(Context context) {
        super(context);
    }

    public PayPasswordDialog(Context context, int theme) {
        super(context, theme);
    }

    protected PayPasswordDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public static class Builder {
        private Context context;

        /**
         * Holds the dialog from the most recent create; it is null until then, so dismiss needs
         * create first.
         */
        private PayPasswordDialog dialog;
        private String title;
        private String money;
        private String moneyType;
        private View allMoneyView;
        private GridPasswordView passwordView;

        public Builder(Context context) {
            this.context = context;
        }

        public PayPasswordDialog create() {
            // instantiate the dialog with the custom Theme
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Uses the project's Dialog style as the theme.
            dialog = new PayPasswordDialog(context, R.style.Dialog);
            // Inflated without a parent; addContentView below supplies the layout params.
            View layout = inflater.inflate(R.layout.dialog_pay, null);
            dialog.addContentView(layout, new AutoLinearLayout.LayoutParams(
                    AutoLinearLayout.LayoutParams.MATCH_PARENT, AutoLinearLayout.LayoutParams.WRAP_CONTENT));



            ((TextView) layout.findViewById(R.id.tvTitle)).setText(title);
            ((TextView) layout.findViewById(R.id.tvMoney)).setText(money);
            ((TextView) layout.findViewById(R.id.tvMoneyType)).setText(moneyType);

            // Assigned only here, so setAllMoneyVisible has to follow create.
            allMoneyView=layout.findViewById(R.id.allMoney);
            layout.findViewById(R.id.ivCloss).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            passwordView = (GridPasswordView) layout.findViewById(R.id.pswView);
            CommonUtils.log("pasView.getChildCount()" + passwordView.getChildCount());
            dialog.setOnShowListener(new OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {
                    // The first child of the GridPasswordView is made focusable in touch mode so
                    // requestFocus also succeeds after touch input.
                    passwordView.getChildAt(0).setFocusable(true);
                    passwordView.getChildAt(0).setFocusableInTouchMode(true);
                    passwordView.getChildAt(0).requestFocus();
                    // The keyboard request waits 200 ms after the dialog shows so the focused
                    // child is ready for input.
                    passwordView.getChildAt(0).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager inputManager = (InputMethodManager) context
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                            inputManager.showSoftInput(passwordView.getChildAt(0), 1);
                        }
                    }, 200);
                }
            });
            return dialog;
        }

        /**
         * Dismiss the dialog
         */
        public void dismiss() {
            dialog.dismiss();
        }


        public GridPasswordView getPasswordView() {
            return passwordView;
        }

        /**
         * Set the money text
         */
        public void setMoney(String money) {
            this.money = money;
        }

        public void setMoneyType(String moneyType) {
            this.moneyType = moneyType;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            // Reads the resource text and returns the builder for chaining, unlike the other
            // setters.
            this.title = (String) context.getText(title);
            return this;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAllMoneyVisible(boolean visible) {
            if (visible) {
                allMoneyView.setVisibility(View.VISIBLE);
            } else {
                allMoneyView.setVisibility(View.GONE);
            }
        }
    }

}
