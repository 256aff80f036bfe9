package gov.dorrario.tomcat.realm;

import java.security.Principal;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;

import org.apache.catalina.LifecycleException;
import org.apache.catalina.realm.GenericPrincipal;
import org.apache.catalina.realm.JDBCRealm;

/**
 * This realm authenticates a user by opening a JDBC connection
 * with the user's own credentials.
 */

public class PassThroughJDBCRealm extends JDBCRealm {


/**
     * Return the principal associated with the specified username and
     * credentials, if there is one; otherwise return <code>null</code>.
     *
     * @param username Username to be authenticated
     * @param credentials Password or other credentials to use in
     *  authenticating this username
     */
    public Principal authenticate(String username, String credentials) {
    	Connection dbConnection = null;	
            try {
                // Open a database connection with the user's credentials
                dbConnection = this.open(username,credentials);

                // Acquire a Principal object for this user
                Principal principal = authenticate(dbConnection, username, credentials);

                // Close the connection so that it can be returned to the pool
                this.close(dbConnection);
                if (super.debug >= 2)
                    log(sm.getString("jdbcRealm.authenticateSuccess", username));
                // Return the Principal that has been authenticated
                return principal;

            } catch (SQLException e) {
                // Log the problem for posterity
                // Close the connection so that it can be re-opened
        		if (super.debug >= 2)
                	  log(sm.getString("jdbcRealm.authenticateFailure", username));
                 e.printStackTrace();
                if (dbConnection != null) close(dbConnection);
             }
        return null;
    }

    /**
     * Return a Principal for the specified user with the fixed role "DAE".
     */
	public synchronized Principal authenticate(Connection dbConnection, String username, String credentials) throws SQLException {
		ArrayList list = new ArrayList();
		list.add("DAE");
		return new GenericPrincipal(this,username,credentials,list);
		
	}

	/**
	 * Return a short name for this Realm implementation.
	 */
	protected String getName() {
	    return "PassThroughJDBCRealm";
	}
	/**
	 * Open and return a database connection for use by
	 * this Realm.
	 *
	 * @exception SQLException if a database error occurs
	 */
	protected Connection open() throws SQLException {
	    return(open(super.connectionName, super.connectionPassword));
	}
	
	/**
	 * Open and return a database connection for use by
	 * this Realm. Open on this version is pass username/password
	 *
	 * @exception SQLException if a database error occurs
	 */
	protected Connection open(String user, String password) throws SQLException {

	    // Instantiate our database driver if necessary
    	if (driver == null) {
    		try {
    		    Class clazz = Class.forName(driverName);
		    	driver = (Driver) clazz.newInstance();
    	    } catch (Throwable e) {
    	    	e.printStackTrace();
	    		throw new SQLException(e.getMessage()); 
	    	}
    	}
	
		Properties props = new Properties();
	    if (user != null) {
		  	props.put("user", user);
	    }
	    if (password != null) {
	      	props.put("password", password);
	    }
      
		log("URL: " + connectionURL + " USER: " + user);
		Connection dbConnection = driver.connect(connectionURL, props);
		dbConnection.setAutoCommit(false);
		return (dbConnection);
	}
	
	/*
     * Prepare for the beginning of active use of the public methods of this
     * component.  This method should be called before any of the public
     * methods of this component are utilized.  It should also send a
     * LifecycleEvent of type START_EVENT to any registered listeners.
     *
     * @exception org.apache.catalina.LifecycleException if this component
     *  detects a fatal error that prevents this component from being used
     */
     public void start() throws LifecycleException {
         // do nothing
     }
	
	/*
     * Gracefully terminate the active use of the public methods of this
     * component.  This method should be the last one called on a given
     * instance of this component.  It should also send a LifecycleEvent
     * of type STOP_EVENT to any registered listeners.
     *
     * @exception org.apache.catalina.LifecycleException if this component
     *  detects a fatal error that needs to be reported
     */
	 public void stop() throws LifecycleException {
	     // do nothing
	}

}
