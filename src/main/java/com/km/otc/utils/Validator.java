package com.km.otc.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Checks for the consult form: resident id numbers, mobile numbers and birth dates.
 */
public class Validator {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CHARS = "10X98765432";

    /**
     * A 15-digit id (6 area digits, yyMMdd, 3 sequence digits) or an 18-character id (6 area
     * digits, yyyyMMdd, 3 sequence digits and its check character), with a real birth date.
     */
    public static boolean isIDCard(String id) {
        if (id == null) {
            return false;
        }
        if (id.matches("\\d{15}")) {
            return isDate("19" + id.substring(6, 12), "yyyyMMdd");
        }
        if (!id.matches("\\d{17}[0-9Xx]") || !isDate(id.substring(6, 14), "yyyyMMdd")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CHARS.charAt(sum % 11);
    }

    /**
     * "sex" of an 18-character id: 0 male when the sequence digit before the check character is
     * odd, 1 female when it is even.
     */
    public static Map<String, Integer> getCarInfo(String id) {
        return sexInfo(id.charAt(16));
    }

    /**
     * "sex" of a 15-digit id, read from its last digit.
     */
    public static Map<String, Integer> getCarInfo15W(String id) {
        return sexInfo(id.charAt(14));
    }

    private static Map<String, Integer> sexInfo(char sequenceDigit) {
        Map<String, Integer> info = new HashMap<>();
        info.put("sex", (sequenceDigit - '0') % 2 == 1 ? 0 : 1);
        return info;
    }

    /**
     * Eleven digits starting with 13 to 19.
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * A real date written yyyy-M-d, e.g. "1990-3-7" or "1990-03-07"; "1990-2-30" is refused.
     */
    public static boolean isBirth(String birth) {
        return birth != null && birth.matches("\\d{4}-\\d{1,2}-\\d{1,2}") && isDate(birth, "yyyy-M-d");
    }

    private static boolean isDate(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try {
            format.parse(text);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
