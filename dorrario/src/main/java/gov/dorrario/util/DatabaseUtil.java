package gov.dorrario.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Closes JDBC resources quietly: a null argument is skipped and an error on close is ignored.
 */
public abstract class DatabaseUtil
{
    public static void closeConnection(Connection conn)
    {
        try
        {
            if (conn != null) conn.close();
        }
        catch (Exception e)
        {
            // nothing more to do with a connection that will not close
        }
    }

    public static void closeRS(ResultSet rs)
    {
        try
        {
            if (rs != null) rs.close();
        }
        catch (Exception e)
        {
            // nothing more to do with a result set that will not close
        }
    }

    public static void closeStatement(Statement stmt)
    {
        try
        {
            if (stmt != null) stmt.close();
        }
        catch (Exception e)
        {
            // nothing more to do with a statement that will not close
        }
    }
}
