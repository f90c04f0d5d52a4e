/*
 * Subclass of TimePickerDialog whose Builder takes an OnTimeSelectListener; build() creates a
 * TimePickerView and wraps that listener as the Picked hook, passing on the dialog and the chosen
 * millis.
 */
package com.dalmenex.utils.picker_view;

import listener.OnTimeSelectListener;/**
 * 年月日选择对话框，同 TimePickerDialog。
 */
public class TimePickerView extends TimePickerDialog {
    public static class Builder extends BaseBuilder<Builder> {
        private OnTimeSelectListener listener;

        public Builder setCallBack(OnTimeSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCallback(OnTimeSelectListener listener) {
            return setCallBack(listener);
        }

        public TimePickerView build() {
            TimePickerView dialog = new TimePickerView();
            // The listener is read when confirm fires; if it is still null, confirm closes the
            // dialog without a callback.
            return build(dialog, millis -> {
                if (listener != null) listener.onDateSet(dialog, millis);
            });
        }
    }
}
