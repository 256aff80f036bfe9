package com.melbedor.struts.actions;

import com.melbedor.struts.action.ActionUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.actions.MappingDispatchAction;

/**
 * Extension of the Struts MappingDispatchAction that provides
 * permission checking.  An action will not be available to a request
 * if the permissions are not set assuming it implements the check for
 * such permissions.
 */
public abstract class PermissionDispatchAction extends MappingDispatchAction {
	/**
	 * Dispatches to the mapped method so long as permissions are valid.
	 */
	public ActionForward execute(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// If we have permissions violations return forward. 
		ActionForward invalidPermissionsForward = checkPermissions(
				mapping, form, request, response);
		
		// A non-null forward stops dispatch, and the mapped method is never called.
		if (invalidPermissionsForward != null) {
			return invalidPermissionsForward;
		}
		
		// If we didn't get a forward, work out the method to call,
		// and call it.
		return super.execute(mapping, form, request, response);
	}
	
	/**
	 * Override the checkPermissions method to enforce security on a
	 * per request basis.  Returns null, which bypasses any
	 * restrictions, unless isActionAllowed returns false.
	 * @param mapping the action mapping.
	 * @param form the selected action form.
	 * @param request the current http request.
	 * @param response the current http response.
	 */
	protected ActionForward checkPermissions(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {

		// If not allowed return the input forward with an error, otherwise null.
		if (!isActionAllowed(mapping, form, request, response)) {
			// A refused action returns to the input with a global error under
			// "error.access.invalid", so the resource bundle must define that key.
			return ActionUtil.errorToInput(request, mapping,
					ActionMessages.GLOBAL_MESSAGE, "error.access.invalid");
		} else {
			return null;
		}
	}

	/**
	 * Checks to see if the action is allowed in the given context.
	 * If this returns false, checkPermissions will return an input
	 * forward with an error message indicating the permissions are
	 * wrong.
	 * @param mapping the action mapping.
	 * @param form the current form.
	 * @param request the current request.
	 * @param response the current response.
	 * @return true if allowed, false otherwise.
	 */
	protected boolean isActionAllowed(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) {
		// The default allows every action; subclasses override this to restrict access.
		return true;
	}
	
	protected String getMethodName(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Hands the mapping's parameter to the five-argument overload, which decides the method
		// name.
		return getMethodName(mapping, form, request, response,
				mapping.getParameter());
	}
	
	/**
	 * Returns the <code>parameter</code> property of the
	 * <code>ActionMapping</code> as the method name.
	 * @param mapping The ActionMapping used to select this instance
	 */
	protected String getMethodName(ActionMapping mapping) throws Exception {
		return mapping.getParameter();
	}
	
	/**
	 * Returns the <code>parameter</code> property of the
	 * <code>ActionMapping</code> as the method name, or null if it
	 * could not be retrieved.
	 * @param mapping The ActionMapping used to select this instance
	 */
	protected String getMethodNameQuietly(ActionMapping mapping) {
		try {
			return getMethodName(mapping);
		} catch (Exception e) {
			// Any failure yields null instead of an exception, so callers must handle null.
			return null;
		}
	}

}
