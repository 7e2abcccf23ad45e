/*
 * Checks the Utils helpers: comparing two dates, comparing an hour with the current time of day,
 * and translating &-codes and hex colours into section-sign codes.
 */
package me.draderix.timeportals.Utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class UtilsTest {

    @Test
    public void aDateIsGreaterOnlyWhenStrictlyAfterOrWhenNoneIsSet() {
        assertTrue(Utils.timeIsGreater("01/01/2026 00:00:01", "01/01/2026 00:00:00"));
        // Equal dates are not greater, a null second date counts as greater, and a date in another
        // format throws.
        assertFalse(Utils.timeIsGreater("01/01/2026 00:00:00", "01/01/2026 00:00:00"));
        assertTrue(Utils.timeIsGreater("01/01/2026 00:00:00", null));
        assertThrows(RuntimeException.class, () -> Utils.timeIsGreater("01/01/2026 00:00:00", "2026-01-01"));
    }

    @Test
    public void hoursCompareWithTheTimeOfDayNow() {
        // Midnight counts as already past, and 23:59:59 as still ahead.
        assertTrue(Utils.dateAfter("00:00:00"));
        assertFalse(Utils.dateBefore("00:00:00"));
        assertTrue(Utils.dateBefore("23:59:59"));
        assertFalse(Utils.dateAfter("23:59:59"));
    }

    @Test
    public void setColorTranslatesCodesAndHexColors() {
        // &z is left as it is because z is not a colour or format code.
        assertEquals("\u00A7cRed \u00A7lbold &z", Utils.setColor("&cRed &lbold &z"));
        // A hex colour #ff0000 becomes §x followed by each of its six digits, each with its own §.
        String red = "\u00A7x\u00A7f\u00A7f\u00A70\u00A70\u00A70\u00A70";
        assertEquals(red + "a " + red + "b", Utils.setColor("#ff0000a #ff0000b"));
    }
}
