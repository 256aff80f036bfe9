package com.melbedor.servlet;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

/**
 * Simple filter that sets a character encoding on the request and/or
 * response.
 *
 * <p>Example config:
 * <pre>
 * &lt;filter&gt;
 *   &lt;filter-name&gt;Charset Filter&lt;/filter-name&gt;
 *   &lt;filter-class&gt;com.melbedor.servlet.CharsetFilter&lt;/filter-class&gt;
 *   
 *   &lt;init-param&gt;
 *     &lt;param-name&gt;requestEncoding&lt;/param-name&gt;
 *     &lt;param-value&gt;iso-8859-1&lt;/param-value&gt;
 *   &lt;/init-param&gt;
 *   
 *   &lt;init-param&gt;
 *     &lt;param-name&gt;responseEncoding&lt;/param-name&gt;
 *     &lt;param-value&gt;utf-8&lt;/param-value&gt;
 *   &lt;/init-param&gt;
 *   
 *   &lt;init-param&gt;
 *     &lt;param-name&gt;encoding&lt;/param-name&gt;
 *     &lt;param-value&gt;utf-8&lt;/param-value&gt;
 *   &lt;/init-param&gt;
 * &lt;/filter&gt;
 * </pre>
 */
public class CharsetFilter implements Filter {
	/**
	 * Either value stays null when no matching init parameter is given, and a null value leaves
	 * that side of the exchange unchanged.
	 */
	String requestEncoding, responseEncoding;

	/**
	 * Initializes the responseEncoding and requestEncoding from the
	 * two allowable parameters: responseEncoding, requestEncoding.  The
	 * parameter encoding sets both.
	 */
	public final void init(FilterConfig c) throws ServletException {
		// The shared encoding is read first so that requestEncoding and responseEncoding, read
		// after it, override it for their own side.
		String temp = c.getInitParameter("encoding");
		if (temp != null) requestEncoding = responseEncoding = temp;
		
		temp = c.getInitParameter("requestEncoding");
		if (temp != null) requestEncoding = temp;
		
		temp = c.getInitParameter("responseEncoding");
		if (temp != null) responseEncoding = temp;
	}
	
	public final void destroy() {
		requestEncoding = null;
		responseEncoding = null;
	}
	
	public final void doFilter(ServletRequest request, ServletResponse response,
			FilterChain c) throws IOException, ServletException {
		ServletResponse res = response;
		if (requestEncoding != null) {
			// This has to happen before anything reads parameters or the body, as the container
			// ignores it once the request has been read.
			request.setCharacterEncoding(requestEncoding);
		}
		
		// Only HTTP responses are wrapped; any other response passes through as is.
		if (responseEncoding != null && res instanceof HttpServletResponse) {
			res = new CharsetResponse(
					(HttpServletResponse)res, responseEncoding);
		}
		
		c.doFilter(request, res);
	}
	
	
}
