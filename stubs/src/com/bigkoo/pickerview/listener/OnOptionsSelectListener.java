// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which the registry does not serve.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Called on submit with the selected index of each column (0 for absent columns). */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
