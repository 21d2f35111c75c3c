/*
 * Converts between millisecond timestamps, Date objects and formatted strings, and reads or shifts
 * calendar fields in the device's default time zone. Every add* and get* helper goes through
 * addInteger or getInteger, each of which wraps a fresh Calendar, and the same-year, same-month
 * and same-day checks are built on getYear, getMonth and getDay. UTC strings ending in a literal Z
 * are parsed by one shared formatter under a lock, then either reformatted in the local zone or
 * returned as epoch millis. A group of methods compares today against fixed calendar dates or
 * builds fixed instants, always with zero-based months. getAccurateDate picks one timestamp from a
 * list of candidates.
 */
package com.calnerix.beautymirror.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class DateUtils {


    public static String LOCAL_TIME_PATTEN = "yyyy-MM-dd HH:mm:ss";
    public static String UTC_RFC3339_PATTEN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    public static String UTC_RFC3339_PATTEN2 = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";

    /**
     * Shared by both UTC parsers; SimpleDateFormat is not thread-safe, so every use of it holds a
     * lock on this object.
     */
    public static SimpleDateFormat UTC_RFC3339_FORMAT = new SimpleDateFormat(UTC_RFC3339_PATTEN, Locale.getDefault());

    /**
     * Returns null when the input does not match UTC_RFC3339_PATTEN. For example,
     * "2023-04-11T08:00:00.000Z" with LOCAL_TIME_PATTEN in a UTC+8 zone gives "2023-04-11
     * 16:00:00".
     */
    public static String utcRfc33392LocalStr(String utcStr, String patten) {
        try {
            Date utcDate;
            synchronized (UTC_RFC3339_FORMAT) {
                // The quoted 'Z' is matched as plain text, not read as a zone, so the formatter's
                // own zone decides the instant; it is set to UTC inside the lock because the field
                // is public and other code could change it.
                UTC_RFC3339_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
                utcDate = UTC_RFC3339_FORMAT.parse(utcStr);
            }
            // A new formatter is made for each call, so the caller's pattern needs no lock.
            SimpleDateFormat localDateFormat = new SimpleDateFormat(patten, Locale.getDefault());
            localDateFormat.setTimeZone(TimeZone.getDefault());
            if (utcDate != null) {
                return localDateFormat.format(utcDate.getTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the parsed instant as epoch millis, or null on a parse failure; the result is an
     * absolute instant, so the zone only matters while parsing.
     */
    public static Long utcRfc33392LocalDate(String utcStr) {
        try {
            Date utcDate;
            synchronized (UTC_RFC3339_FORMAT) {
                UTC_RFC3339_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
                utcDate = UTC_RFC3339_FORMAT.parse(utcStr);
            }
            SimpleDateFormat localDateFormat = new SimpleDateFormat(UTC_RFC3339_PATTEN2, Locale.getDefault());
            localDateFormat.setTimeZone(TimeZone.getDefault());
            return  utcDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取指定的SimpleDateFormat类对象
     *
     * @param format
     * @return
     */
    public static SimpleDateFormat getDateFormat(String format) throws RuntimeException {
        // A new instance on each call, so callers never share one; an invalid pattern makes the
        // constructor throw IllegalArgumentException, which StringToDate and DateToString catch
        // and turn into null.
        return new SimpleDateFormat(format, Locale.getDefault());
    }

    /**
     * 获取指定时间的特定字段
     *
     * @param date
     * @param field
     * @return
     */
    public static int getInteger(Date date, int field) {
        // The field is a Calendar constant read in the default zone; for Calendar.MONTH, January
        // is 0.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(field);
    }

    /**
     * 在指定时间中添加特定字段
     *
     * @param date
     * @param field
     * @param amount
     * @return
     */
    public static Date addInteger(Date date, int field, int amount) {
        // A null date gives null. Calendar.add carries into larger fields and clamps the day, so
        // Jan 31 plus one month gives the last day of February.
        Date myDate = null;
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(field, amount);
            myDate = calendar.getTime();
        }
        return myDate;
    }

    /**
     * Picks a single time from candidate epoch-millis values by looking for the two that lie
     * closest together. Null or empty input, or a single value of 0, gives null.
     */
    public static Date getAccurateDate(List<Long> list) {

        long returnMills = 0;
        // Keyed by the gap between a pair; pairs with equal gaps overwrite each other, so the last
        // such pair in loop order is the one kept.
        Map<Long, long[]> timeDistances = new HashMap<>();
        List<Long> distances = new ArrayList<>();
        if(list != null && list.size() > 0) {
            if (list.size() <= 1) {
                returnMills = list.get(0);
            } else {
                // Every unordered pair is visited once, so n values yield n(n-1)/2 gaps.
                for (int i = 0; i < list.size(); i++) {
                    for (int j = i + 1; j < list.size(); j++) {
                        long distance = Math.abs(list.get(i) - list.get(j));
                        distances.add(distance);
                        long[] times = new long[]{list.get(i), list.get(j)};
                        //区间时间距离 作为key 维护一个map
                        timeDistances.put(distance, times);
                    }
                }
                // -1 marks "no gap found"; with two or more inputs the list of gaps is never
                // empty, so it is always replaced.
                long minDistance = -1;
                if (!distances.isEmpty()) {
                    minDistance = distances.get(0);
                }
                //获得最短区间时间
                for (int i = 0; i < distances.size(); i++) {
                    for (int j = i + 1; j < distances.size(); j++) {
                        minDistance = Math.min(minDistance, Math.min(distances.get(i), distances.get(j)));
                    }
                }
                if (minDistance != -1) {
                    long[] times = timeDistances.get(minDistance);
                    // Three or more inputs: take the later time of the closest pair. Example:
                    // [1000, 5000, 5200] gives gaps 4000, 4200 and 200; the smallest is 200 for
                    // (5000, 5200), so 5200 is returned.
                    if (distances.size() > 1) {
                        returnMills = Math.max(times[0], times[1]);
                    } else if (distances.size() == 1) {
                        // Exactly two inputs: if they differ by less than 100,000,000,000 ms the
                        // later one wins; otherwise the one nearer the current time is chosen.
                        if (Math.abs(times[0] - times[1]) < 100000000000L) {
                            returnMills = Math.max(times[0], times[1]);
                        } else {
                            // 相差过大时取更接近当前时间的一个
                            long current = new Date().getTime();
                            if (Math.abs(times[0] - current) > Math.abs(times[1] - current)) {
                                returnMills = times[1];
                            } else {
                                returnMills = times[0];
                            }
                        }
                    }
                }

            }
        }




        // 0 doubles as "nothing chosen", so it maps to null.
        return returnMills != 0 ? new Date(returnMills) : null;
    }

    /**
     * Returns null for a null string, a bad pattern or a parse failure. The parse is lenient, so
     * "2023-13-01" with "yyyy-MM-dd" rolls over to 2024-01-01 instead of failing.
     */
    public static Date StringToDate(String timeString, String patten) {
        Date time = null;
        try {
            if (timeString != null) {
                SimpleDateFormat dateFormat = getDateFormat(patten);
                time = dateFormat.parse(timeString);
            }
        } catch (Exception e) {
        }
        return time;
    }

    /**
     * 把指定的时间转换成 String 输出
     */
    public static String DateToString(Date timeDate, String format) {
        // Stays null when the date is null or the format pattern is invalid.
        String time = null;
        try {
            if (timeDate != null) {
                SimpleDateFormat dateFormat = getDateFormat(format);
                time = dateFormat.format(timeDate);
            }
        } catch (Exception e) {
        }
        return time;
    }

    public static Date addYear(Date date, int amount) {
        // Negative amounts move the date backwards; the same holds for each add* helper below.
        return addInteger(date, Calendar.YEAR, amount);
    }

    public static Date addMonth(Date date, int amount) {
        return addInteger(date, Calendar.MONTH, amount);
    }

    public static Date addDay(Date date, int amount) {
        return addInteger(date, Calendar.DATE, amount);
    }

    public static Date addHour(Date date, int amount) {
        // HOUR_OF_DAY counts on a 24-hour clock, from 0 to 23.
        return addInteger(date, Calendar.HOUR_OF_DAY, amount);
    }

    public static Date addMinute(Date date, int amount) {
        return addInteger(date, Calendar.MINUTE, amount);
    }

    public static Date addSecond(Date date, int amount) {
        return addInteger(date, Calendar.SECOND, amount);
    }

    public static int getYear(Date date) {
        return getInteger(date, Calendar.YEAR);
    }

    public static int getMonth(Date date) {
        // Zero-based, so January is 0 and December is 11.
        return getInteger(date, Calendar.MONTH);
    }

    // 一个月的第几天
    public static int getDay(Date date) {
        return getInteger(date, Calendar.DATE);
    }

    // 一天的第几小时
    public static int getHour(Date date) {
        return getInteger(date, Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(Date date) {
        return getInteger(date, Calendar.MINUTE);
    }

    // 一分钟的第几秒
    public static int getSecond(Date date) {
        return getInteger(date, Calendar.SECOND);
    }

    public static boolean isInSameYear(long dateStart, long dateEnd) {
        Date dateS = new Date(dateStart);
        Date dateE = new Date(dateEnd);

        // Years are read in the default zone, so two instants near midnight on New Year's can
        // compare differently on devices in different zones.
        return getYear(dateS) == getYear(dateE);
    }

    public static boolean isInSameMonth(long dateStart, long dateEnd) {
        Date dateS = new Date(dateStart);
        Date dateE = new Date(dateEnd);

        // The year must match first because month numbers repeat every year.
        if (!isInSameYear(dateStart, dateEnd))
            return false;

        return getMonth(dateS) == getMonth(dateE);
    }

    public static boolean isInSameDay(long dateStart, long dateEnd) {
        Date dateS = new Date(dateStart);
        Date dateE = new Date(dateEnd);

        int dayS = getDay(dateS);
        int dayE = getDay(dateE);

        // Only equal day numbers inside the same month count, so the 15th of two different months
        // gives false.
        if (!isInSameMonth(dateStart, dateEnd)) {
            return false;
        }

        return dayS == dayE;
    }

    /**
     * month must be zero-based, as getMonth returns, and day is the day of the month.
     */
    public static boolean isToday(int year, int month, int day) {
        Date mDate = new Date(System.currentTimeMillis());
        int yearCurrent = getYear(mDate);
        int monthCurrent = getMonth(mDate);
        int dayCurrent = getDay(mDate);
        return year == yearCurrent && monthCurrent == month && dayCurrent == day;
    }

    public static boolean isSameToday(long dateStart, long dateEnd) {
        Date dateS = new Date(dateStart);
        int yearS = getYear(dateS);
        int monthS = getMonth(dateS);
        int dayS = getDay(dateS);

        Date dateE = new Date(dateEnd);

        int yearE = getYear(dateE);
        int monthE = getMonth(dateE);
        int dayE = getDay(dateE);

        // Gives the same result as isInSameDay by comparing all three fields directly.
        return yearS == yearE && monthS == monthE && dayS == dayE;
    }



    public static boolean isInThanksDay() {
        Date mDate = new Date(System.currentTimeMillis());
        int yearCurrent = getYear(mDate);
        int monthCurrent = getMonth(mDate);
        int dayCurrent = getDay(mDate);

        // True from the 17th through the 24th of month index 10 (November) 2022 in the default
        // zone; the 25th is excluded.
        return yearCurrent == 2022 && monthCurrent == 10 && dayCurrent >= 17 && dayCurrent < 25;
    }

    public static Boolean isInThanksDayLast24() {
        Date mDate = new Date(System.currentTimeMillis());
        int yearCurrent = getYear(mDate);
        int monthCurrent = getMonth(mDate);
        int dayCurrent = getDay(mDate);
        int hourCurrent = getHour(mDate);

        // Returns a boxed Boolean that is true for all of the 24th.
        return yearCurrent == 2022 && monthCurrent == 10 && dayCurrent == 24 && hourCurrent>=0;
    }

    // 结束时间 2022-11-30 00:00:00
    public static long thanksLastDayEndTime() {
        Calendar c = Calendar.getInstance();
        // Month index 10 is November; the hour, minute and second are set to zero in the device's
        // zone, so the resulting instant depends on that zone.
        c.set(2022, 10, 30, 0, 0, 0);
        return c.getTimeInMillis();
    }

    // 圣诞结束时间 2022-12-26 00:00:00
    public static long christmasLastDayEndTime() {
        Calendar c = Calendar.getInstance();

        c.set(2022, 11, 26, 0, 0, 0);
        return c.getTimeInMillis();
    }

    public static boolean isInFiveDay() {
        Date mDate = new Date(System.currentTimeMillis());
        int yearCurrent = getYear(mDate);
        int monthCurrent = getMonth(mDate);
        int dayCurrent = getDay(mDate);

        // True from the 25th through the 29th of month index 10 in 2022.
        return yearCurrent == 2022 && monthCurrent == 10 && dayCurrent >= 25 && dayCurrent < 30;
    }

    public static Boolean isInFiveDayLast24() {
        Date mDate = new Date(System.currentTimeMillis());
        int yearCurrent = getYear(mDate);
        int monthCurrent = getMonth(mDate);
        int dayCurrent = getDay(mDate);
        int hourCurrent = getHour(mDate);

        return yearCurrent == 2022 && monthCurrent == 10 && dayCurrent == 29 && hourCurrent >=0;
    }

    // 结束时间 2022-11-30 00:00:00
    public static long fiveLastDayEndTime() {
        Calendar c = Calendar.getInstance();
        c.set(2022, 10, 30, 0, 0, 0);
        return c.getTimeInMillis();
    }

    // 当前时间加一天
    public static long promotionLastDayEndTime(){
        Calendar c=Calendar.getInstance();
        // Adds one calendar day to the current moment, keeping the time of day rather than moving
        // to midnight.
        c.add(Calendar.DATE, 1);
        return c.getTimeInMillis();
    }

    public static Boolean isInNewyearLast24() {
        Date mDate = new Date(System.currentTimeMillis());
        int yearCurrent = getYear(mDate);
        int monthCurrent = getMonth(mDate);
        int dayCurrent = getDay(mDate);
        int hourCurrent = getHour(mDate);

        // True for all of January 7, 2023.
        return yearCurrent == 2023 && monthCurrent == 0 && dayCurrent == 7 && hourCurrent>=0;
    }

    public static boolean isInNewyearDay() {
        Date mDate = new Date(System.currentTimeMillis());
        int yearCurrent = getYear(mDate);
        int monthCurrent = getMonth(mDate);
        int dayCurrent = getDay(mDate);

        // The range crosses the year boundary: from December 26, 2022 through January 7, 2023.
        return (yearCurrent == 2022 && monthCurrent == 11 && dayCurrent >= 26) || (yearCurrent == 2023 && monthCurrent == 0 && dayCurrent < 8);
    }

    // 结束时间 2023-01-08 00:00:00
    public static long newyearLastDayEndTime() {
        Calendar c = Calendar.getInstance();
        c.set(2023, 0, 8, 0, 0, 0);
        return c.getTimeInMillis();
    }

    //2023-4-11 00:00
    public static long SpringSaleDayStartTime(){
        Calendar c = Calendar.getInstance();
        // Month index 3 is April; the start and the end below are one calendar day apart in the
        // local zone.
        c.set(2023, 3, 11, 0, 0, 0);
        return c.getTimeInMillis();
    }

    //2023-4-12 00:00
    public static long SpringSaleDayEndTime(){
        Calendar c = Calendar.getInstance();
        c.set(2023, 3, 12, 0, 0, 0);
        return c.getTimeInMillis();
    }

    public static String formatTime(long durationMs) {
        // Negative durations are clamped to zero. Example: 3,725,000 ms is 3725 s, which gives
        // "01:02:05"; hours do not wrap, so 100 hours gives "100:00:00".
        durationMs = durationMs > 0 ? durationMs : 0;
        long totalSecs = durationMs / 1000;

        return String.format(Locale.getDefault(), "%1$02d:%2$02d:%3$02d", totalSecs / 3600, totalSecs / 60 % 60,
            totalSecs % 60);
    }

}
