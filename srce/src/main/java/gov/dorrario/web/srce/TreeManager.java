package gov.dorrario.web.srce;

import gov.dorrario.web.srce.objects.Answer;
import gov.dorrario.web.srce.objects.Answers;
import gov.dorrario.web.srce.objects.DecisionNode;
import gov.dorrario.web.srce.objects.DecisionTree;
import gov.dorrario.web.srce.objects.ExpertDecisionTree;
import gov.dorrario.web.srce.objects.Question;
import gov.dorrario.web.srce.objects.TerminalNode;
import gov.dorrario.web.srce.objects.TreeNode;
import gov.dorrario.web.srce.util.DbUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Builds a tree in three passes on one connection: decision nodes, then terminal nodes, then
 * yes/no links. Every node goes into one map keyed by node id, and the root is the node with id 1.
 */
public class TreeManager extends BaseManager
{
	protected static final Logger logger = Logger.getLogger(TreeManager.class);

	/**
	 * Creates a standard mode decision tree based on method argument for data
	 * fetching
	 */
	public DecisionTree createStandardModeTree(String method)
	{
		Connection conn = null;	
		DecisionTree tree = null;
		
		try
		{
			// The finally block releases this connection on every exit, including the early null
			// returns below.
			conn = getConnection();

        	String error = "";
        	Map nodes = new HashMap();
        	// Both node kinds must be in the map before assembleNodes runs, because links are
        	// resolved by map lookup. A child id with no entry becomes a null child.
        	error = getStandardModeNodes(method, nodes, conn);
        	if (error != "")
        	{
        		logger.error("ERROR in createStandardModeTree: " + error);
        		return null;
        	}        		
                        	
        	error = getTerminalNodes(method, nodes, conn);
        	if (error != "")
        	{
        		logger.error("ERROR in createStandardModeTree: " + error);
        		return null;
        	}        		

        	// Runs last and only links nodes that already exist. A link row whose node id is
        	// missing or is a TerminalNode throws at runtime, and the catch below turns that into
        	// a null tree.
        	error = assembleNodes(method, nodes, conn);
        	if (error != "")
        	{
        		logger.error("ERROR in createStandardModeTree: " + error);
        		return null;
        	}        		
        	
        	// find root node using its id (that's how root node id is
        	// represented in the decision tree - id=1)
        	TreeNode root = (TreeNode)nodes.get(new Integer(1));

        	// create decision tree
        	tree = new DecisionTree(method, root, nodes);
		}
		catch(Exception ex)
		{
			// Any exception here, checked or runtime, is logged and leaves tree null.
			logger.error(ex);
		}
		finally
		{
			DbUtil.cleanup(conn, null, null);
		}

		return tree;
	}

	/**
	 * Creates an expert mode decision tree based on method argument for
	 * data fetching
	 */	
	public DecisionTree createExpertModeTree(String method)
	{
		Connection conn = null;

		DecisionTree tree = null;
		
		try
		{
			conn = getConnection();

        	String error = "";
        	Map nodes = new HashMap();
        	error = getExpertModeNodes(method, nodes, conn);
        	if (error != "")
        	{
        		logger.error("ERROR in createStandardModeTree: " + error);
        		return null;
        	}        		
        	
        	error = getTerminalNodes(method, nodes, conn);
        	if (error != "")
        	{
        		logger.error("ERROR in createStandardModeTree: " + error);
        		return null;
        	}        		
        	
        	error = assembleNodes(method, nodes, conn);
        	if (error != "")
        	{
        		logger.error("ERROR in createStandardModeTree: " + error);
        		return null;
        	}        		
        	
        	// find root node using its id (that's how root node id is
        	// represented in the decision tree - id=1)
        	TreeNode root = (TreeNode)nodes.get(new Integer(1));
        	
        	// create decision tree
        	tree = new ExpertDecisionTree(method, root, nodes);
		}
		catch(Exception ex)
		{
			logger.error(ex);
		}
		finally
		{
			DbUtil.cleanup(conn, null, null);
		}

		return tree;
	}

