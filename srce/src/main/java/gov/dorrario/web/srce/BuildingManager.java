package gov.dorrario.web.srce;

import gov.dorrario.web.srce.objects.Building;
import gov.dorrario.web.srce.util.DbUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * This class handles building retrieval from the database.  The retrieved data
 * is saved in a Building object or a Vector of Buildings and may be retrieved
 * via the getBuilding() or getBuildings() methods.
 * 
 *
 */
public class BuildingManager extends BaseManager
{

	/**
	 * All queries bind their single ID parameter instead of concatenating it into the SQL.
	 */
	protected static final String stmtGetBuildingText =
	    "SELECT * FROM buildings WHERE id = ?";

	protected static final String stmtGetBuildingsForSmallTreeTermNode =
	    "SELECT * FROM buildings WHERE small_tree_node = ? ORDER BY id ASC";

	protected static final String stmtGetBuildingsForLargeTreeTermNode =
	    "SELECT * FROM buildings WHERE large_tree_node = ? ORDER BY id ASC";

	protected static final String stmtGetBuildingsForSmallTreeInternalNode =
	    "SELECT * FROM buildings, smallTreeIntersect WHERE smallTreeIntersect.internalNodeId=? AND buildings.small_tree_node = smallTreeIntersect.terminalNodeId" +
			" ORDER BY buildings.id ASC";

	protected static final String stmtGetBuildingsForLargeTreeInternalNode =
	    "SELECT * FROM buildings, largeTreeIntersect WHERE largeTreeIntersect.internalNodeId=? AND buildings.large_tree_node = largeTreeIntersect.terminalNodeId" +
			" ORDER BY buildings.id ASC";

    protected static final Logger logger = Logger.getLogger(BuildingManager.class);

    /**
     * Results are held per instance and are only filled in by the load methods. Read them through
     * the getters after a load call.
     */
    private Building building;
    private Vector buildings;


    /**
     * Default constructor.
     */
    public BuildingManager()
    {
    }

	/**
	 * Load a single building.
	 * @param id the building's ID.
	 * @return an error message on failure, empty string on success.
	 */
    public String loadBuilding (long id)
    {
        Connection conn = null;
        ResultSet rs = null;
		PreparedStatement pstmt = null;
		String error = "";

		logger.debug("loading building #" + id);

        try
        {
            conn = getConnection();
            logger.debug("About to execute : " + stmtGetBuildingText);
			pstmt = conn.prepareStatement(stmtGetBuildingText);
			pstmt.setLong(1, id);
            rs = pstmt.executeQuery();

            // Only the first row is read. On "not found" or any error, building keeps whatever
            // value it held before.
            if (rs.next())
            {
				building = setBuildingValues(rs);
            }
			else {
				error = "Building not found.";
			}
        }
        catch (SQLException e)
        {
            logger.error(e);
            error = "SQL ERROR in loadBuilding(): "+ e.getMessage();
        }
        catch (Exception ex)
        {
            logger.error(ex);
            error = "ERROR in loadBuilding(): "+ ex.getMessage();
        }
        finally
        {
			// This runs on every path, so the connection goes back to the pool even after an
			// error.
			DbUtil.cleanup(conn, pstmt, rs);
		}
		return error;
	}

