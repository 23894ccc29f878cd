package com.book.search.goodsearchbook.utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeFormatUtils {

    public static String formatDuration(long val) {
        if (val == 0)
            return "0";
        StringBuilder text = new StringBuilder();
        long[] v = {
                TimeUnit.SECONDS.toHours(val),
                TimeUnit.SECONDS.toMinutes(val) % 60,
                TimeUnit.SECONDS.toSeconds(val) % 60
        };
        for (int i = 0; i < v.length; i++) {
            if (v[i] > 0 || text.length() > 0) {
                text.append(v[i]).append(unitSeparators[i]);
            }
        }
        return text.toString();
    }

    private static final String[] unitSeparators = {":", ":", ""};

    // Read time (seconds) as whole minutes, for the big counter.
    public static String formatReadTimeNum(long seconds) {
        return String.valueOf(seconds / 60);
    }

    // Read time (seconds) as "X小时Y分钟", or "Y分钟" under an hour.
    public static String formatReadTime(long seconds) {
        long minutes = seconds / 60;
        if (minutes >= 60) {
            return minutes / 60 + "小时" + minutes % 60 + "分钟";
        }
        return minutes + "分钟";
    }

    public static String formatClock(long seconds) {
        long minutes = 0;
        long hours = 0;
        if (seconds >= 60) {
            minutes = seconds / 60;
            seconds = seconds % 60;
        }
        if (minutes >= 60) {
            hours = minutes / 60;
            minutes = minutes % 60;
        }
        String clock = "";
        if (hours > 0) {
            clock = hours + ":";
        } else {
            clock += "00:";
        }
        if (minutes > 0) {
            clock += minutes + ":";
        } else {
            clock += "00:";
        }
        clock += seconds;
        return clock;
    }

    public static String formatDateTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(time);
    }

    public static String formatTimestamp(String timestamp){
        Long tss = Long.parseLong(timestamp);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date(tss));
    }

    public static String formatCount(long cnt) {
        DecimalFormat decimalFormat = new DecimalFormat("###.00");
        if (cnt >= 10000) {
            return decimalFormat.format((float) cnt / 10000) + "万字";
        } else if (cnt > 1000) {
            return decimalFormat.format((float) cnt / 1000) + "千字";
        } else {
            return cnt + "字";
        }
    }

    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String formatRelativeDate(String dateString) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd");
        try {
            Date date = formatter.parse(dateString);
            dateString = formatRelativeTime(date);
        } catch (ParseException e) {

        }
        return dateString;
    }

    public static String formatRelativeTime(Date date) {
        long timeDiff = new Date().getTime() - date.getTime();
        if (timeDiff < 24 * 60 * 60 * 1000) {
            return "今天";
        } else if (timeDiff < 2 * 24 * 60 * 60 * 1000) {
            return "昨天";
        } else if (timeDiff < 30 * 24 * 60 * 60 * 1000L) {
            long days = toDays(timeDiff);
            return (days > 0 ? days : 1) + "天前";
        } else if (timeDiff < 12 * 28 * 24 * 60 * 60 * 1000L) {
            long months = toMonths(timeDiff);
            return (months > 0 ? months : 1) + "月前";
        } else {
            long years = toYears(timeDiff);
            return (years > 0 ? years : 1) + "年前";
        }
    }

    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toDays(date) / 365L;
    }
}