	/* getStandardModeNodes() populates the map of nodes with standard mode
	   nodes for the specified method. the key for the nodes is the id assigned
	   to each node by the decision tree author.
	 */
	private String getStandardModeNodes(String method, Map nodes,
										Connection myConnection)
	{
		String error = "";
		Statement stmt = null;
		ResultSet rs = null;
		String query = "";

        logger.debug("in getStandardModeNodes");
		// Only "1" and "2" get past this check, and the method is put into the query text as a
		// numeric literal.
		if(!method.equals("1") && !method.equals("2"))
		{
			error = "ERROR in getStandardModeNodes(): " +
										"Unknown Method: " + method + ".";
			return error;
		}
		else
		{
			 query = "SELECT node.id, question.name AS questionName, ";
			 query += "yesAnswer, noAnswer, median, numBuildings ";
		     query += "FROM  node, question, standardModeAnswer ";
		     // The inner join keeps only nodes that have a standardModeAnswer row for this method.
		     // Nodes without one are never loaded.
		     query += "WHERE node.id=standardModeAnswer.nodeId ";
			 query += "AND question.id=node.questionId ";
			 query += "AND node.methodId=" + method + " ";
			 query += "AND standardModeAnswer.methodId=" + method;				
		}
		
        try
		{
            stmt = myConnection.createStatement();
			logger.debug("About to execute : " + query);
            rs = stmt.executeQuery(query);
			logger.debug("Successful Execution of query");            
            // This next() already moves to the first row. The parse methods therefore use do/while
            // so that row is not skipped.
            if (rs.next())
    		{
    			logger.debug("Parsing results");
    			error = parseRSIntoStandardModeNodes(rs, nodes);
    			logger.debug("Finished parsing results");
    		}
    		else
    			error = "No Results from query.";
		}
        catch(SQLException e)
        {
        	logger.error(e);
        	error = "SQL ERROR in getStandardModeNodes(): " +
											e.getMessage();
        }
        finally
        {
        	DbUtil.cleanup(null, stmt, rs);
        }

		if (error != "")
			logger.error("ERROR in getStandardModeNodes(): " + error);
		
        logger.error("Leaving getStandardModeNodes()");
        return error;
	}
	
	/* getExpertModeNodes() populates the map of nodes with expert
	   mode nodes for the specified method. the key for the nodes is the id
	   assigned to each node by the decision tree author.
	 */
	private String getExpertModeNodes(String method, Map nodes,
										Connection myConnection)
	{
		String error = "";
		ResultSet rs = null;
		Statement stmt = null;
		String query = "";
		
		if(!method.equals("1") && !method.equals("2"))
		{
			error = "ERROR in getExpertModeNodes(): " +
										"Unknown Method: " + method + ".";
			return error;
		}
		else
		{
	    	 query = "SELECT node.id, question.name AS questionName, ";
			 query += "median, numBuildings ";
	    	 query += "FROM  node, question ";
	    	 query += "WHERE question.id=node.questionId ";
			 query += "AND node.methodId=" + method;			
		}
		
        try
		{
            stmt = myConnection.createStatement();
        	logger.debug("About to execute : " + query);
            rs = stmt.executeQuery(query);
        	logger.debug("Successful Execution of query");            
            if (rs.next())
    		{
    			logger.debug("Parsing results");            
    			error = parseRSIntoExpertModeNodes(method, rs, nodes,
    												myConnection);
    			logger.debug("Finished parsing results");            
    		}
    		else
    			error = "No Results from query.";
		}
		catch(SQLException e)
		{
			logger.error(e);
            error = "SQL ERROR in getExpertModeNodes(): " + e.getMessage();
		}
        finally
        {
        	DbUtil.cleanup(null, stmt, rs);
       }
        
		if (error != "")
			logger.error("ERROR in getStandardModeNodes(): " + error);
		
        return error;
	}
	
