/*
 * Exercises the application's static helpers, one area per test. The areas are string and
 * SQL-parameter formatting, date parsing and day boundaries, HTML and XML escaping with XSL
 * transforms, the closing of a saved XML file, login monitoring, error bundles, code lookups, the
 * enums read from stored values and the search-jargon builder. Each test calls the helpers
 * directly and compares their output with literal strings, so the expected values also serve as
 * examples of each helper's format.
 */
package gov.dorrario.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gov.dorrario.enums.DatabaseBooleanEnum;
import gov.dorrario.enums.MonthEnum;
import gov.dorrario.enums.PasswordStatusEnum;
import gov.dorrario.enums.PermissionEnum;
import gov.dorrario.enums.UserStatusEnum;
import gov.dorrario.util.lookup.LookupItem;
import gov.dorrario.util.lookup.LookupUtil;
import gov.dorrario.web.FormatHelper;
import gov.dorrario.web.LoginMonitor;
import gov.dorrario.web.ResponseBundle;
import gov.dorrario.web.common.util.DateSelectionUtil;
import gov.dorrario.web.common.util.oracle.OracleText;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.xml.transform.stream.StreamSource;

import org.junit.Test;

/** D10 the helpers and enums, D16 OracleText. */
public class HelpersTest {

    @Test
    public void stringsAndSqlParameters() {
        assertEquals("", StringUtil.getString(null));
        // The last argument chooses between replacing every match (true) and only the first
        // (false).
        assertEquals("a-b-c", StringUtil.replace("a b c", " ", "-", true));
        assertEquals("a-b c", StringUtil.replace("a b c", " ", "-", false));
        // prepareString fills only the first ? with the value in quotes and its single quote
        // doubled, so O'Neil becomes 'O''Neil' and the second ? remains for a later call.
        assertEquals("SELECT * FROM t WHERE a = 'O''Neil' AND b = ?",
            StringUtil.prepareString("SELECT * FROM t WHERE a = ? AND b = ?", "O'Neil"));
        // prepareNumber skips a ? that sits inside quotes and fills the first bare one, without
        // quotes.
        assertEquals("WHERE note = '?' AND id = 7", StringUtil.prepareNumber("WHERE note = '?' AND id = ?", 7));
        // A date becomes a to_date SQL call with the MM/DD/YYYY mask, so the database parses the
        // string.
        assertEquals("d = to_date('01/02/2004', 'MM/DD/YYYY')", StringUtil.prepareDateMMDDYYYY("d = ?", "01/02/2004"));
        assertNull(StringUtil.replaceNoNulls(null, "a", "b", true));
        // formatPhone builds the dashed form from ten digits and appends ext. with the extension;
        // a three-digit number gives an empty string.
        assertEquals("202-555-0100 ext.12", StringUtil.formatPhone("2025550100", "12"));
        assertEquals("", StringUtil.formatPhone("555", null));
        // parsePhoneNumber returns an array with the digits of the number at index 0 and the
        // extension after x at index 1.
        assertEquals("2025550100", StringUtil.parsePhoneNumber("(202) 555-0100 x12")[0]);
        assertEquals("12", StringUtil.parsePhoneNumber("(202) 555-0100 x12")[1]);
        assertEquals("64105-1234", StringUtil.formatZip(StringUtil.parseZip("64105-1234")));
        // replaceNBSP matches the entity in either case, upper or lower.
        assertEquals("a b", FormatHelper.replaceNBSP("a&NBSP;b", " "));
        assertEquals("x y z", FormatHelper.replaceNBSP("x&nbsp;y&NBSP;z", " "));
    }

