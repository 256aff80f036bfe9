/*
 * Holds the state shared by every node of the decision tree: an id, a parent link, a building
 * count and a median cost. Subclasses decide whether a node is terminal and which id is displayed.
 */
package gov.dorrario.web.srce.objects;

import gov.dorrario.web.srce.Formatter;
import gov.dorrario.web.srce.SRCEConstants;

import org.apache.log4j.Logger;

/**
 *  Base class used in building the decision tree structure.
 */
public abstract class TreeNode implements Comparable
{
    public abstract boolean isTerminalNode();

    public abstract int getDisplayId();

    public boolean isDecisionNode()
    {
        return !isTerminalNode();
    }

    private static final int BAD_ID = -1;

    protected static final Logger logger = Logger.getLogger(TreeNode.class);

    /**
     * Set by DecisionNode when it attaches a child and left null for the root, where
     * DecisionTree.collectParentNodes stops walking upward.
     */
    private TreeNode parent;
    private int id;

    private int numBuildings;

    private double median;

    public TreeNode()
    {
        id = BAD_ID;
    }

    public TreeNode(int id)
    {
        this.id = id;
    }

    public TreeNode(int id, int numBuildings, double median)
    {
        this.id = id;

        this.numBuildings = numBuildings;
        this.median = median;
    }

    public TreeNode getParent()
    {
        return parent;
    }

    public void setParent(TreeNode node)
    {
        parent = node;
    }

    public int getId()
    {
        return id;
    }

    public double getMedian()
    {
        return median;
    }
    public String getFormattedMedian()
    {
        return Formatter.formatMonetaryValue(getMedian());
    }
    /**
     * Scales the median by the location multiplier, e.g. 200000 with a factor of 1.1 gives 220000;
     * lookup exceptions reach the caller.
     */
    public double getLocationAdjustedMedian(String location) throws Exception
    {
        double locationFactor = SRCEConstants.getLocationMultiplier(location);
        logger.debug("Multiplying "+median+" * "+locationFactor+" = "+(median*locationFactor));
        return median*locationFactor;
    }
    public String getLocationAdjustedFormattedMedian(String location) throws Exception
    {
        return Formatter.formatMonetaryValue(getLocationAdjustedMedian(location));
    }

    public int getNumBuildings()
    {
        return numBuildings;
    }

    public void setMedian(double median)
    {
        this.median = median;
    }

    public void setNumBuildings(int numBuildings)
    {
        this.numBuildings = numBuildings;
    }

    /**
     * Orders nodes by id alone, so PreviousAnswers.tailMap drops every answer from a given id
     * upward.
     */
    public int compareTo(Object obj)
    {
        int result = 0;

        if (this == obj)
            return result;

        TreeNode that = (TreeNode)obj;

        Integer thisId = new Integer(this.id);
        Integer thatId = new Integer(that.id);

        result = thisId.compareTo(thatId);

        return result;
    }
}
