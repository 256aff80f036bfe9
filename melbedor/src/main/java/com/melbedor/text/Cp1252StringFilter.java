package com.melbedor.text;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

/**
 * String filter that keeps only the characters that the windows-1252
 * character set can represent and drops all others.
 */
public class Cp1252StringFilter implements StringFilter {
	private static final Charset CP1252 = Charset.forName("windows-1252");

	public String filter(String s) {
		// Null passes through unchanged instead of throwing.
		if (s == null) return s;
		CharsetEncoder encoder = CP1252.newEncoder();
		StringBuffer buffer = new StringBuffer(s.length());
		for (int i=0; i<s.length(); i++) {
			char c = s.charAt(i);
			if (encoder.canEncode(c)) {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}
}
