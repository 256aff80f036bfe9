package gov.dorrario.web.srce.struts.actions;

import gov.dorrario.web.srce.objects.DecisionTree;
import gov.dorrario.web.srce.objects.PreviousAnswers;
import gov.dorrario.web.srce.objects.TreeNode;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * 
 * Superclass for all action in the Struts flow.
 * Does not implement the execute() method.
 *
 */
public class AbstractActionBase extends Action {
    /**
     * Forward names looked up with findForward; each must match a forward configured for the
     * mapping, or findForward returns null.
     */
    protected static final String SUCCESS = "success";
    protected static final String FAILURE = "failure";
    protected static final String ERROR = "error";
    protected static final String BACK = "back";
    
    protected static final String INITIALIZE_METHOD = "InitializeMethod";
    protected static final String INITIALIZE_MODE = "InitializeMode";
    protected static final String ANSWER = "Answer";
    protected static final String TERMINAL = "Terminal";
    protected static final String EXPERT = "Expert";
    protected static final String VIEW_BUILDINGS = "ViewBuildings";
    protected static final String VIEW_BUILDING_DETAILS = "ViewBuildingDetails";
    protected static final String LOCATION = "Location";
    
    protected static final Logger logger = Logger.getLogger(AbstractActionBase.class);
    
    /**
     * getSession(true) makes a new empty session when none exists, so an expired session yields
     * null here, not an exception.
     */
    protected DecisionTree getDecisionTree(HttpServletRequest request) {
        return (DecisionTree)request.getSession(true).getAttribute("decisionTree");
    }
    
    /**
     * Creates and stores an empty PreviousAnswers on first use, so callers never get null and
     * later calls share the same session object.
     */
    protected PreviousAnswers getPreviousAnswers(HttpServletRequest request) {
        PreviousAnswers prevAnswers = (PreviousAnswers)request.getSession().getAttribute("prevAnswers");
        if (prevAnswers == null) {
            prevAnswers = new PreviousAnswers();
            request.getSession().setAttribute("prevAnswers", prevAnswers);
        }
        return prevAnswers;
    }
    
    
    /**
     * Puts the current node on the request; a null node is only logged.
     * 
     * @param currentNode
     * @param request
     */
    protected void setCurrentNode(TreeNode currentNode, HttpServletRequest request) {
        if (currentNode != null) {
            request.setAttribute("currentNode", currentNode);
        }
        else {
            logger.error("ERROR - Current node set to null node.");
        }
    }
    
    /**
     * Used to set the vector collecting the prior nodes in this session.
     * 
     * @param prevNodes
     * @param request
     */
    protected void setPreviousNodes(Vector prevNodes, HttpServletRequest request) {
        request.setAttribute("prevNodes", prevNodes);
    }
    
    
    /**
     * Checks that the user's session hasn't timed out yet. 
     * This is done by checking the session attributes. If the 
     * decision tree or the location is not present, then the user's 
     * session has timed out.
     * 
     * @param request
     * @param errors
     */
    protected void ValidateSessionAttributes(HttpServletRequest request, ActionMessages errors) {
        DecisionTree dt = (DecisionTree)request.getSession(true).getAttribute("decisionTree");
        
        if (dt == null) {
            errors.add(	ActionMessages.GLOBAL_MESSAGE, 
                        new ActionMessage("error.generic", "Your session has timed out. Please restart your estimate. (Decision tree does not exist)"));
            }
        
        String location = (String)request.getSession(true).getAttribute("location");
        
        if (location == null) {
            errors.add(	ActionMessages.GLOBAL_MESSAGE, 
                        new ActionMessage("error.generic", "Your session has timed out. Please restart your estimate. (Location not set)"));
            }
    }    
}
