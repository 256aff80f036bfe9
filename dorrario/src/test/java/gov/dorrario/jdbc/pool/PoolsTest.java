/*
 * Checks the connection pools and the startup servlets against a live database. Each test writes
 * its pool settings to a temporary properties file, builds a pool from that path, and proves a
 * connection works by counting the rows of the question table, expected to be 21. The last test
 * runs PoolInitializer and VelocityInitServlet inside an embedded Jetty and reads what they leave
 * in the servlet context and in Velocity's properties.
 */
package gov.dorrario.jdbc.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gov.dorrario.web.common.util.templates.VelocityInitServlet;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;

import org.apache.velocity.app.Velocity;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.Test;

/**
 * D1 ApacheDBCPConnectionPool, D2 FEMAConnectionPool and PoolInitializer, D17 VelocityInitServlet,
 * against the srce database in MariaDB (srce/src/main/sql/srce.sql).
 */
public class PoolsTest {
    /**
     * Encrypted password; the encrypted-pool test expects the pool to read it as srce-pass.
     */
    static final String ENCRYPTED = "-44^61^-45^-71^-59^52^91^-100^-30^-70^72^-97^-36^-118^-27^-5";

    /**
     * Writes the text to a temporary file removed when the JVM exits and returns its path, since
     * the pools take a file path rather than the text.
     */
    static String settings(String text) throws Exception {
        File file = File.createTempFile("pool", ".properties");
        file.deleteOnExit();
        FileWriter out = new FileWriter(file);
        out.write(text);
        out.close();
        return file.getPath();
    }

    /**
     * Pool settings that start with 1 connection, grow by 1 and stop at 2; the status strings
     * asserted in the pool test follow from these three numbers.
     */
    static String femaSettings(String password, String encrypted) throws Exception {
        return settings("dbDriver=org.mariadb.jdbc.Driver\ndataSource=jdbc:mariadb://localhost:3306/srce\n"
            + "dbUser=srce\ndbPassword=" + password + "\nisEncrypted=" + encrypted + "\nvalidityCheck=SELECT 1\n"
            + "refreshConectionSeconds=60\ninitialPoolSize=1\nmaxPoolSize=2\ngrowBlock=1\ncreateWaitTime=500\n"
            + "validateOnCheckout=true\nverboseValidate=false\n");
    }

    /**
     * Closing the connection hands it back to its pool, which the pool test relies on to see the
     * free count rise.
     */
    static int countQuestions(Connection conn) throws Exception {
        ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM question");
        rs.next();
        int count = rs.getInt(1);
        conn.close();
        return count;
    }

    @Test
    public void apacheDbcpPoolWithAPlainOrAnEncryptedPassword() throws Exception {
        String common = "driverClassName=org.mariadb.jdbc.Driver\nurl=jdbc:mariadb://localhost:3306/srce\nusername=srce\n";
        ApacheDBCPConnectionPool plain = new ApacheDBCPConnectionPool(settings(common + "password=srce-pass\nisEncrypted=false\n"));
        assertEquals(21, countQuestions(plain.getConnection()));
        // The flag in upper case still counts as true, as the decrypted password below shows, and
        // maxActive passes through to the data source.
        ApacheDBCPConnectionPool encrypted = new ApacheDBCPConnectionPool(settings(common + "password=" + ENCRYPTED + "\nisEncrypted=TRUE\nmaxActive=4\n"));
        assertEquals("srce-pass", encrypted.getDataSource().getPassword());
        assertEquals(4, encrypted.getDataSource().getMaxActive());
        assertEquals(21, countQuestions(encrypted.getConnection()));
        try {
            // A settings file that does not exist must fail with FileNotFoundException.
            new ApacheDBCPConnectionPool("target/no-such-pool.properties");
            fail();
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void femaPoolHandsOutAndTakesBackConnections() throws Exception {
        FEMAConnectionPool pool = new FEMAConnectionPool(femaSettings(ENCRYPTED, "true"), "femaTest");
        assertEquals("pool:  Free: 1 Size: 1 Max: 2", pool.getStatus());
        Connection first = pool.getConnection();
        // The second checkout finds no free connection and grows the pool by one, from size 1 to
        // the maximum of 2.
        Connection second = pool.getConnection();
        assertEquals("pool:  Free: 0 Size: 2 Max: 2", pool.getStatus());
        assertEquals(21, countQuestions(first));
        assertEquals(21, countQuestions(second));
        // Both connections were closed by countQuestions, so both are free again.
        assertEquals("pool:  Free: 2 Size: 2 Max: 2", pool.getStatus());
        assertTrue(pool.getTimestamp().matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        pool.shutdown();
        assertEquals("pool:  Free: 0 Size: 0 Max: 2", pool.getStatus());
        try {
            // Settings with a driver but no data source must make the constructor throw.
            new FEMAConnectionPool(settings("dbDriver=org.mariadb.jdbc.Driver\n"), "femaBroken");
            fail();
        } catch (Exception expected) {
            // the settings hold no data source
        }
    }

    @Test
    public void poolInitializerAndVelocityInitServletInJetty() throws Exception {
        File webRoot = new File("target/pool-root");
        new File(webRoot, "WEB-INF/templates").mkdirs();
        Server server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.setResourceBase(webRoot.getAbsolutePath());
        // Init order 1 starts the pool before Velocity (order 2); the pool is then stored as a
        // context attribute named by PoolName.
        ServletHolder pool = new ServletHolder(PoolInitializer.class);
        pool.setInitParameter("PoolingPropertyFile", femaSettings("srce-pass", "false"));
        pool.setInitParameter("PoolName", "srcePool");
        pool.setInitOrder(1);
        context.addServlet(pool, "/pool");
        // With no PoolingPropertyFile and no init order, this servlet only starts on its first
        // request, and that start fails.
        ServletHolder broken = new ServletHolder(PoolInitializer.class);
        broken.setInitParameter("PoolName", "noFile");
        context.addServlet(broken, "/broken");
        ServletHolder velocity = new ServletHolder(VelocityInitServlet.class);
        velocity.setInitParameter("velocityLogFile", new File("target/velocity.log").getAbsolutePath());
        velocity.setInitOrder(2);
        context.addServlet(velocity, "/velocity");
        server.setHandler(context);
        server.start();
        try {
            FEMAConnectionPool started = (FEMAConnectionPool) context.getServletContext().getAttribute("srcePool");
            assertEquals(21, countQuestions(started.getConnection()));
            HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + connector.getLocalPort() + "/broken").openConnection();
            // a permanently unavailable servlet is not found
            assertEquals(404, conn.getResponseCode());
            assertFalse(broken.isAvailable());
            // Compared as canonical paths because the property may hold the templates directory in
            // another form.
            assertEquals(new File(webRoot, "WEB-INF/templates").getCanonicalPath(),
                new File((String) Velocity.getProperty("file.resource.loader.path")).getCanonicalPath());
            assertEquals(new File("target/velocity.log").getAbsolutePath(), Velocity.getProperty("runtime.log"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop();
        }
    }
}
