package app.navigation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Collection of methods for {@link Date} objects.
 */
public abstract class DateUtils {

    public static String format(Date date, String format) {
        return formatWithLocale(date, format, Locale.getDefault());
    }

    public static String formatWithLocale(Date date, String format, Locale locale) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, locale);
        return dateFormat.format(date != null ? date : new Date());
    }

    private static Date withDefaultFields(Date date, String format) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        if (!format.contains("y") && !format.contains("Y")) { // If no year field present, set to current year
            cal.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
        }
        if (!format.contains("M")) { // If no month field present, set to current month
            cal.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH));
        }
        if (!format.contains("d")) { // If no day of month field present, set to first of the month
            cal.set(Calendar.DAY_OF_MONTH, 1);
        }
        return cal.getTime();
    }

    public static Date addDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, days);  // number of days to add
        return calendar.getTime();
    }

    public static long currentTimeMillis() {
        return new Date().getTime();
    }

    public static Date currentMonthEnd() {
        return monthEnd(new Date());
    }

    public static Date monthEnd(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    public static Date parse(String strDate, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        try {
            return withDefaultFields(dateFormat.parse(strDate), format);
        } catch (Exception ignore) {
            return null;
        }
    }
}
