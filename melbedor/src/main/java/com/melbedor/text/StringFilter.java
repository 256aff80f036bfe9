package com.melbedor.text;

/**
 * Interface for defining a filter that takes a string and returns a
 * new modified string by some rules.
 * 
 * These StringFilter interfaces return singletons to their
 * implementations.  These shouldn't normall be checked against using
 * == so use .equals instead.
 */
public interface StringFilter {
	/**
	 * Strips any prefixed or postfixed whitespace chars.
	 */
	public static final StringFilter TRIM = new TrimStringFilter();
	
	/**
	 * Strips any invalid characters in the input, only retaining a
	 * subset of all possible characters in a Unicode string.
	 */
	public static final StringFilter CP1252 = new Cp1252StringFilter();
	
	/**
	 * ChainedStringFilter and TrimStringFilter both return null unchanged for null input.
	 */
	public String filter(String s);
}
