/*
 * Runs against a live MariaDB srce database. One data source is built for the whole class from
 * /datasource.properties through a DataSourceConfig subclass and DataSourceFactory, and the tests
 * share it. A second data source comes from the JNDI object factory, with an encrypted password in
 * its Reference. The handler test runs one parameterised query through each DbUtils handler, with
 * NAME turning each row into its name column.
 */
package com.melbedor.dbcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melbedor.dbutils.RowConverter;
import com.melbedor.dbutils.handlers.ListHandler;
import com.melbedor.dbutils.handlers.OneRowHandler;
import com.melbedor.dbutils.handlers.SortedSetHandler;
import com.melbedor.dbutils.handlers.UniqueRowHandler;
import com.melbedor.sql.DataNotFoundException;
import com.melbedor.util.ResourcePropertiesLoader;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.SortedSet;

import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.commons.dbutils.QueryRunner;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * M7 DBCP data sources with an encrypted password and M8 the DbUtils handlers, against the srce
 * database in MariaDB (srce/src/main/sql/srce.sql).
 */
public class DatabaseTest {
    static final String URL = "jdbc:mariadb://localhost:3306/srce";
    /**
     * The same hex string that PasswordUtil.encrypt gives for srce-pass; the JNDI factory must
     * decrypt it in order to connect.
     */
    static final String ENCRYPTED = "d43dd3b9c5345b9ce2ba489fdc8ae5fb";
    static DataSource dataSource;

    static class SrceConfig extends DataSourceConfig {
    }

    /**
     * Reads only the name column, so every handler below yields plain strings.
     */
    static final RowConverter NAME = new RowConverter() {
        public Object convert(ResultSet rs) throws SQLException {
            return rs.getString("name");
        }
    };

    @BeforeClass
    public static void createDataSource() throws Exception {
        SrceConfig config = new SrceConfig();
        config.init(new ResourcePropertiesLoader("/datasource.properties"));
        dataSource = DataSourceFactory.createDataSource(config);
    }

    @Test
    public void dataSourceFromAConfigDecryptsThePassword() throws Exception {
        BasicDataSource ds = (BasicDataSource) dataSource;
        // getPassword already returns the decrypted text, so decryption happens when the data
        // source is built, not when it connects.
        assertEquals("srce-pass", ds.getPassword());
        // The limit of 3 comes from the properties resource.
        assertEquals(3, ds.getMaxActive());
        Connection conn = ds.getConnection();
        // isValid waits at most two seconds.
        assertTrue(conn.isValid(2));
        conn.close();
    }

    @Test
    public void jndiObjectFactoryDecryptsThePassword() throws Exception {
        Reference ref = new Reference("javax.sql.DataSource", BasicDataSourceFactory.class.getName(), null);
        ref.add(new StringRefAddr("driverClassName", "org.mariadb.jdbc.Driver"));
        ref.add(new StringRefAddr("url", URL));
        ref.add(new StringRefAddr("username", "srce"));
        ref.add(new StringRefAddr("password", ENCRYPTED));
        // The reference carries the driver, url, username and encrypted password as string
        // addresses.
        DataSource ds = (DataSource) new BasicDataSourceFactory().getObjectInstance(ref, null, null, null);
        // The question table is expected to hold 21 rows.
        assertEquals(21, ((Number) new QueryRunner(ds).query("SELECT COUNT(*) FROM question", new OneRowHandler(new RowConverter() {
            public Object convert(ResultSet rs) throws SQLException {
                return rs.getObject(1);
            }
        }))).intValue());

        // Index 3 is the password, the fourth address added, so removing it leaves the other three
        // in place.
        ref.remove(3);
        ref.add(new StringRefAddr("password", "0011223344556677"));
        try {
            // A password value that fails is refused when the object is created, with this
            // message.
            new BasicDataSourceFactory().getObjectInstance(ref, null, null, null);
            fail();
        } catch (Exception expected) {
            assertEquals("Error authenticating to resource.  Invalid password.", expected.getMessage());
        }
    }

    @Test
    public void handlersConvertEachRow() throws Exception {
        QueryRunner run = new QueryRunner(dataSource);
        String byId = "SELECT name FROM question WHERE id <= ? ORDER BY id";
        // ListHandler keeps the rows in query order, which is by id.
        List names = (List) run.query(byId, new Object[] { new Integer(3) }, new ListHandler(NAME));
        assertEquals("[yearConstructed, performanceObjective, seismicZone]", names.toString());
        // Collections.reverseOrder sorts the names descending, so the order differs from the
        // query's.
        SortedSet sorted = (SortedSet) run.query(byId, new Object[] { new Integer(3) },
            new SortedSetHandler(NAME, Collections.reverseOrder()));
        assertEquals("[yearConstructed, seismicZone, performanceObjective]", sorted.toString());
        // Given three rows, UniqueRowHandler returns the first row's name.
        assertEquals("yearConstructed", run.query(byId, new Object[] { new Integer(3) }, new UniqueRowHandler(NAME)));
        // id <= 0 matches no rows, so OneRowHandler returns its default, none.
        assertEquals("none", run.query(byId, new Object[] { new Integer(0) }, new OneRowHandler(NAME, "none")));
        try {
            // With no rows, UniqueRowHandler throws DataNotFoundException instead of returning a
            // default.
            run.query(byId, new Object[] { new Integer(0) }, new UniqueRowHandler(NAME));
            fail();
        } catch (SQLException expected) {
            // QueryRunner hands the handler's exception on as the next exception of its own
            assertTrue(expected.getNextException() instanceof DataNotFoundException);
        }
    }
}
