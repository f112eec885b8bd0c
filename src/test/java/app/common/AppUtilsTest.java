/*
 * Checks the AppUtils date helpers. formatDate joins a year, a 1-based month and a day with a
 * separator; daysBetween gives a signed count between yyyy-MM-dd strings; getAgeDescription words
 * an age from a birth date. The tests build dates relative to now, and one changes the default
 * time zone, which restoreZone puts back.
 */
package app.common;

import static app.common.AppUtils.*;
import static org.junit.Assert.assertEquals;

import com.vr9.cv62.tvl.AppTestCase;
import java.util.Calendar;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Test;

/** The date helpers behind the profile and home screens. */
public class AppUtilsTest extends AppTestCase {
    /**
     * Read once, when the class loads, before any test can change it.
     */
    static final TimeZone ZONE = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(ZONE);
    }

    /**
     * Now minus amount of the given field, e.g. ago(Calendar.DATE, 20) is twenty days back.
     */
    static Calendar ago(int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.add(field, -amount);
        return c;
    }

    static String age(Calendar c) {
        // Calendar months run 0 to 11, so +1 gives the 1 to 12 month the helpers take.
        return getAgeDescription(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
    }

    static String day(Calendar c) {
        return formatDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE), "-");
    }

    @Test
    public void dayCounts() {
        assertEquals("2024/03/07", formatDate(2024, 3, 7, "/"));
        assertEquals("2024-11-12", formatDate(2024, 11, 12, "-"));
        assertEquals(366, daysBetween("2024-01-01", "2025-01-01"));
        // The later date comes first here, so the result is negative.
        assertEquals(-3, daysBetween("2024-05-10", "2024-05-07"));
        assertEquals(0, daysSinceDate(day(ago(Calendar.DATE, 0))));
        // A day with a daylight saving change is still one day.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        // The month holds the spring clock change, so it is one hour short of 31 whole days and
        // must still count as 31.
        assertEquals(31, daysBetween("2024-03-01", "2024-04-01"));
    }

    @Test
    public void ages() {
        assertEquals("0岁", getAgeDescription(0, 0, 0));
        // A 1901 birth date is more than a hundred years back.
        assertEquals("大于100岁", getAgeDescription(1901, 1, 1));
        assertEquals("未满1月", age(ago(Calendar.DATE, 20)));
        // m is the current month number, capped at 11 to stay under a year; in March, m is 3 and
        // the birth date falls in December of the year before.
        int m = Math.min(Calendar.getInstance().get(Calendar.MONTH) + 1, 11);
        assertEquals(m + "个月", age(ago(Calendar.MONTH, m)));
        // 23 months is under two years, so only one whole year is counted.
        assertEquals("1岁", age(ago(Calendar.MONTH, 23)));
        assertEquals("3岁", age(ago(Calendar.YEAR, 3)));
    }
}
