/*
 * Tests the caret and hex byte-array formats in both directions, the trim and windows-1252 string
 * filters and their chaining, the Oracle Text query forms, and NumberUtil's ordinals, Roman
 * numerals and letters.
 */
package com.melbedor.text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.melbedor.lang.NumberUtil;
import com.melbedor.oracle.OracleTextJargon;

import java.text.ParseException;

import org.junit.Test;

/** M4 byte-array formats and string filters, M9 Oracle Text jargon, M12 NumberUtil. */
public class TextTest {

    @Test
    public void caretAndHexFormatsReadWhatTheyWrite() throws Exception {
        // These bytes cover a positive, a negative, both extremes of a signed byte and zero.
        byte[] raw = { 1, -2, 127, -128, 0 };
        assertEquals("1^-2^127^-128^0", ByteArrayFormat.CARET.format(raw));
        assertArrayEquals(raw, ByteArrayFormat.CARET.parse("1^-2^127^-128^0"));
        assertEquals("01fe7f8000", ByteArrayFormat.HEX.format(raw));
        // Parsing accepts upper-case digits and spaces around the text.
        assertArrayEquals(raw, ByteArrayFormat.HEX.parse(" 01FE7f8000 "));
        assertEquals("", ByteArrayFormat.CARET.format(new byte[0]));
        // A null input gives null in both directions, while an empty array formats as an empty
        // string.
        assertNull(ByteArrayFormat.CARET.parse(null));
        assertNull(ByteArrayFormat.HEX.format(null));
        // an odd length drops the last character
        assertArrayEquals(new byte[] { (byte) 0xab }, ByteArrayFormat.HEX.parse("abc"));
    }

    @Test
    public void malformedTextIsRefusedAtTheBadByte() {
        String[][] cases = { { "CARET", "1^x^3" }, { "HEX", "00zz" } };
        for (int i = 0; i < cases.length; i++) {
            ByteArrayFormat format = cases[i][0].equals("HEX") ? ByteArrayFormat.HEX : ByteArrayFormat.CARET;
            try {
                format.parse(cases[i][1]);
                fail(cases[i][1]);
            } catch (ParseException expected) {
                // The offset counts bytes, not characters: x is character 2 of "1^x^3" and zz
                // begins at character 2 of "00zz", yet both are byte 1.
                assertEquals(cases[i][1], 1, expected.getErrorOffset());
            }
        }
    }

    @Test
    public void filtersTrimKeepWindows1252AndChainInOrder() {
        assertEquals("a b", StringFilter.TRIM.filter("  a b\t\n"));
        // é and € are kept; 中 and Ā are dropped, as neither is a windows-1252 character, and the
        // space between them stays.
        assertEquals("caf\u00e9 \u20ac5 ", StringFilter.CP1252.filter("caf\u00e9 \u20ac5 \u4e2d\u0100"));
        assertNull(StringFilter.CP1252.filter(null));
        StringFilter suffix = new StringFilter() {
            public String filter(String s) {
                return s + "x ";
            }
        };
        // The filters run in array order: CP1252 turns " é中 " into " é ", TRIM makes it "é", and
        // the suffix adds "x ", which nothing trims afterwards.
        assertEquals("\u00e9x ", new ChainedStringFilter(new StringFilter[] { StringFilter.CP1252, StringFilter.TRIM, suffix })
            .filter(" \u00e9\u4e2d "));
        // Here the suffix runs first, giving "éx ", and TRIM then removes the trailing space.
        assertEquals("\u00e9x", new ChainedStringFilter(new StringFilter[] { suffix, StringFilter.TRIM }).filter("\u00e9"));
        // The chain returns null for null without calling the suffix filter, which would otherwise
        // return "nullx ".
        assertNull(new ChainedStringFilter(suffix).filter(null));
    }

    @Test
    public void oracleTextJargon() {
        // Each word becomes ${word}, joined with AND, and the words keep their case.
        assertEquals("${Design} AND ${for} AND ${Boolean}", OracleTextJargon.SIMPLE_AND.transform("Design for Boolean"));
        // The hyphen and the exclamation mark split the text into words, and "a" gives no term.
        assertEquals("${Design} OR ${Boolean}", OracleTextJargon.SIMPLE_OR.transform("Design a-Boolean!"));
        // SMART puts the words in a NEAR group with weight 2.0 and then lists each word as a ${}
        // term, all separated by commas.
        assertEquals("({Design} NEAR {for} NEAR {Boolean})*2.0,${Design},${for},${Boolean}",
            OracleTextJargon.SMART.transform("Design for Boolean"));
        // The letters a and b give no terms, and with no terms the result is an empty string.
        assertEquals("", OracleTextJargon.SMART.transform(" a & b "));
        assertEquals("({\u5730\u9707} NEAR {\u8bbe\u8ba1})*2.0,${\u5730\u9707},${\u8bbe\u8ba1}",
            OracleTextJargon.SMART.transform("\u5730\u9707 \u8bbe\u8ba1"));
        assertNull(OracleTextJargon.SIMPLE_AND.transform(null));
    }

    @Test
    public void numberWords() {
        assertEquals("1st", NumberUtil.toOrdinal(1));
        assertEquals("12th", NumberUtil.toOrdinal(12));
        // The suffix depends on the last two digits: 12 and 113 end in a teen, so both take "th",
        // not "nd" or "rd".
        assertEquals("113th", NumberUtil.toOrdinal(113));
        assertEquals("22nd", NumberUtil.toOrdinal(22));
        // 1994 is M, CM, XC and IV; a negative number gets a minus sign before the numeral of its
        // absolute value.
        assertEquals("MCMXCIV", NumberUtil.toRoman(1994));
        assertEquals("-XLIX", NumberUtil.toRoman(-49));
        assertEquals("Z", NumberUtil.toAlpha(26));
        // Letters count as in spreadsheet columns: 26 is Z, and 28 is one full run of 26 plus 2,
        // giving AB; 0 gives an empty string.
        assertEquals("AB", NumberUtil.toAlpha(28));
        assertEquals("-A", NumberUtil.toAlpha(-1));
        assertEquals("", NumberUtil.toAlpha(0));
    }
}
