package com.melbedor.servlet;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

/**
 * Filter to add static headers to the response.  Any init parameters
 * that are found to the filter get added as header Name/Value
 * combinations.
 */
public class ResponseHeaderFilter implements Filter {
	FilterConfig fc;

	/**
	 * Keeps the filter config to read the headers from.
	 */
	public final void init(FilterConfig filterConfig) throws ServletException {
		this.fc = filterConfig;
	}

	public final void destroy() {
		fc = null;
	}
	/**
	 * Pass through the response after setting the response's headers.
	 */
	public final void doFilter(final ServletRequest req, final ServletResponse res,
			final FilterChain fchain) throws IOException, ServletException {
		
		// Assumes an HTTP response; any other type throws ClassCastException here.
		HttpServletResponse response = (HttpServletResponse)res;
		
		// Iterate through the parameters and add as headers.
		Enumeration enumeration = fc.getInitParameterNames();
		// Every init parameter becomes a header on every response. addHeader keeps existing
		// headers of the same name instead of replacing them.
		while (enumeration.hasMoreElements()) {
			String hName = (String)enumeration.nextElement();
			response.addHeader(hName, fc.getInitParameter(hName));
		}
		fchain.doFilter(req, res);
	}

}
