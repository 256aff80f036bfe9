package gov.dorrario.web.srce;

import com.melbedor.velocity.servlet.VelocityInitServlet;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;

/**
 * A servlet that starts up the database connection pool and the Velocity
 * resource paths.
 * 
 *
 */
public class InitServlet extends VelocityInitServlet {

	static final long serialVersionUID = 1L; 


	/**
	 * @see javax.servlet.Servlet#init(ServletConfig)
	 * @param config config
	 * @throws ServletException exception
	 */
	@Override
	public void init(ServletConfig config) throws ServletException {

		// The Velocity setup runs before the pool is created.
		super.init( config );

		final Logger logger = Logger.getLogger(InitServlet.class);

		logger.warn("STARTUP: Initializing the connection pool");

		try
		{
			Context initCtx = new InitialContext();
			Context envCtx = (Context) initCtx.lookup("java:comp/env");
			String poolConfig = (String)envCtx.lookup("poolConfig");

			logger.warn("STARTUP: Pool Config:    " + poolConfig);

			// The config path comes from the JNDI entry "poolConfig". A failure is logged and stops
			// the start.
			PoolManager.init(poolConfig);
			logger.warn("STARTUP: Connection pool initialized");
		}
		catch (Exception ex)
		{
			logger.error("STARTUP: Connection pool initialization failed", ex);
			throw new ServletException("STARTUP: Connection pool initialization failed", ex);
		}
	}

	/**
	 * Closes the connection pool on shutdown.
	 */
	public void destroy() { 
		PoolManager.destroy();
		super.destroy();
	}

}
