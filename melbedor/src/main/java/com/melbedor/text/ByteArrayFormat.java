package com.melbedor.text;

import java.text.ParseException;

/**
 * Formatter that takes a string and formats it into a byte array.
 * These ByteArrayFormat interfaces return singletons to their
 * implementations.  These shouldn't normall be checked against using
 * == so use .equals instead.
 */
public interface ByteArrayFormat {
	/**
	 * Caret based byte array string format:
	 * <li>No @ symbol - ^xx
	 * <li>@ symbol - ^@xx
	 * <li>^ symbol - ^^xx
	 */
	static final ByteArrayFormat CARET = new CaretByteArrayFormat();

	/**
	 * Hex based byte format:
	 * <li>xx
	 */
	static final ByteArrayFormat HEX = new HexByteArrayFormat();
	
	/**
	 * Parse the string into a byte array.
	 * @param s the byte string to parse.
	 * @return the parsed byte array.
	 * @throws ParseException if the string could not be parsed.
	 */
	byte[] parse(String s) throws ParseException;
	
	/**
	 * Formats the given byte array into a string.
	 * @param raw the raw bytes.
	 * @return the formatted string.
	 */
	String format(byte[] raw);
}
