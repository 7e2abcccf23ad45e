/*
 * Checks that TimePortalsCommand.convert pads an hour given with one to three fields to HH:mm:ss,
 * and returns null for a bare number or for more than three fields.
 */
package me.draderix.timeportals.Commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

public class ConvertTest {

    @Test
    public void convertNormalisesAnHourToHHmmss() {
        TimePortalsCommand command = new TimePortalsCommand();
        assertEquals("23:59:59", command.convert("23:59:59"));
        assertEquals("21:05:03", command.convert("21:5:3"));
        assertEquals("09:05:00", command.convert("9:5"));
        // A trailing suffix is dropped, not read as afternoon: "7pm" gives 07:00:00.
        assertEquals("07:00:00", command.convert("7pm"));
        assertNull(command.convert("123"));
        assertNull(command.convert("1:2:3:4"));
    }
}
