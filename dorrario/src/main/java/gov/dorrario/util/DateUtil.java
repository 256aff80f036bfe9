/*
 * Formats dates as zero-padded month/day/year text and parses such text back into java.sql.Date
 * values. It also builds midnight dates for today minus a period and for the day after a given
 * date. A shared SimpleDateFormat, created once in the static block, produces long timestamp
 * strings.
 */
package gov.dorrario.util;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;

public abstract class DateUtil {

   protected static SimpleTimeZone pdt = null;
   protected static SimpleDateFormat formatter = null;

    static {
   // The offset is minus 5 × 60 × 60 × 1000 = −18,000,000 ms, so the zone runs five hours behind
   // UTC. The rules below add the daylight-saving shift.
   pdt = new SimpleTimeZone(-5 * 60 * 60 * 1000, "EDT");

    // Start Daylight Savings Time on the first Sunday of April
    // at 2 AM
   pdt.setStartRule(java.util.Calendar.APRIL, 1, java.util.Calendar.SUNDAY, 2 * 60 * 60 * 1000);

    // Start Standard Time on the last Sunday of October at 2 AM
   pdt.setEndRule(java.util.Calendar.OCTOBER, -1, java.util.Calendar.SUNDAY, 2 * 60 * 60 * 1000);
   // One formatter instance is shared by all callers. SimpleDateFormat is not thread-safe, so each
   // use below locks on it.
   formatter = new SimpleDateFormat("EEEE, dd-MMM-yyyy HH:mm:ss z");
    }

    /**
     * Builds MM/DD/YYYY text, adding one to the zero-based MONTH and padding month and day below
     * 10 with a leading zero, so month 7 becomes 07. When a time is given it follows after a space
     * in java.sql.Time's text form. A null date gives an empty string.
     */
    public static String getStringDate(java.util.Date date, java.sql.Time time) {
        if (date != null) {
            java.util.GregorianCalendar cal = new java.util.GregorianCalendar();
            cal.setTime(date);

            int mm = cal.get(java.util.GregorianCalendar.MONTH) + 1;
            int dd = cal.get(java.util.GregorianCalendar.DATE);
            int yy = cal.get(java.util.GregorianCalendar.YEAR);

            StringBuffer str = new StringBuffer();
            if (mm < 10) {
                str.append("0");
            }
            str.append(mm + "/");

            if (dd < 10) {
                str.append("0");
            }
            str.append(dd + "/" + yy);
            if (time != null) {
                str.append(" " + time.toString());
            }
            return str.toString();
        }
        else return "";
    }

    public static String getStringDate(java.util.Date date) {
        return getStringDate(date, null);
    }


   public static String getLastUpdatedDate(long millis) {
   synchronized (formatter) {
       return formatter.format(new java.util.Date(millis));
   }
    }


    public static String getTimestamp() {
   synchronized (formatter) {
       return formatter.format(new java.util.Date());
   }
    }

