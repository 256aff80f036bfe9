/*
 * Converts between byte arrays and their text form, in both directions.
 */
package gov.dorrario.util.password;

import java.text.ParseException;

public interface ByteArrayFormat {
    byte[] parse(String s) throws ParseException;

    String format(byte[] b);
}
