/*
 * Encodes each byte as two uppercase hex digits and parses such text back, e.g. {-1, 10} and
 * "FF0A"; parsing accepts either case.
 */
package gov.dorrario.util.password;

import java.text.ParseException;

public class HexByteArrayFormat implements ByteArrayFormat {
    public byte[] parse(String s) throws ParseException {
        if (s == null)
            return null;
        // Two characters make one byte, so an odd trailing character is ignored; "ABC" parses to a
        // single byte.
        byte[] bytes = new byte[s.length()/2];
        int i = 0;
        try {
            for (; i < bytes.length; i++) {
                int index = i * 2;
                int num = Integer.parseInt(s.substring(index, index+2), 16);
                bytes[i] = (byte) num;
            }
        } catch (NumberFormatException nfe) {
            // The offset is the index of the failing byte, not of the character.
            ParseException pe = new ParseException("Invalid format", i);
            pe.initCause(nfe);
            throw pe;
        }
        return bytes;
    }

    public String format(byte[] b) {
        if (b == null)
            return null;
        StringBuffer buffer = new StringBuffer(b.length * 2);
        for (int i=0; i<b.length; i++) {
            // Masking maps -1 to 255 so it prints as "ff" rather than as a negative number; values
            // below 16 get a leading zero so every byte takes two characters.
            int num = b[i] & 0xFF;
            if (num < 16) {
                buffer.append('0');
            }
            buffer.append(Integer.toHexString(num));
        }
        return buffer.toString().toUpperCase();
    }
}
