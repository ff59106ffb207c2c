/*
 * Parses, reformats and compares dates that arrive either as text in fixed patterns or as strings
 * wrapping epoch milliseconds. Each call builds its own SimpleDateFormat, so no formatter is
 * shared across calls or threads. The timestamp methods strip six leading and two trailing
 * characters before reading the number. publishedTime turns the gap between two such strings into
 * a relative phrase.
 */
package app.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtils {

    /**
     * Returns end minus start in the given unit. The result is negative when end comes first, and
     * TimeUnit.convert truncates, so 47 hours gives 1 day.
     */
    private static long diffInUnits(Date startDate, Date endDate, TimeUnit unit) {
        long diffInMillis =  endDate.getTime() - startDate.getTime();
        return unit.convert(diffInMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Parses text like "Jan 01, 2020" using device-locale month names, so Jan 01 to Jan 10 gives
     * 9. If either string fails to parse, the result is 0.
     */
    public static long getDaysBetweenDates(String startDate, String endDate) {
        SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());

        long daysRemaining = 0;

        try {
            Date date1 = format.parse(startDate);
            Date date2 = format.parse(endDate);

            long diff = diffInUnits(date1, date2, TimeUnit.DAYS);
            daysRemaining = diff;
        }catch (ParseException e) {
            e.printStackTrace();
        }

        return daysRemaining;
    }

    /**
     * A dd/MM/yyyy string parses to midnight in the default zone and must lie strictly after now,
     * so today's date already returns false.
     */
    public boolean checkDate(String dateToCheck) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date strDate = null;
        try {
            strDate = sdf.parse(dateToCheck);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return strDate.after(new Date());
    }

    /**
     * Turns "25/12/2020" into "Dec 25, 2020", with the month name taken from the default locale.
     */
    public String convertDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy");
        Date newDate = null;
        String formattedDob;
        try {
            newDate = new SimpleDateFormat("dd/MM/yyyy").parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        formattedDob = format.format(newDate);
        return formattedDob;
    }

    public String convertTODateFORDOB(String timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm");

        // Drops six leading and two trailing characters, leaving the epoch-millisecond digits for
        // Long.parseLong.
        String time = timestamp.substring(6, timestamp.length() -2);
        Date date = new Date(Long.parseLong(time));
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The date is formatted in GMT, and cutting the last five characters removes HH:mm, so
        // "03/14/2021 09:30" becomes "03/14/2021 " with the space kept.
        return format.format(date).substring(0,format.format(date).length()-5);
    }

    @SuppressLint("SimpleDateFormat")
    public String convertToDate(String timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy HH:mm");

        String time = timestamp.substring(6, timestamp.length() -2);
        Date date = new Date(Long.parseLong(time));
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date).substring(0,format.format(date).length()-5);

    }

    public String convertToDateWithTimeLocalised(String timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy, hh:mm a");

        String time = timestamp.substring(6, timestamp.length() -2);

        Calendar cal = Calendar.getInstance();

        // Uses the device's own zone, unlike the GMT-based converters, so the same timestamp can
        // show a different day or hour on different devices.
        TimeZone tz = cal.getTimeZone();
        format.setTimeZone(tz);

        cal.setTimeInMillis(Long.parseLong(time));

        // The substring covers the whole text, so the full formatted string is returned.
        return format.format(cal.getTime()).substring(0,format.format(cal.getTime()).length());

    }

    public String convertToDateWithoutTimeLocalised(String timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy");

        String time = timestamp.substring(6, timestamp.length() -2);

        Calendar cal = Calendar.getInstance();

        TimeZone tz = cal.getTimeZone();
        format.setTimeZone(tz);

        cal.setTimeInMillis(Long.parseLong(time));

        return format.format(cal.getTime()).substring(0,format.format(cal.getTime()).length());

    }

    // describes how long before currentDate the dateCreated timestamp lies
    public String publishedTime (String dateCreated, String currentDate) {
        Long startTimestamp = Long.parseLong(dateCreated.substring(6, dateCreated.length() -2));
        Long endTimestamp = Long.parseLong(currentDate.substring(6, currentDate.length() -2));

        // Milliseconds become whole seconds, and each later bucket divides further and truncates.
        Long dif = endTimestamp - startTimestamp;
        dif = dif/1000;

        // Each bound extends the previous one, and a negative gap also lands here as "Just Now".
        // For example, 5400 seconds gives "An hour ago" and 10000 seconds gives 10000/3600 = 2
        // hours ago.
        if (dif < 30) {
            return "Just Now";
        } else if (dif < 60) {
            return dif + " seconds ago";
        } else if (dif < 120) {
            return "A minute ago";
        } else if (dif < 3600) {
            return dif / 60 + " minutes ago";
        } else if (dif < 7200) {
            return "An hour ago";
        } else if (dif < 86400) {
            return dif / 60 / 60 + " hours ago";
        } else if (dif < 172800) {
            return "Yesterday";
        } else if (dif < 604800) {
            return dif / 60 / 60 / 24 + " days ago";
        } else if (dif < 1209600) {
            return "Last week";
        } else if (dif < 2678400) {
            return dif / 60 / 60 / 24 / 7 + " weeks ago";
        } else if (dif < 5356800) {
            return "Last month";
        } else if (dif < 31536000) {
            // Months count as 30 days, so 100 days gives 3 months ago.
            return dif / 60 / 60 / 24/ 30 + " months ago";
        } else if (dif < 63072000){
            return "Last year";
        }
        return dif / 60 / 60 / 24 / 365 + " years ago";
    }
}
