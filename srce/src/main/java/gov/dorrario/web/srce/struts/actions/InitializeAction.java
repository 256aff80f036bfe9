/*
 * Runs the first two steps of an estimate. The InitializeMethod action only forwards to the mode
 * page. The InitializeMode action asks SRCEConstants for a decision tree built from the chosen
 * method and the expert flag, stores it in the session under "decisionTree" and forwards to the
 * location page. Later actions read that attribute, and ValidateSessionAttributes treats its
 * absence as a timed-out session. An unknown action or a null tree ends on the ERROR forward with
 * a generic message.
 */
package gov.dorrario.web.srce.struts.actions;

import gov.dorrario.web.srce.SRCEConstants;
import gov.dorrario.web.srce.objects.DecisionTree;
import gov.dorrario.web.srce.struts.forms.InitializeForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Struts action to set the mode & method used by the tree.
 * 
 *
 */
public class InitializeAction extends AbstractActionBase {
    
    protected static final Logger logger = Logger.getLogger(InitializeAction.class);
	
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
        InitializeForm initForm = (InitializeForm)form;
        ActionForward actionForward = null;
        ActionMessages errors = new ActionMessages();
        
        // The method check comes first, so a form reporting both flags is treated as the method
        // step.
        if (initForm.isInitializeMethod()) {
            
            actionForward = mapping.findForward(INITIALIZE_MODE);
        }
        else if (initForm.isInitializeMode()) {
            actionForward = doSetTree(mapping, initForm, request, response, errors);
        }
        else {
            logger.error("ERROR - Unknown action");
            errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("error.generic", "Unknown action "));
        }
       

        // Any collected error replaces whatever forward was chosen above with ERROR, so the
        // branches need not pick the error page themselves.
        if (!errors.isEmpty()) {
            saveErrors(request, errors);
            actionForward = mapping.findForward(ERROR);
        }
       
        
        logger.debug("ActionForward" + actionForward.getName());
        
        return actionForward;
    }

    
    private ActionForward doSetTree(ActionMapping mapping, InitializeForm initForm, HttpServletRequest request, HttpServletResponse response, ActionMessages errors) {
        ActionForward actionForward = null;
        
        DecisionTree dt = null;
        
        logger.debug("Mode isExpertMode= " + String.valueOf(initForm.isExpertMode()));
        System.out.println("1" );
        // The returned tree depends on both the method string and the mode flag; a null result is
        // the only failure signal used here.
        dt = SRCEConstants.getDecisionTree(initForm.getMethod(), initForm.isExpertMode());
        System.out.println("1   tree is null " + (dt == null) );
        
        if (dt != null) {
            System.out.println("1a" );
            // The key must match "decisionTree", which getDecisionTree and
            // ValidateSessionAttributes in AbstractActionBase read.
            request.getSession(true).setAttribute("decisionTree", dt);
            actionForward = mapping.findForward(LOCATION);
        }
        else {
            System.out.println("1b" );
            errors.add(ActionMessages.GLOBAL_MESSAGE, 
                    new ActionMessage("error.generic",
                        "Couldn't create Decision Tree."));
            // Because the message is also added to errors, execute replaces this forward with
            // ERROR again; the result is the same page.
            actionForward = mapping.findForward(ERROR);
        }
        
        return actionForward;
    }
}
