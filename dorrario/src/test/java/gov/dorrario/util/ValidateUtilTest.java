/*
 * Checks ValidateUtil's validators, which take a value, a column label and an allow-empty flag,
 * plus length or size limits for some. Each returns an empty string when the value passes, or an
 * error message built from the label. The tests cover empty input, length and numeric limits, the
 * accepted date shapes, phones, zips and URLs.
 */
package gov.dorrario.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** D10 the validation rules: each gives "" when valid and an error naming the column when not. */
public class ValidateUtilTest {

    @Test
    public void emptyValuesPassOnlyWhenAllowed() {
        assertEquals("ERROR: Name value is empty.", ValidateUtil.validateString("", "Name", 5, false));
        // With the flag true, both null and empty values pass.
        assertEquals("", ValidateUtil.validateString(null, "Name", 5, true));
        assertEquals("ERROR: Age value is empty.", ValidateUtil.validateNumber(null, "Age", false));
        assertEquals("", ValidateUtil.validateNumber("", "Age", true));
        assertEquals("ERROR: Date value is empty.", ValidateUtil.validateDate("", "Date", false));
        // A missing phone is reported as invalid rather than empty.
        assertEquals("ERROR: Phone value is invalid.", ValidateUtil.validatePhone(null, "Phone", false));
        assertEquals("", ValidateUtil.validateZip("", "Zip", true));
    }

    @Test
    public void lengthsNumbersAndFloats() {
        assertEquals("ERROR: Name value is too long, must be 5 characters or less.", ValidateUtil.validateString("abcdef", "Name", 5, true));
        // A maximum length of 0 turns the length check off.
        assertEquals("", ValidateUtil.validateString("abcdef", "Name", 0, true));
        assertEquals("", ValidateUtil.validateNumber("-42", "Age", false));
        // validateNumber accepts a sign but only whole numbers.
        assertEquals("ERROR: Age value is invalid.", ValidateUtil.validateNumber("4.2", "Age", false));
        // validateFloat takes precision then scale: 5 and 2 allow three digits before the point
        // and two after, so 1234.5 is too large and 1.234 has too many decimals.
        assertEquals("", ValidateUtil.validateFloat("123.45", 5, 2, "Cost", false));
        assertEquals("ERROR: Cost value is too large.", ValidateUtil.validateFloat("1234.5", 5, 2, "Cost", false));
        assertEquals("ERROR: Cost precision value is too large.", ValidateUtil.validateFloat("1.234", 5, 2, "Cost", false));
        assertEquals("ERROR: Cost value is invalid.", ValidateUtil.validateFloat("1x.2", 5, 2, "Cost", false));
    }

    @Test
    public void datesInEachAcceptedShape() {
        // A valid date has slashes with a one- or two-digit month and day, or it is eight digits
        // without slashes; either way the year has four digits.
        String[] valid = { "1/2/2004", "01022004", "1/12/2004", "12/1/2004", "12/31/2004", "02/29/2004" };
        for (int i = 0; i < valid.length; i++) {
            // The value is passed as the assertion message, so a failing case names itself.
            assertEquals(valid[i], "", ValidateUtil.validateDate(valid[i], "Date", false));
        }
        // February 30 and month 13 fail the calendar check, not only the pattern.
        String[] invalid = { "02/30/2004", "13/01/2004", "2004-01-02", "1/2/04", "ab/cd/efgh" };
        for (int i = 0; i < invalid.length; i++) {
            assertEquals(invalid[i], "ERROR: Date value is invalid.", ValidateUtil.validateDate(invalid[i], "Date", false));
        }
    }

    @Test
    public void phonesZipsAndUrls() {
        assertEquals("", ValidateUtil.validatePhone("(202) 555-0100 x12", "Phone", false));
        // A seven-digit number has no area code and is invalid even when empty values are allowed.
        assertEquals("ERROR: Phone value is invalid.", ValidateUtil.validatePhone("555-0100", "Phone", true));
        assertEquals("", ValidateUtil.validateZip("64105-1234", "Zip", false));
        // A zip needs five digits, or five plus four after a dash.
        assertEquals("ERROR: Zip value is invalid.", ValidateUtil.validateZip("6410", "Zip", false));
        assertEquals("", ValidateUtil.validateURLString("https://example.org", "Site", 40, false));
        // ftp passes as well as https, while gopher is refused and the invalid message includes
        // the URL.
        assertEquals("", ValidateUtil.validateURLString("ftp://a.b", "Site", 0, false));
        assertEquals("ERROR: Site gopher://x.org value is invalid.", ValidateUtil.validateURLString("gopher://x.org", "Site", 0, false));
        // A host without a dot, such as localhost, is invalid.
        assertEquals("ERROR: Site http://localhost value is invalid.", ValidateUtil.validateURLString("http://localhost", "Site", 0, false));
        // The length limit is checked against the whole URL string.
        assertEquals("ERROR: Site value is too long, must be 10 characters or less.", ValidateUtil.validateURLString("http://example.org", "Site", 10, false));
        assertEquals("ERROR: Site http://127.0.0.1:1/ value is invalid.", ValidateUtil.validateURL("http://127.0.0.1:1/", "Site", 0, false));
    }
}
