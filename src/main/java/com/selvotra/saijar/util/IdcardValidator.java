/*
 * Checks ID numbers by format, by a strict birth date and, for 18 characters, by a weighted check
 * character; isValidatedAllIdcard chooses the path by length.
 */
package com.selvotra.saijar.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 居民身份证号校验（15位与18位）
 */
public class IdcardValidator {

    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        if (idcard.length() == 15) {
            // Characters 6 to 11 hold a two-digit year, month and day, so "19" is prefixed before
            // the date check.
            return idcard.matches("\\d{15}") && isValidDate("19" + idcard.substring(6, 12));
        }
        return isValidate18Idcard(idcard);
    }

    /**
     * Unlike isValidatedAllIdcard, this does not accept null, since idcard.length() is called
     * first.
     */
    public static boolean isValidate18Idcard(String idcard) {
        if (idcard.length() != 18 || !idcard.matches("\\d{17}[0-9Xx]")
                || !isValidDate(idcard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * WEIGHT[i];
        }
        // The weighted sum of the first 17 digits modulo 11 indexes CHECK, e.g. a remainder of 2
        // requires 'X'; a lowercase x also passes.
        return CHECK[sum % 11] == Character.toUpperCase(idcard.charAt(17));
    }

    private static boolean isValidDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects a day such as the 30th of February instead of rolling it
        // over, and dates after today fail.
        format.setLenient(false);
        try {
            return !format.parse(yyyyMMdd).after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
