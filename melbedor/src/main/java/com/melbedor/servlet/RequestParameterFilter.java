package com.melbedor.servlet;

import com.melbedor.text.ChainedStringFilter;
import com.melbedor.text.StringFilter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * Filter that allows the request parameters to be modified in some
 * way by a series of StringFilter objects. Essentially allows for XSS
 * /HTML injection filtering.
 */
public class RequestParameterFilter implements Filter {
	/**
	 * One chain is built in init and shared by every request; its filters run in the order they
	 * were added.
	 */
	ChainedStringFilter filter = new ChainedStringFilter();

	/**
	 * The parameters are called filter, then filter0 to filter9.  The
	 * filter classes found are loaded in that order.
	 * 
	 * <pre>
     * &lt;init-param&gt;
     *   &lt;param-name&gt;filter&lt;/param-name&gt;
     *   &lt;param-value&gt;...1st filter class...&lt;/param-value&gt;
     * &lt;/init-param&gt;
     * &lt;init-param&gt;
     *   &lt;param-name&gt;filter0&lt;/param-name&gt;
     *   &lt;param-value&gt;...2nd filter class...&lt;/param-value&gt;
     * &lt;/init-param&gt;
	 * </pre>
	 */
	public final void init(FilterConfig config) throws ServletException {
		try {
			checkAndAdd(config.getInitParameter("filter"));
			// Names are tried as "filter", then "filter0" to "filter9". Missing names are skipped,
			// so gaps are allowed, and names past "filter9" are never read.
			for (int i = 0; i < 10; i++) {
				checkAndAdd(config.getInitParameter("filter" + i));
			}
		} catch (Exception e) {
			// Any load, instantiation or cast failure aborts init, so the filter is never put into
			// service with a partial chain.
			throw new ServletException(
					"Failed to initialize RequestParameterFilter", e);
		}
	}

	private void checkAndAdd(String className) throws Exception {
		if (className != null) {
			StringFilter filter = createStringFilter(className);
			this.filter.add(filter);
		}
	}

	/**
	 * Creates a String filter from the class name in the class
	 * parameter.
	 */
	private StringFilter createStringFilter(String className) throws Exception {
		Class c = Class.forName(className);
		// The class needs a no-argument constructor and must implement StringFilter, otherwise the
		// cast fails.
		return (StringFilter)c.newInstance();
	}
	
	public final void destroy() {
		filter = null;
	}
	
	public final void doFilter(ServletRequest request, ServletResponse response,
			FilterChain c) throws IOException, ServletException {
		ServletRequest req = request;
		
		// Only HTTP requests get the parameter-filtering wrapper.
		if (req instanceof HttpServletRequest) {
			req = new ParameterFilterRequest(
					(HttpServletRequest)req, filter);
		}
		
		c.doFilter(req, response);
	}
	
	
}
