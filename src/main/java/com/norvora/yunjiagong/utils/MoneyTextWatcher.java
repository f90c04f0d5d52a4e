package com.norvora.yunjiagong.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount field valid while it is typed: a leading "." becomes "0.", a leading zero
 * takes no further digit before the point, and at most {@code digits} decimals (2 by default)
 * are kept. After each change the listener, if set, gets the field.
 */
public class MoneyTextWatcher implements TextWatcher {
    private final EditText editText;
    private int digits = 2;
    private ItemListener listener;

    public interface ItemListener {
        void onListener(EditText editText);
    }

    public MoneyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public MoneyTextWatcher setDigits(int digits) {
        this.digits = digits;
        return this;
    }

    public MoneyTextWatcher setListener(ItemListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * When the field loses focus a trailing "." is dropped.
     */
    public MoneyTextWatcher setOnFocusChangeListener() {
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            String s = editText.getText().toString();
            if (!hasFocus && s.endsWith(".")) {
                editText.setText(s.substring(0, s.length() - 1));
            }
        });
        return this;
    }

    /**
     * The rule applied to each edit; returns the text the field must hold.
     */
    public static String filter(String s, int digits) {
        if (s.startsWith(".")) {
            s = "0" + s;
        }
        if (s.length() > 1 && s.startsWith("0") && s.charAt(1) != '.') {
            s = s.substring(1);
        }
        int dot = s.indexOf('.');
        if (dot >= 0) {
            if (digits <= 0) {
                s = s.substring(0, dot);
            } else if (s.length() - dot - 1 > digits) {
                s = s.substring(0, dot + digits + 1);
            }
        }
        return s;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String s = editable.toString();
        String f = filter(s, digits);
        if (!f.equals(s)) {
            editable.replace(0, editable.length(), f);
            return;
        }
        if (listener != null) {
            listener.onListener(editText);
        }
    }
}
