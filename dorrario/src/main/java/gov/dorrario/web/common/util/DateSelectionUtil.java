/*
 * Supplies list data for date pickers from a single shared instance: days 1 to 31, the month list,
 * and year ranges around the current year. Static helpers turn a Date into day boundaries,
 * yesterday or tomorrow at a given hour, or a SQL Timestamp. The default year lists are cached,
 * and checkDefaultYears rebuilds them whenever the calendar year differs from the one they were
 * built for, so each year getter calls it first.
 */
package gov.dorrario.web.common.util;

import gov.dorrario.enums.MonthEnum;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class DateSelectionUtil {

   public static final int DEFAULT_YEARS_AHEAD = 10;
   public static final int DEFAULT_YEARS_PAST = 10;
   
   /**
    * Holds 1 through 31 for every month and does not depend on month length.
    */
   List days = new ArrayList();
   int defaultNowYear;
   List defaultYears;
   List defaultPastYears;
   List defaultFutureYears;
   
   private static DateSelectionUtil instance = new DateSelectionUtil();

   private DateSelectionUtil() {
      for (int d = 1; d <= 31; d++) {
         days.add(new Integer(d));
      }
      checkDefaultYears();
   }
   
   private void checkDefaultYears() {
      int nowYear = Calendar.getInstance().get(Calendar.YEAR);
      // defaultNowYear starts at 0, so the first call from the constructor always builds the three
      // lists.
      if (defaultNowYear != nowYear) {
         defaultNowYear = nowYear;
         defaultYears = getYears(DEFAULT_YEARS_PAST, DEFAULT_YEARS_AHEAD);
         defaultPastYears = getYears(DEFAULT_YEARS_PAST, 0);
         defaultFutureYears = getYears(0, DEFAULT_YEARS_AHEAD);
      }
   }

   public static DateSelectionUtil getInstance() {
      return instance;
   }

   public List getMonths() {
      return MonthEnum.getEnumList();
   }

   public List getDays() {
      return days;
   }

   public List getYears(int yearsPast, int yearsAhead) {
      int nowYear = Calendar.getInstance().get(Calendar.YEAR);
      // With current year N, getYears(10, 10) returns N-10 through N+10 inclusive, 21 entries, and
      // a fresh list is built on every call.
      int startYear = nowYear - yearsPast;
      int endYear = nowYear + yearsAhead;
      List years = new ArrayList();

      for (int y = startYear; y <= endYear; y++) {
         years.add(new Integer(y));
      }
      return years;
   }
   
   public List getYears() {
      checkDefaultYears();
      return defaultYears;
   }

   public List getPastYears() {
      checkDefaultYears();
      return defaultPastYears;
   }
   
   public List getFutureYears() {
      checkDefaultYears();
      return defaultFutureYears;
   }   

   public static Calendar startOfDayCalendar(Date date) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      // Building a GregorianCalendar from year, month and day alone leaves the time fields at
      // midnight in the default time zone.
      GregorianCalendar gCalendar = 
         new GregorianCalendar(
            calendar.get(Calendar.YEAR), 
            calendar.get(Calendar.MONTH), 
            calendar.get(Calendar.DAY_OF_MONTH)
         );
      return gCalendar;
   }

   public static Date startOfDay(Date date) {
      Calendar calendar = startOfDayCalendar(date);
      return calendar.getTime();
   }

   public static Date endOfDay(Date date) {
      Calendar calendar = startOfDayCalendar(date);
      // Moving to the next midnight and stepping back one millisecond yields 23:59:59.999 of the
      // same day.
      calendar.add(Calendar.DAY_OF_MONTH, 1);
      // subtract 1 millisecond
      calendar.add(Calendar.MILLISECOND, -1);
      return calendar.getTime();
   }

   public static Date yesterday(int hourOfDay) {
      Calendar calendar = startOfDayCalendar(new Date());
      calendar.add(Calendar.DAY_OF_MONTH, -1);
      // Hours are added to yesterday's midnight, so yesterday(9) gives 09:00 of the previous day.
      calendar.add(Calendar.HOUR, hourOfDay);
      return calendar.getTime();
   }

   public static Date yesterday() {
      return yesterday(0);
   }

   public static Date tomorrow(int hourOfDay) {
      Calendar calendar = startOfDayCalendar(new Date());
      calendar.add(Calendar.DAY_OF_MONTH, 1);
      calendar.add(Calendar.HOUR, hourOfDay);
      return calendar.getTime();
   }

   public static Date tomorrow() {
      return tomorrow(0);
   }

   public static Timestamp toTimestamp(Date date) {
      Timestamp timestamp = null;
      // A null date maps to a null Timestamp instead of failing.
      if (date != null) {
         timestamp = new Timestamp(date.getTime());
      }
      return timestamp;
   }
}
