/*
 * Checks the JSON converters the application registers with LoganSquare. A birthday given as a
 * JSON number, as a digit string, or as the default date text all parse to the same instant, and
 * an enum parses by its constant name. Serialising writes the date back as a bare millisecond
 * number and the enum as its name.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.entity.json.user.Gender;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The type converters that the application registers: enums by name, and dates read from epoch
 * milliseconds (as a number or as digits) or from the default text form, written as milliseconds.
 */
public class JsonConvertersTest {

    /**
     * Registration is global and must come before any parse, so it runs once before the class's
     * tests.
     */
    @BeforeClass
    public static void register() {
        EvreTroApp.registerJsonConverters();
    }

    @Test
    public void datesAndEnumsReadInEitherFormAndWriteAsMillis() throws Exception {
        FamilyMembersJson number = LoganSquare.parse("{\"birthday\":86400000,\"gender\":\"F\"}", FamilyMembersJson.class);
        FamilyMembersJson digits = LoganSquare.parse("{\"birthday\":\"86400000\"}", FamilyMembersJson.class);
        // 86400000 ms is exactly one day after the epoch. The UTC midnight of the second day is
        // therefore the same instant as the two numeric forms.
        FamilyMembersJson text = LoganSquare.parse("{\"birthday\":\"1970-01-02T00:00:00.000+0000\"}", FamilyMembersJson.class);
        assertEquals(86400000L, number.birthday.getTime());
        assertEquals(86400000L, digits.birthday.getTime());
        assertEquals(86400000L, text.birthday.getTime());
        assertEquals(Gender.F, number.gender);

        String json = LoganSquare.serialize(number);
        // Passing the JSON as the message prints the whole output when the check fails.
        assertTrue(json, json.contains("\"birthday\":86400000"));
        assertTrue(json, json.contains("\"gender\":\"F\""));
    }
}
