/*
 * Checks AdException's text: getMessage prefixes a positive code and a comma, as in "1001,No
 * Fill", while toString and a zero-code message give only the text.
 */
package com.fentalix.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdExceptionTest {
    @Test
    public void messageCarriesPositiveCodeAndToStringIsBare() {
        assertEquals("1001,No Fill", AdException.NO_FILL.getMessage());
        assertEquals("No Fill", AdException.NO_FILL.toString());
        AdException noCode = new AdException(0, "plain");
        assertEquals("plain", noCode.getMessage());
        assertEquals("plain", noCode.toString());
    }
}
