/*
 * Formats the current time and shifted times as strings with SimpleDateFormat in the default
 * locale and time zone. It also reformats compact eight-character date strings and compares
 * hyphenated year-month-day strings. Each formatter is created inside the method that uses it, so
 * none is shared between calls.
 */
package com.norvora.yunjiagong.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static String getCurrentTime() {
        return getCurrentTime("yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrentTime2() {
        return getCurrentTime("yyyyMMddHHmmss");
    }

    public static String getCurrentTime3() {
        return TimeUtils.getCurrentTime("yyyyMMdd");
    }

    public static String getDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date());
    }

    /**
     * Parses dataTime with the dateType pattern, adds one month and formats the result with the
     * same pattern. A parse failure returns an empty string. Calendar clamps the day when the next
     * month is shorter, so day 31 followed by a 30-day month becomes day 30.
     */
    public static String getCurrent12MonthAfter(String dateType, String dataTime) {
        DateFormat dateFormat = new SimpleDateFormat(dateType, Locale.getDefault());
        try {
            Date date = dateFormat.parse(dataTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.YEAR, 0);
            calendar.add(Calendar.MONTH, 1);
            String newDate = dateFormat.format(calendar.getTime());
            return newDate;
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }


    public static String getCurrentTime(String pattern) {
        Date now = new Date();
        DateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return dateFormat.format(now);
    }

    /**
     * Inserts hyphens after the fourth and sixth characters, turning the eight-digit form that
     * getCurrentTime3 produces into year-month-day form. Characters past the eighth are dropped,
     * and input shorter than eight characters throws StringIndexOutOfBoundsException.
     */
    public static String getFormatDate(String dateStr) {
        String newDateStr = "";
        newDateStr += dateStr.substring(0, 4) + "-";
        newDateStr += dateStr.substring(4, 6) + "-";
        newDateStr += dateStr.substring(6, 8);
        return newDateStr;
    }

    /**
     * dataTime is in epoch milliseconds. The month is added in the default time zone, and then
     * only the date part is formatted.
     */
    public static String getTimeAddOneMonth(Long dataTime) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date(dataTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, 1);
        String newDate = dateFormat.format(calendar.getTime());
        return newDate;
    }

    /**
     * Adds i months to the epoch-millisecond value and returns epoch milliseconds, keeping the
     * time of day. A negative i moves the date back.
     */
    public static Long getTimeAddOneMonthLong(Long dataTime,int i) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date(dataTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, i);
        Long newDate = calendar.getTime().getTime();
        return newDate;
    }

    /**
     * Splits on hyphens and returns the first three parts. Null or empty input returns null, and
     * input with fewer than three parts throws when indexed.
     */
    private ArrayList<String> getYearMonthDate(String date) {
        ArrayList<String> list = new ArrayList<>();
        list.clear();

        if (TextUtils.isEmpty(date))
            return null;

        String[] datearray = date.split("-");
        list.add(datearray[0]);
        list.add(datearray[1]);
        list.add(datearray[2]);
        return list;
    }

    /**
     * Returns true when BeginDate is on or after EndDate, comparing year, then month, then day as
     * integers. With equal year and month, begin day 5 and end day 9 give false, and equal dates
     * give true. Null or empty input returns false.
     */
    public boolean compareDate(String BeginDate, String EndDate) {
        ArrayList<String> listBegin = getYearMonthDate(BeginDate);
        ArrayList<String> listEnd = getYearMonthDate(EndDate);

        if (listBegin == null || listBegin.size() <= 0 || listEnd == null || listEnd.size() <= 0)
            return false;

        int Begin_Year = Integer.valueOf(listBegin.get(0));
        int Begin_Month = Integer.valueOf(listBegin.get(1));
        int Begin_Day = Integer.valueOf(listBegin.get(2));

        int End_Year = Integer.valueOf(listEnd.get(0));
        int End_Month = Integer.valueOf(listEnd.get(1));
        int End_Day = Integer.valueOf(listEnd.get(2));

        if (Begin_Year < End_Year)
            return false;
        else if (Begin_Year == End_Year && Begin_Month < End_Month)
            return false;
        else if (Begin_Year == End_Year && Begin_Month == End_Month && Begin_Day < End_Day)
            return false;
        else
            return true;
    }
}
