/*
 * Changes how Velocity's servlet configuration is loaded. After the inherited properties are read,
 * it points the file resource loader at WEB-INF/templates under the web application's real path.
 * It then sets up logging: Velocity logs go to log4j when that class can be loaded, and otherwise
 * to a file named by the velocityLogFile init parameter.
 */
package com.melbedor.velocity.servlet;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.servlet.ServletConfig;

import org.apache.velocity.app.Velocity;
import org.apache.velocity.servlet.VelocityServlet;

public class VelocityInitServlet extends VelocityServlet
{
	public Properties loadConfiguration( ServletConfig config )
		throws IOException
	{
		// These settings are applied after the inherited load, so they replace any keys of the
		// same name that it set.
		Properties p = super.loadConfiguration( config );

		initResourceLoaderPath( config, p );
		initLogger( config, p );
		return p;
	}

	protected void initResourceLoaderPath( ServletConfig config, Properties p )
	{
		String resourceLoaderPath = this.getResourceLoaderPath( config );
		if ( resourceLoaderPath != null )
		{
			p.setProperty( "file.resource.loader.path", resourceLoaderPath );
		}
	}
	protected void initLogger( ServletConfig config, Properties p )
	{
		boolean log4jFound = false;
		// log4j is used only when it is on the classpath
		try
		{
			// A failed lookup is ignored, so log4jFound stays false and the file-log branch runs.
			Class.forName("org.apache.log4j.Logger");
			log4jFound = true;
		}
		catch( Exception e )
		{
		}
		if ( log4jFound )
		{
			p.setProperty( "runtime.log.logsystem.class", "org.apache.velocity.runtime.log.SimpleLog4JLogSystem" );
			p.setProperty( "runtime.log.logsystem.log4j.category", Velocity.class.getName() );
		}
		else
		{
			String logFile = this.getLogFile( config );
			if ( logFile != null )
			{
				p.setProperty( "runtime.log", logFile );
			}
		}
	}
	protected String getResourceLoaderPath( ServletConfig config )
	{
		String s = File.separator + "WEB-INF" + File.separator + "templates";
		// If the container can't turn this into a real path, the result is null and
		// initResourceLoaderPath leaves the loader path unset.
		return this.getServletContext().getRealPath( s );
	}
	protected String getLogFile( ServletConfig config )
	{
		return config.getInitParameter( "velocityLogFile" );
	}
}