	/* parseRSIntoStandardModeNodes() takes a result set pointing at a every
	   node used in a decision tree for a standard mode traversal. a non-terminal
	   object is created for each node and put into a map using the node id as a
	   key. value returned indicates whether or not an error occurred
	 */	
	private String parseRSIntoStandardModeNodes(ResultSet rs, Map nodes)
						throws SQLException
	{
		String error = "";
		try
		{
			// A plain while(rs.next()) here would drop the row the caller already moved to.
			do
			{		
				int id = rs.getInt("id");
				String questionName = StringUtils.trimToEmpty(rs.getString("questionName"));
				int numBuildings = rs.getInt("numBuildings");
				// The value is read as a float, then scaled. For example, a stored 100.0 gives
				// 100.0 * 1.25283 = 125.283.
				double median = rs.getFloat("median");				
				String yesAnswer = StringUtils.trimToEmpty(rs.getString("yesAnswer"));
				String noAnswer = StringUtils.trimToEmpty(rs.getString("noAnswer"));
	
				logger.debug("Adding node " + id);
				DecisionNode node = new DecisionNode(id,
												Question.createQuestion(questionName),
												yesAnswer, noAnswer, numBuildings,												
												median * SRCEConstants.FACTOR_2002);	// price normalize				  	
	        	
	        	// A duplicate id replaces the earlier node. Terminal nodes are put later under
	        	// node ids too, so an id returned by both queries ends up as a TerminalNode.
	        	nodes.put(new Integer(id), node);
			} while (rs.next());
		}
		catch(SQLException e)
		{
			logger.error(e);
			error = "SQL ERROR in parseRSIntoStandardModeNodes(): " +
												e.getMessage();
			return error;
		}	
		finally
		{
			DbUtil.cleanup(null, null, rs);
		}

		return error;
	}	

	/* parseRSIntoExpertModeNodes() takes a result set pointing at a every
	   node used in a decision tree for an expert mode traversal. a non-terminal
	   object is created for each node and put into a map using the node id as a
	   key. if error occurs, returns an error string
	 */
	private String parseRSIntoExpertModeNodes(String method, ResultSet rs,
											Map nodes, Connection myConnection)
	{
		String error = "";
		try
		{
			do
			{		
				int id = rs.getInt("id");
				String questionName = StringUtils.trimToEmpty(rs.getString("questionName"));
				int numBuildings = rs.getInt("numBuildings");
				double median = rs.getFloat("median");			
	
				// create multi choice answer object
				// get answer objects associated with current node from database
				Answers answers = getAnswersForExpertNode(method, id, myConnection);
	
				logger.debug("Adding node " + id);
				DecisionNode node = new DecisionNode(id, Question.createQuestion(questionName),
													 answers, numBuildings,
													 median * SRCEConstants.FACTOR_2002);		// price normalize				  	
	
	        	nodes.put(new Integer(id), node);
			} while (rs.next());
		}
		catch(SQLException e)
		{
			logger.error(e);
			error = "SQL ERROR in parseRSIntoExpertModeNodes(): " +
												e.getMessage();
			return error;
		}	
		finally
		{
			DbUtil.cleanup(null, null, rs);
		}

		return error;
	}	

	/* getAnswersForExpertNode() returns the answer objects associated with the
	   node that has the specified node id. returns null if the method is
	   unknown, no answers are found or the query fails!
	 */
	private Answers getAnswersForExpertNode(String method, int nodeId,
											Connection myConnection)
								throws SQLException
	{
		String error = "";
		Statement stmt = null;
        ResultSet rs = null;
        // Stays null unless at least one answer row is parsed. Errors found below are only logged,
        // never returned.
        Answers answers = null;
        String query = "";

		if(!method.equals("1") && !method.equals("2"))
		{
			error = "ERROR in getAnswersForExpertNode(): " +
										"Unknown Method: " + method + ".";
			logger.error(error);
			return null;
		}
		else
		{
			query = "SELECT multiChoiceAnswer.text, yesAnswer ";
			query += "FROM node, multiChoiceAnswer, nodeMultiChoiceAnswerIntersect ";
			query += "WHERE node.id=" + nodeId + " ";
			query += "AND node.id=nodeMultiChoiceAnswerIntersect.nodeId ";
			query += "AND node.methodId=" + method + " ";
			query += "AND nodeMultiChoiceAnswerIntersect.methodId=" + method + " ";
			query += "AND nodeMultiChoiceAnswerIntersect.answerid = multiChoiceAnswer.id ";
			// sortOrder fixes the order in which the answers are added, and so the order in which
			// they are offered.
			query += "ORDER BY nodeMultiChoiceAnswerIntersect.sortOrder";			
		}

        try
		{
            stmt = myConnection.createStatement();
            logger.debug("About to execute : " + query);
            rs = stmt.executeQuery(query);
            logger.debug("Successful Execution of query");            
            if (rs.next())
    		{
                logger.debug("Parsing results");            
    			answers = new Answers();
    			error = parseRSIntoAnswers(rs, answers);
    			logger.debug("Finished parsing results");            
    		}
    		else
    			error = "No Results from query.";
        }
        catch(SQLException e)
		{
        	logger.error(e);
  			error = "SQL ERROR: " + e.getMessage();
  			
		}
        finally
        {
        	DbUtil.cleanup(null, stmt, rs);
        }
		
        if (error != "")
        {
        	logger.error("ERROR in getAnswersForExpertNode(): " + error);
        }
	    	
		return answers;
	}

