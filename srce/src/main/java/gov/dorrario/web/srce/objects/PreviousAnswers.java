package gov.dorrario.web.srce.objects;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 *
 * This class is used to
 *          keep track of the questions
 *          and answers that the user has entered
 *          so that they can be backed up to.
 */
public class PreviousAnswers
{
    /**
     * Keys are TreeNodes, ordered by their compareTo, which compares node ids. Iteration therefore
     * follows id order, not the order the answers were given.
     */
    TreeMap prevAnswers = new TreeMap();

    public void add(TreeNode node, Answer ans)
    {
        // Re-answering a node drops it and every node with an equal or higher id before storing
        // the new answer. With answers at nodes 1, 4 and 7, re-answering 4 leaves 1 and then adds
        // 4.
        if (prevAnswers.containsKey(node)) {
            clearToEndFrom(node);
        }
        prevAnswers.put(node, ans);
    }

      /**
     * Routine used to clear the tree map starting with the first question whose answer has
     * changed, and clearing all the questions in this map that were asked after this first
     * question and its answer.
     * @param startNode The node that corresponds to the first question that was answered.
     */
    public void clearToEndFrom(TreeNode startNode)
    {
        // tailMap includes startNode and is a view, so clearing it removes those entries from
        // prevAnswers.
        Map invalidAnswers = prevAnswers.tailMap(startNode);
        invalidAnswers.clear();
    }

    public TreeMap getPrevAnswers()
    {
        // The live map is returned; changes made by callers affect this object.
        return prevAnswers;
    }

    public TreeMap getUniqueQuestionAnswerPairs()
    {
        //Have to create a new answer mapping that makes sure that any
        //repeats from branching have the LATEST node corresponding to that
        //question used.

        TreeMap result = new TreeMap();

        Map questionIndex = new HashMap();

        DecisionNode node;
        DecisionNode oldNode;
        Answer ans;

        Set nodes = prevAnswers.keySet();
        Iterator i = nodes.iterator();
        while(i.hasNext())
        {
            // Every key must be a DecisionNode or the cast throws ClassCastException.
            node = (DecisionNode)i.next();
            if(!questionIndex.containsKey(node.getQuestion()))
            {
                questionIndex.put(node.getQuestion(), node);
            }
            else
            {
                oldNode = (DecisionNode)questionIndex.get(node.getQuestion());

                //  if node id of old is LOWER
                //  than node id of new node
                //  then replace to keep latest node

                if(oldNode.getId()<=node.getId())
                {
                    questionIndex.put(node.getQuestion(), node);
                }
            }
        }

        i = questionIndex.values().iterator();
        while(i.hasNext())
        {
            node = (DecisionNode)i.next();
            ans = (Answer)prevAnswers.get(node);
            result.put(node, ans);
        }

        return result;
    }

}
