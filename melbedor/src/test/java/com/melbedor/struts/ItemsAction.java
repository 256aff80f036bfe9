/*
 * A Struts dispatch action for the permission tests: list and delete each write one word to the
 * response, and isActionAllowed refuses only delete when the role parameter is not "admin".
 */
package com.melbedor.struts;

import com.melbedor.struts.actions.PermissionDispatchAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/** Anyone may list; only the role "admin" may delete. */
public class ItemsAction extends PermissionDispatchAction {

    protected boolean isActionAllowed(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) {
        // Any method other than delete is allowed, whatever the role; delete is refused when role
        // is "guest" or missing.
        return !"delete".equals(getMethodNameQuietly(mapping)) || "admin".equals(request.getParameter("role"));
    }

    public ActionForward list(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        response.getWriter().print("listed");
        // A null forward tells Struts the response is complete, so the written word is the whole
        // page.
        return null;
    }

    public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        response.getWriter().print("deleted");
        return null;
    }
}
