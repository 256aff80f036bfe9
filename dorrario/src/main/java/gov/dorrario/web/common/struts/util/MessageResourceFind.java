package gov.dorrario.web.common.struts.util;

import java.util.List;

/**
 * find may return null when nothing matches; callers check for that.
 */
public interface MessageResourceFind {
	
	/**
	 * Find the resource 
	 * @param argLocale the locale of the request
	 * @param argMsgKey the message key of the request
	 * @return the message resource object
	 */
	public MessageResource find(String argLocale, String argMsgKey);

	/**
	 * Every element must be a MessageResource, as loadMessages casts each one.
	 */
	public List findAll();
}
