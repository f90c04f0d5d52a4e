package com.dalmenex.utils.picker_view;

/**
 * 年月日选择对话框，同 TimePickerDialog。
 */
public class YearMonthDayPicker extends TimePickerDialog {
    public interface OnTimeSelectListener {
        void onDateSet(YearMonthDayPicker picker, long millis);
    }

    public static class Builder extends BaseBuilder<Builder> {
        private OnTimeSelectListener listener;

        public Builder setOnTimeSelectListener(OnTimeSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public YearMonthDayPicker build() {
            YearMonthDayPicker dialog = new YearMonthDayPicker();
            return build(dialog, millis -> {
                if (listener != null) listener.onDateSet(dialog, millis);
            });
        }
    }
}