    @Test
    public void datesParsedAndFormatted() {
        // parseDate accepts an unpadded month and day, and getStringDate pads both to two digits.
        assertEquals("01/02/2004", DateUtil.getStringDate(DateUtil.parseDate("1/2/2004")));
        assertEquals("12/31/2004 10:30:00", DateUtil.getStringDate(DateUtil.parseDate("12/31/2004"), java.sql.Time.valueOf("10:30:00")));
        assertEquals("", DateUtil.getStringDate(null));
        // Eight digits without slashes also parse, and the day after 12/31/2004 rolls over into
        // the next year.
        assertEquals("01/01/2005", DateUtil.getDayAfterString(DateUtil.parseDate("12312004")));
        // 2004 is a leap year, so the day after February 29 is March 1.
        assertEquals("03/01/2004", DateUtil.getStringDate(DateUtil.getDayAfter(DateUtil.parseDate("02/29/2004"))));
        assertTrue(DateUtil.isDate("12/1/2004"));
        assertFalse(DateUtil.isDate("2004-12-01"));
        // isDate checks the calendar as well as the shape: month 13 and day 45 both fail.
        assertFalse(DateUtil.isDate("13/45/2004"));
        assertNull(DateUtil.parseDate(null));
        assertTrue(DateUtil.getBeginningOfDay("week").before(DateUtil.getBeginningOfDay("day")));
        // Epoch zero formats as a weekday name, then dd-MMM-yyyy, the time and a zone name.
        assertTrue(DateUtil.getLastUpdatedDate(0L).matches("\\w+day, \\d\\d-\\w{3}-\\d{4} \\d\\d:\\d\\d:\\d\\d \\w+"));

        Calendar noon = new GregorianCalendar(2004, Calendar.MARCH, 5, 12, 30);
        assertEquals(new GregorianCalendar(2004, Calendar.MARCH, 5).getTime(), DateSelectionUtil.startOfDay(noon.getTime()));
        // endOfDay is the last millisecond of the day, one less than the next midnight.
        assertEquals(new GregorianCalendar(2004, Calendar.MARCH, 6).getTime().getTime() - 1, DateSelectionUtil.endOfDay(noon.getTime()).getTime());
        DateSelectionUtil dates = DateSelectionUtil.getInstance();
        assertEquals(21, dates.getYears().size());
        assertEquals(11, dates.getPastYears().size());
        assertEquals(31, dates.getDays().size());
        assertSame(MonthEnum.JANUARY, dates.getMonths().get(0));
        assertNull(DateSelectionUtil.toTimestamp(null));
    }

    @Test
    public void htmlAndXmlText() throws Exception {
        // convertLineBreaks turns each newline into <br> and also ends the text with one, so two
        // lines give two tags.
        assertEquals("a<br>b<br>", HTMLUtil.convertLineBreaks("a\nb"));
        // Characters outside ASCII become numeric entities: é is code 233.
        assertEquals("&lt;a href=&quot;x&quot;&gt;&amp;&#233;", HTMLUtil.escapeHTML("<a href=\"x\">&\u00e9"));
        Vector lookup = new Vector();
        lookup.add(new String[] { "01", "caf\u00e9" });
        lookup.add(new String[] { "02", "Tea" });
        // buildLookup escapes each label and marks the option whose value equals the selected one;
        // buildMultilineLookup marks every value in the array but leaves the labels unescaped.
        assertEquals("<option value=\"01\">caf&#233;</option>\n<option value=\"02\" selected>Tea</option>\n",
            HTMLUtil.buildLookup(lookup, "02"));
        assertEquals("<option value=\"01\" selected>caf\u00e9</option>\n<option value=\"02\" selected>Tea</option>\n",
            HTMLUtil.buildMultilineLookup(lookup, new String[] { "01", "02" }));
        assertTrue(HTMLUtil.buildMonthsLookup("03").contains("<option value=\"03\" selected>March</option>"));
        // encodeXML escapes apostrophes too, and decodeXML undoes one level only, so &amp;lt;
        // becomes &lt; and not <.
        assertEquals("a &amp; &lt;b&gt; &apos;c&apos;", XMLUtility.encodeXML("a & <b> 'c'"));
        assertEquals("&lt;", XMLUtility.decodeXML("&amp;lt;"));
        String xsl = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
            + "<xsl:output method=\"text\"/><xsl:param name=\"who\"/>"
            + "<xsl:template match=\"/\">Hello <xsl:value-of select=\"$who\"/>, <xsl:value-of select=\"count(//item)\"/> items</xsl:template></xsl:stylesheet>";
        // transform takes the XML and the stylesheet as strings plus a map of stylesheet
        // parameters; here who is Ann and count(//item) is 2.
        assertEquals("Hello Ann, 2 items", XMLUtility.transform("<list><item/><item/></list>", xsl, Collections.singletonMap("who", "Ann")));
        // NOOP_XSL2 reproduces the input apart from whitespace, and a null parameter map is
        // accepted.
        assertTrue(XMLUtility.transform("<a><b>x</b></a>", XMLUtility.NOOP_XSL2, null).replaceAll("\\s", "").equals("<a><b>x</b></a>"));
    }

