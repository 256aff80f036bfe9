package gov.dorrario.web.srce.objects;

import gov.dorrario.web.srce.BuildingManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 *  Class used in building the decision tree structure.
 */
public class DecisionTree
{

    /**
     * method is compared to these strings with equals; any other value makes
     * getTreeMethodDescription return null.
     */
    public static final String METHOD_1 = "1";
    public static final String METHOD_2 = "2";
    public static final String METHOD_1_DESCRIPTION = "Limited";
    public static final String METHOD_2_DESCRIPTION = "Detailed";

    public static final String STANDARD_MODE = "Interactive";
    public static final String EXPERT_MODE = "Form Entry";

    /**
     * The method for this decision tree
     */
    protected String method;

    public String getTreeMethod()
    {
        return method;
    }

    public String getTreeMethodDescription()
    {
        // method must be set first. The default constructor sets neither method nor mode, so this
        // and the is-mode and is-method tests throw NullPointerException on such a tree.
        if(method.equals(METHOD_1))
        {
            return METHOD_1_DESCRIPTION;
        }
        else if (method.equals(METHOD_2))
        {
            return METHOD_2_DESCRIPTION;
        }
        else
        {
            return null;
        }
    }


    /**
     * The mode for this decision tree
     */
    protected String mode;

    public String getTreeMode()
    {
        return mode;
    }

    /**
     * The root node of this tree.
     */
    protected TreeNode root = null;

    /**
     * A hash of all of the nodes in this tree. The INTEGER id is
     * the key and the corresponding TreeNode is the value.
     */
    private Map treeNodes;


    /**
     * Default constructor for the class.
     */
    public DecisionTree()
    {
        root = null;
        treeNodes = new HashMap();
    }

    public DecisionTree(String method, TreeNode root, Map nodes)
    {
        // A tree starts in standard mode; ExpertDecisionTree switches to expert mode after this
        // runs.
        mode   = STANDARD_MODE;

        this.method = method;
        this.root = root;
        // The caller's map is kept as given, so addNode also writes into that map.
        this.treeNodes = nodes;
   }

    /**
     * Adds a new node to this tree
     * @param newNode  the node to be added
     */
    protected void addNode(TreeNode newNode)
    {
        // Keys are boxed ids, so a second node with the same id replaces the first.
        treeNodes.put(new Integer(newNode.getId()), newNode);

    }


    /**
     * Retrieves the node with the provided id from this tree
     * @param nodeId  The id of the node to be retrieved.
     * @return The node
     */
    public TreeNode getNode(int nodeId)
    {
        // Boxed to match the map keys; an id with no node gives null.
        return getNode(new Integer(nodeId));
    }

    /**
     * Retrieves the node with the provided id from this tree
     * @param nodeId  The id of the node to be retrieved.
     * @return The node
     */
    private TreeNode getNode(Integer nodeId)
    {
        return (TreeNode) treeNodes.get(nodeId);
    }

    /**
     * Routine used to get handle to the root node in this tree.
     * This is useful when the user's first interaction is
     * to be dealt with.
     * @return The root node.
     */
    public TreeNode getRoot()
    {
        return root;
    }

    /**
     * Gets all of the decision nodes that lead to a given tree node
     * @param nodeID Node from which we're working backwards
     * @return The vector, in order, of the nodes that lead up to the given tree node
     */
    public Vector collectParentNodes(int nodeID)
    {
        Vector results = new Vector();

        // nodeID must belong to this tree. The result excludes the node itself and starts at the
        // root: for the path 1 -> 5 -> 9, node 9 gives [1, 5].
        TreeNode temp = getNode(nodeID).getParent();

        while (temp!=null)
        {
            results.add(0, temp);
            temp = temp.getParent();
        }

        return results;
    }

    /**
     * Routine used pass the user's choice as received from the user
     * interface, to the tree.
     * @param answer The answer that the user chose.
     * @param questionNodeID The node ID of the node that contains the question that the user
     * is answering.
     * @return The next node in the decision tree based on the user's answer,
     * and null if the user choice doesn't have a corresponding branch. Note
     * that special checking needs to be performed if the node is a leaf node.
     */
    public TreeNode answerQuestion(int questionNodeID, Answer answer)
    {
        // The id must be in the tree, otherwise isTerminalNode is called on null.
        TreeNode tempNode = (TreeNode)treeNodes.get(new Integer(questionNodeID));

        if (tempNode.isTerminalNode())
        {
            //A terminal node has no question to answer
            return null;
        }

        // Every node that is not terminal is taken to be a DecisionNode.
        return ((DecisionNode)tempNode).answerQuestion(answer);
    }


    /**
     * Loads the buildings contained within the given node of the tree,
     * for either a terminal or an internal node.
     * @param nodeId The id of the node we are loading the buildings for.
     * @return The BuildingManager holding the buildings.
     */

    public BuildingManager getBuildingsForNode(int nodeId)
    {
      BuildingManager bm = new BuildingManager();
      // Both loaders get the tree-wide id, not the terminal node id, together with the tree's
      // method.
      if (getNode(nodeId).isTerminalNode()) {
        bm.loadBuildingsForTerminalNode(method, nodeId);
      }
      else
      {
        bm.loadBuildingsForInternalNode(method, nodeId);
      }

      return bm;
  }

    public boolean isStandardMode()
    {
        return getTreeMode().equals(DecisionTree.STANDARD_MODE);
    }
    public boolean isExpertMode()
    {
        return getTreeMode().equals(DecisionTree.EXPERT_MODE);
    }
    public boolean isMethod_1()
    {
        return getTreeMethod().equals(DecisionTree.METHOD_1);
    }
    public boolean isMethod_2()
    {
        return getTreeMethod().equals(DecisionTree.METHOD_2);
    }

}
