package com.melbedor.servlet;

import java.util.regex.Pattern;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * Forces a content type charset when set.
 */
public class CharsetResponse extends HttpServletResponseWrapper {
	String encoding;
	
	public CharsetResponse(HttpServletResponse res, String encoding) {
		super(res);
		this.encoding = encoding;
	}

	/**
	 * Overrides the super implementation of this method to include
	 * the character set.
	 */
	public void setContentType(String type) {
		super.setContentType(transformContentType(type, encoding));
	}

	/**
	 * Build the content-type.
	 */
	static String transformContentType(String type, String encoding) {
		// Only text types get a charset. Null and all other types are returned unchanged.
		if (type != null && type.toLowerCase().startsWith("text/")) {
			// strip any char set.
			String regex = ";?\\s*charset\\s*=[^;]*";
			Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
			type = p.matcher(type).replaceAll("");
			type = type + ';' + "charset=" + encoding;
		}
		
		return type;
	}

}
