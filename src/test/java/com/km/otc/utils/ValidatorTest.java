/*
 * Plain JUnit checks of Validator's ID card, sex, mobile and birth-date rules and of
 * DataUtils.getAge, using fixed inputs plus dates built from today's calendar.
 */
package com.km.otc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

public class ValidatorTest {

    @Test
    public void idCardNeedsRealDateAndCheckCharacter() {
        // 18-digit numbers need a real date and a matching check character, with lower-case x
        // accepted; 15-digit numbers need a real month; 17 digits fail either way.
        assertTrue(Validator.isIDCard("110101199003071233"));
        assertTrue(Validator.isIDCard("11010119900307002x"));
        assertTrue(Validator.isIDCard("110101900307123"));
        assertFalse(Validator.isIDCard("110101199003071234"));
        assertFalse(Validator.isIDCard("110101199002301236"));
        assertFalse(Validator.isIDCard("110101901307123"));
        assertFalse(Validator.isIDCard("11010119900307123"));
    }

    @Test
    public void sexComesFromTheSequenceDigit() {
        // Sex follows the parity of the last sequence digit: 3 is odd and gives 0, 4 is even and
        // gives 1, at position 17 in the 18-digit form and position 15 in the 15-digit form.
        assertEquals(0, (int) Validator.getCarInfo("110101199003071233").get("sex"));
        assertEquals(1, (int) Validator.getCarInfo("110101199003071241").get("sex"));
        assertEquals(0, (int) Validator.getCarInfo15W("110101900307123").get("sex"));
        assertEquals(1, (int) Validator.getCarInfo15W("110101900307124").get("sex"));
    }

    @Test
    public void mobileAndBirth() {
        // A mobile needs exactly 11 digits, and a prefix of 13 passes where 12 fails.
        assertTrue(Validator.isMobile("13800138000"));
        assertFalse(Validator.isMobile("12800138000"));
        assertFalse(Validator.isMobile("138001380001"));
        // Birth dates accept single-digit months and days and a leap day only in leap years: 2000
        // divides by 400, 1900 does not; month 13 and slash separators fail.
        assertTrue(Validator.isBirth("1990-3-7"));
        assertTrue(Validator.isBirth("2000-02-29"));
        assertFalse(Validator.isBirth("1900-2-29"));
        assertFalse(Validator.isBirth("1990-13-1"));
        assertFalse(Validator.isBirth("1990/3/7"));
    }

    @Test
    public void ageCountsWholeYears() {
        // Builds the date 30 years before today, and the day after it, as unpadded y-M-d; the
        // later date's 30th birthday is tomorrow, so it counts 29 whole years.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -30);
        String today = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
        c.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrow = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
        assertEquals(30, DataUtils.getAge(today));
        assertEquals(29, DataUtils.getAge(tomorrow));
    }
}