	// parseRSIntoAnswers() takes a result set containing answers for a node
	// and creates a set of answers with the answers in the result set.
	// parameter "answers" is the answer set to which the parsed answers are
	// added! additionally, error string is returned.
	private String parseRSIntoAnswers(ResultSet rs, Answers answers)
	{
		String error = "";	// returned error string
		int isYesAnswer = 0;
		String text = "";
		Answer answer = null;
		
		try
		{
			do
			{		
				text = StringUtils.trimToEmpty(rs.getString("text"));
				isYesAnswer = rs.getInt("yesAnswer");
	
				answer = new Answer(text);
	
				logger.debug("Adding answer " + answer.getText());
				// Every answer becomes a possible answer. Only a stored value of exactly 1 also
				// makes it a yes answer; 0, NULL (read as 0) and any other value do not.
				if (isYesAnswer == 1)
				{
					answers.addPossibleAnswer(answer);
					answers.addYesAnswer(answer);
				}
				else
				{
					answers.addPossibleAnswer(answer);
				}
			} while (rs.next());
		}
		catch(SQLException e)
		{
			logger.error(e);
			error += "SQL ERROR in parseRSIntoAnswers(): " + e.getMessage();
		}

		return error;		
	}
	
	/* getTerminalNodes() populates the map of nodes with terminal
	   nodes for the specified method. the key for the nodes is the id assigned
	   to each node by the decision tree author.
	 */
	private String getTerminalNodes(String method, Map nodes, Connection myConnection)
	{
		String error = "";
		Statement stmt = null;
		ResultSet rs = null;
		String query = "";
		
		// An unknown method only sets the error here. The query below still runs with empty text,
		// and the error may then be replaced by the SQL error.
		if(!method.equals("1") && !method.equals("2"))
		{
			error = "Unknown Method: " + method + ".";
		}
		else
		{
			query = "SELECT node.id, terminalNode.id AS terminalId, ";
			query += "median, numBuildings, q1, q3, qr ";
			query += "FROM  node, terminalNode ";
			query += "WHERE node.terminalNodeId=terminalNode.id ";
			query += "AND node.methodId=" + method + " ";
			query += "and terminalNode.methodId=" + method;	
		}

		try
		{
			stmt = myConnection.createStatement();
			logger.debug("About to execute : " + query);
            rs = stmt.executeQuery(query);
			logger.debug("Successful Execution of query");            
            if (rs.next())
    		{
    			logger.debug("Parsing results");
    			// An SQLException thrown while parsing lands in the catch below, so nodes added
    			// before the failing row stay in the map.
    			parseRSIntoTerminalNodes(rs, nodes);
    			logger.debug("Finished parsing results");
    		}
    		else
    			error = "Terminal nodes could not be loaded from the database.";
		}
        catch(SQLException e)
        {
        	logger.error(e);
        	error = "SQL ERROR in getTerminalNodes(): " + e.getMessage();
        }
        finally
        {
        	DbUtil.cleanup(null, stmt, rs);
        }

		if (error != "") logger.error("ERROR: " + error);
        return error;
	}

