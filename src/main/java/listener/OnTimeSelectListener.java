package listener;

import com.dalmenex.utils.picker_view.TimePickerView;

/**
 * The date picked in a TimePickerView, in milliseconds.
 */
public interface OnTimeSelectListener {
    void onDateSet(TimePickerView timePickerView, long millseconds);
}
