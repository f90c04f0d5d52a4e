/*
 * Subclass of TimePickerDialog whose Builder takes a Callback typed to this class; build() wraps
 * that callback as the Picked hook, passing on the dialog and the chosen millis.
 */
package com.dalmenex.utils.picker_view;

/**
 * 年月日选择对话框，同 TimePickerDialog。
 */
public class DateTimePickerDialog extends TimePickerDialog {
    public interface Callback {
        void onDateSet(DateTimePickerDialog picker, long millis);
    }

    public static class Builder extends BaseBuilder<Builder> {
        private Callback listener;

        public Builder setCallback(Callback listener) {
            this.listener = listener;
            return this;
        }

        public DateTimePickerDialog build() {
            DateTimePickerDialog dialog = new DateTimePickerDialog();
            // The listener field is read when confirm fires rather than at build time; with no
            // listener set, confirm just closes the dialog.
            return build(dialog, millis -> {
                if (listener != null) listener.onDateSet(dialog, millis);
            });
        }
    }
}