    /** How many of this process's open file handles point at the file (Linux). */
    static int openHandles(File file) {
        int count = 0;
        // Each entry under /proc/self/fd is a symbolic link to whatever that descriptor has open,
        // so following the links finds descriptors still open on the file.
        File[] handles = new File("/proc/self/fd").listFiles();
        for (int i = 0; i < handles.length; i++) {
            // A descriptor may close between the listing and the link read; that IOException is
            // ignored and the entry is not counted.
            try {
                count += Files.readSymbolicLink(handles[i].toPath()).equals(file.getAbsoluteFile().toPath()) ? 1 : 0;
            } catch (IOException closedMeanwhile) {
            }
        }
        return count;
    }

    @Test
    public void savedXmlFileIsWrittenAndClosed() throws Exception {
        File saved = File.createTempFile("saved", ".xml");
        XMLUtility.saveToFile(new StreamSource(new StringReader("<a><b/></a>")), saved);
        // Zero handles after saveToFile shows that it closed its output before returning.
        assertEquals(0, openHandles(saved));
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains("<b/>"));
    }

    @Test
    public void loginMonitorResponseBundleAndLookups() throws Exception {
        // The second argument is the permission code; "2" is accepted and the login counts as ok.
        LoginMonitor monitor = new LoginMonitor("ann", "2");
        assertTrue(monitor.isLoginOk());
        try {
            // Permission can be set only once per monitor, so setting it again throws.
            monitor.setPermission(3);
            fail();
        } catch (Exception expected) {
            assertEquals("ERROR: Permission already set.", expected.getMessage());
        }
        monitor.logOut();
        assertFalse(monitor.isLoginOk());
        try {
            // A non-numeric permission code is refused in the constructor.
            new LoginMonitor("bob", "admin");
            fail();
        } catch (Exception expected) {
            assertEquals("ERROR: Bad permission value.", expected.getMessage());
        }
        ResponseBundle bundle = new ResponseBundle();
        // addError returns false and records nothing for an empty message.
        assertFalse(bundle.addError(""));
        assertTrue(bundle.addError("first"));
        assertTrue(bundle.addError("second"));
        // Errors are joined with <BR> followed by a space after each one, the last included.
        assertEquals("first<BR> second<BR> ", bundle.getErrors());
        Vector items = new Vector();
        items.add(new LookupItem("E", "Earthquake"));
        items.add(new LookupItem("F", "Flood"));
        // An unknown code gives an empty description, not null.
        assertEquals("Flood", LookupUtil.getCodeDescription(items, "F"));
        assertEquals("", LookupUtil.getCodeDescription(items, "H"));
    }

    @Test
    public void enumsFromStoredValues() {
        assertTrue(DatabaseBooleanEnum.stringToBoolean("Y"));
        // Any stored value other than Y reads as false.
        assertFalse(DatabaseBooleanEnum.stringToBoolean("maybe"));
        assertEquals("N", DatabaseBooleanEnum.booleanToString(false));
        assertSame(PasswordStatusEnum.PASSWORD_EXPIRED, PasswordStatusEnum.getEnum("E"));
        // An unknown password status code maps to PASSWORD_INVALID rather than null.
        assertSame(PasswordStatusEnum.PASSWORD_INVALID, PasswordStatusEnum.getEnum("?"));
        assertEquals("Temporary", PasswordStatusEnum.PASSWORD_TEMPORARY.getHumanValue());
        assertSame(PermissionEnum.PERMISSION_ADMIN, PermissionEnum.getEnum("3"));
        assertSame(UserStatusEnum.DELETED, UserStatusEnum.getEnum("D"));
        // Month numbers are zero-based, as in Calendar, so 11 is December; a month can also be
        // found by its name.
        assertSame(MonthEnum.DECEMBER, MonthEnum.getEnum(11));
        assertSame(MonthEnum.MAY, MonthEnum.getEnum("May"));
        assertEquals(12, MonthEnum.getEnumList().size());
    }

    @Test
    public void oracleTextJargon() {
        // Simple jargon wraps each word as ${word} and joins the words with AND unless USE_OR is
        // given; stop words such as a and punctuation such as the comma and ! are dropped.
        assertEquals("${flood} AND ${maps}", OracleText.convertToSimpleJargon("flood maps"));
        assertEquals("${flood} OR ${maps}", OracleText.convertToSimpleJargon("flood, a maps!", OracleText.USE_OR));
        // Smart jargon puts a NEAR of all the words first, weighted by 2.0, followed by each word
        // on its own, all separated by commas.
        assertEquals("({flood} NEAR {maps})*2.0,${flood},${maps}", OracleText.convertToSmartJargon("flood maps"));
        // When nothing is left after dropping stop words and punctuation, the result is null.
        assertNull(OracleText.convertToSmartJargon(" a ? b "));
        assertNull(OracleText.convertToSimpleJargon(null));
    }
}
