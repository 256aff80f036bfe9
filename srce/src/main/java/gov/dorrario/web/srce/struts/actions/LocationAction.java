/*
 * Records the building's location once the tree exists. On the Continue action it stores the
 * chosen state or city string in the session under "location". It then forwards to the standard
 * question page or the expert page, depending on the mode of the session's decision tree.
 * ValidateSessionAttributes later checks this attribute alongside the tree to detect a timed-out
 * session. Errors send the user back to the mapping's input page rather than to the ERROR forward.
 */
package gov.dorrario.web.srce.struts.actions;

import gov.dorrario.web.srce.objects.DecisionTree;
import gov.dorrario.web.srce.struts.forms.LocationForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Struts action used to set location.
 * 
 *
 */
public class LocationAction extends AbstractActionBase {
    
    protected static final Logger logger = Logger.getLogger(LocationAction.class);
    
    /**
     * Returns one of the forwards defined in AbstractActionBase;
     * they must match the forwards in struts-config.xml.
     */
    public ActionForward execute(ActionMapping mapping,
                            ActionForm form,
                            HttpServletRequest request,
                            HttpServletResponse response)
                            throws Exception
    {
        LocationForm locationForm = (LocationForm)form;
        ActionForward actionForward = null;
        
        ActionMessages errors = new ActionMessages();
        
        // Continue is the only action handled; anything else is reported as unknown.
        if (locationForm.isContinue()) {
            actionForward = doSetLocation(mapping, locationForm, request, response, errors);
        }
        else {
            logger.error("ERROR - Unknown action");
            errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("error.generic", "Unknown action"));
        }
       
       
        if (!errors.isEmpty()) {
            saveErrors(request, errors);
            // Unlike the other actions, errors return to the input page so the user can pick a
            // location again.
            actionForward = mapping.getInputForward();
        
        }
        
        logger.debug("ActionForward" + actionForward.getName());
        
        return actionForward;
    }

    
    private ActionForward doSetLocation(ActionMapping mapping, LocationForm locationForm, HttpServletRequest request, HttpServletResponse response, ActionMessages errors) throws Exception {
        // The type is compared by calling equals on it, so a null type throws a
        // NullPointerException rather than reaching the unknown-type branch.
        String locationType = locationForm.getLocationType();

        if (locationType.equals("state")) {
            String state = locationForm.getState();
            setLocation(state, request);
        }
        else if (locationType.equals("city")) {            
            String city = locationForm.getCity();
            setLocation(city, request);
        }
        else {
            // The method keeps going after this error and still picks a forward, but execute
            // replaces it with the input forward because errors is no longer empty.
            logger.error("ERROR - Unknown location type");
            errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("error.generic", "Unknown location Type"));
        }
        
        // The next page starts with the "Begin" action
        request.setAttribute("action", "Begin");
        DecisionTree dt = getDecisionTree(request);
        
        // The location has already been stored even when the tree is missing.
        if (dt == null) {
            return mapping.findForward(ERROR);
        }
        // Standard mode goes to the step-by-step ANSWER page; every other mode goes to the EXPERT
        // page. In both cases the "Begin" request attribute is set.
        if (dt.isStandardMode()) {
            return mapping.findForward(ANSWER);
        }
        else {
            return mapping.findForward(EXPERT);
        }
    }
    
    /**
     * Modifies: session
     * Effects: Stores the location in the session.
     * 
     * @param location
     * @param request
     */
    protected void setLocation(String location, HttpServletRequest request) {
        logger.debug("setLocation() - setting location to " + location);
        // Stored under "location", the key ValidateSessionAttributes reads; a null value here
        // would make later actions report a timed-out session.
        request.getSession().setAttribute("location", location);
    }
 
}
