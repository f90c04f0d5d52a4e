/*
 * Subclass of TimePickerDialog whose Builder takes an OnDateSelectedListener; build() creates a
 * YearMonthDayDialog and wraps that listener as the Picked hook, which receives the dialog and the
 * chosen millis.
 */
package com.dalmenex.utils.picker_view;

/**
 * 年月日选择对话框，同 TimePickerDialog。
 */
public class YearMonthDayDialog extends TimePickerDialog {
    public interface OnDateSelectedListener {
        /**
         * millis is the clamped selection, with the start time's hour, minute and second kept.
         */
        void onDateSet(YearMonthDayDialog picker, long millis);
    }

    public static class Builder extends BaseBuilder<Builder> {
        private OnDateSelectedListener listener;

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public YearMonthDayDialog build() {
            YearMonthDayDialog dialog = new YearMonthDayDialog();
            return build(dialog, millis -> {
                // The listener field is read at confirm time, so it can still be set after build.
                if (listener != null) listener.onDateSet(dialog, millis);
            });
        }
    }
}
