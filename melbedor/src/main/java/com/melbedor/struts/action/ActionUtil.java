package com.melbedor.struts.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Utility methods related to Struts actions.
 */
public class ActionUtil {
	
	/**
	 * Transfers an error message to the input forward.
	 * @param request the current http request.
	 * @param mapping the action mapping.
	 * @param property the property the message is associated with.
	 * @param key the key to the message in the resource bundle.
	 */
	public static ActionForward errorToInput(HttpServletRequest request,
			ActionMapping mapping, String property, String key) {
		// Key-only overloads build a message without placeholder values.
		ActionMessage message = new ActionMessage(key);
		return errorToInput(request, mapping, property, message);
	}
	
	/**
	 * Transfers an error message to the input forward.  This
	 * overloaded method allows for messages with placeholders.
	 * @param request the current http request.
	 * @param mapping the action mapping.
	 * @param property the property the message is associated with.
	 * @param message the message with placeholders, if applicable.
	 */
	public static ActionForward errorToInput(HttpServletRequest request,
			ActionMapping mapping, String property, ActionMessage message) {
		// The target is the mapping's input forward, so the mapping needs an input configured.
		ActionForward forward = mapping.getInputForward();
		return errorToForward(request, forward, property, message);
	}
	
	/**
	 * Transfers an error message to the given forward.
	 * @param request the current http request.
	 * @param forward the forward that points to a path.
	 * @param property the property the message is associated with.
	 * @param key the key to the message in the resource bundle.
	 */
	public static ActionForward errorToForward(HttpServletRequest request,
			ActionForward forward,
			String property, String key) {
		ActionMessage message = new ActionMessage(key);
		return errorToForward(request, forward, property, message);
	}
	
	/**
	 * Transfers an error message to the given forward.  This
	 * overloaded method allows for messages with placeholders.
	 * @param request the current http request.
	 * @param forward the forward that points to a path.
	 * @param property the property the message is associated with.
	 * @param message the message with placeholders, if applicable.
	 */
	public static ActionForward errorToForward(HttpServletRequest request,
			ActionForward forward,
			String property, ActionMessage message) {
		// Errors go under Globals.ERROR_KEY and general messages under Globals.MESSAGE_KEY, so a
		// page reads the two separately.
		return messageToForward(request, forward, property, message, Globals.ERROR_KEY);
	}
	
	/**
	 * Transfers a general message to the given forward.
	 * @param request the current http request.
	 * @param forward the forward that points to a path.
	 * @param property the property the message is associated with.
	 * @param key the key to the message in the resource bundle.
	 */
	public static ActionForward messageToForward(HttpServletRequest request,
			ActionForward forward,
			String property, String key) {
		ActionMessage message = new ActionMessage(key);
		return messageToForward(request, forward, property, message);
	}
	
	/**
	 * Transfers a general message to the given forward.  This
	 * overloaded method allows for messages with placeholders.
	 * @param request the current http request.
	 * @param forward the forward that points to a path.
	 * @param property the property the message is associated with.
	 * @param message the message with placeholders, if applicable.
	 */
	public static ActionForward messageToForward(HttpServletRequest request,
			ActionForward forward,
			String property, ActionMessage message) {
		return messageToForward(request, forward, property, message, Globals.MESSAGE_KEY);
	}

	// Private helper methods	
	private static ActionForward messageToForward(HttpServletRequest request,
			ActionForward forward,
			String property, ActionMessage message, String key) {
		// A new collection is stored each time, so it replaces any messages already under the same
		// key in this request instead of adding to them.
		ActionMessages messages = new ActionMessages();
		messages.add(property, message);
		saveMessages(request, messages, key);
		// The forward is returned unchanged so an action can return this call directly.
		return forward;
	}
	
	/**
	 * Save the specified error messages keys into the appropriate
	 * request attribute for use by the &lt;html:messages&gt; tag, if
	 * any messages are required.  Otherwise, ensure that the request
	 * attribute is not created.
	 *
	 * @param request The servlet request we are processing
	 * @param messages The list of messages to be saved
	 * @param key Key the messages appear under
	 *
	 */
	public static void saveMessages(HttpServletRequest request,
			ActionMessages messages, String key) {
		// Remove any messages attribute if none are required
		if ((messages == null) || messages.isEmpty()) {
			// Null or empty removes the attribute rather than storing an empty collection, so tags
			// that test for its presence find nothing.
			request.removeAttribute(key);
			return;
		}
		
		// Save the messages we need
		request.setAttribute(key, messages);
	}
}