	/**
	 * Sets the building's values from the current entry in the resultset
	 * @param rs - resultset from a database query
	 * @exception SQLException is thrown if an SQL error is encountered.
	 */
	protected Building setBuildingValues(ResultSet rs) throws SQLException
	{
		// Argument order must match the Building constructor exactly. Null strings become "" and
		// null numbers become 0. A null SUB_DATE makes format throw, and the caller's catch turns
		// that into the error string.
		return new Building(rs.getInt("ID"), rs.getInt("SMALL_TREE_NODE"), rs.getInt("LARGE_TREE_NODE"),
			StringUtils.trimToEmpty(rs.getString("CONTRIB")), formatter.format(rs.getDate("SUB_DATE")),
			StringUtils.trimToEmpty(rs.getString("COUNTY")), StringUtils.trimToEmpty(rs.getString("STATE")), rs.getInt("ZONE"), StringUtils.trimToEmpty(rs.getString("SOIL")),
			rs.getInt("ABOVE_STORIES"), rs.getInt("BELOW_STORIES"), rs.getDouble("AREA"), StringUtils.trimToEmpty(rs.getString("AGE")),
			StringUtils.trimToEmpty(rs.getString("MODEL")), StringUtils.trimToEmpty(rs.getString("HISTORIC")), StringUtils.trimToEmpty(rs.getString("BASE_YEAR")), rs.getDouble("C_TOTAL"),
			StringUtils.trimToEmpty(rs.getString("SOURCE")), StringUtils.trimToEmpty(rs.getString("SCOPE")), rs.getDouble("ADD_SPACE"), StringUtils.trimToEmpty(rs.getString("P_OBJ")),
			StringUtils.trimToEmpty(rs.getString("REHAB1")), StringUtils.trimToEmpty(rs.getString("REHAB2")), StringUtils.trimToEmpty(rs.getString("REHAB3")), StringUtils.trimToEmpty(rs.getString("REHAB4")),
			StringUtils.trimToEmpty(rs.getString("REHAB5")), StringUtils.trimToEmpty(rs.getString("REHAB6")), StringUtils.trimToEmpty(rs.getString("ASBESTOS")), StringUtils.trimToEmpty(rs.getString("DISABLED")),
			StringUtils.trimToEmpty(rs.getString("SYS_IMP")), StringUtils.trimToEmpty(rs.getString("REPAIR")), StringUtils.trimToEmpty(rs.getString("OCCUP_COND")), StringUtils.trimToEmpty(rs.getString("STRUCTURE")),
			StringUtils.trimToEmpty(rs.getString("EXT_FALLING")), StringUtils.trimToEmpty(rs.getString("SELECTED_INTS")), StringUtils.trimToEmpty(rs.getString("ALL_INTS")), rs.getDouble("C_STRUCT"),
			StringUtils.trimToEmpty(rs.getString("UNCERT_AREAS")), StringUtils.trimToEmpty(rs.getString("UNCERT_TOTAL")), StringUtils.trimToEmpty(rs.getString("UNCERT_STRUCT")), rs.getDouble("C_RELOCATION"),
			rs.getDouble("C_A_E_FEES"), rs.getDouble("C_PROJ_MGR"), rs.getInt("DURATION"), rs.getDouble("C_REPAIR"),
			rs.getDouble("C_ASBESTOS"), rs.getDouble("C_DISABLED"), rs.getDouble("C_SYS_IMP"), rs.getDouble("C_NONSTRUCT"),
			StringUtils.trimToEmpty(rs.getString("PLAN")), rs.getDouble("BASE_X"), rs.getDouble("BASE_Y"), rs.getDouble("FLOOR_X"),
			rs.getDouble("FLOOR_Y"), rs.getDouble("STORY_H"), rs.getDouble("TOTAL_H"), StringUtils.trimToEmpty(rs.getString("ROOFFRAME")),
			StringUtils.trimToEmpty(rs.getString("FLOORFRAME")), StringUtils.trimToEmpty(rs.getString("DIAPHRAGM")), StringUtils.trimToEmpty(rs.getString("CLADDING")), StringUtils.trimToEmpty(rs.getString("SETTLING")),
			StringUtils.trimToEmpty(rs.getString("CONDITION")), StringUtils.trimToEmpty(rs.getString("COLUMN_TYPE")), StringUtils.trimToEmpty(rs.getString("BEARING_WALLS")), StringUtils.trimToEmpty(rs.getString("FOUNDATIONS")),
			StringUtils.trimToEmpty(rs.getString("LONG_LATERAL")), StringUtils.trimToEmpty(rs.getString("TRAN_LATERAL")), rs.getDouble("COST_PER_SF"), rs.getDouble("TIMEFACTOR"),
			rs.getDouble("STATEFACTOR"), rs.getDouble("TOTALFACTOR"), rs.getDouble("F_C_TOTAL"), rs.getDouble("F_C_STRUCT"),
			rs.getDouble("F_C_RELOCATION"), rs.getDouble("F_C_A_E_FEES"), rs.getDouble("F_C_PROJ_MGR"), rs.getDouble("F_C_REPAIR"),
			rs.getDouble("F_C_ASBESTOS"), rs.getDouble("F_C_DISABLED"), rs.getDouble("F_C_SYS_IMP"), rs.getDouble("F_C_NONSTRUCT"),
			rs.getDouble("QUALITYFACTOR"),StringUtils.trimToEmpty(rs.getString("CODE_USED")), StringUtils.trimToEmpty(rs.getString("SPECIAL")),
			StringUtils.trimToEmpty(rs.getString("REHAB")));
	}

	/**
	 * Runs the query passed in to it with the given ID as its only parameter
	 * and loads the results into a vector of Buildings.
	 *
	 * @param query the parameterized query to run.
	 * @param id the value bound to the query's parameter.
	 * @return an error message on failure, or an empty string on success.
	 */
	private String loadBuildings(String query, long id)
	{
		String error = "";
		// The vector is reset before querying, so a failed load leaves an empty vector rather than
		// results from an earlier call.
		buildings = new Vector();
		Connection conn = null;
		ResultSet rs = null;
		PreparedStatement pstmt = null;

		try
		{
			conn = getConnection();
			logger.debug("About to execute : " + query);
			pstmt = conn.prepareStatement(query);
			pstmt.setLong(1, id);
            rs = pstmt.executeQuery();
			logger.debug("Number of returned entries:" + rs.toString());

			// The do/while is needed because next() has already moved to the first row. An empty
			// result is reported as an error, and the vector stays empty.
			if (rs.next())
			{
				logger.debug("At least one record.");
				do
				{
					// If a later row fails, the rows added so far stay in the vector alongside the
					// error message.
					buildings.add(setBuildingValues(rs));
					logger.debug("Added record.");
				} while (rs.next());
			}
			else
			{
				error = "ERROR: No buildings found using query " + query;
			}
			logger.debug("Added " + buildings.size() + " buildings");
		}
		catch (SQLException e)
		{
			logger.error(e);
			error = "SQL ERROR in loadBuildings(): " + e.getMessage();
		}
		catch (Exception ex)
		{
			logger.error(ex);
			error = "ERROR in loadBuildings(): " + ex.getMessage();
		}
		finally
		{
			DbUtil.cleanup(conn, pstmt, rs);
		}
		return error;
	}

