/*
 * Checks an 18-character ID number in two steps. A regex checks the layout and date ranges, then a
 * weighted checksum checks the last character.
 */
package com.dalmenex.utils;

/**
 * 18 位居民身份证号校验：格式、出生日期的月日范围、末位校验码。
 */
public class IdCardUtils {
    /**
     * One weight for each of the first 17 digits.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum mod 11, so the index is always in the range 0 to 10.
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isValid(String id) {
        // The day is checked only as 01–31, not against the month, so a date such as 0231 passes.
        if (id == null || !id.matches("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$"))
            return false;
        int sum = 0;
        // The regex has already ensured these 17 characters are digits. Example: a sum of 200
        // gives 200 % 11 = 2, so the last character must be 'X'.
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * WEIGHTS[i];
        // Upper-casing lets a lowercase 'x' match.
        return Character.toUpperCase(id.charAt(17)) == CHECK_CODES[sum % 11];
    }

    public static boolean isValidIdCard(String id) {
        return isValid(id);
    }
}
