package gov.dorrario.web.srce.struts.actions;

import gov.dorrario.web.srce.objects.Answer;
import gov.dorrario.web.srce.objects.ExpertDecisionTree;
import gov.dorrario.web.srce.objects.Question;
import gov.dorrario.web.srce.objects.TreeNode;
import gov.dorrario.web.srce.struts.forms.ExpertForm;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Struts action used for expert mode.
 * 
 *
 */
public class ExpertAction extends AbstractActionBase {
    /**
     * Hides the base class logger so this action's messages are logged under its own class.
     */
    protected static final Logger logger = Logger.getLogger(ExpertAction.class);
    
    /**
     * Retrieve the decision tree from the session and process the request.
     * Put the current node on the request.
     * Return the correct action forward.
     */
    public ActionForward execute(ActionMapping mapping,
                                ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response)
                                throws Exception
    {
        ExpertForm expertForm = (ExpertForm)form;
        ActionForward actionForward = null;

        ActionMessages errors = new ActionMessages();
        logger.debug("Before query:");
        logger.debug("Action is" + expertForm.getAction());
        
        ValidateSessionAttributes(request, errors);
        if (!errors.isEmpty()) {
            saveErrors(request, errors);
            return mapping.findForward(ERROR);
        }
        
        // Submit is tested before begin here, while AnswerAction tests begin first; if a form sets
        // both flags, the outcomes differ.
        if (expertForm.isSubmit()) {
            logger.debug("In Answer:");
            actionForward = doSubmit(mapping, expertForm, request, response, errors);
        }
        else if (expertForm.isBegin()) {
            logger.debug("In begin");
            actionForward = doBegin(mapping, expertForm, request, response, errors);
        }
        else if (expertForm.isBackup()) {
            logger.debug("In Backup");
            actionForward = doBackup(mapping, expertForm, request, response, errors);
        }
        else {
            logger.error("ERROR - Unknown action");
            errors.add(ActionMessages.GLOBAL_MESSAGE, 
                    new ActionMessage("error.generic",
                        "Unknown action"));
        }
       
        
        if (!errors.isEmpty()) {
            saveErrors(request, errors);
            actionForward = mapping.findForward(ERROR);
        }
        
        // Every forward this action uses must be configured; a null forward makes getName throw
        // NullPointerException here.
        logger.debug("ActionForward" + actionForward.getName());       
        logger.debug(" AF path = " + actionForward.getPath());
        return actionForward;
    }

    /**
     * Prepare the request attributes necessary for displaying a
     * page with all the questions/answers for the user.
     * @param mapping
     * @param expertForm
     * @param request
     * @param response
     * @param errors
     * @return
     */
    private ActionForward doBegin(ActionMapping mapping,
                                    ExpertForm expertForm, 
                                    HttpServletRequest request, 
                                    HttpServletResponse response, 
                                    ActionMessages errors) {
        // Both lists go into the session, not the request. doBackup only forwards to EXPERT
        // without storing them again, so the redrawn page relies on these session copies.
        storeQuestionTemplates(request);
        storeAnswerTemplates(request);
        
        return mapping.findForward(EXPERT);
    }

    private void storeQuestionTemplates(HttpServletRequest request) {
        // The session tree must be an ExpertDecisionTree in expert mode; any other DecisionTree
        // throws ClassCastException.
        ExpertDecisionTree edt = (ExpertDecisionTree)getDecisionTree(request);
        request.getSession(true).setAttribute("questions", edt.getQuestions());
    }
    
    private void storeAnswerTemplates(HttpServletRequest request) {
        ExpertDecisionTree edt = (ExpertDecisionTree)getDecisionTree(request);
        System.out.println("2   tree is null " + (edt == null) );
        System.out.println("2   answers is null " + (edt.getAnswers() == null) );
        System.out.println("2   answers size " + (edt.getAnswers()).size() );
        request.getSession(true).setAttribute("answers", edt.getAnswers());
    }

