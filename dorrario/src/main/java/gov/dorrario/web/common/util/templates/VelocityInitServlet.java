package gov.dorrario.web.common.util.templates;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.servlet.ServletConfig;

import org.apache.velocity.servlet.VelocityServlet;

/**
 * Subclasses can override the protected getters to change the template directory or log parameter
 * name.
 */
public class VelocityInitServlet extends VelocityServlet {
	static final long serialVersionUID = 1L;

	/**
     * Create and return the Velocity configuration properties used
     * by the Velocity runtime.
     *
     * @param config the servlet configuration parameters
     * @return velocity initialization properties
     */
    @Override
    public Properties loadConfiguration(ServletConfig config)
        throws IOException {
        // Use the default properties provided by VelocityServlet
        Properties p = super.loadConfiguration(config);

        // Set the path to use when searching for templates.
        String resourceLoaderPath = getResourceLoaderPath();
        // A null path leaves the loader path from the inherited defaults in place instead of
        // storing a null property.
        if (resourceLoaderPath != null) {
            p.setProperty("file.resource.loader.path",
                          resourceLoaderPath);
        }

        // Set the location of the velocity log file (if it is configured).
        String logFile = getLogFile(config);
        // Without the velocityLogFile init parameter, the runtime log location from the inherited
        // defaults is kept.
        if (logFile != null) {
            p.setProperty("runtime.log", logFile);
        }

        // Return the properties ...
        return p;
    }

    /**
     * Return the absolute path to load Velocity templates from.
     * @return a file system path
     */
    protected String getResourceLoaderPath() {
        // getRealPath returns null when the container cannot map the path to a directory on disk,
        // such as an unexpanded WAR, so callers must handle null.
        return getServletContext().getRealPath(getRelativeResourceLoaderPath());
    }

    /**
     * Return a relative path to load Velocity templates from.
     * @return a relative system path
     */
    protected String getRelativeResourceLoaderPath() {
        return File.separator + "WEB-INF" + File.separator + "templates";
    }

    /**
     * Return the name of the servlet parameter holding the location
     * of the Velocity log file.
     * @return a servlet parameter name
     */
    protected String getLogFileParameterName() {
        return "velocityLogFile";
    }

    /**
     * Return the location of the Velocity log file from the servlet
     * init parameters.
     * @param config the servlet configuration parameters
     * @return the log file location, or null if not set
     */
    protected String getLogFile(ServletConfig config) {
        return config.getInitParameter(getLogFileParameterName());
    }
}
