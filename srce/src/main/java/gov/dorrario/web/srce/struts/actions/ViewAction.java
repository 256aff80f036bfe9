/*
 * Shows buildings from an estimate. ViewBuildings asks the session's decision tree for a
 * BuildingManager holding the buildings for one node. ViewBuildingDetails loads one building by id
 * into a new BuildingManager. In both cases the manager goes on the request as "buildingManager"
 * for the view page. Unlike the answer and expert actions, it does not call
 * ValidateSessionAttributes and only checks that the tree exists. Unknown actions and building
 * load errors end on the ERROR forward.
 */
package gov.dorrario.web.srce.struts.actions;

import gov.dorrario.web.srce.BuildingManager;
import gov.dorrario.web.srce.objects.DecisionTree;
import gov.dorrario.web.srce.struts.forms.ViewForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Struts action for viewing buildings.
 * 
 *
 */
public class ViewAction extends AbstractActionBase {
    
    public ActionForward execute(ActionMapping mapping,
              ActionForm form,
              HttpServletRequest request,
              HttpServletResponse response)
        throws Exception
    {
        ViewForm viewForm = (ViewForm)form;
        ActionForward actionForward = null;
        
        ActionMessages errors = new ActionMessages();
        
        if (viewForm.isViewBuildings()) {
            actionForward = doViewBuildings(mapping, viewForm, request, response, errors);
        }
        else if (viewForm.isViewBuildingDetails()) {
            actionForward = doViewBuildingDetail(mapping, viewForm, request, response, errors);
        }
        else {
            // ViewAction declares no logger of its own, so this uses the one inherited from
            // AbstractActionBase and logs under that class.
            logger.error("ERROR - Unknown action");
            errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("error.generic", "Unknown action"));
        }
        
        // A non-empty errors collection overrides the forward picked by either branch.
        if (!errors.isEmpty()) {
            saveErrors(request, errors);
            actionForward = mapping.findForward(ERROR);
        }
        
        return actionForward;
    }
    
    /**
     * Retrieve all the buildings for the current node
     * and store them on the request
     * @param mapping
     * @param viewForm
     * @param request
     * @param response
     * @param errors
     * @return
     */
    private ActionForward doViewBuildings(ActionMapping mapping, ViewForm viewForm, HttpServletRequest request, HttpServletResponse response, ActionMessages errors) throws Exception {
        // The node id arrives from the form as an int, so no parsing step is needed here.
        int nodeId = viewForm.getNodeID();
        DecisionTree decisionTree = getDecisionTree(request);
        if (decisionTree == null) {
            return mapping.findForward(ERROR);
        }
        
        // The node is put on the request so the page can show which node the buildings belong to;
        // a null node is only logged by setCurrentNode.
        setCurrentNode(decisionTree.getNode(nodeId), request);

        // build the building manager
        logger.debug("Retrieving buildings for node " + nodeId);
        // The tree builds the manager for the node; the count logged next reads its building list.
        BuildingManager bm = decisionTree.getBuildingsForNode(nodeId);
        logger.debug("Retrieved " + bm.getBuildings().size() + " buildings.");
        
        // store on the request
        request.setAttribute("buildingManager", bm);        

        return mapping.findForward(VIEW_BUILDINGS);
    }
    
    /**
     * Retrieve a single building
     * @param mapping
     * @param viewForm
     * @param request
     * @param response
     * @param errors
     * @return
     */
    private ActionForward doViewBuildingDetail(ActionMapping mapping, ViewForm viewForm, HttpServletRequest request, HttpServletResponse response, ActionMessages errors) throws Exception {
        // A new manager is made for each request, so no building data carries over from earlier
        // views.
        BuildingManager bm = new BuildingManager();
        int buildingId = viewForm.getBuildingID();
        
        DecisionTree decisionTree = getDecisionTree(request);
        // The tree is only checked for existence as a session test; the building lookup below does
        // not use it.
        if (decisionTree == null) {
            return mapping.findForward(ERROR);
        }

        logger.debug("Retrieving data for building " + buildingId);
        // loadBuilding reports failure through the returned text: any non-empty string is turned
        // into an error message.
        String error = bm.loadBuilding(buildingId);
        // The message is HTML-escaped so that markup characters in it show as text on the error
        // page.
        if (error.length() > 0)
            errors.add("error", new ActionMessage("error.generic", StringEscapeUtils.escapeHtml(error)));

        // store on the request
        request.setAttribute("buildingManager", bm);
        
        // When an error was added, execute replaces this forward with ERROR, but the manager is
        // still left on the request.
        return mapping.findForward(VIEW_BUILDING_DETAILS);
    }
}
