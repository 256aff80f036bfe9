package gov.dorrario.jdbc.pool;

import com.melbedor.dbcp.BasicDataSourceFactory;
import com.melbedor.util.FilePropertiesLoader;

import gov.dorrario.util.password.FemaKey;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.log4j.Logger;

/**
 * Builds a pooled BasicDataSource from a properties file. ds is static, so all instances share the
 * most recently created source.
 */
public class ApacheDBCPConnectionPool {

	/**
	 * Logger for this class
	 */
	protected static final Logger logger = Logger.getLogger(ApacheDBCPConnectionPool.class.getName());

	private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);
	
	private static BasicDataSource ds = null;
	
	public ApacheDBCPConnectionPool(String configFile)
	throws Exception {
		// The write lock is held while the file is read and the source is built, and it is always
		// released in finally.
		lock.writeLock().lock();
		try {
			Properties config = new Properties();
			new FilePropertiesLoader(configFile).load(config);
			// "isEncrypted" must be present. If it is missing, the NullPointerException is logged
			// and thrown below, and ds is not replaced.
			boolean isEncrypted = config.getProperty("isEncrypted").equalsIgnoreCase("true");
		
			if (isEncrypted) {
				try {
					String password = config.getProperty("password");
		    		// If decryption fails, the error is logged and thrown, and no source is built.
		    		password = FemaKey.BLOWFISH.decrypt(password);
		    		config.setProperty("password", password);
		    	} catch (Exception ex) {
		    		logger.fatal(ex);
		    		throw ex;
		    	}
			}
			
			ds = (BasicDataSource)BasicDataSourceFactory.createDataSource(config);
			logger.debug("Pooling data source created. "+ ds.getInitialSize() + " initial connections, " + ds.getMaxActive()+ " maximum active connections.");
	    } catch (Exception ex) {
	            logger.fatal(ex);
	            throw ex;
	    } finally {
	            lock.writeLock().unlock();
	    }
	}

	public Connection getConnection() throws SQLException {
		return ds.getConnection();
	}
	
	/**
	 * Return the actual datasource
	 * @return BasicDataSource
	 */
	public BasicDataSource getDataSource() {
	    return ApacheDBCPConnectionPool.ds;
	}
	
}
