/*
 * Converts byte arrays to and from plain hex text, two digits per byte; format writes lowercase,
 * and parse accepts either case.
 */
package com.melbedor.text;

import java.text.ParseException;

/**
 * Hex byte array format:
 * <li>xxxx
 */
public class HexByteArrayFormat implements ByteArrayFormat {
	
	public byte[] parse(String s) throws ParseException {
		if (s == null) return null;
		s = s.trim();
		
		// Integer division drops an odd trailing character, so "abc" yields the single byte 0xab.
		byte[] raw = new byte[s.length()/2];
		for(int i=0; i<raw.length; i++) {
			try {
				int index = i*2;
				String substr = s.substring(index, index+2);
				int num = Integer.parseInt(substr, 16);
				raw[i] = (byte)num;
			} catch (NumberFormatException nfe) {
				// The error offset is the byte index i, not the character position.
				ParseException pe = new ParseException("Invalid format", i);
				pe.initCause(nfe);
				throw pe;
			}
		}
		
		return raw;
	}
	
	public String format(byte[] bytes) {
		if (bytes == null) return null;
		StringBuffer buffer = new StringBuffer(bytes.length * 2);
		for(int i=0; i<bytes.length; i++) {
			// The mask undoes sign extension, so byte -1 becomes 255 and prints "ff".
			int num = (bytes[i]) & 0xff;
			if (num < 16) {
				buffer.append('0');
			}
			buffer.append(Integer.toHexString(num));
		}
		return buffer.toString();
	}
}
