package gov.dorrario.web.srce.struts.actions;

import gov.dorrario.web.srce.objects.Answer;
import gov.dorrario.web.srce.objects.DecisionNode;
import gov.dorrario.web.srce.objects.DecisionTree;
import gov.dorrario.web.srce.objects.PreviousAnswers;
import gov.dorrario.web.srce.objects.TreeNode;
import gov.dorrario.web.srce.struts.forms.AnswerForm;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Struts action associated with non-expert mode.
 * 
 *
 */
public class AnswerAction extends AbstractActionBase {
    /**
     * Hides the base class logger so this action's messages are logged under its own class.
     */
    protected static final Logger logger = Logger.getLogger(AnswerAction.class);
    
    /**
     * Retrieve the decision tree from the session and process the request.
     * If necessary, update the previousNodes vector and put it on the request.
     * Put the current node on the request.
     * Return the correct action forward.
     */
    public ActionForward execute(ActionMapping mapping,
                                ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response)
                                throws Exception
    {
        AnswerForm answerForm = (AnswerForm)form;
        ActionForward actionForward = null;

        ActionMessages errors = new ActionMessages();
        
        // The session check runs before dispatch, so the handlers' own null-tree checks only
        // matter if the tree vanishes in between.
        ValidateSessionAttributes(request, errors);
        if (!errors.isEmpty()) {
            saveErrors(request, errors);
            return mapping.findForward(ERROR);
        }
        
        if (answerForm.isBegin()) {
            actionForward = doBegin(mapping, answerForm, request, response, errors);
        }
        else if (answerForm.isAnswer()) {
            actionForward = doAnswer(mapping, answerForm, request, response, errors);
        }
        else if (answerForm.isBackup()) {
            actionForward = doBackup(mapping, answerForm, request, response, errors);
        }
        else {
            logger.error("ERROR - Unknown Action");
            errors.add(ActionMessages.GLOBAL_MESSAGE, 
                    new ActionMessage("error.generic",
                        "Unknown action"));
        }
       
        // Any message a handler added replaces its forward with ERROR, whatever it returned.
        if (!errors.isEmpty()) {
            saveErrors(request, errors);
            actionForward = mapping.findForward(ERROR);
        }
        
        return actionForward;
    }

    /**
     * Init the decision tree and prep request attributes.
     * @param mapping
     * @param answerForm
     * @param request
     * @param response
     * @param errors
     * @return
     */
    private ActionForward doBegin(ActionMapping mapping,
                                    AnswerForm answerForm, 
                                    HttpServletRequest request, 
                                    HttpServletResponse response, 
                                    ActionMessages errors) throws Exception {
        
        DecisionTree decisionTree = getDecisionTree(request);
        
        if (decisionTree == null) {
            return mapping.findForward(ERROR);
        }

        setCurrentNode(decisionTree.getRoot(), request);
        // The debug lines cast the root to DecisionNode, so the root must be one; another node
        // type throws ClassCastException here.
        logger.debug("Root: " + decisionTree.getRoot().getId());
        logger.debug("Root.question: " + ((DecisionNode)decisionTree.getRoot()).getQuestion().getText());
        
        // Don't do anything to the previousAnswers object here beyond
        // making sure it exists; old answers are left in it.
        getPreviousAnswers(request);
        
        // Always just create new vector.
        setPreviousNodes(new Vector(), request);
        return mapping.findForward(ANSWER);
    }

    /**
     * Process the answer and set the necessary request attributes
     * @param mapping
     * @param answerForm
     * @param request
     * @param response
     * @param errors
     * @return
     */
    private ActionForward doAnswer(ActionMapping mapping, AnswerForm answerForm, HttpServletRequest request, HttpServletResponse response, ActionMessages errors) throws Exception {
        DecisionTree decisionTree = getDecisionTree(request);

        if (decisionTree == null) {
            return mapping.findForward(ERROR);
        }
        
        TreeNode newNode = null;
        Answer answer = new Answer(answerForm.getAnswerText());
        // A missing or non-numeric node ID throws NumberFormatException, which propagates out of
        // execute.
        int nodeId = Integer.parseInt(answerForm.getNodeID());
        newNode = decisionTree.answerQuestion(nodeId, answer);
        
        setCurrentNode(newNode, request);      // set attribute to new node
        // The answer is recorded under the node that was answered (nodeId), not under the node it
        // led to.
        updatePreviousAnswers(nodeId, answer, request);
        // The ancestor path is rebuilt from the new node on every answer, so the page always shows
        // the path to the current node.
        setPreviousNodes(decisionTree.collectParentNodes(newNode.getId()), request);
        
        if (newNode.isTerminalNode()) {
            return mapping.findForward(TERMINAL);
        }
        else {
            return mapping.findForward(ANSWER);    // if a question node
        }
    }

    /**
     * Side effects only!
     * 
     * Adds the current answer to the previousAnswers table
     * if the answered node is a decision node.
     * 
     * @param nodeId
     * @param answer
     * @param request
     */
    private void updatePreviousAnswers(int nodeId, Answer answer, HttpServletRequest request) {
        DecisionTree decisionTree = getDecisionTree(request);
        // The node is looked up again by id; only decision nodes carry a question, so only they
        // are recorded.
        TreeNode treeNode = decisionTree.getNode(nodeId); 

        if (treeNode.isDecisionNode()) {
            DecisionNode dn = (DecisionNode)treeNode;
            PreviousAnswers prevAnswers = getPreviousAnswers(request);
            prevAnswers.add(dn, answer);
        }
        else {
            logger.error("Error in updatePreviousAnswers - tried to added a terminal node");
        }
        
    }
    
    /**
     * Handles the back operation in the standard answer case.
     * Prepares the request attributes so that the requested node is
     * displayed as the question or terminal node, and clears the
     * previous answers from the node itself onward, so the answers on
     * the path above it stay.
     * 
     * @param mapping
     * @param answerForm
     * @param request
     * @param response
     * @param errors
     * @return
     */
    private ActionForward doBackup(ActionMapping mapping, AnswerForm answerForm, HttpServletRequest request, HttpServletResponse response, ActionMessages errors) throws Exception {
        DecisionTree decisionTree = getDecisionTree(request);
        
        if (decisionTree == null) {
            return mapping.findForward(ERROR);
        }
        
        int nodeId = Integer.parseInt(answerForm.getNodeID());
        TreeNode newNode = decisionTree.getNode(nodeId);
        
        setCurrentNode(newNode, request);
        
        PreviousAnswers pa = getPreviousAnswers(request);
        pa.clearToEndFrom(newNode);
        // The path is rebuilt from the chosen node, so nodes below it drop out of the displayed
        // path.
        setPreviousNodes(decisionTree.collectParentNodes(newNode.getId()), request);

        if (newNode.isTerminalNode()) {
            return mapping.findForward(TERMINAL);
        }
        else {
            return mapping.findForward(ANSWER);    // if a question node
        }
    }
}
