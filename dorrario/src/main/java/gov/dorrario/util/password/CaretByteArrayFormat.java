/*
 * Writes bytes as signed decimal numbers separated by carets and parses that text back, e.g. {-1,
 * 0, 42} and "-1^0^42".
 */
package gov.dorrario.util.password;

import java.text.ParseException;

public class CaretByteArrayFormat implements ByteArrayFormat {
    public byte[] parse(String s) throws ParseException {
        if (s == null)
            return null;
        // The caret is escaped because split takes a regular expression.
        String[] tokens = s.split("\\^");
        byte[] bytes = new byte[tokens.length];
        int i = 0;
        try {
            for (; i < tokens.length; i++) {
                bytes[i] = Byte.parseByte(tokens[i]);
            }
        } catch (NumberFormatException nfe) {
            // The offset is the index of the bad token; a value outside -128..127, such as "200",
            // fails here too.
            ParseException pe = new ParseException("Invalid format", i);
            pe.initCause(nfe);
            throw pe;
        }
        return bytes;
    }

    public String format(byte[] b) {
        if (b == null)
            return null;
        StringBuffer buffer = new StringBuffer();
        for (int i=0; i<b.length-1; i++) {
            buffer.append(b[i]);
            buffer.append("^");
        }
        // The last byte gets no trailing caret, and an empty array gives an empty string.
        if (b.length > 0)
            buffer.append(b[b.length-1]);
        return buffer.toString();
    }
}
