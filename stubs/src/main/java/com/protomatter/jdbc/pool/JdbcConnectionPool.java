/*
 * Loading the class registers the pool driver with DriverManager, and each pool enters a static
 * table under its name when it is constructed, so init must run before its URL is used. A
 * check-out first takes a free connection, which is closed and dropped if pool.validateOnCheckout
 * is set and the check statement fails. Failing that, it opens a new connection while fewer than
 * pool.maxSize are open, or else waits up to pool.createWaitTime ms (at least 1) for a return and
 * then throws. closeAllConnections closes only free connections, so connections that are handed
 * out stay counted.
 */
package com.protomatter.jdbc.pool;

/*
 * STAND-IN: a small replacement for the Protomatter JDBC connection pool, which no registry
 * serves. Only the members that FEMAConnectionPool and PoolInitializer call are here. It pools
 * real connections of the JDBC driver named in init, and hands them out through the URL
 * "jdbc:protomatter:pool:NAME"; closing such a connection returns it to the pool.
 */

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcConnectionPool {
    private static final String URL_PREFIX = "jdbc:protomatter:pool:";
    private static final Map pools = new Hashtable();

    static {
        try {
            DriverManager.registerDriver(new PoolDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private final String name;
    private final LinkedList free = new LinkedList();
    private String url;
    private Properties properties;
    private String validityCheckStatement;
    private boolean validateOnCheckout;
    private int maxSize;
    private int createWaitTime;
    private int size;

    public JdbcConnectionPool(String name) {
        this.name = name;
        pools.put(name, this);
    }

    /**
     * Reads the keys jdbc.driver, jdbc.URL, jdbc.properties, jdbc.validityCheckStatement,
     * pool.initialSize, pool.maxSize, pool.createWaitTime and pool.validateOnCheckout, and opens
     * the initial connections.
     */
    public synchronized void init(Hashtable args) throws Exception {
        Class.forName((String) args.get("jdbc.driver"));
        url = (String) args.get("jdbc.URL");
        properties = (Properties) args.get("jdbc.properties");
        validityCheckStatement = (String) args.get("jdbc.validityCheckStatement");
        validateOnCheckout = Boolean.TRUE.equals(args.get("pool.validateOnCheckout"));
        maxSize = ((Integer) args.get("pool.maxSize")).intValue();
        createWaitTime = ((Integer) args.get("pool.createWaitTime")).intValue();
        int initialSize = ((Integer) args.get("pool.initialSize")).intValue();
        while (size < initialSize) {
            free.add(DriverManager.getConnection(url, properties));
            size++;
        }
    }

    public String getName() {
        return name;
    }

    /** The number of connections waiting in the pool. */
    public synchronized int getObjectPoolSize() {
        return free.size();
    }

    /** The number of connections open, in the pool or handed out. */
    public synchronized int getCurrentPoolSize() {
        return size;
    }

    public int getMaxObjectPoolSize() {
        return maxSize;
    }

    public synchronized void closeAllConnections() {
        while (!free.isEmpty()) {
            try {
                ((Connection) free.removeFirst()).close();
            } catch (SQLException e) {
                // the connection is dropped either way
            }
            size--;
        }
    }

    private synchronized Connection checkOut() throws SQLException {
        long deadline = System.currentTimeMillis() + Math.max(createWaitTime, 1);
        while (true) {
            if (!free.isEmpty()) {
                Connection conn = (Connection) free.removeFirst();
                if (!validateOnCheckout || isValid(conn)) {
                    return conn;
                }
                size--;
                continue;
            }
            if (size < maxSize) {
                Connection conn = DriverManager.getConnection(url, properties);
                size++;
                return conn;
            }
            long wait = deadline - System.currentTimeMillis();
            if (wait <= 0) {
                throw new SQLException("Pool " + name + " has no free connection");
            }
            try {
                wait(wait);
            } catch (InterruptedException e) {
                throw new SQLException("Interrupted waiting for pool " + name);
            }
        }
    }

    private boolean isValid(Connection conn) {
        try {
            Statement stmt = conn.createStatement();
            try {
                stmt.execute(validityCheckStatement);
            } finally {
                stmt.close();
            }
            return true;
        } catch (SQLException e) {
            try {
                conn.close();
            } catch (SQLException ignored) {
                // already broken
            }
            return false;
        }
    }

    private synchronized void checkIn(Connection conn) {
        free.addLast(conn);
        notifyAll();
    }

    /** Wraps a pooled connection so that close() gives it back to the pool. */
    private Connection wrap(final Connection conn) {
        return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
            new Class[] { Connection.class }, new InvocationHandler() {
                private boolean closed;

                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    String m = method.getName();
                    if (m.equals("close")) {
                        if (!closed) {
                            closed = true;
                            checkIn(conn);
                        }
                        return null;
                    }
                    if (m.equals("isClosed")) {
                        return Boolean.valueOf(closed);
                    }
                    if (closed) {
                        throw new SQLException("Connection is closed");
                    }
                    try {
                        return method.invoke(conn, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            });
    }

    /** The JDBC driver behind "jdbc:protomatter:pool:NAME". */
    static class PoolDriver implements Driver {
        public Connection connect(String url, Properties info) throws SQLException {
            if (!acceptsURL(url)) {
                return null;
            }
            JdbcConnectionPool pool = (JdbcConnectionPool) pools.get(url.substring(URL_PREFIX.length()));
            if (pool == null) {
                throw new SQLException("No pool for " + url);
            }
            return pool.wrap(pool.checkOut());
        }

        public boolean acceptsURL(String url) {
            return url != null && url.startsWith(URL_PREFIX);
        }

        public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
            return new DriverPropertyInfo[0];
        }

        public int getMajorVersion() {
            return 1;
        }

        public int getMinorVersion() {
            return 0;
        }

        public boolean jdbcCompliant() {
            return false;
        }

        public Logger getParentLogger() throws SQLFeatureNotSupportedException {
            throw new SQLFeatureNotSupportedException();
        }
    }
}
