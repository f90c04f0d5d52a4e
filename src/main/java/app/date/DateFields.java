/*
 * Splits an epoch-millisecond value into year, month from 1 to 12, day, hour of day and minute,
 * using the default time zone and calendar. A value of 0 marks the object empty and leaves every
 * field at 0.
 */
package app.date;

import java.util.Calendar;

public class DateFields {
    public int year;// 年
    public int month;// 月
    public int day;// 日
    public int hour;// 时
    public int minute;// 分

    private boolean empty;

    public DateFields(long millis) {
        parseMillis(millis);
    }

    private void parseMillis(long millis) {
        // Zero means no date here, not the epoch instant, so callers should check isEmpty before
        // reading fields.
        if (millis == 0) {
            empty = true;
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(millis);

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;// 月份从0开始
        day = calendar.get(Calendar.DAY_OF_MONTH);

        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    public boolean isEmpty() {
        return empty;
    }
}
