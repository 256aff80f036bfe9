/*
 * Builds a Protomatter JDBC connection pool from a properties file. Each file key is copied, under
 * the name the pool expects, into an argument table; the password is decrypted first when it is
 * flagged as encrypted, and init then starts the pool. Connections are fetched through
 * DriverManager with a URL that names this pool. getStatus, logStatus and getTimestamp report the
 * pool sizes together with a time stamp. The time zone and formatter are set only after init
 * returns normally.
 */
package gov.dorrario.jdbc.pool;

import com.melbedor.util.FilePropertiesLoader;
import com.protomatter.jdbc.pool.JdbcConnectionPool;

import gov.dorrario.util.password.FemaKey;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.SimpleTimeZone;

@Deprecated
public class FEMAConnectionPool extends JdbcConnectionPool {

    protected SimpleTimeZone pdt = null;

    protected SimpleDateFormat formatter = null;

    protected String loggingKey = null;

    public FEMAConnectionPool(String filename, String poolName) throws Exception {
        super(poolName);
        try {
            Properties config = new Properties();
            new FilePropertiesLoader(filename).load(config);

            Hashtable args = new Hashtable();

            // Driver and connection
            args.put("jdbc.driver", config.getProperty("dbDriver"));
            // The file key dataSource holds the JDBC URL, while dbDriver holds the driver class
            // name.
            args.put("jdbc.URL", config.getProperty("dataSource"));

            // Authentication
            Properties jdbcProperties = new Properties();
            jdbcProperties.put("user", config.getProperty("dbUser"));
            String password = config.getProperty("dbPassword");
            // new Boolean(String) is true only for "true" in any letter case. A missing or any
            // other value means the password is used as stored.
            Boolean isEncrypted = new Boolean(config.getProperty("isEncrypted"));

            // decrypt the stored password when it is flagged as encrypted
            if (isEncrypted.booleanValue())
                password = FemaKey.BLOWFISH.decrypt(password);

            jdbcProperties.put("password", password);
            args.put("jdbc.properties", jdbcProperties);

            // SQL Validation
            args.put("jdbc.validityCheckStatement", config.getProperty("validityCheck"));
            // new Integer(String) throws NumberFormatException for a missing or non-numeric value.
            // That exception skips init() and is thrown to the caller. The file key must be spelled
            // refreshConectionSeconds exactly.
            args.put("pool.refreshThreadCheckInterval", new Integer(config.getProperty("refreshConectionSeconds")));
            args.put("pool.initialSize", new Integer(config.getProperty("initialPoolSize")));
            args.put("pool.maxSize", new Integer(config.getProperty("maxPoolSize")));
            args.put("pool.growBlock", new Integer(config.getProperty("growBlock")));
            args.put("pool.createWaitTime", new Integer(config.getProperty("createWaitTime")));
            // As with isEncrypted, a missing or non-"true" value turns checkout validation off.
            Boolean validateOnCheckout = new Boolean(config.getProperty("validateOnCheckout"));
            args.put("pool.validateOnCheckout", validateOnCheckout);
            Boolean verboseValidate = new Boolean(config.getProperty("verboseValidate"));
            args.put("pool.verboseValidate", verboseValidate);

            // init runs only after every argument is in the table. If it throws, the time zone and
            // formatter below are never set.
            super.init(args);
            // This is a fixed offset of -5 hours, or -18,000,000 ms. Daylight time starts on the
            // first Sunday of April and ends on the last Sunday of October, both at 7,200,000 ms
            // after midnight, which is 02:00.
            pdt = new SimpleTimeZone(-5 * 60 * 60 * 1000, "EDT");
            pdt.setStartRule(Calendar.APRIL, 1, Calendar.SUNDAY, 2 * 60 * 60 * 1000);
            pdt.setEndRule(Calendar.OCTOBER, -1, Calendar.SUNDAY, 2 * 60 * 60 * 1000);
            formatter = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
        } catch (Exception e) {
            // The stack trace goes to standard error and the same exception is rethrown, so a
            // failed configuration never yields a pool to the caller.
            e.printStackTrace();
            throw e;
        }
    }

    /** just for compatibility with FEMAConnectionPool(file, pool)
     */
    public FEMAConnectionPool(String filename, String poolName, String logKey) throws Exception {
        // logKey is accepted and ignored, so the pool is built exactly as by the two-argument
        // constructor.
        this(filename, poolName);
    }

    public Connection getConnection() throws SQLException {
        // The URL names this pool; for example, a pool named main is reached as
        // jdbc:protomatter:pool:main.
        String url = "jdbc:protomatter:pool:" + this.getName();
        return DriverManager.getConnection(url);
    }

    public void logStatus() {
        // Writes one line to standard output: the timestamp, the pool name, then the getStatus
        // text.
        System.out.println(getTimestamp() + " " + this.getName() + " " + getStatus());
    }

    public String getStatus() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("pool: ");
        // A sample result is "pool:  Free: 3 Size: 5 Max: 10". There are two spaces after "pool:"
        // because both that append and the next one add a space.
        buffer.append(" Free: ").append(getObjectPoolSize());
        buffer.append(" Size: ").append(getCurrentPoolSize());
        buffer.append(" Max: ").append(getMaxObjectPoolSize());
        return buffer.toString();
    }

    public String getTimestamp() {
        // The pattern gives month-day-year and 24-hour time. formatter is given no time zone of
        // its own, so it formats in the JVM's default zone.
        return formatter.format(new Date());
    }

    public void shutdown() {
        super.closeAllConnections();
    }
}
