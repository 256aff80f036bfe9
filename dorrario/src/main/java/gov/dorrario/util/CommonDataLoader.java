/*
 * Loads reference tables from a database once and hands the rows to static holders for later
 * lookups and page building. initialize reads four connection settings from the JNDI environment
 * and decrypts the stored password. It then opens one JDBC connection, runs the six table loaders
 * in a fixed order on that shared connection, and always closes it. Each loader runs one SELECT
 * and converts the rows to State or DisasterType objects or to String arrays. It stores the
 * results through CommonDataUtil or HTMLUtil and closes its own ResultSet and Statement in a
 * finally block.
 */
package gov.dorrario.util;

import gov.dorrario.commonObjects.DisasterType;
import gov.dorrario.commonObjects.State;
import gov.dorrario.util.password.FemaKey;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.commons.lang.StringUtils;

public class CommonDataLoader
{

    /**
    * JNDI names of the database connection parameters.
    */
    protected static final String DB_USER = "common/dbUser";
    protected static final String DB_PASSWORD = "common/dbPassword";
    protected static final String DB_DRIVER = "common/dbDriver";
    protected static final String DB_DATASOURCE = "common/dbDataSource";

    /**
    * Access to the database
    */
    protected String dbUser;
    protected String dbPassword;
    protected String dbDriver;
    protected String dbDataSource;

    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();
    }


    /**
    * Load the common data from the database.
    */
    public void initialize() throws Exception
    {
        // Starts null so the finally block can close whatever was opened, even when a lookup or
        // the connect fails first.
        Connection conn = null;
        try
        {
            Context initCtx = new InitialContext();
            // The four names below are resolved relative to the java:comp/env context, so they
            // must be declared as environment entries for this application.
            Context envCtx = (Context) initCtx.lookup("java:comp/env");

            String dbUser = null;
            String dbPassword = null;
            String dbDriver = null;
            String dbDataSource = null;

            // initialize database connection parameters
            dbUser = (String) envCtx.lookup(DB_USER);
            dbPassword = (String) envCtx.lookup(DB_PASSWORD);
            dbDriver = (String) envCtx.lookup(DB_DRIVER);
            dbDataSource = (String) envCtx.lookup(DB_DATASOURCE);
            // A null setting stops the load before any connection attempt; a name missing from
            // JNDI surfaces from lookup as its own exception instead.
            if (dbUser == null || dbPassword == null || dbDriver == null || dbDataSource == null)
            {
                throw new Exception("CommonDataLoader: database connection parameters missing");
            }

            // The password is stored in encrypted form, and only the decrypted value is sent to
            // the driver.
            String decryptedPassword = FemaKey.BLOWFISH.decrypt(dbPassword);
            // Loading the driver class lets it register with DriverManager before getConnection
            // searches for a driver that accepts the URL.
            Class.forName(dbDriver);
            conn = DriverManager.getConnection(dbDataSource, dbUser, decryptedPassword);
            if (conn == null) throw new Exception("CommonDataLoader: failed to open db connection");

            // call initialization methods
            initializeStates(conn);
            initializeRegionStates(conn);
            initializeRegions(conn);
            initializeLanguages(conn);
            initializeCountries(conn);
            initializeDisasterTypes(conn);
        }
        finally
        {
            DatabaseUtil.closeConnection(conn);
        }
    }


    public void initializeStates(Connection conn)
         throws SQLException
    {
        ResultSet rs = null;
        Statement stmt = null;
        try
        {
            stmt = conn.createStatement();
            // Ordering by name in the query fixes the order in which states appear in both lists
            // handed on below.
            rs = stmt.executeQuery("SELECT id, shortname, name, regionid FROM common_data.states ORDER BY name");
            Vector states = new Vector();
            Vector statesObjectsVector = new Vector();
            while (rs.next())
            {
                int id = rs.getInt("Id");
                String code = StringUtils.trimToEmpty(rs.getString("shortname"));
                String name = StringUtils.trimToEmpty(rs.getString("name"));
                int regionId = rs.getInt("regionid");

                State s = new State(id, code, name, regionId);
                statesObjectsVector.addElement(s);

                // Holds the same row as code, name, id and region id, all as strings, for HTMLUtil
                // alongside the State objects.
                String[] ssValues = { code, name, id+"", regionId+"" };
                states.addElement(ssValues);
            }
            // The State list replaces any earlier one even when the query returns no rows, while
            // HTMLUtil is only called when at least one row was read.
            CommonDataUtil.setStates(statesObjectsVector);
            if (states.size() > 0) HTMLUtil.initializeStates(states);
        }
        finally
        {
            DatabaseUtil.closeRS(rs);
            DatabaseUtil.closeStatement(stmt);
        }
    }


    public void initializeRegionStates(Connection conn)
         throws SQLException
    {
        ResultSet rs = null;
        Statement stmt = null;
        try
        {
            stmt = conn.createStatement();
            // Ordering by regionid keeps each region's rows together, which the grouping loop
            // below depends on.
            rs = stmt.executeQuery("SELECT regionid, shortname, name FROM common_data.states ORDER BY regionid, name");
            Hashtable htRegions = new Hashtable();
            Vector states = new Vector();
            int theRegion = 0, aRegion = 0;
            while (rs.next())
            {
                aRegion = rs.getInt("REGIONID");
                // A new Vector starts each time the region id changes and is stored under that id.
                // For example, rows with region ids 1, 1, 2 give {1: [first, second], 2: [third]}.
                if (theRegion != aRegion)
                {
                    states = new Vector();
                    htRegions.put(new Integer(aRegion),states);
                    theRegion = aRegion;
                }
                String[] ssValues = { StringUtils.trimToEmpty(rs.getString("SHORTNAME")), StringUtils.trimToEmpty(rs.getString("NAME")) };
                states.addElement(ssValues);
            }
            // Called even with an empty table, unlike the language and country loaders.
            HTMLUtil.initializeRegionStates(htRegions);
        }
        finally
        {
            DatabaseUtil.closeRS(rs);
            DatabaseUtil.closeStatement(stmt);
        }
    }

    public void initializeRegions(Connection conn)
         throws SQLException
    {
        ResultSet rs = null;
        Statement stmt = null;
        try
        {
            stmt = conn.createStatement();
            rs = stmt.executeQuery("SELECT id, title, description FROM common_data.regions ORDER BY id");
            Vector vRegions = new Vector();
            while (rs.next())
            {
                // The id is kept as the raw column string, not trimmed, while title and
                // description are trimmed to empty.
                vRegions.addElement(new String[] { rs.getString("ID"),
                                                   StringUtils.trimToEmpty(rs.getString("TITLE")),
                                                   StringUtils.trimToEmpty(rs.getString("DESCRIPTION")) });
            }
            HTMLUtil.initializeRegions(vRegions);
        }
        finally
        {
            DatabaseUtil.closeRS(rs);
            DatabaseUtil.closeStatement(stmt);
        }
    }


    public void initializeLanguages(Connection conn)
         throws SQLException
    {
        ResultSet rs = null;
        Statement stmt = null;
        try
        {
            stmt = conn.createStatement();
            rs = stmt.executeQuery("SELECT shortname, name FROM common_data.languages ORDER BY name");
            Vector langs = new Vector();
            while (rs.next())
            {
                String[] ssValues = { StringUtils.trimToEmpty(rs.getString("SHORTNAME")), StringUtils.trimToEmpty(rs.getString("NAME")) };
                langs.addElement(ssValues);
            }
            // With no rows HTMLUtil is not called at all.
            if (langs.size() > 0) HTMLUtil.initializeLanguages(langs);
        }
        finally
        {
            DatabaseUtil.closeRS(rs);
            DatabaseUtil.closeStatement(stmt);
        }
    }


    public void initializeCountries(Connection conn)
         throws SQLException
    {
        ResultSet rs = null;
        Statement stmt = null;
        try
        {
            stmt = conn.createStatement();
            // Sorting on UPPER(name) orders countries without regard to letter case.
            rs = stmt.executeQuery("SELECT code_alpha2, code_alpha3, code_numeric, name FROM common_data.countries ORDER BY UPPER(name)");
            Vector countries = new Vector();
            while (rs.next())
            {
                String[] ssValues = { StringUtils.trimToEmpty(rs.getString("CODE_ALPHA2")),
                                      StringUtils.trimToEmpty(rs.getString("CODE_ALPHA3")),
                                      StringUtils.trimToEmpty(rs.getString("CODE_NUMERIC")),
                                      StringUtils.trimToEmpty(rs.getString("NAME")) };
                countries.addElement(ssValues);
            }
            // Each array holds the two-letter code, three-letter code, numeric code and name, in
            // that order.
            if (countries.size() > 0) HTMLUtil.initializeCountries(countries);
        }
        finally
        {
            DatabaseUtil.closeRS(rs);
            DatabaseUtil.closeStatement(stmt);
        }
    }


public void initializeDisasterTypes(Connection conn)
    throws SQLException
{
    ResultSet rs = null;
    Statement stmt = null;
    try
    {
        stmt = conn.createStatement();
        rs = stmt.executeQuery("SELECT id, type FROM common_data.disaster_types ORDER BY UPPER(type)");
        Vector disasterTypes = new Vector();
        while (rs.next())
        {
            // Unlike the other loaders, the type text is passed on as read, without trimming.
            DisasterType dt = new DisasterType(rs.getInt("id"), rs.getString("type"));
            disasterTypes.addElement(dt);
        }
        // The list replaces any earlier one, even when it is empty.
        CommonDataUtil.setDisasterTypes(disasterTypes);
    }
    finally
    {
        DatabaseUtil.closeRS(rs);
        DatabaseUtil.closeStatement(stmt);
    }
}


}
