package com.melbedor.servlet;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Filter that will Gzip a servlet response if the browser supports it.
 * Ensure that this is put in the &lt;filter&gt; section of your
 * web.xml before any other filters that display text such as Tiles as
 * this is what starts the compression process.
 */
public class GzipFilter implements Filter
{
	public final void init(FilterConfig filterConfig) throws ServletException
	{
		// Nothing to do
	}
	
	public final void destroy()
	{
		// Nothing to do
	}
	
	public void doFilter(ServletRequest req, ServletResponse res, FilterChain filterChain)
		throws IOException, ServletException
	{
		// Requests or responses that are not HTTP pass through unwrapped.
		if(req instanceof HttpServletRequest && res instanceof HttpServletResponse)
		{
			HttpServletRequest request = (HttpServletRequest)req;
			HttpServletResponse response = (HttpServletResponse)res;
			// The value test is a plain substring match, so any header value containing "gzip"
			// selects compression.
			String ae = request.getHeader("accept-encoding");
			
			// If browser can take gzip then send back gzipped response otherwise send
			// back normal response
			if(ae != null && ae.indexOf("gzip") != -1)
			{
				res = new GzipResponse(response);
			}
		}
		
		// Pass through the GzipResponse created in the request to the servlet
		// otherwise just pass through the original
		filterChain.doFilter(req, res);
		
		// This runs only after the whole chain returns, so all downstream output has gone through
		// the wrapper first. If the chain throws, it is skipped.
		if (res instanceof GzipResponse)
		{
			((GzipResponse)res).finishResponse();
		}
	}
}