	/* parseRSIntoTerminalNodes() takes a result set pointing at every
	   terminal node used in a decision tree. a terminal node object is
	   created for each node and put into a map using the node id as a
	   key.
	 */
	private void parseRSIntoTerminalNodes(ResultSet rs, Map nodes) throws SQLException
	{
		do
		{
			int id = rs.getInt("id");
			int terminalId = rs.getInt("terminalId");
			int numBuildings = rs.getInt("numBuildings");
			// median, q1 and q3 are scaled by FACTOR_2002, but qr is stored as read. For example,
			// q1 = 80 gives 80 * 1.25283 = 100.2264.
			double median = rs.getFloat("median") * SRCEConstants.FACTOR_2002;	// price normalize
			double q1 = rs.getFloat("q1") * SRCEConstants.FACTOR_2002;			// price normalize
			double q3 = rs.getFloat("q3") * SRCEConstants.FACTOR_2002;			// price normalize
			double qr = rs.getFloat("qr");
				
			logger.debug("Adding node " + id);
			TerminalNode node = new TerminalNode(id, terminalId,
											numBuildings,
											median,
											q1, q3, qr);
			// Keyed by node.id, not terminalId, so a child link to this node id finds the
			// TerminalNode.
			nodes.put(new Integer(id), node);					
		} while (rs.next());
	}

	/* assembleNodes() takes a map of nodes (indexed by their node id's) and
	   assembles them into a decision tree.
	   a non-terminal node's yes and no child nodes are retrieved and assigned
	   to that node's yesChild and noChild references, respectively.
	 */
	private String assembleNodes(String method, Map nodes, Connection myConnection)
	{
		String error = "";
		Statement stmt = null;
		ResultSet rs = null;
		String query = "";

		if(method.equals("1"))
		{
			query = "SELECT node.id, yesChildId, noChildId ";
			query += "FROM node ";
			// Only rows with both child ids non-zero are linked. A node with either id equal to 0
			// keeps its children unset.
			query += "WHERE node.methodId=1 AND (NOT yesChildId=0) AND (NOT noChildId=0)";
		}
		else if(method.equals("2"))
		{
			query = "SELECT node.id, yesChildId, noChildId ";
			query += "FROM node ";
			query += "WHERE node.methodId=2 AND (NOT yesChildId=0) AND (NOT noChildId=0)";
		}
		else
		{
			error = "Unknown Method: " + method + ".";
		}

		try
		{            
			stmt = myConnection.createStatement();
			logger.debug("About to execute : " + query);
           	rs = stmt.executeQuery(query);
			logger.debug("Successful Execution of query");            
           	// No link rows at all counts as an error, and the caller then discards the whole tree.
           	if (rs.next())
    		{
           		parseRSIntoNodeConnections(rs, nodes);
    		}
    		else
    			error = "Internal nodes of the decision tree could not be loaded from " +
    					"the database.";
		}
        catch(SQLException e)
        {
        	error = "SQL ERROR in assembleNodes(): " + e.getMessage();
        }
        finally
        {
        	DbUtil.cleanup(null, stmt, rs);
        }
        
		if (error != "") logger.error("ERROR: " + error);
		return error;
	}	
	
	/* parseRSIntoNodeConnections() takes a result set pointing at every non-terminal
	   node used in a decision tree. For every non-terminal node, the ids of its yes
	   and no child nodes are retrieved and assigned to its yesChild and noChild
	   references, respectively.
	 */
	private void parseRSIntoNodeConnections(ResultSet rs, Map nodes) throws SQLException
	{
		logger.debug("Parsing results");
		do
		{
			int id = rs.getInt("id");
			int yesChildId = rs.getInt("yesChildId");
			int noChildId = rs.getInt("noChildId");
			
			logger.debug("Adding children to node " + id + " yesChild=" + yesChildId +
						" noChild =" + noChildId);
			
        	// look up node that has specified id
        	DecisionNode node = (DecisionNode)nodes.get(new Integer(id));
        	
        	// retrieve yes and no child nodes
         	TreeNode yesChild = (TreeNode)nodes.get(new Integer(yesChildId));
            // A child id not in the map gives null here without any error, leaving a null child in
            // the tree.
            TreeNode noChild = (TreeNode)nodes.get(new Integer(noChildId));

            // assign yes and no attributes
            node.setYesChild(yesChild);
            node.setNoChild(noChild);
		} while (rs.next());
		logger.debug("Finished parsing results");
	}
}
