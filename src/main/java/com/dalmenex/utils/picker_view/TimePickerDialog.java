package com.dalmenex.utils.picker_view;

import androidx.fragment.app.DialogFragment;

/**
 * 时间选择对话框（以 show(FragmentManager, tag) 显示）。
 * Only the frame so far: app.picker.DateSetListener names it; its Builder and wheels come with
 * the picker views.
 */
public class TimePickerDialog extends DialogFragment {
}