	/**
	 * Loads the buildings for a terminal node of the small tree (method "1")
	 * or the large tree (method "2") into a vector of Buildings.
	 *
	 * @param method the tree method, "1" for the small tree or "2" for the
	 * large tree.
	 * @param nodeId the node ID.
	 * @return an error message on failure, or an empty string on success.
	 */
	public String loadBuildingsForTerminalNode(String method, long nodeId)
	{
		// method must be non-null. Any value other than "1" or "2" returns an error and leaves
		// buildings unchanged.
		if (method.equals("1"))
			return loadBuildingsForSmallTreeTerminalNode(nodeId);
		else if (method.equals("2"))
			return loadBuildingsForLargeTreeTerminalNode(nodeId);
		else
			return "ERROR: unknown tree method in loadBuildingsForTerminalNode() ";
	}
	
	/**
	 * Loads the buildings for an internal node of the small tree (method "1")
	 * or the large tree (method "2") into a vector of Buildings.
	 *
	 * @param method the tree method, "1" for the small tree or "2" for the
	 * large tree.
	 * @param nodeId the node ID.
	 * @return an error message on failure, or an empty string on success.
	 */
	public String loadBuildingsForInternalNode(String method, long nodeId)
	{
		// Same dispatch as for terminal nodes. An unknown method leaves buildings unchanged.
		if (method.equals("1"))
			return loadBuildingsForSmallTreeInternalNode(nodeId);
		else if (method.equals("2"))
			return loadBuildingsForLargeTreeInternalNode(nodeId);
		else
			return "ERROR: unknown tree method in loadBuildingsForTerminalNode() ";
	}


	/**
	 * This method run the query for small tree terminal nodes and load the
	 * results into a vector of Buildings.
	 *
	 * @param nodeId the node ID.
	 * @return an error message on failure, or an empty string on success.
	 */
	public String loadBuildingsForSmallTreeTerminalNode(long nodeId)
	{
		// Small-tree node IDs are offset from small_tree_node by 19. For example, node 25 queries
		// small_tree_node 6.
		long terminalNodeID = nodeId-19;
		return loadBuildings(stmtGetBuildingsForSmallTreeTermNode, terminalNodeID);
	}

	/**
	 * This method run the query for large tree terminal nodes and load the
	 * results into a vector of Buildings.
	 *
	 * @param nodeId the node ID.
	 * @return an error message on failure, or an empty string on success.
	 */
	public String loadBuildingsForLargeTreeTerminalNode(long nodeId)
	{
		// Large-tree node IDs are offset by 55. For example, node 60 queries large_tree_node 5.
		long terminalNodeID = nodeId-55;
		return loadBuildings(stmtGetBuildingsForLargeTreeTermNode, terminalNodeID);
	}

	/**
	 * This method run the query for small tree internal nodes and load the
	 * results into a vector of Buildings.
	 *
	 * @param nodeId the node ID.
	 * @return an error message on failure, or an empty string on success.
	 */
	public String loadBuildingsForSmallTreeInternalNode(long nodeId)
	{
		// Internal node IDs are used without an offset. The intersect table maps them to terminal
		// node IDs, and the joined columns are read by name.
		return loadBuildings(stmtGetBuildingsForSmallTreeInternalNode, nodeId);
	}

	/**
	 * This method run the query for large tree internal nodes and load the
	 * results into a vector of Buildings.
	 *
	 * @param nodeId the node ID.
	 * @return an error message on failure, or an empty string on success.
	 */
	public String loadBuildingsForLargeTreeInternalNode(long nodeId)
	{
		return loadBuildings(stmtGetBuildingsForLargeTreeInternalNode, nodeId);
	}

	/**
	 * Returns a Building object which represents a single building.
	 *
	 * @return a Building object.
	 */
	public Building getBuilding()
	{
		// This is null until a loadBuilding call succeeds.
		return building;
	}

	/**
	 * Returns a Vector of Building objects.
	 *
	 * @return a Vector of Building objects.
	 */
	public Vector getBuildings()
	{
		// This is null until one of the load methods has run.
		return buildings;
	}
}
