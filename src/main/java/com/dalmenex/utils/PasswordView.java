/*
 * Wraps GridPasswordView so that callers register a single PasswordListener instead of
 * GridPasswordView's own OnPasswordChangedListener.
 */
package com.dalmenex.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.jungly.gridpasswordview.GridPasswordView;

/**
 * 6 位数字支付密码输入框：每次输入变化回调 passwordChange，输满 6 位回调 passwordComplete。
 */
public class PasswordView extends GridPasswordView {
    public interface PasswordListener {
        void passwordChange(String changedText);

        void passwordComplete(String password);

        void keyEnterPress(String password, boolean isComplete);
    }

    public PasswordView(Context context) {
        super(context);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * listener must not be null, because both callbacks call it directly. onTextChanged forwards
     * each edit to passwordChange, and onInputFinish forwards to passwordComplete once every cell
     * is filled.
     */
    public void setPasswordListener(final PasswordListener listener) {
        setOnPasswordChangedListener(new OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                listener.passwordChange(psw);
            }

            @Override
            public void onInputFinish(String psw) {
                listener.passwordComplete(psw);
            }
        });
    }
}
