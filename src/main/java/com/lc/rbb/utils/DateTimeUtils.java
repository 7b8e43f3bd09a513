/*
 * Converts between epoch values, date strings and Calendar fields for display, creating a new
 * SimpleDateFormat on each call, which uses the device's default time zone and locale. The
 * formatting helpers differ mainly in pattern and input unit: those that multiply by 1000 take
 * epoch seconds, while getStringDateTime2 and getStringDateTime3 take milliseconds. The parsing
 * helpers return milliseconds, except dateToStamp and dateToStamp1, which return seconds, and most
 * of them let ParseException reach the caller. getNewTime turns elapsed time into relative labels,
 * using isSameDate for calendar-day checks and parseDate for the MM-dd HH:mm fallback.
 */
package com.lc.rbb.utils;

import android.util.Log;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtils {


    /**
     * 显示时间，分和秒(60进制
     *
     * @param second
     * @param timeTv
     */
    public static void setHHSS(long second, TextView timeTv) {
        long one_day = 24 * 60 * 60L;
        long day = second / one_day;
        long hour = (second % one_day) / 3600;
        // Minute wraps every hour because it comes from second % 3600: 3725 s gives minute 2 and h
        // 5, so the view shows "02:05".
        long minute = (second % 3600) / 60;
        long h = second % 60;

        String time = (minute < 10 ? "0" + minute : "" + minute) +
                ":" + (h < 10 ? "0" + h : "" + h);
        timeTv.setText(time);
    }

    /**
     * 显示时间，时、分和秒(60进制
     *
     * @param second
     */
    public static String HHSSStr(long second) {
        long one_day = 24 * 60 * 60L;
        long day = second / one_day;
        // Hour is taken from the remainder within one day, so 90000 s (25 hours) shows as
        // 01时00分00秒.
        long hour = (second % one_day) / 3600;
        long minute = (second % 3600) / 60;
        long h = second % 60;

        String hStr = hour < 10 ? "0" + hour : "" + hour;
        String mStr = minute < 10 ? "0" + minute : "" + minute;
        String sStr = h < 10 ? "0" + h : "" + h;

        String time = "";
        // Leading zero units are left out: 3725 s gives "01时02分05秒", 125 s gives "02分05秒", and 0 s
        // gives "00秒".
        if (!hStr.equals("00")) {
            time = hStr + "时" + mStr + "分" + sStr + "秒";
        } else if (!mStr.equals("00")) {
            time = mStr + "分" + sStr + "秒";
        } else {
            time = sStr + "秒";
        }

        return time;
    }

    /**
     * 获取今天的日期(2018.05.12)
     *
     * @return
     */
    public static String getToday() {
        // 格式化日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        Date date = new Date(System.currentTimeMillis());//获取当前时间
        return sdf.format(date);
    }

    /**
     * 获取今天的日期(2018-05-12)
     *
     * @return
     */
    public static String getTodayStr() {
        // 格式化日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());//获取当前时间
        return sdf.format(date);
    }


    public static String getTodayYYYYMM() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date date = new Date(System.currentTimeMillis());
        return sdf.format(date);

    }

    /**
     * Parses a date in the pattern below (Chinese year, month and day markers, 24-hour time) and
     * returns its epoch milliseconds as a decimal string, or null when parsing fails.
     */
    public static String getTime(String date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        String ms = null;
        try {
            Date d = format.parse(date);
            ms = String.valueOf(d.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return ms;
    }

    /**
     * Throws ParseException instead of returning a sentinel; the result is epoch milliseconds with
     * the seconds at zero.
     */
    public static long getLongTime(String timeStr) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return formatter.parse(timeStr).getTime();
    }

    /**
     * Sends the current time through a minute-precision string, so the result is now truncated to
     * the start of the current minute.
     */
    public static long getNowLongTime() throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String timeStr = formatter.format(new Date());
        return getStringLongTime(timeStr);
    }

    /**
     * Formats with seconds, but getStringLongTime's pattern stops at minutes and DateFormat.parse
     * ignores trailing text, so the seconds are dropped and the result matches getNowLongTime.
     */
    public static long getNowLongTime22() throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeStr = formatter.format(new Date());
        return getStringLongTime(timeStr);
    }


    public static long getStringLongTime(String timeStr) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return formatter.parse(timeStr).getTime();
    }

    /**
     * 获取 yyyy/MM/dd HH:mm:ss 格式
     *
     * @param timeStr
     * @return
     */
    public static long getStringLongTimesss(String timeStr) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return formatter.parse(timeStr).getTime();
    }

    /**
     * 获取 yyyy-MM-dd HH:mm:ss 格式
     *
     * @param timeStr
     * @return
     */
    public static long getStringLongTimess(String timeStr) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.parse(timeStr).getTime();
    }

    /**
     * A year-month string parses to 00:00 local time on the first day of that month.
     */
    public static long getLongTime2(String timeStr) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        return formatter.parse(timeStr).getTime();
    }

    public static int getYear() {
        Calendar instance = Calendar.getInstance();
        return instance.get(Calendar.YEAR);
    }

    public static int getMonth() {
        Calendar instance = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added to return 1 through 12.
        return instance.get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        Calendar instance = Calendar.getInstance();
        return instance.get(Calendar.DAY_OF_MONTH);
    }

    public static int getHour() {
        Calendar instance = Calendar.getInstance();
        // Calendar.HOUR_OF_DAY is on the 24-hour clock (0–23).
        return instance.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute() {
        Calendar instance = Calendar.getInstance();
        return instance.get(Calendar.MINUTE);
    }

    /**
     * 获取系统当前的毫秒数值
     */
    public static long getCurrentTimeMillis() {
        //System.currentTimeMillis()返回毫秒数值，是一个long型
        return System.currentTimeMillis();
    }

    /**
     * Prints to standard output whether beginTime is before endTime and whether it is after it;
     * unlike the other members this is an instance method, so it needs a DateTimeUtils object.
     */
    public void compare22(String beginTime, String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date bt = null;
        Date et = null;
        try {
            bt = sdf.parse(beginTime);
            et = sdf.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println(bt.before(et));//bt在et之前
        System.out.println(bt.after(et));//bt在et之后
    }

    public static String getCurrentTime() {
        long currentTimeMillis = getCurrentTimeMillis();
        // Milliseconds are divided down to seconds because getFormatedDateTime expects epoch
        // seconds; the dropped fraction does not show at minute precision.
        return getFormatedDateTime(currentTimeMillis / 1000);
    }

    public static String getCurrentTime2() {
        long currentTimeMillis = getCurrentTimeMillis();
        return getFormatedDateTimes(currentTimeMillis / 1000);
    }

    public static String getCurrentTimeStr() {
        long currentTimeMillis = getCurrentTimeMillis();
        // Passes milliseconds unchanged, since getStringDateTime2 takes a millisecond value.
        return getStringDateTime2(currentTimeMillis);
    }


    public static String getFormatedDateTime3(long timeStamp) {
        // timeStamp is in epoch seconds; multiplying by 1000 gives the milliseconds that Date
        // needs, as in the other seconds-based formatters.
        Date date = new Date(timeStamp * 1000);//单位秒
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public static String getFormatedDateTime4(long timeStamp) {
        Date date = new Date(timeStamp * 1000);//单位秒
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(date);
    }


    public static int getRemainingDay(long end_time) {
        // end_time is in epoch seconds; integer division cuts the remaining milliseconds to whole
        // days and truncates toward zero, so 36 hours left gives 1, and anything less than a day
        // away, or up to a day past, gives 0.
        long timeStamp = end_time * 1000 - System.currentTimeMillis();
        return (int) (timeStamp / 1000 / 60 / 60 / 24);
    }

    public static String getFormatedDateTime(long timeStamp) {
        Date date = new Date(timeStamp * 1000);//单位秒
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }

    public static String getFormatedDateTime1(long timeStamp) {
        Date date = new Date(timeStamp * 1000);//单位秒
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(date);
    }

    public static String getFormatedDateTimes(long timeStamp) {
        Date date = new Date(timeStamp * 1000);//单位秒
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return sdf.format(date);
    }

    public static String getFormatedDateTimes1(long timeStamp) {
        Date date = new Date(timeStamp * 1000);//单位秒
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        return sdf.format(date);
    }


    public static String getFormatedDateTime2(long timeStamp) {
        Date date = new Date(timeStamp * 1000);//单位秒
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        return sdf.format(date);
    }

    public static String getStringDateTime(long timeStamp) {
        Date date = new Date(timeStamp * 1000);//单位秒
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(date);
    }

    public static String getStringDateTime2(long timeStamp) {
        // Unlike the seconds-based formatters above, this method and getStringDateTime3 take
        // milliseconds directly.
        Date date = new Date(timeStamp);//单位毫秒
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(date);
    }

    public static String getStringDateTime3(long timeStamp) {
        Date date = new Date(timeStamp);//单位毫秒
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        return sdf.format(date);
    }

    public static String getTodayMM() {
        // 格式化日期
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        Date date = new Date(System.currentTimeMillis());//获取当前时间
        return sdf.format(date);
    }

    public static String getYYMMDD(Date date) {
        // date must be non-null because getTime is called for the log before formatting; the value
        // is logged at error level on every call, as in the helpers below.
        Log.e("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public static String getYYMMDD1(Date date) {
        Log.e("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    public static String getYYMMDDStr(Date date) {
        Log.e("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(date);
    }

    public static String getYYMMDDStrs(Date date) {
        Log.e("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        return sdf.format(date);
    }

    public static String getYYMM(Date date) {
        Log.e("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        return sdf.format(date);
    }

    public static String getYYMMDDHHmm(Date date) {
        Log.e("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }

    public static String getMMDD(Date date) {
        Log.e("getTime2()", "choice date millis: " + date.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
        return sdf.format(date);
    }

    public static String getMM(Date date) {
        Log.e("getTime2()", "choice date millis: " + date.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        return sdf.format(date);
    }

    public static long getLongTime(Date date) {
        Log.e("getLongTime()", "choice date millis: " + date.getTime());
        return date.getTime();
    }

    /**
     * 将字符串转为时间戳
     */
    public static long dateToStamp(String s) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = simpleDateFormat.parse(s);
        // Dividing by 1000 turns milliseconds into epoch seconds; a date-only string maps to local
        // midnight of that day.
        long ts = date.getTime() / 1000;
        return ts;
    }

    /**
     * 将字符串转为时间戳
     */
    public static long dateToStamp1(String s) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime() / 1000;
        return ts;
    }

    /**
     * 获取新闻发布时间的几分钟前，几小时前
     *
     * @param news_time
     * @return 15分钟内：刚刚；
     * 30分钟内：半个小时前；
     * 1小时内：1小时之前；
     * 24小时内：今天或昨天；
     * 48小时内：昨天，否则 MM-dd HH:mm；
     * 更早：MM-dd HH:mm。
     */
    public static String getNewTime(String news_time) {
        String temp;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d = null;
        long new_time_long = 0;
        try {
            d = sdf.parse(news_time);
            // If parsing fails, d stays null and new_time_long stays 0, so the elapsed time
            // becomes the whole current epoch time, the last branch is taken, and parseDate
            // returns the input string unchanged.
            new_time_long = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date d1 = new Date();

        long diff;
        long minite;//除以1000是为了转换成秒
        diff = d1.getTime() - new_time_long;
        minite = diff / 1000 / 60;
        long hour = minite / 60;

        // Negative differences, meaning times in the future, also land here and read as 刚刚.
        if (minite < 15) {
            temp = "刚刚";
        } else if (minite >= 15 && minite < 30) {
            temp = "半个小时前";
        } else if (minite >= 30 && minite < 60) {
            temp = "1小时之前";
        } else if (hour >= 1 && hour < 24) {
            temp = isSameDate(d, d1) ? "今天" : "昨天";
        } else if (hour >= 24 && hour < 48) {
            // Compares the post with the moment exactly 24 hours before now; if both fall on the
            // same date the label is 昨天, otherwise the MM-dd HH:mm form is used.
            long yesterday = d1.getTime() - (1000 * 60 * 60 * 24);
            Date date = new Date(yesterday);
            temp = isSameDate(d, date) ? "昨天" : parseDate(news_time);
        } else {
            temp = parseDate(news_time);
        }

        return temp;

    }

    /**
     * Compares year, month and day-of-month in the default time zone; each check gates the next,
     * so dates in different years never match even when month and day agree.
     */
    public static boolean isSameDate(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        boolean isSameDate = isSameMonth && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);

        return isSameDate;
    }

    /**
     * Reformats a minute-precision string to month-day and time; on any parse failure the input is
     * returned unchanged.
     */
    private static String parseDate(String date) {
        String temp = date;
        try {
            //将字符串转换成date
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date dateNew = sdf.parse(date);
            //转换
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd HH:mm");
            temp = sdf1.format(dateNew);
        } catch (Exception ex) {

        }
        return temp;
    }
}
