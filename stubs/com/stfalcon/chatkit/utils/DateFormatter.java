// Stand-in for stfalcon ChatKit, which no registry here serves: date helpers for the chat list.
package com.stfalcon.chatkit.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter {
  public static final String DATE_HEADER_PATTERN = "d MMMM yyyy";
  public static final String TIME_PATTERN = "HH:mm";

  private DateFormatter() {
  }

  public interface Formatter {
    String format(Date date);
  }

  public static String format(Date date, String pattern) {
    return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
  }

  public static boolean isSameDay(Date first, Date second) {
    // A null date gives false here; ChatKit throws IllegalArgumentException instead.
    if (first == null || second == null) {
      return false;
    }
    Calendar a = Calendar.getInstance();
    a.setTime(first);
    Calendar b = Calendar.getInstance();
    b.setTime(second);
    return a.get(Calendar.ERA) == b.get(Calendar.ERA)
        && a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
        && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
  }

  public static boolean isToday(Date date) {
    return isSameDay(date, new Date());
  }

  public static boolean isYesterday(Date date) {
    Calendar yesterday = Calendar.getInstance();
    yesterday.add(Calendar.DAY_OF_YEAR, -1);
    return isSameDay(date, yesterday.getTime());
  }
}