    /**
     * Process the answers and send to the decision tree. Once the tree has decided,
     * it will return a TerminalNode, forward accordingly.
     * @param mapping
     * @param expertForm
     * @param request
     * @param response
     * @param errors
     * @return
     */
    private ActionForward doSubmit(ActionMapping mapping, 
                                    ExpertForm expertForm, 
                                    HttpServletRequest request, 
                                    HttpServletResponse response, 
                                    ActionMessages errors) {
        ExpertDecisionTree decisionTree = (ExpertDecisionTree)getDecisionTree(request);

        if (decisionTree == null) {
            errors.add(ActionMessages.GLOBAL_MESSAGE, 
                       new ActionMessage("error.timeout"));
            return mapping.findForward(ERROR);
        }

        Map answers = new HashMap();
        // Only the exact string "1" selects method 1; every other value, including null, falls
        // through to method 2.
        if("1".equals(decisionTree.getTreeMethod()))
        	scrapeFormMethod1(expertForm, answers);
        else //"2"
        	scrapeFormMethod2(expertForm, answers);

        // answerQuestions should return a terminal node 
        TreeNode newNode = decisionTree.answerQuestions(answers);
        
        setCurrentNode(newNode, request);
        
        if (newNode.isTerminalNode()) {
            return mapping.findForward(TERMINAL);
        }
        else {
            // Replaces the node set above with the tree's own node for the same id before showing
            // the question page.
            setCurrentNode(decisionTree.getNode(newNode.getId()), request);
            ActionMessages am = new ActionMessages();
            logger.debug(" About to add new message.");
            // Stored with saveMessages rather than in errors, so execute's error check does not
            // turn this into an ERROR forward.
            am.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("message.expert.notenoughinfo"));
            saveMessages(request, am);
            logger.debug("Added message: message.expert.notenoughinfo");
            return mapping.findForward(ANSWER);
        }
    }

    /**
     * Convert the contents of ExpertForm to a map understood
     * by the tree.
     * @param expertForm
     * @param answers
     */
    private void scrapeFormMethod1(ExpertForm expertForm, Map answers) // HashMap 
    {
    	// Method 1 collects five answers. Form values are wrapped as given, with no checks here.
    	answers.put(Question.createBuildYearQ(), new Answer(expertForm.getYearConstructed() ) ); 
    	answers.put(Question.createBuildingModelQ(), new Answer(expertForm.getBuildingModel() ) ); 
		answers.put(Question.createPrimaryObjectiveQ(), new Answer(expertForm.getPerformanceObjective() ) ); 
		answers.put(Question.createAreaQ(), new Answer(expertForm.getArea() ) ); 
		answers.put(Question.createSeismicQ(), new Answer(expertForm.getSeismicZone() ) );
		logger.debug("scrapeFormMethod1() answers = " + answers.toString());
    }
    
    private void scrapeFormMethod2(ExpertForm expertForm, Map answers) // HashMap 
	{
    	// Method 2 repeats the five answers of method 1 and adds sixteen more, for 21 in all.
    	answers.put(Question.createBuildYearQ(), new Answer(expertForm.getYearConstructed() ) );
    	answers.put(Question.createBuildingModelQ(), new Answer(expertForm.getBuildingModel() ) ); 
		answers.put(Question.createPrimaryObjectiveQ(), new Answer(expertForm.getPerformanceObjective() ) ); 
		answers.put(Question.createAreaQ(), new Answer(expertForm.getArea() ) ); 
		answers.put(Question.createSeismicQ(), new Answer(expertForm.getSeismicZone() ) );
		answers.put(Question.createScopeAddQ(), new Answer(expertForm.getScopeAdd() ) );
     	answers.put(Question.createSoilTypeQ(), new Answer(expertForm.getSoilType() ) );
     	answers.put(Question.createOccupancyQ(), new Answer(expertForm.getOccupancy() ) );
		answers.put(Question.createBelowStreetQ(), new Answer(expertForm.getBelowStreet() ) );
		answers.put(Question.createAboveStreetQ(), new Answer(expertForm.getAboveStreet() ) );
		answers.put(Question.createOccupancyClassQ(), new Answer(expertForm.getOccupancyClass() ) );
		answers.put(Question.createSysImpQ(), new Answer(expertForm.getSysImp() ) );
		answers.put(Question.createDiaphragmQ(), new Answer(expertForm.getDiaphragm() ) );
		answers.put(Question.createStoryHeightQ(), new Answer(expertForm.getStoryHeight() ) );
		answers.put(Question.createFloorPlanQ(), new Answer(expertForm.getFloorPlan() ) );	
		answers.put(Question.createRehabMethodQ(), new Answer(expertForm.getRehabMethod() ) );
		answers.put(Question.createHistoricQ(), new Answer(expertForm.getHistoric() ) );	
		answers.put(Question.createFoundationQ(), new Answer(expertForm.getFoundation() ) );
		answers.put(Question.createCladdingQ(), new Answer(expertForm.getCladding() ) );
		answers.put(Question.createBearingWallQ(), new Answer(expertForm.getBearingWall() ) );
		answers.put(Question.createColumnQ(), new Answer(expertForm.getColumn() ) );
		
		logger.debug("scrapeFormMethod2() answers = " + answers.toString());
    }

	/**
     * This method will do nothing more than tell the rendering tag to 
     * print the initial list of questions and optionally 
     * answers based upon what was sent
     * However, unlike answerAction, we can't just grab the results
     * off the request (there weren't any, they were on the form!)
     * 
     * The non-expert mode can just pass the current question to the 
     * decision tree, when it is accepted, it produces a new node to be 
     * displayed. Not so in expert mode. In expert mode, only submissions
     * can be made, so here, we don't try maintain a decisiontree state, we 
     * just resubmit the form such that the user doesn't actually lose the 
     * data which was on the form previously.  
     * 
     * In the non-expert mode, the back is passed to the decision tree
     * and is "dealt with", in the expert mode the it isn't necessary. 
     * Again, the data is on the form, the tree hasn't been modified, so
     * the server can just redraw the expert page. 
     * 
     * @param mapping
     * @param expertForm
     * @param request
     * @param response
     * @param errors
     * @return
     */
    private ActionForward doBackup(ActionMapping mapping, ExpertForm expertForm, HttpServletRequest request, HttpServletResponse response, ActionMessages errors) {
        // Nothing in the tree or session changes; the page is drawn again from the form.
        return mapping.findForward(EXPERT);
    }
}
