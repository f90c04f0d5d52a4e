/*
 * Checks, under Robolectric with a plain Application, that MoneyTextWatcher rewrites an EditText's
 * text as it is set: it trims extra decimals, puts a zero before a leading point and drops a
 * leading zero.
 */
package com.norvora.yunjiagong.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The amount field keeps at most the set number of decimals and no stray leading zero.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoneyTextWatcherTest {

    @Test
    public void amountIsKeptValidWhileTyped() {
        EditText et = new EditText(RuntimeEnvironment.getApplication());
        String[] seen = new String[1];
        et.addTextChangedListener(new MoneyTextWatcher(et).setListener(e -> seen[0] = e.getText().toString()));

        // With no setDigits call, two decimals are kept: 12.345 becomes 12.34.
        et.setText("12.345");
        assertEquals("12.34", et.getText().toString());
        assertEquals("12.34", seen[0]);
        et.setText(".5");
        assertEquals("0.5", et.getText().toString());
        et.setText("05");
        assertEquals("5", et.getText().toString());

        EditText count = new EditText(RuntimeEnvironment.getApplication());
        // setDigits chains into addTextChangedListener; with one decimal, 3.25 becomes 3.2.
        count.addTextChangedListener(new MoneyTextWatcher(count).setDigits(1));
        count.setText("3.25");
        assertEquals("3.2", count.getText().toString());
    }
}
