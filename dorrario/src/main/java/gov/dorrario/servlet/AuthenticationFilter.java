package gov.dorrario.servlet;

import gov.dorrario.commonObjects.User;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Properties;
import java.util.regex.Matcher;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.log4j.Logger;

/**
 * This filters the web.xml calls, and attempts to authenticate the user
 * web.xml entries specify the pages for onLogin, onFailure, onRegister and onLogout
 */
public class AuthenticationFilter implements Filter {
	
	protected static final Logger logger = Logger.getLogger(AuthenticationFilter.class);
	
	private String onFailure = "";
	private String onRegister = "";
	private String onLogout = "";
	private String onLogin = "";
	private String bossHandshake = "";
	private String bossPing = "";
	private String bossLogout = "";
	private int bossPingInterval = 0;
	
	/**
	 * Reads the parameters supplied in the web.xml, and sets the resolution URLs accordingly
	 *
	 * @param filterConfig 
	 * @throws ServletException 
	 */
	public void init(FilterConfig filterConfig) throws ServletException {
		
		// get the bosshost url from the file config, if the file is available, otherwise
		// it stays empty
		final String fileConfig = getFileConfig(filterConfig);
		String bossHostURL = "";
		if (fileConfig != null) {
			try {
				FileInputStream fis = new FileInputStream(fileConfig);
				BufferedInputStream bis = new BufferedInputStream(fis);
				Properties props = new Properties();
				props.load(bis);
				bis.close();
				fis.close();
				bossHostURL = props.getProperty("bossHostURL");
			} catch (Exception e) {
				logger.error("ERROR initializing AuthenticationFilter: ",e);
			}
		}
		
		// load the additional configuration parameters from web.xml
		onFailure = filterConfig.getInitParameter("onFailure");
		onRegister = filterConfig.getInitParameter("onRegister");
		onLogout = filterConfig.getInitParameter("onLogout");
		onLogin = filterConfig.getInitParameter("onLogin");
		// Each boss URL is the host prefix from the properties file plus a path template from
		// web.xml.
		bossHandshake = bossHostURL + filterConfig.getInitParameter("bossHandshake");
		bossPing = bossHostURL + filterConfig.getInitParameter("bossPing");
		bossLogout = bossHostURL + filterConfig.getInitParameter("bossLogout");		
		String strPingInterval = filterConfig.getInitParameter("bossPingInterval");		
		try { 
			bossPingInterval = Integer.parseInt(strPingInterval);
		} catch (NumberFormatException e) {
			// bossPingInterval then keeps its previous value, which starts at 0, so a ping is sent
			// on every checked call.
			logger.warn("Parameter bossPingInterval is invalid");
		}
	}
	
	/**
	 * get config file name 
	 *
	 * Allows the user to specify the config file name in the web.xml file
	 */
	public String getFileConfig(FilterConfig filterConfig) {
		String relativePath = filterConfig.getInitParameter("fileConfig");
		ServletContext context = filterConfig.getServletContext();
		// getRealPath returns null when the path cannot be mapped to the file system; init then
		// leaves bossHostURL empty.
		return (relativePath == null) ? null : context.getRealPath(relativePath); 
	}
	
