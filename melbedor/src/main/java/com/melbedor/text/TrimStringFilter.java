package com.melbedor.text;

/**
 * String filter that trims (left and right) an input string using
 * String.trim (removes spaces, tabs and other control chars).
 */
public class TrimStringFilter implements StringFilter {
	public String filter(String s) {
		// Null passes through unchanged instead of throwing.
		if (s == null) return s;
		return s.trim();
	}
}
