package app.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar-day comparisons in the device's time zone.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /** True when both dates fall on the same calendar day; false when either is null. */
    public static boolean isSameDay(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        // Both calendars use the device's default zone at the moment of the call, so the same two
        // instants can compare differently after a zone change.
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        // Year and day-of-year together pick one day. 31 Dec and 1 Jan differ in both.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** True when the date falls on today's calendar day. */
    public static boolean isToday(Date date) {
        return isSameDay(date, new Date());
    }
}
