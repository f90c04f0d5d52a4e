/*
 * Shows a DialogFragment whose whole UI is built in code: a bar with cancel, title and confirm,
 * plus three NumberPicker wheels for year, month and day, each followed by a unit label. The
 * settings live in a Config and the result hook in picked, and BaseBuilder.build sets both before
 * the dialog is shown. The typed Builders of this class and its subclasses each wrap their own
 * listener type into that same hook. initWheels fills the wheels from the clamped start time and
 * keeps the day wheel's maximum in step with the chosen year and month. getSelectedMillis reads
 * the wheels back onto the start time, clamps the result to the min and max, and supplies the
 * value that confirm hands out.
 */
package com.dalmenex.utils.picker_view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dalmenex.R;
import com.dalmenex.utils.picker_view.date.Type;

import java.util.Calendar;

import app.picker.DateSetListener;

/**
 * 时间选择对话框（以 show(FragmentManager, tag) 显示）：年、月、日三列滚轮，限定在最小、最大时间之间；
 * 点“确定”回调所选时间（毫秒，保留初始时间的时分秒），点“取消”关闭。用 Builder 配置。
 */
public class TimePickerDialog extends DialogFragment {
    /** 选中后的回调 */
    interface Picked {
        /**
         * Receives the already clamped selection as epoch millis.
         */
        void onPicked(long millis);
    }

    /**
     * Long.MIN_VALUE and Long.MAX_VALUE mean no bound, and initWheels then spans 50 years on
     * either side of the start year. The colours are ARGB ints and the text size is in sp.
     */
    static class Config {
        String title = "", cancelText = "取消", sureText = "确定", yearText = "", monthText = "", dayText = "";
        boolean cyclic;
        long min = Long.MIN_VALUE, max = Long.MAX_VALUE;
        /**
         * It is boxed so that null can mean the current time, taken when the wheels are built and
         * again each time they are read.
         */
        Long current;
        int normalColor = 0xFF999999, selectedColor = 0xFF333333, cancelColor = 0xFF999999, sureColor = 0xFFFF5100;
        int textSize = 16;
    }

