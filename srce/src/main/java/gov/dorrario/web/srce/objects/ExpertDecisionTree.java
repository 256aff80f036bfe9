package gov.dorrario.web.srce.objects;

import gov.dorrario.web.srce.ConstantsManager;

import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 *  Class used in navigating (and building) the experts decision tree structure.
 */
public class ExpertDecisionTree extends DecisionTree
{
    protected static final Logger logger = Logger.getLogger(ExpertDecisionTree.class);

    public ExpertDecisionTree()
    {
        super();
    }

    public ExpertDecisionTree(String method, TreeNode root, Map nodes)
    {
        super(method, root, nodes);
        // Must run after super, which sets the standard mode.
        mode   = EXPERT_MODE;
   }





    /**
     * Answers all of the questions that are possible given the user's input values.
     * @param givenAnswers The map of all of the given Question, Answer pairs.
     * @return The last node that is traversed, regardless of if other user input values are contained
     * in the map.
     */
    public TreeNode answerQuestions(Map givenAnswers)
    {
        // The root must be a DecisionNode. Each question reached needs an entry in givenAnswers,
        // with Answer.Unknown() for a question left open. A missing entry leaves givenAnswer null.
        TreeNode currNode = root;

        Question nodeQ = ((DecisionNode) currNode).getQuestion();
        Answer givenAnswer = (Answer) givenAnswers.get(nodeQ);

        // The walk stops at a terminal node, or at the first question answered Unknown or with an
        // answer that has no branch, and returns that node.
        while (currNode.isDecisionNode() && !givenAnswer.equals(Answer.Unknown()))
        {
            TreeNode nextNode = ((DecisionNode) currNode).answerQuestion(givenAnswer);
            if (nextNode == null)
                break;
            currNode = nextNode;
            // A terminal node has no question, so the lookup is skipped and the loop ends at its
            // next test.
            if ( (currNode != null) && (!currNode.isTerminalNode()) )
            {
                nodeQ = ((DecisionNode) currNode).getQuestion();
                givenAnswer = (Answer)givenAnswers.get(nodeQ);
            }
        }

        return currNode;
    }



    /**
     * Method 1 gets five questions; any other method value gets the full list of 21.
     */
    public Vector getQuestions()
    {
        Vector questions = new Vector();
        if(method.equals(METHOD_1)){
            questions.add(Question.createBuildYearQ());
            questions.add(Question.createPrimaryObjectiveQ());
            questions.add(Question.createSeismicQ());
            questions.add(Question.createBuildingModelQ());
            questions.add(Question.createAreaQ());
        }
        else
        {
            questions.add(Question.createBuildYearQ());
            questions.add(Question.createScopeAddQ());
            questions.add(Question.createPrimaryObjectiveQ());
            questions.add(Question.createAreaQ());
            questions.add(Question.createSoilTypeQ());
            questions.add(Question.createOccupancyQ());
            questions.add(Question.createSeismicQ());
            questions.add(Question.createBelowStreetQ());
            questions.add(Question.createAboveStreetQ());
            questions.add(Question.createBuildingModelQ());
            questions.add(Question.createOccupancyClassQ());
            questions.add(Question.createSysImpQ());
            questions.add(Question.createDiaphragmQ());
            questions.add(Question.createStoryHeightQ());
            questions.add(Question.createFloorPlanQ());
            questions.add(Question.createRehabMethodQ());
            questions.add(Question.createHistoricQ());
            questions.add(Question.createFoundationQ());
            questions.add(Question.createCladdingQ());
            questions.add(Question.createBearingWallQ());
            questions.add(Question.createColumnQ());
        }

        return questions;
    }


    public Map getAnswers()
    {
        ConstantsManager cm = new ConstantsManager();

        Map answers =  cm.getAnswers(method);

        // Assumes getAnswers gives a non-null map for this method.
        logger.debug("There are answers for "+answers.size()+" questions being returned.");
        logger.debug("Setup: "+answers.toString());
        cm = null;

        return answers;
    }

}
