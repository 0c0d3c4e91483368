package com.km.otc.utils;

import java.util.Calendar;

public class DataUtils {

    /**
     * Whole years from a yyyy-M-d birth date to today, e.g. "1990-3-7" gives 30 on 2021-03-06 and
     * 31 on 2021-03-07.
     */
    public static int getAge(String birth) {
        String[] parts = birth.split("-");
        int year = Integer.parseInt(parts[0].trim());
        int month = Integer.parseInt(parts[1].trim());
        int day = Integer.parseInt(parts[2].trim());
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        int nowMonth = now.get(Calendar.MONTH) + 1;
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age;
    }
}