    /**
     * BaseBuilder.build replaces this object as a whole, so the default instance only applies to a
     * dialog created without a builder.
     */
    Config config = new Config();
    /**
     * It is null for a dialog that was not produced by a builder, and onCreate uses that as its
     * signal to close.
     */
    Picked picked;
    private NumberPicker npYear, npMonth, npDay;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 系统重建（如旋转屏幕）出的对话框没有 Builder 的设置和回调，选了也送不出去：关掉，由用户重新打开
        if (picked == null) dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.Dialog);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(requireContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(config.cancelText, config.cancelColor);
        TextView title = text(config.title, 0xFF333333);
        title.setGravity(Gravity.CENTER);
        TextView sure = text(config.sureText, config.sureColor);
        bar.addView(cancel);
        // The title takes the width left between the two buttons and centres its text in it.
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(requireContext());
        wheels.setGravity(Gravity.CENTER);
        npYear = new NumberPicker(requireContext());
        npMonth = new NumberPicker(requireContext());
        npDay = new NumberPicker(requireContext());
        wheels.addView(npYear);
        wheels.addView(text(config.yearText, config.normalColor));
        wheels.addView(npMonth);
        wheels.addView(text(config.monthText, config.normalColor));
        wheels.addView(npDay);
        wheels.addView(text(config.dayText, config.normalColor));
        root.addView(wheels);
        // initWheels needs the three pickers created above, and it must run before the confirm
        // listener could read them.
        initWheels();
        cancel.setOnClickListener(v -> dismiss());
        sure.setOnClickListener(v -> {
            // The wheels are read at click time, so the result reflects wherever the user last
            // scrolled.
            if (picked != null) picked.onPicked(getSelectedMillis());
            dismiss();
        });
        dialog.setContentView(root);
        return dialog;
    }

    private TextView text(String s, int color) {
        TextView tv = new TextView(requireContext());
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.textSize);
        // 12dp of padding converted by hand with the display density. For example, density 2 gives
        // 24px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private long clamp(long millis) {
        // Assumes min <= max. For example, with min 1000 and max 5000, 200 becomes 1000, 7000
        // becomes 5000 and 3000 stays unchanged.
        return Math.max(config.min, Math.min(config.max, millis));
    }

    private Calendar calendar(long millis) {
        // The Calendar uses the default time zone and locale, so the year, month and day shown are
        // local ones.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    private void initWheels() {
        // The start time is clamped first, so the initial wheel positions fall inside the allowed
        // range.
        Calendar now = calendar(clamp(config.current == null ? System.currentTimeMillis() : config.current));
        // The year wheel range comes only from the bounds' years; the month and day wheels are not
        // restricted, and out-of-range picks are clamped later in getSelectedMillis.
        int minYear = config.min == Long.MIN_VALUE ? now.get(Calendar.YEAR) - 50 : calendar(config.min).get(Calendar.YEAR);
        int maxYear = config.max == Long.MAX_VALUE ? now.get(Calendar.YEAR) + 50 : calendar(config.max).get(Calendar.YEAR);
        npYear.setMinValue(minYear);
        npYear.setMaxValue(maxYear);
        npYear.setValue(now.get(Calendar.YEAR));
        npMonth.setMinValue(1);
        npMonth.setMaxValue(12);
        // Calendar.MONTH is zero-based while the wheel shows 1 to 12, hence the +1 here and the -1
        // when reading.
        npMonth.setValue(now.get(Calendar.MONTH) + 1);
        npDay.setMinValue(1);
        // The day wheel's maximum is the length of the start month; for example, a February start
        // in a leap year gives 29.
        npDay.setMaxValue(now.getActualMaximum(Calendar.DAY_OF_MONTH));
        npDay.setValue(now.get(Calendar.DAY_OF_MONTH));
        npYear.setWrapSelectorWheel(config.cyclic);
        npMonth.setWrapSelectorWheel(config.cyclic);
        npDay.setWrapSelectorWheel(config.cyclic);
        // Only a year or month change alters the number of days, so only those two wheels get this
        // listener. Lowering the maximum makes NumberPicker pull a larger current day down to it;
        // for example, day 31 followed by a switch to month 4 leaves the day wheel at 30.
        NumberPicker.OnValueChangeListener adjust = (picker, oldVal, newVal) -> {
            Calendar c = calendar(getSelectedMillis());
            npDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        };
        npYear.setOnValueChangedListener(adjust);
        npMonth.setOnValueChangedListener(adjust);
    }

    /** 当前滚轮上的日期（毫秒），超出范围时取最近的边界 */
    public long getSelectedMillis() {
        // Starting from the start time, rather than a bare date, carries its hour, minute, second
        // and millisecond into the result.
        Calendar c = calendar(config.current == null ? System.currentTimeMillis() : config.current);
        // The day is set to 1 before the year and month, so getActualMaximum below measures the
        // chosen month. With a leftover day 31 and month 2, the lenient Calendar would roll into
        // March and report March's length.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, npYear.getValue());
        c.set(Calendar.MONTH, npMonth.getValue() - 1);
        // The min is needed because the adjust listener calls this while the day wheel still holds
        // the old day. For example, wheel day 31 with month 4 gives day 30.
        c.set(Calendar.DAY_OF_MONTH, Math.min(npDay.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // A date picked outside the range comes back as the nearest bound, so the result can
        // differ from what the wheels show.
        return clamp(c.getTimeInMillis());
    }

    /**
     * 各种选择对话框 Builder 的共同设置（同一设置有多个名字）；B 为具体 Builder 类型。
     */
    @SuppressWarnings("unchecked")
    public abstract static class BaseBuilder<B extends BaseBuilder<B>> {
        /**
         * Each builder owns one Config, and build hands the same object to the dialog, so setter
         * calls made on the builder after build still change that dialog's settings.
         */
        final Config config = new Config();

        B self() {
            // Returns this as the concrete builder type, so chained setters keep subclass methods
            // such as setCallback available; it relies on each subclass declaring itself as B.
            return (B) this;
        }

        <D extends TimePickerDialog> D build(D dialog, Picked picked) {
            // Subclass builders call this with their own dialog instance and a hook that wraps
            // their listener type; it returns the same dialog typed as D.
            dialog.config = config;
            dialog.picked = picked;
            return dialog;
        }

        public B setTitleText(String s) {
            config.title = s;
            return self();
        }

        public B setTitle(String s) {
            // This is an alias; every setter below that only returns another setter's result
            // likewise writes a single Config field through that setter.
            return setTitleText(s);
        }

        public B setCancelText(String s) {
            config.cancelText = s;
            return self();
        }

        public B setSureText(String s) {
            config.sureText = s;
            return self();
        }

        public B setSubmitText(String s) {
            return setSureText(s);
        }

        public B setConfirmText(String s) {
            return setSureText(s);
        }

        public B setYearText(String s) {
            config.yearText = s;
            return self();
        }

        public B setYearLabel(String s) {
            return setYearText(s);
        }

        public B setYearUnit(String s) {
            return setYearText(s);
        }

        public B setMonthText(String s) {
            config.monthText = s;
            return self();
        }

        public B setMonthLabel(String s) {
            return setMonthText(s);
        }

        public B setMonthUnit(String s) {
            return setMonthText(s);
        }

        public B setDayText(String s) {
            config.dayText = s;
            return self();
        }

        public B setDayLabel(String s) {
            return setDayText(s);
        }

        public B setDayUnit(String s) {
            return setDayText(s);
        }

        public B setCyclic(boolean cyclic) {
            config.cyclic = cyclic;
            return self();
        }

        public B setMinMillis(long millis) {
            // An inclusive lower bound in epoch millis, applied through clamp.
            config.min = millis;
            return self();
        }

        public B setMinMillseconds(long millis) {
            return setMinMillis(millis);
        }

        public B setRangeStart(long millis) {
            return setMinMillis(millis);
        }

        public B setRangeStartDate(long millis) {
            return setMinMillis(millis);
        }

        public B setMaxMillis(long millis) {
            // An inclusive upper bound in epoch millis; leaving it at Long.MAX_VALUE keeps the
            // year wheel at start year + 50.
            config.max = millis;
            return self();
        }

        public B setMaxMillseconds(long millis) {
            return setMaxMillis(millis);
        }

        public B setRangeEnd(long millis) {
            return setMaxMillis(millis);
        }

        public B setRangeEndDate(long millis) {
            return setMaxMillis(millis);
        }

        /** 初始选中时间；null 时为当前时间 */
        public B setCurrentMillis(Long millis) {
            config.current = millis;
            return self();
        }

        public B setCurrentMillseconds(Long millis) {
            return setCurrentMillis(millis);
        }

        public B setSelectedMillis(Long millis) {
            return setCurrentMillis(millis);
        }

        public B setDate(Long millis) {
            return setCurrentMillis(millis);
        }

        /** 只有年月日一种 */
        public B setType(Type type) {
            // Nothing is stored, since the dialog builds the same three wheels whatever value is
            // passed.
            return self();
        }

        public B setWheelItemTextNormalColor(int color) {
            config.normalColor = color;
            return self();
        }

        public B setNormalTextColor(int color) {
            return setWheelItemTextNormalColor(color);
        }

        public B setWheelItemTextSelectedColor(int color) {
            config.selectedColor = color;
            return self();
        }

        public B setWheelItemTextSelectorColor(int color) {
            return setWheelItemTextSelectedColor(color);
        }

        public B setSelectedTextColor(int color) {
            return setWheelItemTextSelectedColor(color);
        }

        public B setCancelColor(int color) {
            config.cancelColor = color;
            return self();
        }

        public B setSubmitColor(int color) {
            config.sureColor = color;
            return self();
        }

        public B setSureColor(int color) {
            return setSubmitColor(color);
        }

        /** 文字大小（sp） */
        public B setWheelItemTextSize(int sp) {
            // Read by text(), so it sizes the bar buttons, the title and the unit labels.
            config.textSize = sp;
            return self();
        }

        public B setTextSize(int sp) {
            return setWheelItemTextSize(sp);
        }

        public B setContentSize(int sp) {
            return setWheelItemTextSize(sp);
        }
    }

    public static class Builder extends BaseBuilder<Builder> {
        /**
         * A DateSetListener from app.picker; setCallBack and setOnDateSetListener are aliases for
         * setCallback.
         */
        private DateSetListener listener;

        public Builder setCallback(DateSetListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCallBack(DateSetListener listener) {
            return setCallback(listener);
        }

        public Builder setOnDateSetListener(DateSetListener listener) {
            return setCallback(listener);
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            // The dialog is captured so the callback receives this same instance; the listener is
            // looked up only when confirm fires.
            return build(dialog, millis -> {
                if (listener != null) listener.onDateSet(dialog, millis);
            });
        }
    }
}
