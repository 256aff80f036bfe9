package com.melbedor.text;

import java.text.ParseException;

/**
 * Caret byte array format: each byte as a signed decimal number, the
 * numbers joined by carets, e.g. the bytes {1, -2, 3} are "1^-2^3".
 */
public class CaretByteArrayFormat implements ByteArrayFormat {

	public byte[] parse(String s) throws ParseException {
		if (s == null) return null;
		String[] tokens = s.split("\\^");
		byte[] raw = new byte[tokens.length];
		for(int i=0; i<raw.length; i++) {
			try {
				raw[i] = Byte.parseByte(tokens[i]);
			} catch (NumberFormatException nfe) {
				// The offset is the index of the byte that could not be read.
				ParseException pe = new ParseException("Invalid format", i);
				pe.initCause(nfe);
				throw pe;
			}
		}
		return raw;
	}

	public String format(byte[] bytes) {
		if (bytes == null) return null;
		StringBuffer buffer = new StringBuffer();
		for(int i=0; i<bytes.length; i++) {
			if (i > 0) {
				buffer.append('^');
			}
			buffer.append(bytes[i]);
		}
		return buffer.toString();
	}
}