    /**
     * Accepts text of 8, 9 or 10 characters, and any other length gives null. The separators are
     * never checked; month, day and year are cut from fixed positions chosen by the length and by
     * where the first slash is. Any parse or range failure is caught, and the method returns null.
     */
    public static java.sql.Date parseDate(String str) {
        try {
            if (str == null) return null;

            int m = 0;
            int d = 0;
            int y = 0;
            // An 8-character value with a slash is read as M/D/YYYY. Without a slash it is read as
            // MMDDYYYY, with the month at 0–1, the day at 2–3 and the year from 4.
            if (str.length() == 8) {
                if (str.indexOf("/") != -1) {
                    m = Integer.parseInt(str.substring(0, 1)) - 1;
                    d = Integer.parseInt(str.substring(2, 3));
                    y = Integer.parseInt(str.substring(4));
                }
                else {
                    m = Integer.parseInt(str.substring(0, 2)) - 1;
                    d = Integer.parseInt(str.substring(2, 4));
                    y = Integer.parseInt(str.substring(4));
                }
            }
            else if (str.length() == 9) {
                // Nine characters give M/DD/YYYY when the first slash is at index 1, or MM/D/YYYY
                // when it is at index 2. Otherwise day and year stay 0, the strict check refuses
                // them, and the method returns null.
                if (str.indexOf("/") == 1) {
                    m = Integer.parseInt(str.substring(0, 1)) - 1;
                    d = Integer.parseInt(str.substring(2, 4));
                    y = Integer.parseInt(str.substring(5));
                }
                else if (str.indexOf("/") == 2) {
                    m = Integer.parseInt(str.substring(0, 2)) - 1;
                    d = Integer.parseInt(str.substring(3, 4));
                    y = Integer.parseInt(str.substring(5));
                }
            }
            else if (str.length() == 10) {
                // Ten characters are read as MM?DD?YYYY, so any single character can stand at
                // positions 2 and 5.
                m = Integer.parseInt(str.substring(0, 2)) - 1;
                d = Integer.parseInt(str.substring(3, 5));
                y = Integer.parseInt(str.substring(6));
            }
            else {
                return null;
            }

            java.util.GregorianCalendar gc = new java.util.GregorianCalendar(y, m, d);
            // a month or day out of range is refused rather than rolled into another date
            gc.setLenient(false);
            java.util.Date dt = gc.getTime();
            java.sql.Date date = new java.sql.Date(dt.getTime());

            return date;
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns midnight of today moved back one day, 7 days, one month or one year for "day",
     * "week", "month" or "year". Any other text leaves today unchanged, and a null offset throws.
     */
    public static java.sql.Date getBeginningOfDay(String offset) {
        java.util.GregorianCalendar cal = new java.util.GregorianCalendar();
        if (offset.equals("day")) {
            cal.add(Calendar.DATE, -1);
        }
        else if (offset.equals("week")) {
            cal.add(Calendar.DATE, -7);
        }
        else if (offset.equals("month")) {
            cal.add(Calendar.MONTH, -1);
        }
        else if (offset.equals("year")) {
            cal.add(Calendar.YEAR, -1);
        }

        int m = cal.get(Calendar.MONTH);
        int d = cal.get(Calendar.DATE);
        int y = cal.get(Calendar.YEAR);

        // Rebuilding the calendar from year, month and day alone drops the time of day, so the
        // result is local midnight.
        cal = new java.util.GregorianCalendar(y, m, d);
        java.util.Date dt = cal.getTime();
        java.sql.Date date = new java.sql.Date(dt.getTime());

        return date;
    }


    /**
     * Adds one calendar day and then rebuilds the calendar from year, month and day, so the result
     * is midnight of the following day.
     */
    public static java.sql.Date getDayAfter(java.sql.Date date) {
        java.util.GregorianCalendar cal = new java.util.GregorianCalendar();
        cal.setTime(date);
        cal.add(Calendar.DATE, 1);

        int m = cal.get(Calendar.MONTH);
        int d = cal.get(Calendar.DATE);
        int y = cal.get(Calendar.YEAR);

        cal = new java.util.GregorianCalendar(y, m, d);
        java.util.Date dt = cal.getTime();
        java.sql.Date afterDate = new java.sql.Date(dt.getTime());

        return afterDate;
    }


    /**
     * Gives the following day as zero-padded MM/DD/YYYY text, using the same padding as
     * getStringDate.
     */
    public static String getDayAfterString(java.sql.Date date) {
        java.util.GregorianCalendar cal = new java.util.GregorianCalendar();
        cal.setTime(date);
        cal.add(Calendar.DATE, 1);

        int mm = cal.get(java.util.GregorianCalendar.MONTH) + 1;
        int dd = cal.get(java.util.GregorianCalendar.DATE);
        int yy = cal.get(java.util.GregorianCalendar.YEAR);

        StringBuffer str = new StringBuffer();
        if (mm < 10) {
            str.append("0");
        }
        str.append(mm + "/");

        if (dd < 10) {
            str.append("0");
        }
        str.append(dd + "/" + yy);
        return str.toString();
    }


    /**
     * parseDate already catches its own exceptions, so this is true only when parseDate returns a
     * non-null date.
     */
    public static boolean isDate(String str) {
        java.sql.Date d = null;
        try {
            d = parseDate(str);
        }
        catch(Exception e) {
            d = null;
        }

        if (d != null) {
            return true;
        }
        else {
            return false;
        }
    }


}
