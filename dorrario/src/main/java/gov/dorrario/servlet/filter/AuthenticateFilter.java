package gov.dorrario.servlet.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This filter is used to check if the user contains the cookie appName.
 * If the cookie can be found, continue with the user request, else redirect
 * to the loginPageURL for more authentication.
 * <p>
 * This servlet filter needs the following init parameter for it to operate:<br>
 * <ul>
 * 	<li>appName:		This is the application name, used by the centralized sign
 *					in page to derive the application name from.</li>
 * 	<li>appDescr:		This is the application description, used by the centralized
 *					sign on page to retrieve the user's information such as department,
 *					division, supervisor...etc The descritpion should be a code that
 *					represents a value in the common data, such as FEMA, NFIP, MIDAS,
 *					etc.</li>
 *	<li>loginPageURL:	The url to redirect to if no valid user cookie appName is found
 *					need to specify the context, something like: /common/redirect</li>
 *	<li>firstPage:	The receiving page where the centralized sign on page will send
 *					the user after authenticated. Leave this value blank if the appName
 *					knows where this page is: index.jsp, default.jsp, etc.</li>
 *	<li>debug:		To set debug flag on, set <code>&lt;param-value&gt;1&lt;/param-value&gt;</code>.</li>
 * </ul>
 */
public class AuthenticateFilter implements Filter {
	private FilterConfig config;
	private String loginPageURL, appName, appDescr, firstPage;
	private boolean debugOn;

	public void init(FilterConfig config) {
		this.config = config;
		this.loginPageURL = config.getInitParameter("loginPageURL");
		this.appName = config.getInitParameter("appName");
		this.appDescr = config.getInitParameter("appDescr");
		this.firstPage = config.getInitParameter("firstPage");
		String debug = config.getInitParameter("debug");
		if(debug != null && debug.equals("1")) 
			this.debugOn = true;
		else 
			this.debugOn = false;
		if(this.appDescr == null || this.appDescr.equals(""))
			this.appDescr = this.appName;

	}

	public void destroy() {

	}
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		boolean validUser = false;
		String validUserName = "";
		String uri = ((HttpServletRequest)request).getRequestURI();
		Cookie[] cookies = ((HttpServletRequest)request).getCookies();
		if(cookies != null && cookies.length > 0) {
			for(int i = 0; i < cookies.length; i++) {
				Cookie cookie = cookies[i];
				if(cookie.getName().equals(this.appName)) {
					validUser = true;
					validUserName = cookie.getValue();
					break;
				}
			}	
		}
		if (!validUser) {
			StringBuffer sb = new StringBuffer();
			if(this.firstPage != null && this.firstPage.length() > 0)
				sb.append(this.loginPageURL).append("?appName=")
				.append(this.appName).append("&origURL=")
				.append(this.firstPage)
				.append("&appDescr=").append(this.appDescr);
			else
				sb.append(this.loginPageURL).append("?appName=")
				.append(this.appName).append("&origURL=")
				.append(uri)
				.append("&appDescr=").append(this.appDescr);
			((HttpServletResponse)response).sendRedirect(sb.toString());
		} else {
			chain.doFilter(request, response);
		}		
	}

	private void forward(String url, HttpServletRequest request, HttpServletResponse response) 
			throws IOException, ServletException {
		RequestDispatcher rd = request.getRequestDispatcher(url);
		rd.forward(request, response);
	}
}
