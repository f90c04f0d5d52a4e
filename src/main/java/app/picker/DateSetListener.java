/*
 * Callback that receives the chosen time from a TimePickerDialog as milliseconds.
 */
package app.picker;

import com.dalmenex.utils.picker_view.TimePickerDialog;

/**
 * 选择时间监听
 */
public interface DateSetListener {
    void onDateSet(TimePickerDialog picker, long millseconds);
}