	/**
	 * DoFilter
	 *
	 * @param request
	 * @param response
	 * @param chain
	 * @throws IOException
	 * @throws ServletException
	 *
	 * Handles calls to onFailure, onRegister and onLogout depending on the url
	 * If the request does not match those three, User session and Ping Time info is verified
	 * and if the result is invalid, the user is redirected to the onFailure
	 */
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {

		HttpServletRequest req = (HttpServletRequest) request;
		HttpServletResponse res = (HttpServletResponse) response;

		// This creates a session when none exists, so every branch can read and write attributes.
		HttpSession session = req.getSession();
		String redirectTo = null;

		if (req.getServletPath().equals(onFailure)) {
			
			//  the user failed to register or was sent here after a failed check
			
			logger.debug("onFailure   " + session.getId());
			
			// The user and bossId stay in the session, but every later call is blocked until a new
			// onRegister.
			session.setAttribute("permissionChecked","false");
			chain.doFilter(request, response);
			return;
			
		} else if (req.getServletPath().equals(onRegister)) {
			
			//  this is when the user hits register, the userKey and bossId are passed in, and
			//  the boss handshake is called with those params
			//  if successful, the user is stored for use in the session
			
			logger.debug("onRegister   " + session.getId());
			String userKey = request.getParameter("userKey");
			String bossId = request.getParameter("bossId");
			
			// Empty or absent parameters fail here, before any request reaches the boss host.
			if ((userKey == null) || (userKey.length()<=0)
				|| (bossId == null) || (bossId.length()<=0)) {
				//  this is a failed login, of no valid info
				redirectTo = req.getContextPath() + onFailure;
				logger.debug("onRegister   bad user info, redirecting to " + redirectTo);
			} else {
				//  validate the userKey and bossId are still valid with bosshost
				logger.debug("onRegister   got good userKey and bossKey");
				// The handshake path from web.xml must contain the literal "replace"; only its
				// first occurrence becomes the encoded bossId, and the encoded userKey is appended
				// at the very end. quoteReplacement is needed because replaceFirst treats "$" and
				// "\" in the replacement as group references.
				String path = bossHandshake.replaceFirst("replace",Matcher.quoteReplacement(encodeParam(bossId)))
					+ encodeParam(userKey);
				logger.debug("onRegister   " + path);
				HttpMethod method = new GetMethod(path);
				method.setFollowRedirects(true);
				new HttpClient().executeMethod(method);
				Properties uProps = new Properties();
				uProps.load(method.getResponseBodyAsStream());		
				method.releaseConnection();
				User user = new User(uProps);
				
				// Have a valid user, so store their info in the session and redirect to onLogin
				if (user.isLoginOk()) {
					logger.debug("onRegister   got good user info " + user.getUserName() + " / " + user.getAppName() + " / " + user.getPermission());
					req.changeSessionId();
					session.setAttribute("user", user);
					session.setAttribute("bossId", bossId);
					session.setAttribute("permissionChecked","true");
					redirectTo = req.getContextPath() + onLogin;
					logger.debug("onRegister   redirecting to " + redirectTo);
				} else { // probably a bad bossId or bad userKey
					redirectTo = req.getContextPath() + onFailure;
					logger.debug("onRegister   bad user info, redirecting to " + redirectTo);
				}
			}
		} else if (req.getServletPath().equals(onLogout)) {
			
			//  if the logged in user logs out, the logout is also sent to the boss host
			//  before the session info is cleared
			
			logger.debug("onLogout   " + session.getId());
			User user = (User) session.getAttribute("user");
			String bossId = (String) session.getAttribute("bossId");
			if ((user != null) && (bossId != null)) {
				logger.debug("onLogout   got good user info " + user.getUserName() + " / " + user.getAppName() + " / " + user.getPermission());			
				String path = bossLogout.replaceFirst("replace",Matcher.quoteReplacement(encodeParam(bossId)))
					+ encodeParam(user.getUserKey());
				logger.debug("onLogout   going to " + path);
				HttpMethod method = new GetMethod(path);
				method.setFollowRedirects(true);
				new HttpClient().executeMethod(method);
				method.releaseConnection();
			}			
			// The session is cleared even when no boss logout was sent because the user or bossId
			// was missing.
			session.removeAttribute("user");
			session.removeAttribute("bossId");
			session.setAttribute("permissionChecked","false");
			
			logger.debug("onLogout   going to " + req.getServletPath());
			
			chain.doFilter(request, response);
			return;
			
		} else {

			//  on every other call, the User and timeOfLastPing info is tested
			//  if they are good to go, the logic passes out of the filter
			//  once the ping interval has passed, a ping is sent to the boss host
			//  and the user only passes if they have not timed out; TimeOfLastPing gets recorded

			logger.debug("onCall " + session.getId());
			
			boolean canLetThrough = false;
			boolean timedOut = false;
			
			User user = (User) session.getAttribute("user");
			String bossId = (String) session.getAttribute("bossId");

			if ((user != null) && (user.isLoginOk()) && (bossId != null)) {

				logger.debug("onCall   got good user info " + user.getUserName() + " / " + user.getAppName());			
				
				Object attribute = session.getAttribute("permissionChecked");
				// Only a successful onRegister sets this to "true"; onFailure, onLogout and a
				// timeout reset it, so a user left in the session cannot pass until they register
				// again.
				boolean permissionChecked = ((attribute != null) && ((String)attribute).equals("true"));
				
				attribute = session.getAttribute("lastPing");
				long lastPing =  (attribute != null) ? ((Long)attribute).longValue() : 0;
				
				if (permissionChecked == false) {
					
					logger.debug("onCall   permission not checked, can not let through ");						
					
				} else if (lastPing + bossPingInterval * 1000 < System.currentTimeMillis()) {
					
					logger.debug("onCall   time to ping the boss ");
					
					String path = bossPing.replaceFirst("replace",Matcher.quoteReplacement(encodeParam(bossId)))
						+ encodeParam(user.getUserKey());
					logger.debug("onCall   going to " + path);
					HttpMethod method = new GetMethod(path);
					method.setFollowRedirects(true);
					new HttpClient().executeMethod(method);
					Properties uProps = new Properties();
					uProps.load(method.getResponseBodyAsStream());		
					method.releaseConnection();
					String strTimedOut = uProps.getProperty("timedOut");
					// The ping counts as timed out unless the response has timedOut exactly
					// "false", so a missing key or an unexpected body redirects the user.
					timedOut = true;
					if ((strTimedOut != null) && (strTimedOut.equals("false"))) {
						timedOut = false;
					}
					canLetThrough = ! timedOut;
					// Storing 0 on failure forces a fresh ping on the next call instead of reusing
					// an old timestamp.
					lastPing = canLetThrough ? System.currentTimeMillis() : 0;
					session.setAttribute("lastPing", new Long(lastPing));
					
				} else {
					canLetThrough = true;
				}

			}
			
			logger.debug("onCall   canLetThrough " + canLetThrough);			
			
			// Returning here keeps the redirect below from being sent after the chain has already
			// written the response.
			if (canLetThrough) {
				chain.doFilter(request, response);
				return;
			}
			
			if (timedOut) { // do some cleanup on a timeout
				logger.debug("onCall   user timed out, cleaning up");			
				session.removeAttribute("user");
				session.removeAttribute("bossId");
				session.setAttribute("permissionChecked","false");
				session.setAttribute("lastPing", new Long(0));				
			}
			
			redirectTo = req.getContextPath() + onFailure;
			logger.debug("onCall   need to log in, redirecting to " + redirectTo);
			
		}

		// Only the onRegister branch and a refused call set redirectTo; the pass-through branches
		// return before this point.
		if (redirectTo != null) {
			res.sendRedirect(redirectTo);
		}

	}
	
	public void destroy() {
	}
	
	private static String encodeParam(String value) throws IOException {
		// A null value encodes to an empty string, so nothing is appended to the path.
		return (value == null) ? "" : URLEncoder.encode(value, "UTF-8");
	}
}
