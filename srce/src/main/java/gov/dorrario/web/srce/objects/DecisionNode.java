package gov.dorrario.web.srce.objects;

import java.util.Vector;

import org.apache.log4j.Logger;

/**
 *  Class used in building the decision tree structure.  Essentially a
 *  Composite class in that it maintains the following:
 *
 *     - AssociatedQuestion
 *     - Point to NO TreeNode
 *     - Point to YES TreeNode
 *     - Point to Parent TreeNode (from TreeNode)
 */
public class DecisionNode extends TreeNode
{
    /**
     * Shared by all decision nodes; the yes-branch trace in answerQuestion is logged at error
     * level, so it shows even when debug output is off.
     */
    protected static final Logger logger = Logger.getLogger(DecisionNode.class);

    private Question question;
    private TreeNode yesChild;
    private TreeNode noChild;
    private Answers answers;

    /**
     * Main constructor for a decision node.
     * @param id Unique identification for this node in
     *           the context of the entire tree
     * @param newQuestion Associated question for this node
     * @param answers The possible answers and the 'YES' answers for the associated question
     * @param numBuildings Number of buildings represented by this node
     * @param median The median replacement cost represented by this node
     */
    public DecisionNode(int id, Question newQuestion,
                        Answers answers,
                        int numBuildings, double median)
    {
        super(id, numBuildings, median);

        // A null question is only logged; the node is still built and getQuestion then returns
        // null.
        if (newQuestion==null)
        {
            logger.error("ERROR: newQuestion is null");
        }

        question = newQuestion;

        this.answers = answers;
    }

    /**
     * Secondary constructor for a decision node.
     * @param id Unique identification for this node in
     *           the context of the entire tree
     * @param newQuestion Associated question for this node
     * @param yesAnswerText Summary text for the answer that represents a 'yes' response to the
     *                      associated question
     * @param noAnswerText  Summary for the answer that represents a 'no' response to the associated
     *                      question
     * @param numBuildings Number of buildings represented by this node
     * @param median The median replacement cost represented by this node
     */
    public DecisionNode(int id,
                        Question newQuestion,
                        String yesAnswerText,
                        String noAnswerText,
                        int numBuildings,
                        double median)
    {
        super(id, numBuildings, median);

        // The two-text form builds its own Answers: both texts are possible answers and only the
        // yes text counts as a yes answer.
        Vector possibleAnswers = new Vector();
        Answer yesAnswer= new Answer(yesAnswerText);
        Answer noAnswer = new Answer(noAnswerText);
        possibleAnswers.add(yesAnswer);
        possibleAnswers.add(noAnswer);

        Vector yesAnswers = new Vector();
        yesAnswers.add(yesAnswer);

        this.answers = new Answers(possibleAnswers, yesAnswers);

        question = newQuestion;
    }


    /**
     * Routine used to pass the user's choice as received from the user
     * interface, to the tree.
     * @param answer The answer that the user chose.
     * @return The next node in the decision tree based on the user's answer,
     * and null if the user choice doesn't have a corresponding branch. Note
     * that special checking needs to be performed if the node is a leaf node.
     */
    public TreeNode answerQuestion(Answer answer)
    {

        logger.debug("Answering Question in node "+Integer.toString(getId()));

        //First, check to see if the answer is a 'yes'.
        if(answers.isYesAnswer(answer))
        {
            logger.error("Returning yes child");
            return yesChild;
        }
        else if(answer.equals(Answer.Unknown()))
        {
            logger.debug("Answer is blank.");
            return null;
        }


        //So if it's an allowed answer, but not a 'yes'
        //then it acts as a 'no'
        if(answers.isPossibleAnswer(answer))
        {
            logger.debug("Returning no child");
            return noChild;
        }

        //if it's an unknown answer.  return null
        logger.debug("Invalid choice '"+answer.getText()+"'. Valid choices are: ");
        logger.debug(answers.getPossibleAnswers().toString());

        // The same null comes back for a blank answer and for an unknown one, so the return value
        // alone cannot tell them apart.
        return null;
    }


    /**
     * Routine used to get the 'yes' child of this node (which may be either
     * a question node or an actual building replacement cost node)
     * @return the 'yes' child.
     */
    public TreeNode getYesChild()
    {
        return yesChild;
    }

    /**
     * Routine used to get the 'no' child of this node (which may be either
     * a question node or an actual building replacement cost node)
     * @return the 'no' child.
     */
    public TreeNode getNoChild()
    {
        return noChild;
    }

    /**
     * Routine used to get the question associated with this node.
     * @return the question associated with this node.
     */
    public Question getQuestion()
    {
        return question;
    }

    public Answers getAnswers()
    {
        return answers;
    }

    /**
     * Routine used to get the allowable values for the question
     * asked at this node.
     * @return the allowable values for the question
     * asked at this node.
     */
    public Vector getPossibleAnswers()
    {
        return answers.getPossibleAnswers();
    }

    public Vector getYesAnswers()
    {
        return answers.getYesAnswers();
    }

    /**
     * Routine used to set the 'yes' child of this node (which may be either
     * a question node or an actual building replacement cost node)
     */
    public void setYesChild(TreeNode node)
    {
        // node must not be null: the field is assigned first and then setParent is called on it.
        // Setting the child also sets its parent back-link, which collectParentNodes follows.
        yesChild = node;
        yesChild.setParent(this);
    }

    /**
     * Routine used to set the 'no' child of this node (which may be either
     * a question node or an actual building replacement cost node)
     */
    public void setNoChild(TreeNode node)
    {
        noChild = node;
        noChild.setParent(this);
    }

    /**
     * A decision node is never a terminal node.
     * @return false
     */
    public boolean isTerminalNode() { return false; }

    /**
     * A decision node shows its tree-wide id; terminal nodes show their own terminal id instead.
     */
    public int getDisplayId()
    {
        return getId();
    }

}
