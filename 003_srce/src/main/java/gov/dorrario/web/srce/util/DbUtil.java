package gov.dorrario.web.srce.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.log4j.Logger;

/**
 * Closes the JDBC resources of a query. Any argument may be null; closing the connection returns
 * it to the pool.
 */
public class DbUtil
{
    protected static final Logger logger = Logger.getLogger(DbUtil.class);

    public static void cleanup(Connection conn, Statement stmt, ResultSet rs)
    {
        try
        {
            if (rs != null) rs.close();
        }
        catch (Exception e)
        {
            logger.warn("Could not close result set", e);
        }
        try
        {
            if (stmt != null) stmt.close();
        }
        catch (Exception e)
        {
            logger.warn("Could not close statement", e);
        }
        try
        {
            if (conn != null) conn.close();
        }
        catch (Exception e)
        {
            logger.warn("Could not close connection", e);
        }
    }
}
