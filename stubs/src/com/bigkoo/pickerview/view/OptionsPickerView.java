// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which the registry does not serve.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

/**
 * A picker with one column, or two linked columns (the second lists the options of the item chosen
 * in the first), under a bar with cancel, title and submit.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder b;
    private final Dialog dialog;
    private final NumberPicker wheel1, wheel2;
    private List<T> items1;
    private List<List<T>> items2;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        b = builder;
        dialog = new Dialog(b.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = b.context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(b.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(b.bgColor);
        RelativeLayout bar = new RelativeLayout(b.context);
        bar.setBackgroundColor(b.titleBgColor);
        TextView cancel = button(b.cancelText, b.cancelColor, RelativeLayout.ALIGN_PARENT_LEFT, bar);
        TextView submit = button(b.submitText, b.submitColor, RelativeLayout.ALIGN_PARENT_RIGHT, bar);
        TextView title = new TextView(b.context);
        title.setText(b.titleText);
        title.setTextColor(b.titleColor);
        title.setTextSize(b.titleSize);
        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(-2, -2);
        tlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(title, tlp);
        root.addView(bar, new LinearLayout.LayoutParams(-1, (int) (44 * dp)));
        LinearLayout wheels = new LinearLayout(b.context);
        wheel1 = wheel();
        wheel2 = wheel();
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, -2, 1f));
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, -2, 1f));
        root.addView(wheels);
        wheel1.setOnValueChangedListener((p, oldVal, newVal) -> fillSecond(newVal, 0));
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            dismiss();
            if (b.listener != null) {
                // The third index is always 0 here because the stub builds only two wheels. The
                // library's picker can show a third column and report its index.
                b.listener.onOptionsSelect(wheel1.getValue(), wheel2.getVisibility() == View.VISIBLE ? wheel2.getValue() : 0, 0, v);
            }
        });
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);
        Window w = dialog.getWindow();
        w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        w.setGravity(b.dialog ? Gravity.CENTER : Gravity.BOTTOM);
        int width = b.context.getResources().getDisplayMetrics().widthPixels;
        w.setLayout(b.dialog ? (int) (width * 0.85f) : width, -2);
    }

    private TextView button(String text, int color, int rule, RelativeLayout bar) {
        TextView tv = new TextView(b.context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(b.subCalSize);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (16 * b.context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, 0, pad, 0);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -1);
        lp.addRule(rule);
        bar.addView(tv, lp);
        return tv;
    }

    private NumberPicker wheel() {
        NumberPicker p = new NumberPicker(b.context);
        p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        p.setTextSize(b.contentTextSize * b.context.getResources().getDisplayMetrics().scaledDensity);
        return p;
    }

    private static void fill(NumberPicker p, List<?> items, int selected, boolean cyclic) {
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(Math.max(0, items.size() - 1));
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        // Each item shows as String.valueOf(item). The library first asks an item that implements
        // IPickerViewData for its getPickerViewText().
        for (int i = 0; i < items.size(); i++) texts[i] = String.valueOf(items.get(i));
        p.setDisplayedValues(texts);
        p.setValue(Math.max(0, Math.min(selected, items.size() - 1)));
        p.setWrapSelectorWheel(cyclic);
    }

    private void fillSecond(int first, int selected) {
        boolean two = items2 != null && first < items2.size();
        wheel2.setVisibility(two ? View.VISIBLE : View.GONE);
        if (two) fill(wheel2, items2.get(first), selected, b.cyclic2);
    }

    /** One column. */
    public void setPicker(List<T> options1) {
        setPicker(options1, null);
    }

    /** Two linked columns: options2.get(i) are the choices under options1.get(i). */
    public void setPicker(List<T> options1, List<List<T>> options2) {
        items1 = options1;
        items2 = options2;
        fill(wheel1, options1, b.option1, b.cyclic1);
        fillSecond(wheel1.getValue(), b.option2);
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Closes at once (the stand-in has no closing animation). */
    public void dismissImmediately() {
        dialog.dismiss();
    }
}
