/*
 * Copies each init parameter of this filter's configuration onto every HTTP response as a header,
 * using the parameter name as the header name and its value as the header value, and then passes
 * control down the chain. The FilterConfig saved by init is the only state, and it is read again
 * on each request.
 */
package gov.dorrario.servlet.filter;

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
 * This filter is used to set the HTTP header
 * for the response received by a browser.  
 */
public class ResponseHeaderFilter implements Filter {

	FilterConfig fc;

	public final void init(FilterConfig fc) throws ServletException {
		this.fc = fc;
	}

	public final void destroy() {
		this.fc = null;
	}

	public final void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		HttpServletResponse httpResponse = (HttpServletResponse)response;
		for (Enumeration e = fc.getInitParameterNames(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			// addHeader appends rather than replaces, so a header of the same name set elsewhere
			// can end up on the response twice.
			httpResponse.addHeader(name, fc.getInitParameter(name));
		}
		chain.doFilter(request, response);
	}

}
