package gov.dorrario.jdbc.pool;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.UnavailableException;
import javax.servlet.http.HttpServlet;

/**
 * Builds a FEMAConnectionPool at startup and stores it as a servlet context attribute named by the
 * PoolName init parameter.
 */
public class PoolInitializer extends HttpServlet {
    
    static final long serialVersionUID = 1L;
    private FEMAConnectionPool pool;

    /* (non-Javadoc)
     * @see javax.servlet.GenericServlet#init()
     */
    public void init() throws ServletException {
        ServletConfig config = this.getServletConfig();
        // specifies the name of the properties file used to configure
        // the connection pool.
        String propsFile = config.getInitParameter("PoolingPropertyFile");

        // the name of the "pool", which is used to retrieve connections
        String poolName = config.getInitParameter("PoolName");

        // optional logging key; read but not used by the pool
        String logKey = null;
        try {
            logKey = config.getInitParameter("LogKey");
        } catch (Exception e1) {
        }

        // This is logged before the null check, so missing parameters appear as "null" in the log.
        log("Starting pool: " + poolName + " withConfig: " + propsFile);

        if (propsFile == null || poolName == null) {
            // missing required -- fail fast
            throw new UnavailableException("Init Params Missing in PoolInitialize Servlet.");
        } else {
            // A pool that fails to configure throws, and the attribute is not set.
            try {
                pool = new FEMAConnectionPool(propsFile, poolName);
                // Put the pool in the servlet context for other components to find it
                this.getServletContext().setAttribute(poolName, pool);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Cleanup resources as the servlet is shutting down.
     */
    public void destroy() {
        // If pool was never assigned, the resulting exception is caught and logged here.
        try {
            log("Destroying PoolInitializer Servlet.");
            pool.closeAllConnections();
        }
        catch (Exception e) {
            log(e.getMessage(), e);
        }
    }
}
