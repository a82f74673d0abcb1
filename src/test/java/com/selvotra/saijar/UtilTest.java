/*
 * Unit checks of the pure helpers in Tools and IdcardValidator, using values on each side of a
 * rule: phone numbers, passwords, ID numbers, relative times, large counts and star signs.
 */
package com.selvotra.saijar;

import com.selvotra.saijar.util.IdcardValidator;
import com.selvotra.saijar.util.Tools;

import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UtilTest extends AppCase {

    @Test
    public void phoneAndPasswordRules() {
        assertTrue(Tools.isPhone("13912345678"));
        // A second digit of 2, a length of ten and null are all rejected, and null gives false
        // instead of throwing.
        assertFalse(Tools.isPhone("12912345678"));
        assertFalse(Tools.isPhone("1391234567"));
        assertFalse(Tools.isPhone(null));
        // isPassNO answers "YES" when a password passes, and other results are only checked as not
        // "YES". Lengths 6 and 16 pass, 5 and 17 fail, and a space fails.
        assertEquals("YES", Tools.isPassNO("abc123"));
        assertEquals("YES", Tools.isPassNO("A234567890123456"));
        assertFalse("YES".equals(Tools.isPassNO("abc12")));
        assertFalse("YES".equals(Tools.isPassNO("abc12345678901234")));
        assertFalse("YES".equals(Tools.isPassNO("abc 123")));
        assertFalse("YES".equals(Tools.isPassNO(null)));
    }

    @Test
    public void idCardChecksumAndDate() {
        // The check character X is accepted in either case. Ending in 1 instead fails the
        // checksum, and month 13 fails the date check.
        assertTrue(IdcardValidator.isValidatedAllIdcard("11010519491231002X"));
        assertTrue(IdcardValidator.isValidatedAllIdcard("11010519491231002x"));
        assertFalse(IdcardValidator.isValidatedAllIdcard("110105194912310021"));
        assertFalse(IdcardValidator.isValidatedAllIdcard("11010519491331002X"));
        // The 15-digit form carries a two-digit year, 491231 here, and its date is checked the
        // same way.
        assertTrue(IdcardValidator.isValidatedAllIdcard("110105491231002"));
        assertFalse(IdcardValidator.isValidatedAllIdcard("110105491331002"));
        assertFalse(IdcardValidator.isValidatedAllIdcard(""));
    }

    @Test
    public void timeAgoAndCounts() {
        long now = System.currentTimeMillis();
        // Thirty seconds counts as "刚刚". Minutes, hours and days follow, and at forty days the
        // plain yyyy-MM-dd date is shown.
        assertEquals("刚刚", Tools.timeAgo(new Date(now - 30000)));
        assertEquals("5分钟前", Tools.timeAgo(new Date(now - 5 * 60000)));
        assertEquals("3小时前", Tools.timeAgo(new Date(now - 3 * 3600000)));
        assertEquals("2天前", Tools.timeAgo(new Date(now - 2 * 86400000L)));
        Date old = new Date(now - 40 * 86400000L);
        assertEquals(Tools.datePattern(old, "yyyy-MM-dd"), Tools.timeAgo(old));
        // From 10000 up, counts are shown in 万 with one decimal, so 12345 gives 1.2万, while 9999
        // stays as it is.
        assertEquals("9999", Tools.formatCount(9999));
        assertEquals("1.0万", Tools.formatCount(10000));
        assertEquals("1.2万", Tools.formatCount(12345));
    }

    @Test
    public void constellationEdges() {
        // Pairs on each side of a sign boundary: 01-19 and 12-22 give 摩羯座 and 01-20 gives 水瓶座,
        // while 08-22 and 08-23 split 狮子座 from 处女座.
        String[][] cases = {{"2000-01-19", "摩羯座"}, {"2000-01-20", "水瓶座"}, {"2000-03-21", "白羊座"},
                {"2000-08-22", "狮子座"}, {"2000-08-23", "处女座"}, {"2000-12-21", "射手座"}, {"2000-12-22", "摩羯座"}};
        // The date is the assertion message, so a failure names its case.
        for (String[] c : cases) assertEquals(c[0], c[1], Tools.getConstellation(Tools.strToDate(c[0], "yyyy-MM-dd")));
    }
}
