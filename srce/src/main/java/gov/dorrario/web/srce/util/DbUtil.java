package gov.dorrario.web.srce.util;

import gov.dorrario.util.DatabaseUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Closes the JDBC resources of a query. Any argument may be null; closing the connection returns
 * it to the pool.
 */
public class DbUtil
{
    public static void cleanup(Connection conn, Statement stmt, ResultSet rs)
    {
        DatabaseUtil.closeRS(rs);
        DatabaseUtil.closeStatement(stmt);
        DatabaseUtil.closeConnection(conn);
    }
}
