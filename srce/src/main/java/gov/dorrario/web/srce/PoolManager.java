package gov.dorrario.web.srce;

import gov.dorrario.jdbc.pool.ApacheDBCPConnectionPool;

import java.sql.Connection;

import org.apache.log4j.Logger;

/**
 * This class is used by SRCE to manage the DB connections. It is used to 
 * cleanly initialize and destroy the ApacheDBCPConnectionPool instance. The
 * connection pool is initialized by the 
 * gov.dorrario.web.srce.InitServlet servlet.
 * 
 * @see gov.dorrario.jdbc.pool.ApacheDBCPConnectionPool
 * @see gov.dorrario.web.srce.InitServlet
 * 
 *
 */
public class PoolManager {
	/**
	 * Connection pool instance.
	 */
	private static ApacheDBCPConnectionPool connectionPool = null;
	
	protected static final Logger logger = 
		Logger.getLogger(PoolManager.class.getName());
	
	/**
	 * Default Constructor.
	 */
	public PoolManager () {
		// do nothing
	}

	/**
	 * Initializes the connection pool given a path to the config file.
	 * 
	 * @param poolConfig the path to the connection pool config file.
     * @throws Exception if an error occurs initializing the connection pool.
	 */
	public static void init(String poolConfig) throws Exception {
		// Repeated calls are ignored and the first configuration wins. After destroy, init builds
		// a new pool.
		if (connectionPool == null)
			connectionPool = new ApacheDBCPConnectionPool(poolConfig);
	}

	/**
	 * Gets a connection from the connection pool.
	 * 
	 * @return a java.sql.Connection object.
     * @throws Exception if an error occurs retrieving a connection.
	 */
	public static Connection getConnection() throws Exception {
		// This throws NullPointerException if init never ran, failed, or destroy has since been
		// called.
		return connectionPool.getConnection();
	}
	
	/**
	 * Destroys the connection pool instance if possible.
	 */
	public static void destroy() {
		if (connectionPool != null) {
			try {
				connectionPool.getDataSource().close();
			}
			catch (Exception ex) {
				logger.fatal(ex.getMessage());
			}
			// The pool is cleared even when closing fails, so a later init can rebuild it.
			connectionPool = null;
		}
	}
}
